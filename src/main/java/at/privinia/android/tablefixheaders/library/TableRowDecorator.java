package at.privinia.android.tablefixheaders.library;

import android.view.View;

/**
 * Adjusts the cell views of one row after the adapter has built them, e.g. to colour the rows of
 * certain models.
 *
 * @param <T> Type of the data model
 */
public interface TableRowDecorator<T> {

    /**
     * @param model the data model of the row
     * @param view  a cell view of that row
     */
    void decorate(T model, View view);
}
