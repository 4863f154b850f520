package at.privinia.android.datatable.library.viewProviders.header;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Header counterpart of CellViewProvider; it takes no value because a header's content is fixed by
 * the provider.
 */
public interface HeaderViewProvider {

    /**
     * @param row    index of the row.
     * @param column index of the column.
     * @return a new and fully initialized view.
     */
    View createView(int row, int column, ViewGroup parent, LayoutInflater inflater);

}
