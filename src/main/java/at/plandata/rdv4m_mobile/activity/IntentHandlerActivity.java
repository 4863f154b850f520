/*
 * Takes the data URI it was started with, reads the "token" and "appredirectExtension" query
 * parameters and rebroadcasts them in-process as a local "login" broadcast with the extras "token"
 * and "user". It then closes itself without showing any UI.
 */
package at.plandata.rdv4m_mobile.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import at.privinia.android.reporting.library.Reporting_;
import at.plandata.rdv4m_mobile.util.Logger;

public class IntentHandlerActivity extends Activity {

    private static final String logTag = "IntentHandlerActivity";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // With no intent or no data URI nothing is broadcast; a missing query parameter is sent as
        // a null extra.
        if (getIntent() != null) {
            Uri uri=getIntent().getData();
            if (uri != null) {
                try {

                    // getQueryParameter throws for opaque URIs; such a failure is logged and
                    // recorded in crash reporting instead of crashing the activity.
                    String token = uri.getQueryParameter("token");
                    String appredirectExtension = uri.getQueryParameter("appredirectExtension");

                    LocalBroadcastManager.getInstance(this).sendBroadcast(
                            new Intent().setAction("login")
                                    .putExtra("token", token)
                                    .putExtra("user", appredirectExtension));

                } catch (Exception ex) {
                    Logger.error(logTag, "fehler beim verarbeiten der ama callback url", ex);
                    Reporting_.getInstance(this).getCrashlyticsHolder().recordException(ex);
                }
            }
        }

        // Reached on every path, so the activity never stays on screen.
        finish();
    }
}
