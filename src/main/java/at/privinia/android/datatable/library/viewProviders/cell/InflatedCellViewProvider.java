/*
 * Makes cells by inflating one layout resource on each call and, if a callback was given, handing
 * the new view and the cell value to it for binding. The callback is optional, so with none the
 * inflated layout is returned as it is.
 */
package at.privinia.android.datatable.library.viewProviders.cell;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;

public class InflatedCellViewProvider<V extends View, T> implements CellViewProvider<V, T> {

    @LayoutRes
    private final int layoutRes;

    @Nullable
    private OnInflatedCallback<V, T> callback;

    public InflatedCellViewProvider(@LayoutRes int layoutRes,
            @Nullable OnInflatedCallback<V, T> callback) {
        this.layoutRes = layoutRes;
        this.callback = callback;
    }

    @Override
    @SuppressWarnings("unchecked")
    public V createView(T value, int row, int column, ViewGroup parent, LayoutInflater inflater) {
        // attachToRoot is false, so the parent only supplies layout params and the caller adds the
        // view itself.
        View view = inflater.inflate(layoutRes, parent, false);
        if (callback != null) {
            // The cast to V is unchecked and erased, so a layout whose root is not a V fails only
            // where the caller uses the result as V.
            callback.onInflated((V) view, value);
        }
        return (V) view;
    }

    public interface OnInflatedCallback<V, T> {

        /**
         * @param inflatedView the inflated view.
         * @param value        the value to show.
         */
        void onInflated(V inflatedView, T value);

    }

}
