package at.plandata.rdv4m_mobile.jobs;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import at.plandata.rdv4m.mobile.by.R;
import at.plandata.rdv4m_mobile.activity.MainActivity_;
import at.plandata.rdv4m_mobile.fragment.BetriebDashboardFragment;
import at.plandata.rdv4m_mobile.view.adapter.recyclerView.DashboardAdapter;
import at.plandata.rdv4m_mobile.view.adapter.recyclerView.WelcomeAdapter;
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
        forgetSingletons();
    }

    // ---- added for jobs 9-12 (helper t2) ----

    /**
     * As open, with the frame pacing of startServer set again: Robolectric resets the
     * choreographer before each test, so only the first test of a class would have it.
     */
    static AppSession openPaced(StubServer server) {
        ShadowChoreographer.setPaused(true);
        ShadowChoreographer.setFrameDelay(Duration.ofMillis(16));
        return open(server);
    }

    /** Logs in through the login screen and opens the farm dashboard from its Welcome tile. */
    AppSession openFarmDashboard(String user, String password) {
        login(user, password);
        return farmTile();
    }

    /** From Welcome, taps the farm tile and waits for the farm dashboard. */
    AppSession farmTile() {
        await(() -> current() instanceof at.plandata.rdv4m_mobile.fragment.WelcomeFragment && current().getView() != null);
        RecyclerView welcome = current().getView().findViewById(R.id.rv_dashboard);
        java.util.function.Predicate<WelcomeAdapter.Item> farm = v -> v.getFragment() instanceof BetriebDashboardFragment;
        await(() -> rowWith(welcome, farm) >= 0);
        tap(welcome, rowWith(welcome, farm));
        await(() -> current() instanceof BetriebDashboardFragment && current().getView() != null);
        return this;
    }

    /** The position of the first adapter item matching, or -1. */
    @SuppressWarnings("unchecked")
    static <I> int rowWith(RecyclerView list, java.util.function.Predicate<I> test) {
        eu.davidea.flexibleadapter.FlexibleAdapter<?> adapter = (eu.davidea.flexibleadapter.FlexibleAdapter<?>) list.getAdapter();
        for (int i = 0; adapter != null && i < adapter.getItemCount(); i++) {
            Object item = adapter.getItem(i);
            try {
                if (test.test((I) item)) {
                    return i;
                }
            } catch (ClassCastException e) {
                // a header or another kind of row
            }
        }
        return -1;
    }

    /** Scrolls the row into view and taps its middle as a finger does (the touch goes to what lies there). */
    void tap(RecyclerView list, int position) {
        list.scrollToPosition(position);
        await(() -> list.findViewHolderForAdapterPosition(position) != null && !list.isAnimating());
        View row = list.findViewHolderForAdapterPosition(position).itemView;
        float x = row.getLeft() + row.getWidth() / 2f;
        float y = row.getTop() + row.getHeight() / 2f;
        long now = android.os.SystemClock.uptimeMillis();
        list.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now + 50, android.view.MotionEvent.ACTION_UP, x, y, 0));
        await(() -> true);
    }

    /** Taps the farm dashboard's tile with the id and waits for its screen. */
    Fragment openTile(String id) {
        Fragment dashboard = current();
        RecyclerView tiles = dashboard.getView().findViewById(R.id.rv);
        int pos = rowWith(tiles, (DashboardAdapter.Item i) -> i.getId().equals(id));
        tap(tiles, pos);
        await(() -> current() != dashboard && current() != null && current().getView() != null);
        return current();
    }

    /** The rows the list shows, each as the texts of its visible text views joined by " | ". */
    static java.util.List<String> rows(RecyclerView list) {
        java.util.List<String> rows = new java.util.ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            if (list.getChildAdapterPosition(list.getChildAt(i)) == RecyclerView.NO_POSITION) {
                continue; // a row on its way out
            }
            StringBuilder row = new StringBuilder();
            texts(list.getChildAt(i), row);
            rows.add(row.toString());
        }
        return rows;
    }

    private static void texts(View view, StringBuilder row) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof android.widget.TextView && ((android.widget.TextView) view).getText().length() > 0) {
            row.append(row.length() > 0 ? " | " : "").append(((android.widget.TextView) view).getText());
        } else if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                texts(((android.view.ViewGroup) view).getChildAt(i), row);
            }
        }
    }

    /** Chooses the item of the screen's options menu in the toolbar. */
    void menu(int itemId) {
        ((androidx.appcompat.widget.Toolbar) view(R.id.toolbar)).getMenu().performIdentifierAction(itemId, 0);
        await(() -> true);
    }

    /** Waits for the dialog fragment of the class to be shown. */
    <D extends Fragment> D dialog(Class<D> type) {
        java.util.concurrent.atomic.AtomicReference<D> found = new java.util.concurrent.atomic.AtomicReference<>();
        await(() -> {
            for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
                if (type.isInstance(f) && f.getView() != null && f.isVisible()) {
                    found.set(type.cast(f));
                }
            }
            return found.get() != null;
        });
        return found.get();
    }

    /** The adapter position of the first shown row holding the text. */
    static int rowWithText(RecyclerView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            StringBuilder row = new StringBuilder();
            texts(list.getChildAt(i), row);
            int position = list.getChildAdapterPosition(list.getChildAt(i));
            if (position != RecyclerView.NO_POSITION && row.toString().contains(text)) {
                return position;
            }
        }
        java.util.List<String> rows = rows(list);
        throw new AssertionError("no row with " + text + " in " + rows);
    }

    /**
     * The app's singletons live for the process, but each test has its own Application: without
     * this the next test's REST client would still read the token of this test's Application.
     */
    private static void forgetSingletons() {
        for (Class<?> c : new Class<?>[] {at.plandata.rdv4m_mobile.communication.RestClientImpl_.class,
                at.plandata.rdv4m_mobile.communication.MessagingRestClient_.class, at.plandata.rdv4m_mobile.util.HitBean_.class,
                at.plandata.rdv4m_mobile.util.AmaController_.class, at.plandata.rdv4m_mobile.util.Compressor_.class,
                at.plandata.rdv4m_mobile.view.util.SnackbarHelper_.class, at.plandata.rdv4m_mobile.view.util.TintManager_.class,
                at.privinia.android.reporting.library.Reporting_.class}) {
            for (java.lang.reflect.Field f : c.getDeclaredFields()) {
                if (java.lang.reflect.Modifier.isStatic(f.getModifiers()) && f.getType() == c) {
                    try {
                        f.setAccessible(true);
                        f.set(null, null);
                    } catch (IllegalAccessException e) {
                        throw new AssertionError(e);
                    }
                }
            }
        }
    }

    /** Waits for the list to show rows meeting the condition; fails with the rows shown. */
    java.util.List<String> awaitRows(RecyclerView list, java.util.function.Predicate<java.util.List<String>> condition) {
        try {
            await(() -> condition.test(rows(list)));
        } catch (AssertionError e) {
            throw new AssertionError("rows shown: " + rows(list), e);
        }
        return rows(list);
    }
}
