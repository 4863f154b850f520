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
        forgetSingletons();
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

    // ---------------------------------------------------------------- t3: tiles, lists, table cells

    /**
     * The app's singletons outlive a test class in Robolectric's shared class loader (on a phone
     * they end with the process): without this, the next class's app talks through the previous
     * class's application and session.
     */
    static void forgetSingletons() {
        String[] beans = {"at.plandata.rdv4m_mobile.util.AmaController_", "at.plandata.rdv4m_mobile.util.HitBean_",
                "at.plandata.rdv4m_mobile.util.Compressor_", "at.plandata.rdv4m_mobile.communication.MessagingRestClient_",
                "at.plandata.rdv4m_mobile.communication.RestClientImpl_", "at.plandata.rdv4m_mobile.view.util.SnackbarHelper_",
                "at.plandata.rdv4m_mobile.view.util.TintManager_", "at.privinia.android.reporting.library.Reporting_"};
        try {
            for (String bean : beans) {
                for (java.lang.reflect.Field f : Class.forName(bean).getDeclaredFields()) {
                    if (java.lang.reflect.Modifier.isStatic(f.getModifiers()) && f.getName().startsWith("instance")) {
                        f.setAccessible(true);
                        f.set(null, null);
                    }
                }
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Logs in and waits for Welcome. */
    AppSession loginToWelcome(String user, String password) {
        login(user, password);
        await(() -> current() instanceof at.plandata.rdv4m_mobile.fragment.WelcomeFragment && !activity.getProgressOverlay().isShown());
        return this;
    }

    /** Taps the row of the current screen's list whose item matches, then waits for the next screen. */
    Fragment tap(java.util.function.Predicate<Object> item) {
        return tap(item, null);
    }

    /** Taps the list row showing this text, then waits for the next screen. */
    Fragment tapText(String text) {
        return tap(null, text);
    }

    private Fragment tap(java.util.function.Predicate<Object> item, String text) {
        Fragment before = current();
        row(item, text).performClick();
        await(() -> current() != before && current().getView() != null);
        return current();
    }

    /** The row of the current screen's list whose item matches and which shows the text (either may be null). */
    View row(java.util.function.Predicate<Object> item, String text) {
        Fragment screen = current();
        java.util.function.Supplier<androidx.recyclerview.widget.RecyclerView> list = () -> find(screen.getView(),
                androidx.recyclerview.widget.RecyclerView.class, v -> v.getAdapter() != null && v.getAdapter().getItemCount() > 0);
        await(() -> list.get() != null);
        androidx.recyclerview.widget.RecyclerView rv = list.get();
        eu.davidea.flexibleadapter.FlexibleAdapter<?> adapter = (eu.davidea.flexibleadapter.FlexibleAdapter<?>) rv.getAdapter();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            if (item != null && !item.test(adapter.getItem(i))) continue;
            rv.scrollToPosition(i);
            final int p = i;
            await(() -> rv.findViewHolderForAdapterPosition(p) != null);
            View v = rv.findViewHolderForAdapterPosition(p).itemView;
            if (text == null || texts(v).contains(text)) return v;
        }
        throw new AssertionError("no row " + text);
    }

    /** Chooses an item of the toolbar's menu, as a tap on it does. */
    void menu(int itemId) {
        activity.getToolbar().getMenu().performIdentifierAction(itemId, 0);
        await(() -> true);
    }

    /** Taps a dashboard tile by its id (e.g. "DYNT"). */
    Fragment tile(String id) {
        return tap(i -> i instanceof at.plandata.rdv4m_mobile.view.adapter.recyclerView.DashboardAdapter.Item
                && id.equals(((at.plandata.rdv4m_mobile.view.adapter.recyclerView.DashboardAdapter.Item) i).getId()));
    }

    /** Taps a Welcome tile by its title. */
    Fragment welcomeTile(int titleRes) {
        String title = activity.getString(titleRes);
        return tap(i -> i instanceof at.plandata.rdv4m_mobile.view.adapter.recyclerView.WelcomeAdapter.Item
                && title.equals(((at.plandata.rdv4m_mobile.view.adapter.recyclerView.WelcomeAdapter.Item) i).getTitle()));
    }

    /** Welcome tile Tierauswahl → the animal's row → its dashboard (huber's farm). */
    Fragment openAnimal(String name) {
        welcomeTile(R.string.title_tierauswahl);
        await(() -> cell(current().getView(), name, false) != null);
        cell(current().getView(), name).performClick();
        await(() -> current() instanceof at.plandata.rdv4m_mobile.fragment.TierDashboardFragment && current().getView() != null);
        return current();
    }

    /** The animal a screen was opened for (its "tier" argument). */
    at.plandata.rdv4m_mobile.domain.TierParcel tier(Fragment screen) {
        return org.parceler.Parcels.unwrap(screen.getArguments().getParcelable("tier"));
    }

    /** The first view of the type under root that meets the condition, or null. */
    static <V extends View> V find(View root, Class<V> type, java.util.function.Predicate<V> condition) {
        if (type.isInstance(root) && condition.test(type.cast(root))) return type.cast(root);
        if (root instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) root;
            for (int i = 0; i < g.getChildCount(); i++) {
                V v = find(g.getChildAt(i), type, condition);
                if (v != null) return v;
            }
        }
        return null;
    }

    /** The texts of the text views under root, in layout order. */
    static java.util.List<String> texts(View root) {
        java.util.List<String> out = new java.util.ArrayList<>();
        find(root, android.widget.TextView.class, v -> { out.add(v.getText().toString()); return false; });
        return out;
    }

    /** The cell (clickable parent) showing this text under root. */
    static View cell(View root, String text) {
        View v = cell(root, text, false);
        assertTrue("no cell " + text, v != null);
        return v;
    }

    private static View cell(View root, String text, boolean unused) {
        android.widget.TextView tv = find(root, android.widget.TextView.class, v -> text.contentEquals(v.getText()) && v.isShown());
        if (tv == null) return null;
        View v = tv;
        while (!v.isClickable() && v.getParent() instanceof View) v = (View) v.getParent();
        return v;
    }
}
