package at.plandata.rdv4m_mobile.jobs;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import at.plandata.rdv4m.mobile.by.R;
import at.plandata.rdv4m_mobile.activity.MainActivity_;
import at.plandata.rdv4m_mobile.stubserver.StubServer;

/**
 * The app as a user runs it in a test: the stand-in servers on loopback, MainActivity_ started,
 * a real login through the login screen, screens opened the way the app opens them.
 */
final class AppSession implements AutoCloseable {

    final StubServer server;
    final ActivityController<MainActivity_> controller;
    final MainActivity_ activity;

    private AppSession(StubServer server, ActivityController<MainActivity_> controller) {
        this.server = server;
        this.controller = controller;
        this.activity = controller.get();
    }

    /** Starts the servers; call before the application is created (@BeforeClass). */
    static StubServer startServer() throws Exception {
        // a phone draws a frame every 16 ms, not as often as a view asks
        ShadowChoreographer.setPaused(true);
        ShadowChoreographer.setFrameDelay(Duration.ofMillis(16));
        return StubServer.start(0).pointAppHere();
    }

    static AppSession open(StubServer server) {
        ActivityController<MainActivity_> controller = Robolectric.buildActivity(MainActivity_.class).setup();
        AppSession session = new AppSession(server, controller);
        session.await(() -> session.current() != null);
        return session;
    }

    /** Types the credentials into the login screen and presses "Anmelden". */
    AppSession login(String user, String password) {
        ((EditText) activity.findViewById(R.id.et_username)).setText(user);
        ((EditText) activity.findViewById(R.id.et_password)).setText(password);
        ((Button) activity.findViewById(R.id.btn_login)).performClick();
        return this;
    }

    /** The fragment the main screen shows. */
    Fragment current() {
        return activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    /** Opens a screen the way the app does. */
    <F extends Fragment> F show(F fragment) {
        activity.showFragment(fragment);
        await(() -> current() == fragment && fragment.getView() != null);
        return fragment;
    }

    /** Lets the app run (network answers, frames) until the condition holds, 10 s at most. */
    void await(BooleanSupplier condition) {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        assertTrue("the app did not get there", condition.getAsBoolean());
    }

    <T extends View> T view(int id) {
        return activity.findViewById(id);
    }

    @Override
    public void close() {
        controller.pause().stop().destroy();
    }
}
