// Stand-in for the Fotoapparat camera library (io.fotoapparat), which is not served here.
package io.fotoapparat.log;

import android.util.Log;

/**
 * Stand-in for Fotoapparat's loggers (the library is not served here).
 */
public final class LoggersKt {

    private static final String TAG = "Fotoapparat";

    private LoggersKt() {
    }

    /**
     * @return a logger that writes to logcat
     */
    public static Logger logcat() {
        return message -> Log.d(TAG, message);
    }

    /**
     * @return a logger that drops every message
     */
    public static Logger none() {
        return message -> {
        };
    }
}
