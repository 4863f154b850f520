/*
 * Drives the real MainActivity_ under Robolectric the way a user would, and waits for the app to
 * settle after each step. startServer paces frames at 16 ms and starts the server once per class.
 * open clears the app's static singletons, installs the content providers, builds the activity and
 * waits for its first screen. close lets pending requests and posted work finish, destroys the
 * activity and clears the singletons again, so only one session may be open at a time, each one
 * inside try-with-resources. Every navigation helper ends in await, which advances the main looper
 * in 20 ms steps while background threads get real time, until a condition on the screen holds.
 * Rows and tiles are found either through the FlexibleAdapter's items or through the texts of the
 * row views the RecyclerView has attached.
 */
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
import androidx.fragment.app.DialogFragment;
import at.plandata.rdv4m_mobile.fragment.WelcomeFragment;
import eu.davidea.flexibleadapter.FlexibleAdapter;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import java.util.ArrayList;

/**
 * The app as a user runs it in a test: the stand-in servers on loopback, MainActivity_ started,
 * a real login through the login screen, screens opened the way the app opens them.
 */
final class AppSession implements AutoCloseable {

    final StubServer server;
    /**
     * Drives the activity's lifecycle; close runs pause, stop and destroy through it.
     */
    final ActivityController<MainActivity_> controller;
    final MainActivity_ activity;

    private AppSession(StubServer server, ActivityController<MainActivity_> controller) {
        this.server = server;
        this.controller = controller;
        // The activity instance that setup() created; every view lookup goes through it.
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
        // The singletons are cleared before the activity is built, so the ones it creates are
        // bound to this test's application rather than to an earlier test's.
        startAsANewProcess();
        installContentProviders();
        // setup() takes the activity through create, start, resume and becoming visible before it
        // returns.
        ActivityController<MainActivity_> controller = Robolectric.buildActivity(MainActivity_.class).setup();
        AppSession session = new AppSession(server, controller);
        // open returns only once the fragment container holds a screen, so any step that needs a
        // screen can follow directly.
        session.await(() -> session.current() != null);
        return session;
    }

    /** Types the credentials into the login screen and presses "Anmelden". */
    AppSession login(String user, String password) {
        ((EditText) activity.findViewById(R.id.et_username)).setText(user);
        ((EditText) activity.findViewById(R.id.et_password)).setText(password);
        ((Button) activity.findViewById(R.id.btn_login)).performClick();
        // Only fills in the fields and clicks; the login answer arrives later, so callers follow
        // with an await.
        return this;
    }

    /** The fragment the main screen shows. */
    Fragment current() {
        // Null while the container holds no fragment, for example before the first screen is
        // placed.
        return activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    /** Opens a screen the way the app does. */
    <F extends Fragment> F show(F fragment) {
        activity.showFragment(fragment);
        // Waits for this exact fragment instance, not just its type, and for its view, since the
        // screen change does not complete within showFragment.
        await(() -> current() == fragment && fragment.getView() != null);
        return fragment;
    }

    /** Lets the app run (network answers, frames) until the condition holds, 40 s of its time at most. */
    void await(BooleanSupplier condition) {
        // The condition is checked before each round, so one that already holds costs no time.
        // Otherwise 2000 rounds of 20 ms looper time allow 40 s of app time, while the 5 ms real
        // sleep lets network and database threads deliver answers that idleFor then runs on the
        // main thread.
        for (int i = 0; i < 2000 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                // The interrupt flag is restored and waiting goes on; the final assertion still
                // decides the outcome.
                Thread.currentThread().interrupt();
            }
        }
        // The condition is checked once more after the last round, so one that became true during
        // the final idle step still passes.
        assertTrue("the app did not get there", condition.getAsBoolean());
    }

    /**
     * Waits as await does while the window is redrawn at each step, as on a phone while a view animates
     * (a screen sliding out ends, and its fragment drops its view, on the redraw after the last step).
     */
    void awaitRedrawn(BooleanSupplier condition) {
        await(() -> {
            // The invalidation happens before every check, the first included, so each idle step
            // has a frame to draw.
            activity.getWindow().getDecorView().invalidate();
            return condition.getAsBoolean();
        });
    }

    <T extends View> T view(int id) {
        // Generic over the view type so that callers need no cast; the wrong expected type throws
        // ClassCastException at the caller.
        return activity.findViewById(id);
    }

