/*
 * Runs Compressor's work off the UI thread and its callbacks on it. compress and decompress wrap
 * the inherited logic in a BackgroundExecutor task. notifyStart, notifyError and the two deliver
 * methods repost the inherited calls through UiThreadExecutor, so every callback method reaches
 * the caller on the UI thread. One instance is shared for the process, and its context argument is
 * not stored.
 */
package at.plandata.rdv4m_mobile.util;

import android.content.Context;

import java.util.List;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class Compressor_
    extends Compressor
{

    private Compressor_(Context context) {
    }

    private static Compressor_ instance;

    public static Compressor_ getInstance(Context context) {
        if (instance == null) {
            OnViewChangedNotifier previousNotifier_ = OnViewChangedNotifier.replaceNotifier(null);
            instance = new Compressor_(context.getApplicationContext());
            instance.initInstance();
            OnViewChangedNotifier.replaceNotifier(previousNotifier_);
        }
        return instance;
    }

    private void initInstance() {
    }

    @Override
    public void compress(final Object list, final CompressionCallback callback) {
        // compress returns as soon as the task is queued, and the outcome arrives only through the
        // callback.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {

            @Override
            public void execute() {
                try {
                    Compressor_.super.compress(list, callback);
                } catch (final Throwable e) {
                    // A Throwable escaping the inherited work, such as a RuntimeException that the
                    // inherited method does not catch, is handed to the default uncaught exception
                    // handler.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

    @Override
    public <T> void decompress(final byte[] compressed, final Class<T> cls, final DecompressionCallback<List<T>> callback) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {

            @Override
            public void execute() {
                try {
                    Compressor_.super.decompress(compressed, cls, callback);
                } catch (final Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

    @Override
    protected void deliverCompressed(final CompressionCallback callback, final byte[] compressed) {
        UiThreadExecutor.runTask("", new Runnable() {

            public void run() {
                Compressor_.super.deliverCompressed(callback, compressed);
            }

        }, 0L);
    }

    @Override
    protected <T> void deliverDecompressed(final DecompressionCallback<List<T>> callback, final List<T> animals) {
        UiThreadExecutor.runTask("", new Runnable() {

            public void run() {
                Compressor_.super.deliverDecompressed(callback, animals);
            }

        }, 0L);
    }

    @Override
    protected void notifyError(final Callback callback, final String message) {
        // Logging and the onError call both happen on the UI thread, since the inherited
        // notifyError does both inside the posted runnable.
        UiThreadExecutor.runTask("", new Runnable() {

            public void run() {
                Compressor_.super.notifyError(callback, message);
            }

        }, 0L);
    }

    @Override
    protected void notifyStart(final Callback callback) {
        // onStart is posted too, so it runs on the UI thread rather than on the background thread
        // where the inherited compress calls notifyStart.
        UiThreadExecutor.runTask("", new Runnable() {

            public void run() {
                Compressor_.super.notifyStart(callback);
            }

        }, 0L);
    }

}
