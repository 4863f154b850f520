/*
 * Stand-in for DBFlow's QueryTransaction (DBFlow is not served): one query whose result list is
 * posted to the main thread.
 */
package com.raizlabs.android.dbflow.structure.database.transaction;

import android.os.Handler;
import android.os.Looper;

import com.raizlabs.android.dbflow.sql.language.Where;

import java.util.List;

public class QueryTransaction<TResult> {

    public interface QueryResultListCallback<TResult> {
        void onListQueryResult(QueryTransaction transaction, List<TResult> tResult);
    }

    private final Where<TResult> where;
    private final QueryResultListCallback<TResult> listCallback;

    public QueryTransaction(Where<TResult> where, QueryResultListCallback<TResult> listCallback) {
        this.where = where;
        this.listCallback = listCallback;
    }

    /**
     * Runs the query on the calling thread; the callback gets the result on the main thread.
     */
    public void run() {
        List<TResult> result = where.queryList();
        if (listCallback != null) {
            new Handler(Looper.getMainLooper()).post(() -> listCallback.onListQueryResult(this, result));
        }
    }
}
