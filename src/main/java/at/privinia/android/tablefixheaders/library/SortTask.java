/*
 * Sorts a model list in place with AsyncTask. The listener hears the start on the UI thread, the
 * sort runs on a background thread, and then the adapter and listener are told on the UI thread.
 */
package at.privinia.android.tablefixheaders.library;

import android.os.AsyncTask;

import at.privinia.android.tablefixheaders.library.callback.SortProgressListener;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

class SortTask<Model> extends AsyncTask<Void, Void, Void> {
    private final Comparator<Model> comparator;
    private List<Model> models;
    private TableAdapter<Model> adapter;
    private SortProgressListener listener;
    private SortingStatus status;

    public SortTask(final List<Model> models, final Comparator<Model> comparator, final TableAdapter<Model> adapter, final SortProgressListener listener, final SortingStatus status) {
        this.models = models;
        this.comparator = comparator;
        this.adapter = adapter;
        this.listener = listener;
        this.status = status;
    }

    @Override
    protected Void doInBackground(Void... params) {
        if (models != null) {
            // A null order sorts like ASCENDING; only a set, non-ascending order reverses the
            // comparator. status must be non-null whenever models is.
            if (status.getOrder() != null && status.getOrder() != SortingOrder.ASCENDING) {
                Collections.sort(models, Collections.<Model>reverseOrder(comparator));
            } else {
                Collections.sort(models, comparator);
            }
        }

        return null;
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        // Runs after the sort, so observers redraw from the reordered list before the listener
        // hears the new status.
        adapter.notifyDataChanged();
        if (listener != null) {
            listener.onSortProgress(status);
        }
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        if (listener != null) {
            listener.onSortStarted();
        }
    }
}
