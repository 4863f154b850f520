/*
 * Ticks the remember checkbox before logging in, then inspects the default shared preferences:
 * neither the password nor the user name may be stored as plain text. A second session on the same
 * app data must show both fields filled and the checkbox ticked.
 */
package at.plandata.rdv4m_mobile.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.preference.PreferenceManager;
import android.widget.CheckBox;
import android.widget.EditText;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import at.plandata.rdv4m.mobile.by.R;
import at.plandata.rdv4m_mobile.fragment.WelcomeFragment;
import at.plandata.rdv4m_mobile.stubserver.StubServer;

/** "remember me" stores the credentials encrypted and fills them in on the next start. */
@RunWith(RobolectricTestRunner.class)
public class RememberMeTest {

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
    public void credentialsStoredEncryptedAndFilledInOnNextStart() {
        try (AppSession app = AppSession.open(server)) {
            ((CheckBox) app.view(R.id.cb_remember)).performClick();
            app.login("maier", "Kuhstall?7");
            app.await(() -> app.current() instanceof WelcomeFragment);
            String stored = PreferenceManager.getDefaultSharedPreferences(app.activity)
                    .getAll().toString();
            assertFalse(stored.contains("Kuhstall?7"));
            assertFalse(stored.contains("=maier"));
        }
        // Opening again after the first session has closed acts as the next app start.
        try (AppSession next = AppSession.open(server)) {
            assertEquals("maier", ((EditText) next.view(R.id.et_username)).getText().toString());
            assertEquals("Kuhstall?7", ((EditText) next.view(R.id.et_password)).getText().toString());
            assertEquals(true, ((CheckBox) next.view(R.id.cb_remember)).isChecked());
        }
    }
}
