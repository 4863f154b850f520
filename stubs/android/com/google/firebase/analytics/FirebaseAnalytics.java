/*
 * Stand-in for Firebase Analytics, whose Google services cannot be reached here: only the members
 * the app calls. Events go to the device log.
 */
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

public final class FirebaseAnalytics {

    private static final String TAG = "FirebaseAnalytics";
    private static FirebaseAnalytics instance;

    private String userId;

    private FirebaseAnalytics() {
    }

    /**
     * The context is ignored in this stub, so any context, even null, gives the same object;
     * Firebase uses it to set up the instance.
     */
    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new FirebaseAnalytics();
        }
        return instance;
    }

    /**
     * Every event is written to the log as it is in this stub; Firebase drops events whose names
     * are reserved or too long.
     */
    public void logEvent(String name, Bundle params) {
        StringBuilder line = new StringBuilder(name);
        if (params != null) {
            for (String key : params.keySet()) {
                line.append(' ').append(key).append('=').append(params.get(key));
            }
        }
        if (userId != null) {
            line.append(" (user ").append(userId).append(')');
        }
        Log.i(TAG, line.toString());
    }

    public void setUserId(String id) {
        userId = id;
    }

    public static class Event {
        public static final String LOGIN = "login";
        public static final String SCREEN_VIEW = "screen_view";
    }

    public static class Param {
        public static final String METHOD = "method";
        public static final String SCREEN_NAME = "screen_name";
    }
}
