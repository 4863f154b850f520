/*
 * Opens tile BRR from the farm dashboard and checks the heat wheel's list for each animal filter
 * chosen in the options menu. The list starts with three sector header rows, and tapping a header
 * lists that sector's animals right below it. awaitRows waits until the rows match a condition
 * before they are compared. The class's Config qualifier sets a tall screen for the expanded rows.
 */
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

/** The heat wheel (tile BRR) shows the cycle sectors with their animals for cows, young stock or all. */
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

    /** The header rows as "title | count". */
    private static String headers(List<String> rows) {
        // Keeps only the first two " | "-separated parts of each row and prints them with
        // List.toString. For example, "Brunst erwartet | 2 | x" becomes "Brunst erwartet | 2"
        // inside "[...]". A row with fewer than two parts throws ArrayIndexOutOfBoundsException.
        return rows.stream().map(r -> r.split(" \\| ")[0] + " | " + r.split(" \\| ")[1]).collect(java.util.stream.Collectors.toList()).toString();
    }

    @Test
    public void sectorsPerFilter() {
        try (AppSession app = AppSession.open(server)) {
            app.openFarmDashboard("huber", "Almsommer24");
            RecyclerView rv = app.openFarmTile("BRR").getView().findViewById(R.id.recyclerView);
            // cows first: the sectors with their counts, heat expected holds BERTA (day 19) and RESI (day 20)
            assertEquals("[Brunst erwartet | 2, Zyklus Mitte | 4, Nach der Brunst | 0]", headers(app.awaitRows(rv, r -> r.size() == 3)));
            app.tap(rv, AppSession.rowWithText(rv, "Brunst erwartet"));
            // Five rows: the three headers plus the sector's two animals, which follow its header
            // at positions 1 and 2.
            List<String> rows = app.awaitRows(rv, r -> r.size() == 5);
            assertEquals("1 BERTA | Bereite Tiere | 88", rows.get(1));
            assertEquals("5 RESI | Trächtig | 210 | 62", rows.get(2));

            // young stock: only HEIDI, just after her heat
            app.menu(R.id.action_display_jungtiere);
            // The row count is 3 both before and after the filter change, so the check on the
            // first row is what waits for the new filter to reach the list.
            assertEquals("[Brunst erwartet | 0, Zyklus Mitte | 0, Nach der Brunst | 1]", headers(app.awaitRows(rv, r -> r.size() == 3 && r.get(0).startsWith("Brunst erwartet | 0"))));
            app.tap(rv, AppSession.rowWithText(rv, "Nach der Brunst"));
            // HEIDI is at position 3 because her sector is the third header and its one animal
            // follows it.
            assertEquals("7 HEIDI | Brunst beobachtet", app.awaitRows(rv, r -> r.size() == 4).get(3));

            // all animals: mid-cycle with each status as the adapter words it
            app.menu(R.id.action_display_alle);
            // The check on the third header's count tells the "all" filter apart from the
            // young-stock list shown just before.
            assertEquals("[Brunst erwartet | 2, Zyklus Mitte | 4, Nach der Brunst | 1]", headers(app.awaitRows(rv, r -> r.size() == 3 && r.get(2).startsWith("Nach der Brunst | 1"))));
            app.tap(rv, AppSession.rowWithText(rv, "Zyklus Mitte"));
            // Seven rows: three headers and four mid-cycle animals. They are joined and searched
            // so their order does not matter, and the joined text serves as the failure message.
            String mitte = String.join("\n", app.awaitRows(rv, r -> r.size() == 7));
            assertTrue(mitte, mitte.contains("2 LIESL | Besamt | 140 | 35") && mitte.contains("4 ZENZI | Nicht besamt | 95")
                    && mitte.contains("6 MONI | Brunst beobachtet | 12") && mitte.contains("3 GRETL | Trocken | 223"));
        }
    }
}
