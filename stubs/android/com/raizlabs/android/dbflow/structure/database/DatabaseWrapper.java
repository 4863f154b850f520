/*
 * Stand-in for DBFlow's DatabaseWrapper (DBFlow is not served): the open SQLite database.
 */
package com.raizlabs.android.dbflow.structure.database;

import android.database.sqlite.SQLiteCursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteProgram;

import java.util.List;

public class DatabaseWrapper {

    private final SQLiteDatabase database;

    public DatabaseWrapper(SQLiteDatabase database) {
        this.database = database;
    }

    public void execSQL(String query) {
        database.execSQL(query);
    }

    public DatabaseStatement compileStatement(String query) {
        return new DatabaseStatement(database.compileStatement(query));
    }

    /**
     * Runs a query whose "?" take the given values, each bound with its own type.
     */
    public FlowCursor rawQuery(String query, List<Object> args) {
        // DBFlow's rawQuery takes its arguments as a String array. This one takes objects and
        // binds each by its type through bindAll, so numbers are compared as numbers, not as text.
        return new FlowCursor(database.rawQueryWithFactory((db, driver, editTable, program) -> {
            bindAll(program, args);
            return new SQLiteCursor(driver, editTable, program);
        }, query, null, null));
    }

    static void bindAll(SQLiteProgram program, List<Object> args) {
        for (int i = 0; i < args.size(); i++) {
            Object value = args.get(i);
            if (value == null) {
                program.bindNull(i + 1);
            } else if (value instanceof Double || value instanceof Float) {
                program.bindDouble(i + 1, ((Number) value).doubleValue());
            } else if (value instanceof Number) {
                program.bindLong(i + 1, ((Number) value).longValue());
            } else {
                program.bindString(i + 1, value.toString());
            }
        }
    }
}
