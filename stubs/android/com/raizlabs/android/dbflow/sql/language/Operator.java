/*
 * Stand-in for DBFlow's Operator (DBFlow is not served): one condition on a column.
 */
package com.raizlabs.android.dbflow.sql.language;

import java.util.List;

public class Operator<T> implements SQLOperator {

    private final String column;
    private final String operation;
    private final Object value;
    private final Where<?> subquery;

    private Operator(String column, String operation, Object value, Where<?> subquery) {
        this.column = column;
        this.operation = operation;
        this.value = value;
        this.subquery = subquery;
    }

    public static <T> Operator<T> eq(String column, Object value) {
        return new Operator<>(column, "=", value, null);
    }

    public static <T> Operator<T> isNull(String column) {
        return new Operator<>(column, "IS NULL", null, null);
    }

    public static <T> Operator<T> in(String column, Where<?> subquery) {
        return new Operator<>(column, "IN", null, subquery);
    }

    @Override
    public void appendConditionToQuery(StringBuilder query, List<Object> args) {
        query.append(column).append(' ').append(operation);
        if (subquery != null) {
            query.append(" (");
            subquery.appendQuery(query, args);
            query.append(')');
        } else if (operation.equals("=")) {
            // This stub binds the value as a "?" parameter; DBFlow writes values into the SQL text
            // as escaped literals.
            query.append(" ?");
            args.add(value);
        }
    }
}
