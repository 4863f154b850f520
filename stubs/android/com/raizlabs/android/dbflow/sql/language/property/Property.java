/*
 * Stand-in for DBFlow's Property (DBFlow is not served): a column of a model's table and the
 * conditions on it.
 */
package com.raizlabs.android.dbflow.sql.language.property;

import com.raizlabs.android.dbflow.sql.language.Operator;
import com.raizlabs.android.dbflow.sql.language.Where;

public class Property<T> implements IProperty {

    protected final Class<?> table;
    private final String columnName;

    public Property(Class<?> table, String columnName) {
        this.table = table;
        this.columnName = columnName;
    }

    @Override
    public String getQuery() {
        return "`" + columnName + "`";
    }

    public Operator<T> eq(T value) {
        return Operator.eq(getQuery(), toDatabaseValue(value));
    }

    public Operator<T> isNull() {
        return Operator.isNull(getQuery());
    }

    public Operator<T> in(Where<?> subquery) {
        return Operator.in(getQuery(), subquery);
    }

    protected Object toDatabaseValue(T value) {
        return value;
    }
}
