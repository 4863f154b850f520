/*
 * Stand-in for DBFlow's SQLite query entry point (DBFlow is not served).
 */
package com.raizlabs.android.dbflow.sql.language;

import com.raizlabs.android.dbflow.sql.language.property.IProperty;

public final class SQLite {

    private SQLite() {
    }

    /**
     * SELECT of the given columns, all columns when none are given.
     */
    public static Select select(IProperty... properties) {
        return new Select(columns(properties, "*"));
    }

    /**
     * SELECT COUNT of the given column, of all rows when none is given.
     */
    public static Select selectCountOf(IProperty... properties) {
        return new Select("COUNT(" + columns(properties, "*") + ")");
    }

    private static String columns(IProperty[] properties, String none) {
        if (properties.length == 0) {
            return none;
        }
        StringBuilder columns = new StringBuilder();
        for (IProperty property : properties) {
            if (columns.length() > 0) {
                columns.append(',');
            }
            columns.append(property.getQuery());
        }
        return columns.toString();
    }
}
