package at.plandata.rdv4m_mobile.jobs;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.time.Duration;
import java.util.ArrayList;
import java.util.function.BooleanSupplier;

import at.plandata.rdv4m.mobile.by.R;
import at.plandata.rdv4m_mobile.activity.MainActivity_;
import at.plandata.rdv4m_mobile.communication.MessagingRestClient_;
import at.plandata.rdv4m_mobile.communication.RestClientImpl_;
import at.plandata.rdv4m_mobile.util.AmaController_;
import at.plandata.rdv4m_mobile.util.Compressor_;
import at.plandata.rdv4m_mobile.util.HitBean_;
import at.plandata.rdv4m_mobile.util.Mocker_;
import at.plandata.rdv4m_mobile.util.Validator_;
import at.plandata.rdv4m_mobile.view.util.SnackbarHelper_;
import at.plandata.rdv4m_mobile.view.util.TintManager_;
import at.privinia.android.reporting.library.Reporting_;
import at.plandata.rdv4m_mobile.fragment.WelcomeFragment;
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
        return StubServer.start(0).pointAppHere();
    }

    static AppSession open(StubServer server) {
        // a phone draws a frame every 16 ms, not as often as a view asks (Robolectric resets this after each test)
        ShadowChoreographer.setPaused(true);
        ShadowChoreographer.setFrameDelay(Duration.ofMillis(16));
        forgetSingletons();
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

    // --- added for the jobs Messages, Push message and Photos: tiles, rows, menu items ---

    /** Taps the Welcome tile with the title. */
    void openTile(String title) {
        await(() -> current() instanceof WelcomeFragment && current().getView() != null);
        tapRow(current().getView().findViewById(R.id.rv_dashboard), title);
    }

    /** Taps the row of the list that shows the text, once the list shows it. */
    void tapRow(RecyclerView list, String text) {
        await(() -> row(list, text) != null);
        View row = row(list, text);
        // a sticky header's row is a frame around the view that takes the touch
        (row.hasOnClickListeners() ? row : ((ViewGroup) row).getChildAt(0)).performClick();
    }

    /** The row of the list showing the text, or null. */
    View row(RecyclerView list, String text) {
        ArrayList<View> found = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            list.getChildAt(i).findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
            if (!found.isEmpty()) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    /** Chooses the item of the toolbar's menu. */
    void menu(int itemId) {
        await(() -> ((Toolbar) view(R.id.toolbar)).getMenu().findItem(itemId) != null);
        ((Toolbar) view(R.id.toolbar)).getMenu().performIdentifierAction(itemId, 0);
    }

    /** The item of the toolbar's menu. */
    MenuItem menuItem(int itemId) {
        return ((Toolbar) view(R.id.toolbar)).getMenu().findItem(itemId);
    }

    /** Taps the shown view of the main window with exactly this text (e.g. a snackbar action), once there is one. */
    void tapText(String text) {
        await(() -> shownText(text) != null);
        shownText(text).performClick();
    }

    private View shownText(String text) {
        ArrayList<View> found = new ArrayList<>();
        activity.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        for (View v : found) {
            if (v.isShown() && ((TextView) v).getText().toString().equals(text)) {
                return v;
            }
        }
        return null;
    }

    /**
     * Each test is a new start of the app, but Robolectric keeps static fields between tests: the
     * app's singletons (AndroidAnnotations beans) would keep the application and the preferences
     * of an earlier test. They are dropped, as a new process would not have them.
     */
    private static void forgetSingletons() {
        for (Class<?> bean : new Class<?>[] {MessagingRestClient_.class, RestClientImpl_.class, SnackbarHelper_.class,
                TintManager_.class, Reporting_.class, AmaController_.class, HitBean_.class, Validator_.class,
                Compressor_.class, Mocker_.class}) {
            for (Field field : bean.getDeclaredFields()) {
                if (Modifier.isStatic(field.getModifiers()) && field.getType() == bean) {
                    try {
                        field.setAccessible(true);
                        field.set(null, null);
                    } catch (IllegalAccessException e) {
                        throw new IllegalStateException(e);
                    }
                }
            }
        }
    }
}
