/*
 * Callback pair marking when a filter run starts and when it finishes.
 */
package at.privinia.android.tablefixheaders.library.callback;

public interface FilterProgressListener {

    void onFilterStarted();

    void onFilterFinished();
}
