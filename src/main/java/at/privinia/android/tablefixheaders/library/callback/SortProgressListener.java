/*
 * Callback told when sorting starts and then given SortingStatus progress updates.
 */
package at.privinia.android.tablefixheaders.library.callback;

import at.privinia.android.tablefixheaders.library.SortingStatus;

public interface SortProgressListener {

    void onSortStarted();

    void onSortProgress(SortingStatus sortingStatus);
}
