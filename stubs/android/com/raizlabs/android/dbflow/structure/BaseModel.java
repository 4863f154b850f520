/*
 * Stand-in for DBFlow's BaseModel (DBFlow is not served): a model that saves, loads and deletes
 * itself through its table's adapter.
 */
package com.raizlabs.android.dbflow.structure;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

public class BaseModel {

    @SuppressWarnings("unchecked")
    private ModelAdapter<BaseModel> modelAdapter() {
        return (ModelAdapter<BaseModel>) FlowManager.getModelAdapter(getClass());
    }

    public boolean save() {
        return save(FlowManager.getWritableDatabaseForTable(getClass()));
    }

    public boolean save(DatabaseWrapper wrapper) {
        return modelAdapter().save(this, wrapper);
    }

    public boolean delete() {
        return modelAdapter().delete(this, FlowManager.getWritableDatabaseForTable(getClass()));
    }

    public void load() {
        modelAdapter().load(this);
    }
}
