/*
 * From the farm tile, opens the ZWEXT breeding-value table and waits until BERTA's row and the
 * value 118 are shown. It then taps her cell and checks the detail pager: the total breeding
 * value, the empty milk values, the polled genotype text and a single chart. The table and the
 * detail both arrive after the taps, so each check follows a wait on the texts of the current
 * view.
 */
package at.plandata.rdv4m_mobile.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import at.plandata.rdv4m.mobile.by.R;
import at.plandata.rdv4m_mobile.fragment.ZuchtwertePagerFragment;
import at.plandata.rdv4m_mobile.stubserver.StubServer;

/** Tile ZWEXT → genomic breeding-value table → an animal's exterior breeding values with chart. */
@RunWith(RobolectricTestRunner.class)
public class ZuchtwerteTest {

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
    public void rowOpensTheAnimalsBreedingValues() {
        try (AppSession app = AppSession.open(server).loginToWelcome("huber", "Almsommer24")) {
            app.welcomeTile(R.string.title_betrieb);
            app.tile("ZWEXT");
            // Waiting on both texts makes sure BERTA's row and its value are in the table before
            // her cell is tapped.
            app.await(() -> AppSession.texts(app.current().getView()).containsAll(List.of("1 BERTA", "118")));

            AppSession.cell(app.current().getView(), "1 BERTA").performClick();
            app.await(() -> app.current() instanceof ZuchtwertePagerFragment
                    && AppSession.texts(app.current().getView()).contains("A2A2"));
            TextView gzw = app.view(R.id.zw_gGZW);
            // The displayed text is the assertion message, so a failure shows what was on screen.
            assertTrue(gzw.getText().toString(), gzw.getText().toString().contains("118"));
            // BERTA has no milk breeding values: each of the five shows as "-"
            assertEquals("- / - / - / - / -", ((TextView) app.view(R.id.zw_Milch)).getText().toString());
            assertTrue(AppSession.texts(app.current().getView()).contains("Pp (heterozygot hornlos)"));
            // Exactly one child means a single chart was added to the container.
            assertEquals(1, ((ViewGroup) app.view(R.id.chartContainer)).getChildCount());
        }
    }
}
