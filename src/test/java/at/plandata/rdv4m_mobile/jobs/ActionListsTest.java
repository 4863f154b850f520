/*
 * Checks the counts that the farm dashboard's action lists show in their group headers. One
 * StubServer serves the whole class and is stopped after the last test. Each test opens its own
 * AppSession, logs in, opens a tile, reads the header rows and goes back to the dashboard before
 * opening the next tile. The tall screen qualifier lets a list lay out all of its group rows at
 * once, because rows are read only from the views the RecyclerView has attached.
 */
package at.plandata.rdv4m_mobile.jobs;

import static org.junit.Assert.assertEquals;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;
import java.util.stream.Collectors;

import at.plandata.rdv4m.mobile.by.R;
import at.plandata.rdv4m_mobile.stubserver.StubServer;

/** Grouped action lists of the farm dashboard, their groups in the adapter's order and filled by its rule. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1600dp")
public class ActionListsTest {

    private static StubServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = AppSession.startServer();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /** Opens the list of the tile from the farm dashboard, returns its header rows as "title | count", goes back. */
    private static String headers(AppSession app, String tile) {
        RecyclerView rv = app.openFarmTile(tile).getView().findViewById(R.id.recyclerView);
        // Loading is over once at least one row shows and the progress overlay is hidden; waiting
        // for rows alone could read a list that is still being filled.
        List<String> rows = app.awaitRows(rv, r -> r.size() > 0 && !app.activity.getProgressOverlay().isShown());
        app.backToFarmDashboard();
        return firstTwo(rows);
    }

    /** The rows as "first text | second text". */
    private static String firstTwo(List<String> rows) {
        // Each row is split at " | " and only its first two texts are kept, the second one
        // trimmed: "Nach Brunst | 2 | x" becomes "Nach Brunst | 2". Every row must show at least
        // two texts, or the split index throws.
        return rows.stream().map(r -> r.split(" \\| ")[0] + " | " + r.split(" \\| ")[1].trim()).collect(Collectors.toList()).toString();
    }

    @Test
    public void listsShowTheirRecords() {
        // try-with-resources closes the session, which waits for pending requests and destroys the
        // activity, even when an assertion fails.
        try (AppSession app = AppSession.open(server)) {
            app.openFarmDashboard("huber", "Almsommer24");
            // each list shows its groups in the order of its adapter's loadHeaders
            // BB: neither hint starts with "ohne" nor holds "nach", so both animals are in the heat group
            assertEquals("[Nach Kalbung | 0, Nach Brunst | 2, Nach Belegung | 0]", headers(app, "BB"));
            // AU, last test milking: RESI 2 = cell count, LIESL 33 = 0x01 FEQ + 0x20 ketosis
            assertEquals("[Ketose | 1, NEFA | 0, Leistungsabfall | 0, Leistungssteigerung | 0, Zellzahl | 1, Besamungen | 0,"
                    + " Fett-Eiweiß-Quotient | 1]", headers(app, "AU"));
            // MLPV: one animal per group letter A, T, K, S, W; the W section holds ZENZI
            RecyclerView mlpv = app.openFarmTile("MLPV").getView().findViewById(R.id.recyclerView);
            // Seven header rows, one per group, with every group collapsed.
            app.awaitRows(mlpv, r -> r.size() == 7);
            // Tapping this header expands its group, so the list grows to eight rows, with the
            // group's one animal directly below the header.
            app.tap(mlpv, AppSession.rowWithText(mlpv, "Wieder in Milch"));
            assertEquals("[Abgegangene Tiere | 1, Trockengestellte Tiere | 1, Gekalbte Tiere | 1, Sonstige Tiere | 1, Unbekannte Tiere | 0,"
                    + " Wieder in Milch | 1, 4 ZENZI | 3 Tage in Milch, Zugegangene Tiere | 0]",
                    firstTwo(app.awaitRows(mlpv, r -> r.size() == 8)));
        }
    }
}
