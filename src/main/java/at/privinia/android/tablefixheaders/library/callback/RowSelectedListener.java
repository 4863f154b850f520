/*
 * Callback receiving a selected row's index together with its row object.
 */
package at.privinia.android.tablefixheaders.library.callback;

public interface RowSelectedListener<T> {

	void onRowSelected(int rowIndex, T row);
}
