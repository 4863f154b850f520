/*
 * Stand-in for DBFlow's SQLiteType (DBFlow is not served): the SQLite column types the app's
 * migrations add.
 */
package com.raizlabs.android.dbflow.sql;

public enum SQLiteType {
    /**
     * Only TEXT exists in this stub; DBFlow also has INTEGER, REAL and BLOB.
     */
    TEXT
}
