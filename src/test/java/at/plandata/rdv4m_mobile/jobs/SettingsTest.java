/*
 * Drives the app through an AppSession against a StubServer that is started once for the class and
 * stopped after it. The test logs in, waits for the device to be registered, seeds a hint flag and
 * dismisses the Tutorial tile. It then works through Settings: it switches push off, resets the
 * hints, resets the tutorial and opens the data-collection info. The order matters: the tile is
 * dismissed before the tutorial reset, so the tile showing again on Welcome at the end proves the
 * reset worked.
 */
package at.plandata.rdv4m_mobile.jobs;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import androidx.preference.PreferenceFragmentCompat;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import at.plandata.rdv4m.mobile.by.R;
import at.plandata.rdv4m_mobile.fragment.DatenerfassungInfoFragment;
import at.plandata.rdv4m_mobile.fragment.SettingsFragment;
import at.plandata.rdv4m_mobile.fragment.WelcomeFragment;
import at.plandata.rdv4m_mobile.stubserver.StubServer;

/** The settings switch push off at the server, reset hints and tutorial, show the data-collection info. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    /**
     * Static so that one server lives for the whole class; any data a step changes on it stays
     * changed until stopServer.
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
    public void pushOffHintsAndTutorialResetDataInfo() {
        try (AppSession app = AppSession.open(server)) {
            app.login("huber", "Almsommer24");
            app.await(() -> app.current() instanceof WelcomeFragment);
            // Waits until the server lists at least one device for the account, so an empty list
            // later can only come from switching push off.
            app.await(() -> !server.geraeteVon("huber").isEmpty());
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app.activity);
            // commit() writes synchronously, so the hint flag is surely stored before the reset
            // that must remove it.
            prefs.edit().putBoolean("hintAktionslistenSort", false).commit();
            // the tutorial tile is dismissed on Welcome
            RecyclerView tiles = app.current().getView().findViewById(R.id.rv_dashboard);
            // Rows are bound asynchronously, so the Tutorial row must exist before its dismiss
            // button can be clicked.
            app.await(() -> app.row(tiles, "Tutorial") != null);
            app.row(tiles, "Tutorial").findViewById(R.id.dismiss).performClick();
            app.await(() -> !app.welcomeTiles().contains("Tutorial"));

            app.openTile("Einstellungen");
            app.await(() -> app.current() instanceof SettingsFragment);
            PreferenceFragmentCompat settings = (PreferenceFragmentCompat) app.current();

            settings.findPreference("settings_messages").performClick();
            settings.findPreference("settings_messages_push").performClick();
            // The default of true in getBoolean makes the assertion pass only if the switch stored
            // an explicit false, not if the key is missing.
            app.await(() -> server.geraeteVon("huber").isEmpty());
            assertFalse(prefs.getBoolean("settings_messages_push", true));

            // The entry is enabled before the click and disabled after it, and the seeded hint key
            // must be gone once the click is handled.
            assertTrue(settings.findPreference("settings_allgemein_hinweise").isEnabled());
            settings.findPreference("settings_allgemein_hinweise").performClick();
            assertFalse(prefs.contains("hintAktionslistenSort"));
            assertFalse(settings.findPreference("settings_allgemein_hinweise").isEnabled());
            app.await(() -> "Hinweise zurückgesetzt".equals(app.snackbar()));

            settings.findPreference("settings_allgemein_tutorial").performClick();
            // The tutorial reset removes its key; the Welcome tile that returns at the end is
            // checked after the two back presses.
            assertFalse(prefs.contains("settings_allgemein_tutorial"));

            settings.findPreference("settings_crashlytics_info").performClick();
            // Every fragment in the activity's manager is searched, because the info screen need
            // not be the one current() returns.
            app.await(() -> app.activity.getSupportFragmentManager().getFragments().stream()
                    .anyMatch(f -> f instanceof DatenerfassungInfoFragment));

            // twice back leads straight to Welcome, where the reset tutorial tile is there again
            app.activity.onBackPressed();
            app.activity.onBackPressed();
            // The view check guards against a Welcome fragment that is already current but has not
            // yet created its view, because welcomeTiles() reads that view.
            app.await(() -> app.current() instanceof WelcomeFragment && app.current().getView() != null
                    && app.welcomeTiles().contains("Tutorial"));
        }
    }
}
