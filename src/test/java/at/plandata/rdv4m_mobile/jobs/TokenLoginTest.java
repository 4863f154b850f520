/*
 * Tests logging in with a token from another app. The first test passes the token and a read-only
 * flag as extras of the start intent for MainActivity_. The app must then select the token's farm
 * and hide the write tiles. The second test sends a callback URI to IntentHandlerActivity_ while
 * the main activity is already running. The running app must log in with that token and, after
 * confirming the logout on back, end at the login screen. The logout launches a next activity,
 * which is captured and opened in a fresh session.
 */
package at.plandata.rdv4m_mobile.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import at.plandata.rdv4m_mobile.RdvMobileApplication;
import at.plandata.rdv4m_mobile.activity.IntentHandlerActivity_;
import at.plandata.rdv4m_mobile.activity.MainActivity_;
import at.plandata.rdv4m_mobile.fragment.LoginFragment;
import at.plandata.rdv4m_mobile.fragment.WelcomeFragment;
import at.plandata.rdv4m_mobile.stubserver.StubServer;

/** Login with another app's token, by the start intent or by the callback URL. */
@RunWith(RobolectricTestRunner.class)
public class TokenLoginTest {

    private static StubServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = AppSession.startServer();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Test
    public void readOnlyStartFromAnotherAppLogsInToTheTokensFarmWithoutWriteTiles() {
        Intent intent = new Intent().putExtra("betriebToken", "app-token-huber-3012345").putExtra("readOnly", true);
        // The class name is set explicitly so that the intent resolves to the main activity inside
        // this app's package.
        intent.setClassName("at.plandata.rdv4m.mobile.by", MainActivity_.class.getName());
        try (AppSession app = AppSession.open(server, intent)) {
            app.await(() -> app.current() instanceof WelcomeFragment);
            RdvMobileApplication application = (RdvMobileApplication) app.activity.getApplication();
            // The selected farm must be the one the token was issued for.
            assertEquals(Long.valueOf(3012345L), application.getSelectedBetrieb().getLfbis());
            assertTrue(application.isReadOnly());
            // Read-only mode hides the Nachrichten and Bilder tiles.
            assertFalse(app.welcomeTiles().contains("Nachrichten"));
            assertFalse(app.welcomeTiles().contains("Bilder"));
        }
    }

    @Test
    public void callbackUrlLogsTheRunningAppInWithItsToken() {
        // Declared outside the first try block so that the captured intent survives the closing of
        // that session.
        Intent next;
        try (AppSession app = AppSession.open(server)) {
            Uri callback = Uri.parse("at.plandata.rdv4m.mobile.by://login?token=app-token-maier-3098765&appredirectExtension=maier");
            // The handler activity is built separately with the VIEW intent; the already-open main
            // activity then moves to Welcome.
            Robolectric.buildActivity(IntentHandlerActivity_.class, new Intent(Intent.ACTION_VIEW, callback)).setup();
            app.await(() -> app.current() instanceof WelcomeFragment);
            RdvMobileApplication application = (RdvMobileApplication) app.activity.getApplication();
            assertEquals(Long.valueOf(3098765L), application.getSelectedBetrieb().getLfbis());
            // With write access, the Nachrichten tile is shown, unlike in the read-only start.
            assertTrue(app.welcomeTiles().contains("Nachrichten"));

            // back on Welcome asks, then the session ends at the login screen
            app.activity.onBackPressed();
            app.await(() -> app.dialog("Abmelden bestätigen") != null);
            app.dialog("Abmelden bestätigen").getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            // Confirming the logout finishes the activity.
            app.await(() -> app.activity.isFinishing());
            // Logging out clears the selected farm in the application.
            assertNull(application.getSelectedBetrieb());
            // The activity started on logout is captured so that it can be opened in a fresh
            // session.
            next = shadowOf(app.activity).getNextStartedActivity();
        }
        try (AppSession again = AppSession.open(server, next)) {
            // Checked right after opening, without waiting: a start after logout must show the
            // login screen at once.
            assertTrue(again.current() instanceof LoginFragment);
        }
    }
}
