/*
 * Logs in as a user with one farm, opens one cow and checks its calves tile. The tile must be a
 * KaelberFragment subclass and show two calf rows. Tapping the first row must open the
 * animal-history pager, whose toolbar subtitle names that calf. A stub server, started once for
 * the class, answers every request.
 */
package at.plandata.rdv4m_mobile.jobs;

import static org.junit.Assert.assertEquals;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import at.plandata.rdv4m_mobile.fragment.KaelberFragment;
import at.plandata.rdv4m_mobile.fragment.TierHistoriePagerFragment;
import at.plandata.rdv4m_mobile.stubserver.StubServer;

/** The cow's dashboard tile Kälber lists her calves from the server; a calf opens its history. */
@RunWith(RobolectricTestRunner.class)
public class KaelberTest {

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
    public void calvesOfBertaAndTheHistoryOfOne() {
        try (AppSession app = AppSession.open(server).loginToWelcome("huber", "Almsommer24")) {
            app.openAnimal("BERTA");
            // The tile's runtime class is a direct subclass of KaelberFragment, so the test
            // compares its superclass rather than the class itself.
            assertEquals(KaelberFragment.class, app.tile("KA").getClass().getSuperclass());
            app.row((java.util.function.Predicate<Object>) null, "geb. 03.05.2018, weiblich");
            app.row((java.util.function.Predicate<Object>) null, "geb. 14.02.2020, weiblich");

            app.tapText("geb. 03.05.2018, weiblich");
            // The pager fills its subtitle later than it appears, so the wait also requires a
            // non-empty subtitle before the subtitle is read.
            app.await(() -> app.current() instanceof TierHistoriePagerFragment
                    && app.activity.getToolbar().getSubtitle() != null && app.activity.getToolbar().getSubtitle().length() > 0);
            assertEquals("2 LIESL", app.activity.getToolbar().getSubtitle().toString());
        }
    }
}
