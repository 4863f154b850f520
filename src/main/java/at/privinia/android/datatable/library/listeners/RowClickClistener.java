/*
 * Callback that receives a clicked row's data together with its position.
 */
package at.privinia.android.datatable.library.listeners;

public interface RowClickClistener<T> {
    void onRowClick(T data, int position);
}
