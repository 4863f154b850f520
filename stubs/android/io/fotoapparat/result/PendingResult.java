// Stand-in for the Fotoapparat camera library (io.fotoapparat), which is not served here.
package io.fotoapparat.result;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Callable;

import io.fotoapparat.log.Logger;

/**
 * Stand-in for Fotoapparat's pending result (the library is not served here): a piece of camera
 * work whose result reaches the listener later, on the main thread.
 */
public class PendingResult<T> {
    private final Callable<T> task;
    private final Logger logger;
    private boolean done;
    private T result;

    public PendingResult(Callable<T> task, Logger logger) {
        this.task = task;
        this.logger = logger;
    }

    /**
     * Does the work (once) and posts its result to the listener; a failed work gives null.
     */
    public void whenDone(final WhenDoneListener<? super T> listener) {
        // The work runs here on the calling thread, which waits for it; Fotoapparat runs it on its
        // own executor and only posts the result.
        final T value = await();
        new Handler(Looper.getMainLooper()).post(() -> listener.whenDone(value));
    }

    private synchronized T await() {
        if (!done) {
            try {
                result = task.call();
            } catch (Exception e) {
                logger.log("Camera work failed: " + e);
                result = null;
            }
            done = true;
        }
        return result;
    }
}
