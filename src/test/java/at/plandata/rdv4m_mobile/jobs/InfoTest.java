/*
 * Logs in, opens the Info tile from the welcome screen and checks the list's three entries. It
 * then expands the last entry and checks the first library listed. text waits for a row to be
 * bound before reading a TextView from its item view.
 */
package at.plandata.rdv4m_mobile.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import at.plandata.rdv4m.mobile.by.R;
import at.plandata.rdv4m_mobile.fragment.InfoFragment;
import at.plandata.rdv4m_mobile.fragment.WelcomeFragment;
import at.plandata.rdv4m_mobile.stubserver.StubServer;

/** Info shows the version, the imprint and, expanded, the 16 libraries of res/raw/libs. */
@RunWith(RobolectricTestRunner.class)
public class InfoTest {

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
    public void versionImprintAndLibraryList() {
        try (AppSession app = AppSession.open(server)) {
            app.login("huber", "Almsommer24");
            // The login has to reach the welcome screen before its Info tile can be tapped.
            app.await(() -> app.current() instanceof WelcomeFragment);
            app.tapTile("Info");
            app.await(() -> app.current() instanceof InfoFragment && app.current().getView() != null);
            RecyclerView list = app.current().getView().findViewById(R.id.recyclerView);
            // Three top-level rows: version, imprint and the collapsed library list.
            app.await(() -> list.getAdapter().getItemCount() == 3);
            assertTrue(text(app, list, 0, R.id.description).startsWith("Version 2310.0.6"));
            assertEquals("Impressum", text(app, list, 1, R.id.title));
            assertEquals("Softwarebibliotheken", text(app, list, 2, R.id.title));

            // Tapping row 2 expands it. Its 16 library rows are inserted after it, giving 3 + 16 =
            // 19 items, with the first library at position 3.
            app.tapRow(list, 2);
            app.await(() -> list.getAdapter().getItemCount() == 3 + 16);
            assertEquals("AndroidX (AppCompat, RecyclerView, Preference, ConstraintLayout u. a.) 1.3.1", text(app, list, 3, R.id.title));
            assertTrue(text(app, list, 3, R.id.body).contains("Lizenz: Apache License 2.0"));
        }
    }

    private static String text(AppSession app, RecyclerView list, int position, int id) {
        // findViewHolderForAdapterPosition gives null until the row is laid out, so it is awaited
        // before the lookup on the next line.
        app.await(() -> list.findViewHolderForAdapterPosition(position) != null);
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(id)).getText().toString();
    }
}