    @Override
    public void close() {
        // a user leaves no sooner than the screen has settled: answers on their way still arrive and
        // what the app has posted still runs on the live screen (requests sent: until they are answered)
        okhttp3.Dispatcher calls = com.androidnetworking.AndroidNetworking.getClient().dispatcher();
        // The first 20 rounds always run (400 ms of app time). After that the loop goes on only
        // while OkHttp still has calls running or the progress overlay shows, up to 1000 rounds,
        // which is 20 s of app time. With nothing pending, close spends exactly 20 rounds.
        for (int i = 0; i < 20 || (i < 1000 && (calls.runningCallsCount() > 0 || activity.getProgressOverlay().isShown())); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        // Runs the work that is due now before the activity goes away.
        shadowOf(Looper.getMainLooper()).idle();
        // The lifecycle steps come in the order a real exit takes them.
        controller.pause().stop().destroy();
        // Clears the singletons this activity used, so the next session does not start with them.
        startAsANewProcess();
    }

    // ---- farm dashboard, tiles and list rows ----

    /** Logs in through the login screen and opens the farm dashboard from its Welcome tile. */
    AppSession openFarmDashboard(String user, String password) {
        // Needs the login screen to be showing, so open must have returned first.
        login(user, password);
        return farmTile();
    }

    /** From Welcome, taps the farm tile and waits for the farm dashboard. */
    AppSession farmTile() {
        // Welcome appears only after the login answer, and its tiles may be added later still,
        // hence the separate waits for the screen and for the farm tile.
        await(() -> current() instanceof at.plandata.rdv4m_mobile.fragment.WelcomeFragment && current().getView() != null);
        RecyclerView welcome = current().getView().findViewById(R.id.rv_dashboard);
        java.util.function.Predicate<WelcomeAdapter.Item> farm = v -> v.getFragment() instanceof BetriebDashboardFragment;
        await(() -> rowWith(welcome, farm) >= 0);
        // rowWith is evaluated again after the wait; tap then scrolls to that position and touches
        // it.
        tap(welcome, rowWith(welcome, farm));
        await(() -> current() instanceof BetriebDashboardFragment && current().getView() != null);
        return this;
    }

    /** The position of the first adapter item matching, or -1. */
    @SuppressWarnings("unchecked")
    static <I> int rowWith(RecyclerView list, java.util.function.Predicate<I> test) {
        // Any adapter other than a FlexibleAdapter throws ClassCastException here; a list without
        // an adapter yields -1.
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
        // Scrolling alone lays nothing out. The wait runs looper steps until the row has a view
        // holder and the list has stopped animating, so the coordinates below are final. A
        // position of -1 never gets a holder, and the wait fails.
        await(() -> list.findViewHolderForAdapterPosition(position) != null && !list.isAnimating());
        View row = list.findViewHolderForAdapterPosition(position).itemView;
        // The row's left and top are relative to the list, which is the coordinate space that
        // dispatchTouchEvent on the list expects: a row at top 200 that is 100 high is touched at
        // y 250.
        float x = row.getLeft() + row.getWidth() / 2f;
        float y = row.getTop() + row.getHeight() / 2f;
        long now = android.os.SystemClock.uptimeMillis();
        // A down and an up 50 ms apart at the same point make a tap, which the list routes to
        // whatever child lies there; that may be a nested view rather than the row itself.
        list.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now + 50, android.view.MotionEvent.ACTION_UP, x, y, 0));
        await(() -> true);
    }

    /** Taps the farm dashboard's tile with the id and waits for its screen. */
    Fragment openFarmTile(String id) {
        // Kept so the wait below can tell when the screen has changed.
        Fragment dashboard = current();
        RecyclerView tiles = dashboard.getView().findViewById(R.id.rv);
        // Tiles are matched by item id; an id that no tile has gives -1, and the wait in tap then
        // fails.
        int pos = rowWith(tiles, (DashboardAdapter.Item i) -> i.getId().equals(id));
        tap(tiles, pos);
        // The wait ends once any other screen with a view is current.
        await(() -> current() != dashboard && current() != null && current().getView() != null);
        return current();
    }

    /** The rows the list shows, each as the texts of its visible text views joined by " | ". */
    static java.util.List<String> rows(RecyclerView list) {
        java.util.List<String> rows = new java.util.ArrayList<>();
        // Only attached children are read, so rows scrolled out of the window are missing from the
        // result.
        for (int i = 0; i < list.getChildCount(); i++) {
            // A child without an adapter position is being removed by an animation and would show
            // stale texts.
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
        // Gone and invisible views are skipped along with all of their children, so hidden labels
        // never appear in a row.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // An empty text view adds neither text nor a separator; a row whose title and count views
        // show texts reads "title | count".
        if (view instanceof android.widget.TextView && ((android.widget.TextView) view).getText().length() > 0) {
            row.append(row.length() > 0 ? " | " : "").append(((android.widget.TextView) view).getText());
        } else if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                texts(((android.view.ViewGroup) view).getChildAt(i), row);
            }
        }
    }



    /** The adapter position of the first shown row holding the text. */
    static int rowWithText(RecyclerView list, String text) {
        // Matches any row whose joined texts contain the text anywhere, so a shorter text can hit
        // an earlier row; rows being removed are skipped through NO_POSITION.
        for (int i = 0; i < list.getChildCount(); i++) {
            StringBuilder row = new StringBuilder();
            texts(list.getChildAt(i), row);
            int position = list.getChildAdapterPosition(list.getChildAt(i));
            if (position != RecyclerView.NO_POSITION && row.toString().contains(text)) {
                // Returns the adapter position, which tap needs, not the child index.
                return position;
            }
        }
        java.util.List<String> rows = rows(list);
        throw new AssertionError("no row with " + text + " in " + rows);
    }

    /** Waits for the list to show rows meeting the condition; fails with the rows shown. */
    java.util.List<String> awaitRows(RecyclerView list, java.util.function.Predicate<java.util.List<String>> condition) {
        try {
            // The rows are read afresh in every round, so the condition sees the list as it
            // changes.
            await(() -> condition.test(rows(list)));
        } catch (AssertionError e) {
            // Keeps await's failure as the cause and adds the rows as they were when waiting
            // ended.
            throw new AssertionError("rows shown: " + rows(list), e);
        }
        // The rows are read once more, after the condition held.
        return rows(list);
    }

    // ---- started by an intent, snackbars, dialogs, list rows

    /** Starts MainActivity_ with the intent another app would send. */
    static AppSession open(StubServer server, android.content.Intent intent) {
        // Uses the same order as the other open: singletons cleared and providers installed before
        // the activity is built, here with the given intent.
        startAsANewProcess();
        installContentProviders();
        AppSession session = new AppSession(server, Robolectric.buildActivity(MainActivity_.class, intent).setup());
        session.await(() -> session.current() != null);
        return session;
    }

    /** The text of the snackbar shown, or null. */
    String snackbar() {
        // Looks up Material's snackbar text view in the activity's view tree; the result is null
        // when no snackbar is attached.
        android.widget.TextView text = activity.findViewById(com.google.android.material.R.id.snackbar_text);
        return text == null ? null : text.getText().toString();
    }

    /** The alert dialog with the title shown last, while it shows, else null. */
    androidx.appcompat.app.AlertDialog dialog(String title) {
        java.util.List<android.app.Dialog> shown = org.robolectric.shadows.ShadowDialog.getShownDialogs();
        // Walks the dialogs that Robolectric recorded as shown, from the newest back, so the
        // latest one with the title wins. Only an AlertDialog that is still showing and whose
        // title matches exactly counts.
        for (int i = shown.size() - 1; i >= 0; i--) {
            android.app.Dialog d = shown.get(i);
            android.widget.TextView t = d.findViewById(androidx.appcompat.R.id.alertTitle);
            if (d instanceof androidx.appcompat.app.AlertDialog && d.isShowing() && t != null && title.equals(t.getText().toString())) {
                return (androidx.appcompat.app.AlertDialog) d;
            }
        }
        return null;
    }

    /** Taps the row at the position of the list, as a finger does. */
    void tapRow(androidx.recyclerview.widget.RecyclerView list, int position) {
        // Unlike tap(list, position), this clicks the row view directly, without a touch event,
        // and does not wait for animations to end.
        list.scrollToPosition(position);
        await(() -> list.findViewHolderForAdapterPosition(position) != null);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    /** The titles of the Welcome tiles, in order. */
    java.util.List<String> welcomeTiles() {
        // Reads the adapter's items, so tiles scrolled off the screen are included.
        androidx.recyclerview.widget.RecyclerView list = current().getView().findViewById(R.id.rv_dashboard);
        at.plandata.rdv4m_mobile.view.adapter.recyclerView.WelcomeAdapter adapter =
                (at.plandata.rdv4m_mobile.view.adapter.recyclerView.WelcomeAdapter) list.getAdapter();
        java.util.List<String> titles = new java.util.ArrayList<>();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            titles.add(adapter.getItem(i).getTitle());
        }
        return titles;
    }

    /** Taps the Welcome tile with the title, once the app has added the tutorial tile (the stand-in has entries). */
    void tapTile(String title) {
        // The Tutorial tile is waited for before the lookup. A title that is not among the tiles
        // gives an indexOf of -1, and tapRow's wait then fails.
        await(() -> welcomeTiles().contains("Tutorial"));
        tapRow(current().getView().findViewById(R.id.rv_dashboard), welcomeTiles().indexOf(title));
    }

    /** The message of the alert dialog with the title, while it shows, else null. */
    String dialogMessage(String title) {
        // Looks the dialog up twice; the result is null while no dialog with the title is showing.
        return dialog(title) == null ? null
                : dialog(title).<android.widget.TextView>findViewById(android.R.id.message).getText().toString();
    }

    private static void installContentProviders() {
        try {
            // Any failure is rethrown unchecked, so the open methods need no throws clause.
            at.plandata.rdv4m_mobile.host.StartApp.installContentProviders(org.robolectric.RuntimeEnvironment.getApplication());
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * The app's singletons (one per process on a phone) outlive a test in Robolectric's shared
     * sandbox, bound to an earlier test's application; they are dropped so that this test's
     * screens get their own. The frame pacing of startServer is reset after each test; set again.
     */
    private static void startAsANewProcess() {
        ShadowChoreographer.setPaused(true);
        ShadowChoreographer.setFrameDelay(Duration.ofMillis(16));
        // Each pair names a class and one of its static fields. A renamed class or field throws
        // here and fails every session at once.
        String[][] singletons = {
                {"at.plandata.rdv4m_mobile.communication.RestClientImpl_", "instance_"},
                {"at.plandata.rdv4m_mobile.communication.MessagingRestClient_", "instance"},
                {"at.plandata.rdv4m_mobile.util.AmaController_", "instance_"},
                {"at.plandata.rdv4m_mobile.util.HitBean_", "instance_"},
                {"at.plandata.rdv4m_mobile.util.Compressor_", "instance"},
                {"at.plandata.rdv4m_mobile.util.Mocker_", "instance"},
                {"at.plandata.rdv4m_mobile.util.Validator_", "instance"},
                {"at.plandata.rdv4m_mobile.view.util.SnackbarHelper_", "instance"},
                {"at.plandata.rdv4m_mobile.view.util.TintManager_", "instance"},
                {"at.privinia.android.reporting.library.Reporting_", "instance_"},
                // Material's snackbar queue: a new process has none still waiting from the last one
                {"com.google.android.material.snackbar.SnackbarManager", "snackbarManager"}};
        try {
            for (String[] singleton : singletons) {
                java.lang.reflect.Field field = Class.forName(singleton[0]).getDeclaredField(singleton[1]);
                field.setAccessible(true);
                // The null receiver addresses the static field, which is set to null.
                field.set(null, null);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }


    // ---------------------------------------------------------------- tiles, lists, table cells

    /** Logs in and waits for Welcome. */
    AppSession loginToWelcome(String user, String password) {
        login(user, password);
        // Waits for Welcome and for the progress overlay to disappear, so Welcome's data has
        // loaded before the next step.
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
        // The screen from before the click is kept, so the wait ends on any different screen that
        // has a view.
        Fragment before = current();
        // performClick on the row view itself, not a touch event.
        row(item, text).performClick();
        await(() -> current() != before && current().getView() != null);
        return current();
    }

    /** The row of the current screen's list whose item matches and which shows the text (either may be null). */
    View row(java.util.function.Predicate<Object> item, String text) {
        Fragment screen = current();
        // A supplier, so that every wait round searches the view tree again, since the list may be
        // created or filled after the screen appears. The first RecyclerView holding at least one
        // item is used.
        java.util.function.Supplier<androidx.recyclerview.widget.RecyclerView> list = () -> find(screen.getView(),
                androidx.recyclerview.widget.RecyclerView.class, v -> v.getAdapter() != null && v.getAdapter().getItemCount() > 0);
        await(() -> list.get() != null);
        androidx.recyclerview.widget.RecyclerView rv = list.get();
        eu.davidea.flexibleadapter.FlexibleAdapter<?> adapter = (eu.davidea.flexibleadapter.FlexibleAdapter<?>) rv.getAdapter();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            // A null predicate matches every item; only matching items are scrolled to and laid
            // out.
            if (item != null && !item.test(adapter.getItem(i))) continue;
            rv.scrollToPosition(i);
            final int p = i;
            await(() -> rv.findViewHolderForAdapterPosition(p) != null);
            View v = rv.findViewHolderForAdapterPosition(p).itemView;
            // The text must equal one text view's whole text (list contains), unlike rowWithText's
            // substring match; with both filters null, the first row is returned.
            if (text == null || texts(v).contains(text)) return v;
        }
        throw new AssertionError("no row " + text);
    }

    /** Chooses an item of the toolbar's menu, as a tap on it does. */
    void menu(int itemId) {
        // The menu may be inflated after the screen appears, so the item is waited for first.
        await(() -> activity.getToolbar().getMenu().findItem(itemId) != null);
        // Flag 0 runs the item's action as a tap on it would.
        activity.getToolbar().getMenu().performIdentifierAction(itemId, 0);
        await(() -> true);
    }

    /** Taps a dashboard tile by its id (e.g. "DYNT"). */
    Fragment tile(String id) {
        // Items of other types never match, because the instanceof test comes first.
        return tap(i -> i instanceof at.plandata.rdv4m_mobile.view.adapter.recyclerView.DashboardAdapter.Item
                && id.equals(((at.plandata.rdv4m_mobile.view.adapter.recyclerView.DashboardAdapter.Item) i).getId()));
    }

    /** Taps a Welcome tile by its title. */
    Fragment welcomeTile(int titleRes) {
        // Resolves the string resource first, so tiles are compared by the title they show.
        String title = activity.getString(titleRes);
        return tap(i -> i instanceof at.plandata.rdv4m_mobile.view.adapter.recyclerView.WelcomeAdapter.Item
                && title.equals(((at.plandata.rdv4m_mobile.view.adapter.recyclerView.WelcomeAdapter.Item) i).getTitle()));
    }

    /** Welcome tile Tierauswahl → the animal's row → its dashboard (huber's farm). */
    Fragment openAnimal(String name) {
        welcomeTile(R.string.title_tierauswahl);
        // Waits until a shown text view holds exactly the name; cell then climbs from it to its
        // clickable parent.
        await(() -> cell(current().getView(), name, false) != null);
        cell(current().getView(), name).performClick();
        // Done only once the animal's dashboard screen has its view.
        await(() -> current() instanceof at.plandata.rdv4m_mobile.fragment.TierDashboardFragment && current().getView() != null);
        return current();
    }

    /** The animal a screen was opened for (its "tier" argument). */
    at.plandata.rdv4m_mobile.domain.TierParcel tier(Fragment screen) {
        // The argument holds a Parceler wrapper, and unwrap returns the TierParcel inside it.
        return org.parceler.Parcels.unwrap(screen.getArguments().getParcelable("tier"));
    }

    /** The first view of the type under root that meets the condition, or null. */
    static <V extends View> V find(View root, Class<V> type, java.util.function.Predicate<V> condition) {
        // Searches depth first, a parent before its children. The condition is asked only of views
        // of the type, and the first view that passes is returned.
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
        // A condition that always answers false makes find visit every text view and return null,
        // so out collects every text, hidden and empty ones included, unlike the row reader above.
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
        // Matches the whole text exactly, and only on a view that is shown (isShown checks every
        // ancestor).
        android.widget.TextView tv = find(root, android.widget.TextView.class, v -> text.contentEquals(v.getText()) && v.isShown());
        if (tv == null) return null;
        // Climbs until it reaches a clickable view; if none is clickable, the climb ends at the
        // root view, whose parent is not a View.
        View v = tv;
        while (!v.isClickable() && v.getParent() instanceof View) v = (View) v.getParent();
        return v;
    }

    // ---- dashboard tiles by screen, dialogs

    /** Logs in as huber (one farm, EBB and ZRB) and taps the farm dashboard's Welcome tile. */
    AppSession openFarmDashboard() {
        // Waits only for Welcome's type; tapTile then waits for its tiles.
        login("huber", "Almsommer24");
        await(() -> current() instanceof WelcomeFragment);
        tapTile(R.id.rv_dashboard, BetriebDashboardFragment.class);
        return this;
    }

    /** Taps the tile of the shown dashboard whose screen is of the given type and waits for it. */
    <F extends Fragment> F tapTile(int recyclerId, Class<F> type) {
        RecyclerView rv = current().getView().findViewById(recyclerId);
        // Tiles arrive after the screen does, so the adapter must hold items before the search.
        await(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() > 0);
        FlexibleAdapter<?> adapter = (FlexibleAdapter<?>) rv.getAdapter();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            Object item = adapter.getItem(i);
            // Only Welcome and dashboard items are expected here; any other item type throws
            // ClassCastException.
            Fragment f = item instanceof WelcomeAdapter.Item ? ((WelcomeAdapter.Item) item).getFragment()
                    : ((DashboardAdapter.Item) item).getFragment();
            if (type.isInstance(f)) {
                final int position = i;
                rv.scrollToPosition(position);
                await(() -> rv.findViewHolderForAdapterPosition(position) != null);
                rv.findViewHolderForAdapterPosition(position).itemView.performClick();
                // Waits for the very fragment object the tile holds to become the current screen.
                await(() -> current() == f && f.getView() != null);
                return type.cast(f);
            }
        }
        throw new AssertionError("no tile for " + type.getSimpleName());
    }

    /** The dialog of the given type the app shows, once its view is there. */
    <D extends DialogFragment> D dialog(Class<D> type) {
        // A dialog fragment counts only once its view exists, so its views can be read right away.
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

    // --- tiles, rows, menu items ---

    /** Taps the Welcome tile with the title. */
    void openTile(String title) {
        // Welcome and its view must be there before the tile list can be looked up.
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
        // One list serves all children: it stays empty until a child holds the text, and that
        // child is returned.
        ArrayList<View> found = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            // FIND_VIEWS_WITH_TEXT matches part of the text, ignoring case, so "milch" finds a row
            // showing "Wieder in Milch".
            list.getChildAt(i).findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
            if (!found.isEmpty()) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    /** The item of the toolbar's menu. */
    MenuItem menuItem(int itemId) {
        // Null when the toolbar's menu has no such item.
        return ((Toolbar) view(R.id.toolbar)).getMenu().findItem(itemId);
    }

    /** Taps the shown view of the main window with exactly this text (e.g. a snackbar action), once there is one. */
    void tapShownText(String text) {
        await(() -> shownText(text) != null);
        shownText(text).performClick();
    }

    private View shownText(String text) {
        ArrayList<View> found = new ArrayList<>();
        // Searches the whole window, snackbars included. The search matches part of the text and
        // ignores case, so only shown views whose text equals the text exactly are kept.
        activity.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        for (View v : found) {
            if (v.isShown() && ((TextView) v).getText().toString().equals(text)) {
                return v;
            }
        }
        return null;
    }

    // ---------------------------------------------------------------- action lists

    /** The date so many days from today, as the lists show it. */
    static String day(int offset) {
        // Today's date in the JVM's default time zone plus offset, with two-digit day and month:
        // an offset of -1 gives yesterday, and a date in January is written with month 01.
        return java.time.LocalDate.now().plusDays(offset).format(java.time.format.DateTimeFormatter.ofPattern("dd.MM.yyyy"));
    }

    /** Back from a list to the farm dashboard (back may lead to Welcome: then its farm tile). */
    void backToFarmDashboard() {
        // a user leaves no sooner than the list's bottom sheet has come to rest
        await(() -> {
            // Climbs from the sheet header to the CoordinatorLayout's direct child, which is the
            // view BottomSheetBehavior.from needs; without a sheet header, the wait passes.
            View v = view(R.id.sheetHeader);
            while (v != null && !(v.getLayoutParams() instanceof CoordinatorLayout.LayoutParams)) {
                v = (View) v.getParent();
            }
            return v == null || BottomSheetBehavior.from(v).getState() != BottomSheetBehavior.STATE_SETTLING;
        });
        // Back goes through the activity's own back handling, as the system back key does.
        activity.onBackPressed();
        await(() -> current() != null && current().getView() != null);
        // If back has led to another screen, such as Welcome, the farm tile is tapped again.
        if (!(current() instanceof BetriebDashboardFragment)) {
            farmTile();
        }
    }
}
