/*
 * Checks the Back button. From a tile's screen, Back returns to WelcomeFragment, and Back on
 * Welcome asks for confirmation. Confirming clears the selected farm and the API token, finishes
 * the activity and starts MainActivity_ again. A fresh session opened with that intent must show
 * the login.
 */
package at.plandata.rdv4m_mobile.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import at.plandata.rdv4m_mobile.RdvMobileApplication;
import at.plandata.rdv4m_mobile.activity.MainActivity_;
import at.plandata.rdv4m_mobile.fragment.LoginFragment;
import at.plandata.rdv4m_mobile.fragment.WelcomeFragment;
import at.plandata.rdv4m_mobile.stubserver.StubServer;

/** Back goes one screen back; back on Welcome asks, then the session ends at the login. */
@RunWith(RobolectricTestRunner.class)
public class LogoutTest {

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
    public void backFromAScreenToWelcomeThenConfirmedLogoutEndsTheSession() {
        // Declared outside the first session so that the restart intent survives its close and can
        // start the second session.
        Intent next;
        try (AppSession app = AppSession.open(server)) {
            app.login("huber", "Almsommer24");
            app.await(() -> app.current() instanceof WelcomeFragment);
            app.tapTile("Info");
            // The next screen must be in place before Back is pressed, so that Back leaves it
            // rather than Welcome.
            app.await(() -> !(app.current() instanceof WelcomeFragment));
            app.activity.onBackPressed();
            app.await(() -> app.current() instanceof WelcomeFragment);

            app.activity.onBackPressed();
            app.await(() -> "Wollen Sie sich wirklich abmelden?".equals(app.dialogMessage("Abmelden bestätigen")));
            app.dialog("Abmelden bestätigen").getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            // The finishing activity is the sign that the logout has run; only then are the
            // cleared session values read.
            app.await(() -> app.activity.isFinishing());
            RdvMobileApplication application = (RdvMobileApplication) app.activity.getApplication();
            assertNull(application.getSelectedBetrieb());
            assertNull(application.getApiToken());
            next = shadowOf(app.activity).getNextStartedActivity();
        }
        // The captured intent must target MainActivity_, the activity the second session is
        // started with.
        assertEquals(MainActivity_.class.getName(), next.getComponent().getClassName());
        try (AppSession again = AppSession.open(server, next)) {
            assertTrue(again.current() instanceof LoginFragment);
        }
    }
}
