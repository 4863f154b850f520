package at.privinia.android.datatable.library.viewProviders.cell;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Contract for building one table cell view; every call must return a new view, so an instance is
 * never handed out twice.
 */
public interface CellViewProvider<V extends View, T> {

    /**
     * @param value  a value associated with the view.
     * @param row    index of the row.
     * @param column index of the column.
     * @return a new and fully initialized view.
     */
    V createView(T value, int row, int column, ViewGroup parent, LayoutInflater inflater);

}
