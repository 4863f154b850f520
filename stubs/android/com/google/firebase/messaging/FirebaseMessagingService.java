/*
 * Stand-in for Firebase Cloud Messaging, whose Google services cannot be reached here: only the
 * members the app calls.
 */
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Base of the service that receives push messages; subclasses override the two callbacks. It is
 * started, not bound.
 */
public class FirebaseMessagingService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /** A message arrived while the app was in the foreground. */
    public void onMessageReceived(RemoteMessage message) {
    }

    /** The device got a new push token. */
    public void onNewToken(String token) {
    }
}
