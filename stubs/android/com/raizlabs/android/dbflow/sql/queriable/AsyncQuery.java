/*
 * Stand-in for DBFlow's AsyncQuery (DBFlow is not served): runs a query on a background thread
 * and hands the result to its callback on the main thread.
 */
package com.raizlabs.android.dbflow.sql.queriable;

import com.raizlabs.android.dbflow.sql.language.Where;
import com.raizlabs.android.dbflow.structure.database.transaction.QueryTransaction;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class AsyncQuery<T> {

    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor(runnable -> {
        Thread thread = new Thread(runnable, "DBFlow Query");
        thread.setDaemon(true);
        return thread;
    });

    private final Where<T> where;
    private QueryTransaction.QueryResultListCallback<T> listCallback;

    public AsyncQuery(Where<T> where) {
        this.where = where;
    }

    public AsyncQuery<T> queryListResultCallback(QueryTransaction.QueryResultListCallback<T> callback) {
        this.listCallback = callback;
        return this;
    }

    public void execute() {
        EXECUTOR.execute(new QueryTransaction<>(where, listCallback)::run);
    }
}
