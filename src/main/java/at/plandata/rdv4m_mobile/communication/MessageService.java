/*
 * Turns each message passed to onMessageReceived into a local broadcast with the "newMessage"
 * action and the message's "lfbis" data value, which MainActivity_ hands to onRemoteMessage.
 */
package at.plandata.rdv4m_mobile.communication;

import android.annotation.SuppressLint;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import at.privinia.android.reporting.library.Reporting;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

/**
 * Service, which receives messages in the foreground and forwards them as local broadcasts.
 */
@SuppressLint("Registered")
public class MessageService  extends FirebaseMessagingService {

	/**
	 * Set by MessageService_ in onCreate and used to log each received message.
	 */
	Reporting reporting;

	@Override
	public void onMessageReceived(@NonNull RemoteMessage message) {
		super.onMessageReceived(message);

		reporting.getCrashlyticsHolder().logEvent("fcm", getClass().getSimpleName()+": foreground message received -> sending broadcast");

		Intent intent = new Intent().setAction("newMessage");
		// This is null when the message data has no "lfbis" entry.
		intent.putExtra("lfbis", message.getData().get("lfbis"));

		LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
	}

	@Override
	public void onNewToken(@NonNull String s) {
		super.onNewToken(s);

	}

}
