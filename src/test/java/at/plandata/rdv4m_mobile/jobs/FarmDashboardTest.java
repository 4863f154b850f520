/*
 * Drives the farm dashboard through AppSession against one server, which the class starts before
 * its tests and stops after them. tiles reads the tile ids from the dashboard's RecyclerView in
 * adapter order, and each test compares them with an expected list. The drag test reorders tiles
 * through the adapter's ItemTouchHelperCallback, calling it in the order a long-press drag would.
 * It then closes the session and opens a second one to check that the new order came back.
 */
package at.plandata.rdv4m_mobile.jobs;

import static org.junit.Assert.assertEquals;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import at.plandata.rdv4m.mobile.by.R;
import at.plandata.rdv4m_mobile.stubserver.StubServer;
import at.plandata.rdv4m_mobile.view.adapter.recyclerView.DashboardAdapter;
import eu.davidea.flexibleadapter.helpers.ItemTouchHelperCallback;

/** The farm dashboard shows the farm's active tiles; an order dragged by hand is kept. */
@RunWith(RobolectricTestRunner.class)
public class FarmDashboardTest {

    /**
     * Set once in startServer and used by every session the tests open.
     */
    private static StubServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = AppSession.startServer();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /**
     * Returns the ids of the adapter's current items in their displayed order. It casts the
     * adapter, so the current fragment's R.id.rv must hold a DashboardAdapter.
     */
    private static List<String> tiles(AppSession app) {
        RecyclerView rv = app.current().getView().findViewById(R.id.rv);
        List<String> ids = new ArrayList<>();
        for (DashboardAdapter.Item i : ((DashboardAdapter) rv.getAdapter()).getCurrentItems()) {
            ids.add(i.getId());
        }
        return ids;
    }

    @Test
    public void activeTilesShownAndDraggedOrderKept() {
        try (AppSession app = AppSession.open(server)) {
            app.openFarmDashboard("huber", "Almsommer24");
            // in the default order of the pref; FD and DK are inactive by the code, ES (not in the
            // default order) comes last; EBB is shown because farm 3012345 has EBB
            assertEquals(Arrays.asList("BB", "B", "TK", "TU", "T", "AU", "K", "TA", "PME", "EBB", "HIT", "TE", "MG", "BRR",
                    "TG", "ZWEXT", "TB", "MLPV", "DI", "DYNT", "ES"), tiles(app));

            // drag the third tile (TK) to the front, with the calls ItemTouchHelper makes for a long-press drag
            RecyclerView rv = app.current().getView().findViewById(R.id.rv);
            DashboardAdapter adapter = (DashboardAdapter) rv.getAdapter();
            ItemTouchHelperCallback drag = adapter.getItemTouchHelperCallback();
            // Position 2 must be bound before the view holders are read, because
            // findViewHolderForAdapterPosition returns null for a row that is not laid out.
            app.await(() -> rv.findViewHolderForAdapterPosition(2) != null);
            RecyclerView.ViewHolder bb = rv.findViewHolderForAdapterPosition(0);
            RecyclerView.ViewHolder b = rv.findViewHolderForAdapterPosition(1);
            RecyclerView.ViewHolder tk = rv.findViewHolderForAdapterPosition(2);
            // Selecting TK for drag before any move, and going idle and calling clearView after
            // the last one, mirror the start and end of a real drag.
            drag.onSelectedChanged(tk, ItemTouchHelper.ACTION_STATE_DRAG);
            // TK moves one step at a time: first over B into position 1, then over BB into
            // position 0, giving TK, BB, B, TU.
            drag.onMove(rv, tk, b);
            // Awaiting a condition that is already true puts one pass through AppSession.await
            // between the two moves.
            app.await(() -> true);
            drag.onMove(rv, tk, bb);
            drag.onSelectedChanged(null, ItemTouchHelper.ACTION_STATE_IDLE);
            drag.clearView(rv, tk);
            app.await(() -> true);
        }
        // the next session (new screen, new login) shows the kept order
        try (AppSession app = AppSession.open(server)) {
            app.openFarmDashboard("huber", "Almsommer24");
            // Only the first four tiles are checked. TK now leads and BB and B each move down one,
            // while TU, which came after TK's old position, keeps its place.
            assertEquals(Arrays.asList("TK", "BB", "B", "TU"), tiles(app).subList(0, 4));
        }
    }

    @Test
    public void farmWithoutEbbHasNoEbbTile() {
        try (AppSession app = AppSession.open(server)) {
            app.openFarmDashboard("maier", "Kuhstall?7");
            assertEquals(false, tiles(app).contains("EBB"));
            // 20 is the 21 tiles of the first test less EBB.
            assertEquals(20, tiles(app).size());
        }
    }
}

