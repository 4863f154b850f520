package at.plandata.rdv4m_mobile.jobs;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import at.plandata.rdv4m.mobile.by.R;
import at.plandata.rdv4m_mobile.activity.MainActivity_;
import at.plandata.rdv4m_mobile.communication.RestClientImpl_;
import at.plandata.rdv4m_mobile.fragment.BetriebDashboardFragment;
import at.plandata.rdv4m_mobile.fragment.WelcomeFragment;
import at.plandata.rdv4m_mobile.stubserver.StubServer;
import at.plandata.rdv4m_mobile.util.AmaController_;
import at.plandata.rdv4m_mobile.util.HitBean_;
import at.plandata.rdv4m_mobile.view.adapter.recyclerView.DashboardAdapter;
import at.plandata.rdv4m_mobile.view.adapter.recyclerView.WelcomeAdapter;

import at.privinia.android.reporting.library.Reporting_;

import eu.davidea.flexibleadapter.FlexibleAdapter;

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
        forgetSingletons();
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

    // ---- added for jobs 17-21, 27 (t4)

    /** Logs in as huber (one farm, EBB and ZRB) and taps the farm dashboard's Welcome tile. */
    AppSession openFarmDashboard() {
        login("huber", "Almsommer24");
        await(() -> current() instanceof WelcomeFragment);
        tapTile(R.id.rv_dashboard, BetriebDashboardFragment.class);
        return this;
    }

    /** Taps the tile of the shown dashboard whose screen is of the given type and waits for it. */
    <F extends Fragment> F tapTile(int recyclerId, Class<F> type) {
        RecyclerView rv = current().getView().findViewById(recyclerId);
        await(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() > 0);
        FlexibleAdapter<?> adapter = (FlexibleAdapter<?>) rv.getAdapter();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            Object item = adapter.getItem(i);
            Fragment f = item instanceof WelcomeAdapter.Item ? ((WelcomeAdapter.Item) item).getFragment()
                    : ((DashboardAdapter.Item) item).getFragment();
            if (type.isInstance(f)) {
                final int position = i;
                rv.scrollToPosition(position);
                await(() -> rv.findViewHolderForAdapterPosition(position) != null);
                rv.findViewHolderForAdapterPosition(position).itemView.performClick();
                await(() -> current() == f && f.getView() != null);
                return type.cast(f);
            }
        }
        throw new AssertionError("no tile for " + type.getSimpleName());
    }

    /** The dialog of the given type the app shows, once its view is there. */
    <D extends DialogFragment> D dialog(Class<D> type) {
        await(() -> {
            for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
                if (type.isInstance(f) && f.getView() != null) {
                    return true;
                }
            }
            return false;
        });
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        return null;
    }

    /** AndroidAnnotations' singletons would keep the application of an earlier test class in this JVM. */
    static void forgetSingletons() throws ReflectiveOperationException {
        for (Class<?> c : new Class<?>[]{RestClientImpl_.class, HitBean_.class, AmaController_.class, Reporting_.class}) {
            Field f = c.getDeclaredField("instance_");
            f.setAccessible(true);
            f.set(null, null);
        }
    }
}
