/*
 * Stand-in for DBFlow's Select (DBFlow is not served): the column part of a query.
 */
package com.raizlabs.android.dbflow.sql.language;

public class Select {

    private final String columns;

    Select(String columns) {
        this.columns = columns;
    }

    public <T> From<T> from(Class<T> table) {
        return new From<>(this, table);
    }

    String getColumns() {
        return columns;
    }
}
