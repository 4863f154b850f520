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

/** Job 10 (part): grouped action lists of the farm dashboard, their groups in the adapter's order and filled by its rule. */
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
        List<String> rows = app.awaitRows(rv, r -> r.size() > 0 && !app.activity.getProgressOverlay().isShown());
        app.backToFarmDashboard();
        return rows.stream().map(r -> r.split(" \\| ")[0] + " | " + r.split(" \\| ")[1]).collect(Collectors.toList()).toString();
    }

    @Test
    public void listsShowTheirRecords() {
        try (AppSession app = AppSession.open(server)) {
            app.openFarmDashboard("huber", "Almsommer24");
            // (addSection without a comparator puts each group at the top: the sections show in reverse of loadHeaders)
            // BB: neither hint starts with "ohne" nor holds "nach", so both animals are in the heat group
            assertEquals("[Nach Belegung | 0, Nach Brunst | 2, Nach Kalbung | 0]", headers(app, "BB"));
            // AU, last test milking: RESI 2 = cell count, LIESL 33 = 0x01 FEQ + 0x20 ketosis
            assertEquals("[Fett-Eiweiß-Quotient | 1, Besamungen | 0, Zellzahl | 1, Leistungssteigerung | 0, Leistungsabfall | 0,"
                    + " NEFA | 0, Ketose | 1]", headers(app, "AU"));
            // MLPV: one animal per group letter A, T, K, S; W has no section
            assertEquals("[Zugegangene Tiere | 0, Unbekannte Tiere | 0, Sonstige Tiere | 1, Gekalbte Tiere | 1,"
                    + " Trockengestellte Tiere | 1, Abgegangene Tiere | 1]", headers(app, "MLPV"));
        }
    }
}
