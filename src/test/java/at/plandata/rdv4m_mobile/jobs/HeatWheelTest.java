package at.plandata.rdv4m_mobile.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

import at.plandata.rdv4m.mobile.by.R;
import at.plandata.rdv4m_mobile.stubserver.StubServer;

/** Job 12: the heat wheel (tile BRR) shows the cycle sectors with their animals for cows, young stock or all. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1600dp")
public class HeatWheelTest {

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
    public void sectorsPerFilter() {
        try (AppSession app = AppSession.openPaced(server)) {
            app.openFarmDashboard("huber", "Almsommer24");
            RecyclerView rv = app.openTile("BRR").getView().findViewById(R.id.recyclerView);
            // cows first: the three sectors, heat expected holds BERTA (day 19) and RESI (day 20)
            List<String> rows = app.awaitRows(rv, r -> r.size() == 3);
            System.out.println("DBG " + rows);
            app.tap(rv, AppSession.rowWithText(rv, "Brunst erwartet"));
            rows = app.awaitRows(rv, r -> r.size() == 5);
            System.out.println("DBG " + rows);
            app.menu(R.id.action_display_jungtiere);
            rows = app.awaitRows(rv, r -> r.size() == 3 && !String.join("\n", r).contains("BERTA"));
            System.out.println("DBG " + rows);
            app.tap(rv, AppSession.rowWithText(rv, "Nach der Brunst"));
            rows = app.awaitRows(rv, r -> r.size() == 4);
            System.out.println("DBG " + rows);
            app.menu(R.id.action_display_alle);
            rows = app.awaitRows(rv, r -> String.join("\n", r).contains("BERTA") || r.size() > 4);
            System.out.println("DBG " + rows);
        }
    }
}
