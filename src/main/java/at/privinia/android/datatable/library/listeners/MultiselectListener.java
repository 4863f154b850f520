package at.privinia.android.datatable.library.listeners;

import java.util.List;

/**
 * Callbacks for multi-row selection, covering when it starts, what is selected, and when it ends.
 */
public interface MultiselectListener<T> {

    /**
     * @param items list of selected items
     */
    void onItemsSelected(List<T> items);

    void onSelectionStarted();

    void onSelectionEnded();
}
