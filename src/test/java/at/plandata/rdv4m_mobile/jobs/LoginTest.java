package at.plandata.rdv4m_mobile.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import at.plandata.rdv4m_mobile.RdvMobileApplication;
import at.plandata.rdv4m_mobile.fragment.LoginFragment;
import at.plandata.rdv4m_mobile.fragment.WelcomeFragment;
import at.plandata.rdv4m_mobile.stubserver.StubServer;

/** Jobs 1 and 2: the app starts at the login screen; a wrong password is refused with the message shown, the right one leads to Welcome. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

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
            app.await(() -> app.snackbar() != null);
            assertEquals("Benutzername oder Passwort ist falsch.", app.snackbar());
            assertTrue(app.current() instanceof LoginFragment);

            app.login("maier", "Kuhstall?7");
            app.await(() -> app.current() instanceof WelcomeFragment);
            RdvMobileApplication application = (RdvMobileApplication) app.activity.getApplication();
            assertEquals(Long.valueOf(3098765L), application.getSelectedBetrieb().getLfbis());
        }
    }
}
