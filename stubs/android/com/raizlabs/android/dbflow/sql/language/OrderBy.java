/*
 * Stand-in for DBFlow's OrderBy (DBFlow is not served): one ORDER BY term.
 */
package com.raizlabs.android.dbflow.sql.language;

import com.raizlabs.android.dbflow.sql.language.property.IProperty;

public class OrderBy {

    private final String term;

    private OrderBy(String term) {
        this.term = term;
    }

    public static OrderBy fromString(String orderByString) {
        return new OrderBy(orderByString);
    }

    static OrderBy fromProperty(IProperty property, boolean ascending) {
        return new OrderBy(property.getQuery() + (ascending ? " ASC" : " DESC"));
    }

    String getQuery() {
        return term;
    }
}
