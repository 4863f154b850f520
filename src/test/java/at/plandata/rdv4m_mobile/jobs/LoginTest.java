/*
 * Drives the login screen against the stub server. A wrong password must leave the app on
 * LoginFragment with the server's refusal in a snackbar. The right password must reach
 * WelcomeFragment with the user's only farm selected. A user with two farms first gets a farm
 * list, still inside LoginFragment, and only tapping a row selects that farm and opens Welcome.
 */
package at.plandata.rdv4m_mobile.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import androidx.recyclerview.widget.RecyclerView;

import java.util.Arrays;
import java.util.List;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import at.plandata.rdv4m.mobile.by.R;
import at.plandata.rdv4m_mobile.RdvMobileApplication;
import at.plandata.rdv4m_mobile.fragment.LoginFragment;
import at.plandata.rdv4m_mobile.fragment.WelcomeFragment;
import at.plandata.rdv4m_mobile.stubserver.StubServer;

/** The app starts at the login screen; a wrong password is refused with the message shown, the right one leads to Welcome (straight for one farm, through the farm list for two). */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    /**
     * Shared by both tests; it is started once before the first test and stopped after the last.
     */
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
    public void wrongPasswordStaysAtLoginRightOneOpensWelcome() {
        try (AppSession app = AppSession.open(server)) {
            assertTrue(app.current() instanceof LoginFragment);

            app.login("maier", "falsch");
            // The refusal arrives asynchronously, so the test waits for the snackbar before
            // comparing its text.
            app.await(() -> app.snackbar() != null);
            assertEquals("Benutzername oder Passwort ist falsch.", app.snackbar());
            assertTrue(app.current() instanceof LoginFragment);

            app.login("maier", "Kuhstall?7");
            app.await(() -> app.current() instanceof WelcomeFragment);
            RdvMobileApplication application = (RdvMobileApplication) app.activity.getApplication();
            // The selected farm number must be the user's single farm, which shows the farm was
            // chosen without a list.
            assertEquals(Long.valueOf(3098765L), application.getSelectedBetrieb().getLfbis());
        }
    }

    @Test
    public void twoFarmsListedTheChosenOneOpensWelcome() {
        try (AppSession app = AppSession.open(server)) {
            app.login("berater", "Rinderzucht/2024");
            RecyclerView farms = app.view(R.id.rv_betriebe);
            // Waits until exactly two rows are bound. Each row's text joins the name, the farm
            // number and the place with " | ".
            List<String> rows = app.awaitRows(farms, r -> r.size() == 2);
            assertEquals(Arrays.asList("Josef Huber | 3012345 | 5600 Sankt Johann im Pongau",
                    "Anna Maier | 3098765 | 4560 Kirchdorf an der Krems"), rows);
            assertTrue(app.current() instanceof LoginFragment);

            // The row is found by the farm number it contains.
            app.tapRow(farms, "3098765");
            app.await(() -> app.current() instanceof WelcomeFragment);
            RdvMobileApplication application = (RdvMobileApplication) app.activity.getApplication();
            assertEquals(Long.valueOf(3098765L), application.getSelectedBetrieb().getLfbis());
            // the permissions came with the chosen farm's token: EBB read-only there, editable on the other farm
            assertTrue(application.hasPermission("EBB", "R"));
            assertFalse(application.hasPermission("EBB", "E"));
        }
    }
}
