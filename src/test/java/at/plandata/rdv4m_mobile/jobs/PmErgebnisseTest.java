/*
 * Opens the PME tile from the farm section, picks the test milking 20 days back by its date cell
 * and checks its animal list. It then filters by milk kilograms and confirms both the list and the
 * PmSettings stored in prefs. Finally it deselects the name column, after which only the number
 * column remains. Each sub-screen replaces the details fragment, so the test waits for that
 * fragment's view to go away and come back instead of holding on to old views.
 */
package at.plandata.rdv4m_mobile.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import at.plandata.rdv4m.mobile.by.R;
import at.plandata.rdv4m_mobile.domain.PmSettings;
import at.plandata.rdv4m_mobile.fragment.PMDetailsFragment;
import at.plandata.rdv4m_mobile.fragment.PMTableConfigFragment;
import at.plandata.rdv4m_mobile.fragment.PmDetailsFilterFragment;
import at.plandata.rdv4m_mobile.stubserver.StubServer;
import at.plandata.rdv4m_mobile.util.PrefsHelper;
import at.plandata.rdv4m_mobile.util.Prefs_;

/** Tile PME → results grid → a test milking's animals; min/max filter kept in prefs; column choice. */
@RunWith(RobolectricTestRunner.class)
public class PmErgebnisseTest {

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
    public void detailsFilteredByMilkAndColumnHidden() {
        try (AppSession app = AppSession.open(server).loginToWelcome("huber", "Almsommer24")) {
            app.welcomeTile(R.string.title_betrieb);
            app.tile("PME");
            Calendar c = Calendar.getInstance();
            c.add(Calendar.DAY_OF_MONTH, -20);
            // Cells show day and month only, as dd.MM. for the day 20 days back. The wait makes
            // sure the grid has loaded before that cell is clicked.
            String probe = new SimpleDateFormat("dd.MM.", Locale.GERMAN).format(c.getTime());
            app.await(() -> AppSession.texts(app.current().getView()).contains(probe));
            AppSession.cell(app.current().getView(), probe).performClick();
            app.await(() -> app.current() instanceof PMDetailsFragment);
            PMDetailsFragment details = (PMDetailsFragment) app.current();
            // MONI appearing shows the list is loaded; the other four animals must then be in it
            // too.
            app.await(() -> AppSession.texts(details.getView()).contains("MONI"));
            assertTrue(AppSession.texts(details.getView()).containsAll(List.of("BERTA", "LIESL", "ZENZI", "RESI")));

            // Milch kg from 27 to 32: BERTA 31.2 and LIESL 27.4 stay, ZENZI 33.0, RESI 24.1, MONI 26.9 go
            app.menu(R.id.action_filter);
            // The details view must be destroyed while the filter screen shows, so the later wait
            // for a view proves that the view was rebuilt with the filter.
            app.await(() -> app.current() instanceof PmDetailsFilterFragment && details.getView() == null);
            ((EditText) app.view(R.id.et_mkg_von)).setText("27");
            ((EditText) app.view(R.id.et_mkg_bis)).setText("32");
                        app.view(R.id.btn_apply).performClick();
            // Returning to the same details instance with a view that holds BERTA means the
            // filtered list was drawn.
            app.await(() -> app.current() == details && details.getView() != null && AppSession.texts(details.getView()).contains("BERTA"));
            List<String> shown = AppSession.texts(details.getView());
            assertTrue(shown.containsAll(List.of("BERTA", "LIESL")));
            assertFalse(shown.contains("ZENZI") || shown.contains("RESI") || shown.contains("MONI"));
            // The filter is read back from prefs. The pair's first value is the lower bound 27 and
            // its second value the upper bound 32.
            PmSettings kept = PrefsHelper.load(PmSettings.class, new Prefs_(app.activity).pmSettings());
            assertEquals(27.0, kept.getFilterMilchKg().first.doubleValue(), 0.001);
            assertEquals(32.0, kept.getFilterMilchKg().second.doubleValue(), 0.001);

            // the name column unchosen: KNR still there, names gone
            app.menu(R.id.action_columns);
            app.await(() -> app.current() instanceof PMTableConfigFragment && details.getView() == null);
            // The row labelled with the name column's title is toggled off.
            app.row((java.util.function.Predicate<Object>) null, app.activity.getString(R.string.column_pm_name)).performClick();
            // a second Back within 0.8 s would jump to the dashboard
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            app.activity.onBackPressed();
            // Names are no longer shown, so the test waits for the text 2 from the remaining
            // column instead.
            app.await(() -> app.current() == details && details.getView() != null && AppSession.texts(details.getView()).contains("2"));
            shown = AppSession.texts(details.getView());
            assertTrue(shown.containsAll(List.of("1", "2")));
            // Neither an animal's name nor the name column's header may remain.
            assertFalse(shown.contains("BERTA") || shown.contains(app.activity.getString(R.string.column_pm_name)));
        }
    }
}
