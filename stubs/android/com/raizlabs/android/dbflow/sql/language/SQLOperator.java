/*
 * Stand-in for DBFlow's SQLOperator (DBFlow is not served): a condition that writes itself into a
 * query, its values as parameters.
 */
package com.raizlabs.android.dbflow.sql.language;

import java.util.List;

/**
 * This stub's method also takes an argument list; DBFlow's version takes only its QueryBuilder.
 */
public interface SQLOperator {

    /**
     * Appends the condition with a "?" for each value and adds the values to {@code args}.
     */
    void appendConditionToQuery(StringBuilder query, List<Object> args);
}
