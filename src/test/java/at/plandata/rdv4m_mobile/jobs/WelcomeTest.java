/*
 * Logs in and checks the welcome screen in three steps. First come the seven tiles in their fixed
 * order. Next is the reminder dialog, which lists the due appointments as rows of kind and count.
 * Last, the test checks that the positive button of the consent dialog stores true under the
 * crash-data preference key. The reminder dialog is found by its fragment tag through the helper
 * reminder.
 */
package at.plandata.rdv4m_mobile.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.preference.PreferenceManager;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import at.plandata.rdv4m.mobile.by.R;
import at.plandata.rdv4m_mobile.fragment.WelcomeFragment;
import at.plandata.rdv4m_mobile.stubserver.StubServer;

/** Welcome shows its tiles, the due appointments from the server and asks for the data-collection consent. */
@RunWith(RobolectricTestRunner.class)
public class WelcomeTest {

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
    public void tilesReminderOfDueAppointmentsAndConsentDialog() {
        try (AppSession app = AppSession.open(server)) {
            app.login("huber", "Almsommer24");
            app.await(() -> app.current() instanceof WelcomeFragment);
            // Tiles are filled in after the fragment appears, so the test waits for all seven
            // before comparing; an earlier check could see a partial list.
            app.await(() -> app.welcomeTiles().size() == 7);
            assertEquals(Arrays.asList("Tutorial", "Betrieb", "Tierauswahl", "Nachrichten", "Einstellungen", "Bilder", "Info"),
                    app.welcomeTiles());

            // the appointments due up to today, not done, by date and kind: 104 yesterday, 105 today
            app.await(() -> reminder(app) != null && reminder(app).getView() != null);
            // Each child of ll_container is one row with a header and a count, joined as "header
            // count" so order and values are checked in one assertion.
            ViewGroup rows = reminder(app).getView().findViewById(R.id.ll_container);
            List<String> shown = new ArrayList<>();
            for (int i = 0; i < rows.getChildCount(); i++) {
                shown.add(((TextView) rows.getChildAt(i).findViewById(R.id.tv_header)).getText() + " "
                        + ((TextView) rows.getChildAt(i).findViewById(R.id.tv_anzahl)).getText());
            }
            // Two rows, each with count 1, in this order.
            assertEquals(Arrays.asList("Behandlung 1", "Besamung 1"), shown);

            // startsWith checks only the opening of the message.
            assertTrue(app.dialogMessage("Datenerfassung bestätigen").startsWith("Dürfen bei einem Absturz technische Daten"));
            app.dialog("Datenerfassung bestätigen").getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            // The consent is written to the default shared preferences; the default false makes
            // the wait keep failing while the key is absent.
            app.await(() -> PreferenceManager.getDefaultSharedPreferences(app.activity)
                    .getBoolean(app.activity.getString(R.string.settings_crashlytics_medadata_key), false));
        }
    }

    /**
     * Returns null until the dialog with this tag has been added, which the wait in the test
     * relies on.
     */
    private static DialogFragment reminder(AppSession app) {
        return (DialogFragment) app.activity.getSupportFragmentManager().findFragmentByTag("TerminErinnerungDialogFragment_");
    }
}
