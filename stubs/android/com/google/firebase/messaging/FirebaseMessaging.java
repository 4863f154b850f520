/*
 * Stand-in for Firebase Cloud Messaging, whose Google services cannot be reached here: only the
 * members the app calls. The push token is an id made on the device.
 */
package com.google.firebase.messaging;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.UUID;

public class FirebaseMessaging {

    private static final FirebaseMessaging INSTANCE = new FirebaseMessaging();

    private String token;

    private FirebaseMessaging() {
    }

    public static FirebaseMessaging getInstance() {
        return INSTANCE;
    }

    /**
     * The device's push token: made once (a random id) and kept for the life of the process, so
     * that registering and unregistering name the same device.
     */
    public synchronized Task<String> getToken() {
        // This stub makes a random UUID and completes the task at once; an FCM token is issued by
        // its servers, and its task completes later.
        if (token == null) {
            token = UUID.randomUUID().toString();
        }
        return Tasks.forResult(token);
    }
}
