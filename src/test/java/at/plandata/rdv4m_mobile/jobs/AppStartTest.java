/*
 * Launches the app the way the launcher does, checks the splash text and the hand-over to the main
 * activity, then opens a session on that activity to confirm the login screen and the start-up
 * wiring of networking and the image database. One stub server is started before the class and
 * stopped after it, so all test methods share it.
 */
package at.plandata.rdv4m_mobile.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.androidnetworking.AndroidNetworking;
import com.jacksonandroidnetworking.JacksonParserFactory;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import at.plandata.rdv4m.mobile.by.R;
import at.plandata.rdv4m_mobile.RdvMobileApplication;
import at.plandata.rdv4m_mobile.activity.MainActivity_;
import at.plandata.rdv4m_mobile.fragment.LoginFragment;
import at.plandata.rdv4m_mobile.images.data.ImageRepository;
import at.plandata.rdv4m_mobile.images.data.ImageTierEntity;
import at.plandata.rdv4m_mobile.stubserver.StubServer;

/** The launcher's splash shows name and version, then the login screen; the application's init has run. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    /**
     * Set once in startServer before any test runs and stopped in stopServer after the last.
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
    public void splashShowsNameAndVersionThenLogin() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The launch intent resolves the launcher activity from the manifest, so the splash class
        // is not written into the test; Class.forName turns its component name back into a class
        // Robolectric can build.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity splash = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
        String version = app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionName;
        // Expected text is the app name, the package's versionName and the word release, joined by
        // single spaces.
        assertEquals(app.getString(R.string.app_name) + " " + version + " release",
                ((TextView) splash.findViewById(R.id.textView)).getText().toString());

        // Advancing the main looper by one second lets the splash's delayed start run; without it
        // getNextStartedActivity would find nothing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity_.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        try (AppSession session = AppSession.open(server, next)) {
            assertTrue(session.current() instanceof LoginFragment);

            // networking: the app's client and JSON parser are the ones every request uses
            RdvMobileApplication application = (RdvMobileApplication) app;
            // Waits rather than asserting at once because the client may be set after start-up;
            // the == check requires the library to use the very instance the application holds.
            session.await(() -> application.getHttpClient() != null && application.getHttpClient() == AndroidNetworking.getClient());
            assertTrue(AndroidNetworking.getParserFactory() instanceof JacksonParserFactory);

            // the image database answers the app's own query (empty on a fresh install)
            List<List<ImageTierEntity>> answers = new ArrayList<>();
            // The query answers through a callback, so answers are collected in a list and the
            // test waits for the first before reading it.
            ImageRepository.listTiers(answers::add);
            session.await(() -> !answers.isEmpty());
            assertTrue(answers.get(0).isEmpty());
        }
    }
}
