/*
 * Stand-in for DBFlow's DatabaseDefinition (DBFlow is not served): one SQLite database opened
 * under its name and version; creates the tables from the adapters' creation queries and runs
 * the migrations of the versions passed on upgrade.
 */
package com.raizlabs.android.dbflow.config;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.raizlabs.android.dbflow.sql.migration.AlterTableMigration;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class DatabaseDefinition {

    private final String databaseName;
    private final int databaseVersion;
    private final Map<Class<?>, ModelAdapter<?>> modelAdapters = new LinkedHashMap<>();
    private final TreeMap<Integer, List<AlterTableMigration<?>>> migrations = new TreeMap<>();
    private DatabaseWrapper database;

    public DatabaseDefinition(String databaseName, int databaseVersion) {
        this.databaseName = databaseName;
        this.databaseVersion = databaseVersion;
    }

    public void addModelAdapter(ModelAdapter<?> modelAdapter, DatabaseHolder holder) {
        modelAdapters.put(modelAdapter.getModelClass(), modelAdapter);
        holder.putDatabaseForTable(modelAdapter.getModelClass(), this);
    }

    public void addMigration(int version, AlterTableMigration<?> migration) {
        migrations.computeIfAbsent(version, v -> new ArrayList<>()).add(migration);
    }

    @SuppressWarnings("unchecked")
    public <T> ModelAdapter<T> getModelAdapterForTable(Class<T> table) {
        ModelAdapter<T> adapter = (ModelAdapter<T>) modelAdapters.get(table);
        // This stub throws for an unknown table; DBFlow's DatabaseDefinition returns null and
        // leaves the error to FlowManager.
        if (adapter == null) {
            throw new IllegalArgumentException("Keine Tabelle für " + table.getName());
        }
        return adapter;
    }

    public String getDatabaseName() {
        return databaseName;
    }

    public synchronized DatabaseWrapper getWritableDatabase() {
        if (database == null) {
            OpenHelper helper = new OpenHelper();
            database = new DatabaseWrapper(helper.getWritableDatabase());
        }
        return database;
    }

    private class OpenHelper extends SQLiteOpenHelper {

        OpenHelper() {
            super(FlowManager.getContext(), databaseName + ".db", null, databaseVersion);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            DatabaseWrapper wrapper = new DatabaseWrapper(db);
            for (ModelAdapter<?> adapter : modelAdapters.values()) {
                wrapper.execSQL(adapter.getCreationQuery());
            }
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            DatabaseWrapper wrapper = new DatabaseWrapper(db);
            for (List<AlterTableMigration<?>> list : migrations.subMap(oldVersion, false, newVersion, true).values()) {
                for (AlterTableMigration<?> migration : list) {
                    // Only onPreMigrate and migrate run in this stub; DBFlow also calls
                    // onPostMigrate after each migration.
                    migration.onPreMigrate();
                    migration.migrate(wrapper);
                }
            }
        }
    }
}
