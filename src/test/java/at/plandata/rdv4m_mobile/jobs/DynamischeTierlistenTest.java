/*
 * From the welcome screen, opens the farm tiles and the dynamic animal lists, picks one list,
 * checks header and cell texts in its table and taps an animal's cell to reach that animal's
 * dashboard.
 */
package at.plandata.rdv4m_mobile.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import at.plandata.rdv4m.mobile.by.R;
import at.plandata.rdv4m_mobile.fragment.DynamischeTierlisteFragment;
import at.plandata.rdv4m_mobile.fragment.TierDashboardFragment;
import at.plandata.rdv4m_mobile.stubserver.StubServer;

/** Tile DYNT → choose a list → fixed-header table with the stand-in's rows → row → the animal. */
@RunWith(RobolectricTestRunner.class)
public class DynamischeTierlistenTest {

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
    public void listChosenShowsItsRowsAndARowOpensTheAnimal() {
        try (AppSession app = AppSession.open(server).loginToWelcome("huber", "Almsommer24")) {
            app.welcomeTile(R.string.title_betrieb);
            app.tile("DYNT");
            DynamischeTierlisteFragment liste = (DynamischeTierlisteFragment) app.tapText("Jungvieh");
            // The table fills after the server answers, so one animal's name appearing marks it
            // loaded.
            app.await(() -> AppSession.texts(liste.getView()).contains("ETOSCHA"));

            List<String> cells = AppSession.texts(liste.getView());
            // containsAll checks only presence, not position, of headers and values; the full text
            // list is the failure message.
            assertTrue(cells.toString(), cells.containsAll(List.of("Alter (Monate)", "Vater", "30", "20", "1", "HERZSCHLAG", "WOBBLER")));

            AppSession.cell(liste.getView(), "ETOSCHA").performClick();
            app.await(() -> app.current() instanceof TierDashboardFragment);
            // 1008 is the tsuid of the tapped animal.
            assertEquals(Long.valueOf(1008L), app.tier(app.current()).getTsuid());
        }
    }
}
