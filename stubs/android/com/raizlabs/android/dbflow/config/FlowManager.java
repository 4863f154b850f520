/*
 * Stand-in for DBFlow's FlowManager (DBFlow is not served): holds the application context and the
 * database holder, and finds the database and model adapter of a model class.
 */
package com.raizlabs.android.dbflow.config;

import android.content.Context;

import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

public final class FlowManager {

    private static Context context;
    private static DatabaseHolder databaseHolder;

    private FlowManager() {
    }

    /**
     * Loads the databases declared in {@link GeneratedDatabaseHolder}; each is opened on first use.
     */
    public static synchronized void init(Context context) {
        FlowManager.context = context.getApplicationContext();
        databaseHolder = new GeneratedDatabaseHolder();
    }

    public static Context getContext() {
        if (context == null) {
            throw new IllegalStateException("FlowManager.init wurde nicht aufgerufen");
        }
        return context;
    }

    public static DatabaseDefinition getDatabaseForTable(Class<?> table) {
        getContext();
        DatabaseDefinition database = databaseHolder.getDatabaseForTable(table);
        // This stub throws IllegalArgumentException; DBFlow throws its own InvalidDBConfiguration
        // here.
        if (database == null) {
            throw new IllegalArgumentException("Keine Datenbank für " + table.getName());
        }
        return database;
    }

    public static DatabaseWrapper getWritableDatabaseForTable(Class<?> table) {
        return getDatabaseForTable(table).getWritableDatabase();
    }

    public static <T> ModelAdapter<T> getModelAdapter(Class<T> modelClass) {
        return getDatabaseForTable(modelClass).getModelAdapterForTable(modelClass);
    }

    public static String getTableName(Class<?> table) {
        return getModelAdapter(table).getTableName();
    }
}
