/*
 * Opens the farm section of Welcome, then the MG tile, and checks the milk-quality list against
 * dates computed relative to today, so the test holds on any day. Row dates are taken from the
 * visible texts. The toolbar subtitle must span the oldest to the newest delivery.
 */
package at.plandata.rdv4m_mobile.jobs;

import static org.junit.Assert.assertEquals;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import at.plandata.rdv4m.mobile.by.R;
import at.plandata.rdv4m_mobile.fragment.MilchgueteFragment;
import at.plandata.rdv4m_mobile.stubserver.StubServer;

/** Tile MG lists the farm's milk-quality deliveries, newest first, with their date range as subtitle. */
@RunWith(RobolectricTestRunner.class)
public class MilchgueteTest {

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
    public void deliveriesAndDateRangeShown() {
        try (AppSession app = AppSession.open(server).loginToWelcome("huber", "Almsommer24")) {
            app.welcomeTile(R.string.title_betrieb);
            MilchgueteFragment mg = (MilchgueteFragment) app.tile("MG");
            RecyclerView list = mg.getView().findViewById(R.id.recyclerView);
            // Waits for all four deliveries in the adapter and for at least one bound row before
            // reading the dates.
            app.await(() -> list.getAdapter().getItemCount() == 4 && !dates(mg).isEmpty());

            // the rows in sight, newest first
            assertEquals(List.of(vorTagen(2), vorTagen(5), vorTagen(9)), dates(mg));
            // The subtitle runs from the oldest delivery, 12 days back, to the newest, 2 days
            // back.
            assertEquals(vorTagen(12) + " - " + vorTagen(2), app.activity.getToolbar().getSubtitle().toString());
        }
    }

    private static List<String> dates(MilchgueteFragment mg) {
        List<String> dates = new ArrayList<>();
        for (String text : AppSession.texts(mg.getView())) {
            if (text.startsWith("Anlieferung vom ")) {
                // The prefix has 16 characters, so only the date in dd.MM.yyyy remains.
                dates.add(text.substring(16));
            }
        }
        return dates;
    }

    private static String vorTagen(int tage) {
        // Today minus tage days in the default time zone, for example 2 gives the day before
        // yesterday.
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, -tage);
        return new SimpleDateFormat("dd.MM.yyyy", Locale.GERMAN).format(c.getTime());
    }
}
