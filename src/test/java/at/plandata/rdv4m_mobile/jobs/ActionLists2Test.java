package at.plandata.rdv4m_mobile.jobs;

import static org.junit.Assert.assertEquals;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.List;

import at.plandata.rdv4m.mobile.by.R;
import at.plandata.rdv4m_mobile.fragment.BetriebDashboardFragment;
import at.plandata.rdv4m_mobile.stubserver.StubServer;

/** Job 10 (part): action lists B, TK, TU, T, K in their adapters' order and columns; K/T multi-select entry. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1600dp")
public class ActionLists2Test {

    private static StubServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = AppSession.startServer();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    private static String day(int offset) {
        return LocalDate.now().plusDays(offset).format(DateTimeFormatter.ofPattern("dd.MM.yyyy"));
    }

    private static long months(String birth) {
        return ChronoUnit.MONTHS.between(LocalDate.parse(birth), LocalDate.now());
    }

    /** Opens the list of the tile from the farm dashboard, returns its n rows, goes back. */
    private static List<String> rows(AppSession app, String tile, int n) {
        RecyclerView rv = app.openFarmTile(tile).getView().findViewById(R.id.recyclerView);
        List<String> rows = app.awaitRows(rv, r -> r.size() == n && !app.activity.getProgressOverlay().isShown());
        app.activity.onBackPressed();
        app.await(() -> app.current() != null && app.current().getView() != null);
        if (!(app.current() instanceof BetriebDashboardFragment)) {
            app.farmTile();
        }
        return rows;
    }

    @Test
    public void listsShowTheirRowsInTheAdaptersOrder() {
        try (AppSession app = AppSession.openPaced(server)) {
            app.openFarmDashboard("huber", "Almsommer24");
            // B: by calving date (today less the lactation days: LIESL 140, ZENZI 95); age from the birth date
            assertEquals(List.of("2 LIESL | " + months("2018-05-03") + " Mon.", "4 ZENZI | " + months("2020-02-14") + " Mon."),
                    rows(app, "B", 2));
            // TK: by the last service, with the days of gestation
            assertEquals(List.of("2 LIESL | " + day(-35) + " | 35 Tage", "4 ZENZI | " + day(-30) + " | 30 Tage"), rows(app, "TK", 2));
            // TU: the latest examination first, with its result
            assertEquals(List.of("1 BERTA | " + day(-3) + " | nicht trächtig", "5 RESI | " + day(-10) + " | trächtig"),
                    rows(app, "TU", 2));
            // T: dry-off date and the days until then
            assertEquals(List.of("3 GRETL | " + day(4) + " | 4 Tage"), rows(app, "T", 1));
            // K: by the due date, two blanks where a diagnosis would put "!"
            assertEquals(List.of("3 GRETL |   " + day(60) + " | 223 Tage", "5 RESI |   " + day(220) + " | 62 Tage"), rows(app, "K", 2));
        }
    }
}
