/*
 * Stand-in for Firebase Crashlytics, whose Google services cannot be reached here: only the
 * members the app calls. Log lines, keys and exceptions go to the device log.
 */
package com.google.firebase.crashlytics;

import android.util.Log;

import java.util.LinkedHashMap;
import java.util.Map;

public class FirebaseCrashlytics {

    private static final String TAG = "FirebaseCrashlytics";
    private static final FirebaseCrashlytics INSTANCE = new FirebaseCrashlytics();

    private final Map<String, String> customKeys = new LinkedHashMap<>();
    private String userId;

    private FirebaseCrashlytics() {
    }

    public static FirebaseCrashlytics getInstance() {
        return INSTANCE;
    }

    public void log(String message) {
        Log.i(TAG, message);
    }

    /** Logs the exception with the keys and the user id set so far. */
    public void recordException(Throwable throwable) {
        // This stub only writes to the device log; Crashlytics stores the exception and sends it
        // as a non-fatal report with a later upload.
        synchronized (customKeys) {
            Log.w(TAG, "non-fatal (user " + userId + ", keys " + customKeys + ")", throwable);
        }
    }

    public void setCustomKey(String key, String value) {
        synchronized (customKeys) {
            customKeys.put(key, value);
        }
    }

    public void setUserId(String identifier) {
        userId = identifier;
    }
}
