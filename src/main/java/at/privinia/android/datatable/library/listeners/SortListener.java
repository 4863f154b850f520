/*
 * Callback whose two hooks, for a sort reset and a sort change, do nothing by default.
 */
package at.privinia.android.datatable.library.listeners;

public interface SortListener {
    default void onSortReset() {
    }

    default void onSortChanged() {
    }
}
