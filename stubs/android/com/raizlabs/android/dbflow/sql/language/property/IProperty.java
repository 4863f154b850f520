/*
 * Stand-in for DBFlow's IProperty (DBFlow is not served): a column as it is written in a query.
 */
package com.raizlabs.android.dbflow.sql.language.property;

public interface IProperty {

    String getQuery();
}
