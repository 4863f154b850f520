package at.privinia.android.datatable.library.listeners;

import java.util.List;

@SuppressWarnings("unused")
public interface FilterListener<T> {
    default void onFilterReset() {
    }

    /**
     * Will be called when the data table is finished filtering
     */
    default void onFiltered(List<T> data) {
    }
}
