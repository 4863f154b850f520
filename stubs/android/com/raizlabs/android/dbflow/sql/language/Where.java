/*
 * Stand-in for DBFlow's Where (DBFlow is not served): builds the SELECT with its conditions and
 * ordering, values as parameters, and runs it on the table's database.
 */
package com.raizlabs.android.dbflow.sql.language;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.queriable.AsyncQuery;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;

import java.util.ArrayList;
import java.util.List;

public class Where<T> {

    private final Select select;
    private final Class<T> table;
    private final List<SQLOperator> conditions = new ArrayList<>();
    private final List<OrderBy> orderBys = new ArrayList<>();

    Where(Select select, Class<T> table) {
        this.select = select;
        this.table = table;
    }

    public Where<T> and(SQLOperator condition) {
        conditions.add(condition);
        return this;
    }

    public Where<T> orderBy(IProperty property, boolean ascending) {
        orderBys.add(OrderBy.fromProperty(property, ascending));
        return this;
    }

    public Where<T> orderBy(OrderBy orderBy) {
        orderBys.add(orderBy);
        return this;
    }

    /**
     * Values are passed here as bound arguments to rawQuery, whereas DBFlow writes them into the
     * SQL text itself.
     */
    void appendQuery(StringBuilder query, List<Object> args) {
        query.append("SELECT ").append(select.getColumns())
                .append(" FROM ").append(FlowManager.getTableName(table));
        for (int i = 0; i < conditions.size(); i++) {
            query.append(i == 0 ? " WHERE " : " AND ");
            conditions.get(i).appendConditionToQuery(query, args);
        }
        for (int i = 0; i < orderBys.size(); i++) {
            query.append(i == 0 ? " ORDER BY " : ",").append(orderBys.get(i).getQuery());
        }
    }

    private FlowCursor query(DatabaseWrapper database, String suffix) {
        StringBuilder query = new StringBuilder();
        List<Object> args = new ArrayList<>();
        appendQuery(query, args);
        query.append(suffix);
        return database.rawQuery(query.toString(), args);
    }

    private DatabaseWrapper database() {
        return FlowManager.getWritableDatabaseForTable(table);
    }

    public FlowCursor query() {
        return query(database(), "");
    }

    /**
     * The first row as a model, or null when no row matches.
     */
    public T querySingle() {
        ModelAdapter<T> adapter = FlowManager.getModelAdapter(table);
        try (FlowCursor cursor = query(database(), " LIMIT 1")) {
            if (!cursor.moveToFirst()) {
                return null;
            }
            T model = adapter.newInstance();
            adapter.loadFromCursor(cursor, model);
            return model;
        }
    }

    public List<T> queryList() {
        ModelAdapter<T> adapter = FlowManager.getModelAdapter(table);
        List<T> models = new ArrayList<>();
        try (FlowCursor cursor = query(database(), "")) {
            while (cursor.moveToNext()) {
                T model = adapter.newInstance();
                adapter.loadFromCursor(cursor, model);
                models.add(model);
            }
        }
        return models;
    }

    /**
     * The number the query's first column gives, meant for {@link SQLite#selectCountOf}.
     */
    public long count(DatabaseWrapper database) {
        try (FlowCursor cursor = query(database, "")) {
            return cursor.moveToFirst() ? cursor.getLong(0) : 0;
        }
    }

    public long count() {
        return count(database());
    }

    public boolean hasData(DatabaseWrapper database) {
        return count(database) > 0;
    }

    public AsyncQuery<T> async() {
        return new AsyncQuery<>(this);
    }
}
