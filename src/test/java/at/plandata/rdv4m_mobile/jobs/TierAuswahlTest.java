/*
 * Tests the animal table reached from a Welcome tile. The configured tall screen lets all ten rows
 * be laid out and read together. The table's RecyclerView is located inside the DataTableView, and
 * each row is read by awaitRows as text cells joined by " | ". A single test then chains steps
 * whose results build on each other: the search, the sort by name, the group filter, the extra
 * breed column, and an observation saved for two selected animals, which is finally checked in the
 * stub server's farm data. Because the sort direction carries over between steps, each expected
 * order depends on the clicks before it.
 */
package at.plandata.rdv4m_mobile.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.graphics.Typeface;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import java.util.TreeSet;

import at.plandata.rdv4m.mobile.by.R;
import at.plandata.rdv4m_mobile.dialog.BeobachtungDialogFragment;
import at.plandata.rdv4m_mobile.stubserver.StubServer;
import at.privinia.android.datatable.library.DataTableView;

/** The animal table (Welcome tile): search, group filter, extra column, an observation for the selected animals. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1600dp")
public class TierAuswahlTest {

    /**
     * Shared for the class's lifetime, from startServer to stopServer.
     */
    private static StubServer server;

    @BeforeClass
    public static void startServer() throws Exception { server = AppSession.startServer(); }

    @AfterClass
    public static void stopServer() { server.stop(); }

    @Test
    public void searchGroupColumnAndObservationForSelected() {
        try (AppSession app = AppSession.open(server).loginToWelcome("huber", "Almsommer24")) {
            app.openTile("Tierauswahl");
            // The predicate v -> true takes the first view of that type, so the table's
            // RecyclerView is the first one found inside the first DataTableView.
            app.await(() -> AppSession.find(app.current().getView(), DataTableView.class, v -> true) != null);
            RecyclerView rv = AppSession.find(AppSession.find(app.current().getView(), DataTableView.class, v -> true), RecyclerView.class, v -> true);
            // The first cells of each row are number, name and ear tag; outsourced animal 8 is
            // expected last even in the unsorted list.
            app.awaitRows(rv, r -> r.size() == 10 && r.get(0).startsWith("1 | BERTA | AT 1345 001 71") && r.get(9).startsWith("8 | FANNY")); // outsourced last
            app.menuItem(R.id.action_search).expandActionView(); // search by name, cleared: all again
            SearchView search = (SearchView) app.menuItem(R.id.action_search).getActionView();
            // Passing false filters as the query is typed, without submitting it; "L" leaves
            // exactly LIESL and LOTTE.
            search.setQuery("L", false);
            app.awaitRows(rv, r -> r.size() == 2 && r.get(0).contains("LIESL") && r.get(1).contains("LOTTE"));
            AppSession.cell(app.current().getView(), "NAME").performClick(); // by name, twice: descending
            TextView name = AppSession.find(app.current().getView(), TextView.class, v -> "NAME".contentEquals(v.getText()));
            // A bold header marks the active sort column; the second click then reverses it,
            // giving 9 before 2.
            app.await(() -> name.getTypeface().getStyle() == Typeface.BOLD); // sorted
            AppSession.cell(app.current().getView(), "NAME").performClick();
            app.awaitRows(rv, r -> snr(r).equals("[9, 2]"));
            search.setQuery("", false);
            // Clearing the query brings back all ten rows, still in descending name order, with
            // animals 10 and 8 at the end.
            app.awaitRows(rv, r -> snr(r).equals("[4, 5, 6, 9, 2, 7, 3, 1, 10, 8]"));
            app.menuItem(R.id.action_search).collapseActionView();
            // The first list entry of the group filter leaves five animals, still in descending
            // order; another click on NAME turns them ascending.
            dialog(app, R.id.action_filter, "Tiergruppenfilter").getListView().performItemClick(null, 0, 0); // Melkkühe, then sorted by name
            app.awaitRows(rv, r -> snr(r).equals("[4, 5, 6, 2, 1]"));
            AppSession.cell(app.current().getView(), "NAME").performClick();
            app.awaitRows(rv, r -> snr(r).equals("[1, 2, 6, 5, 4]"));
            // The negative button clears the group filter; all ten rows return in the current
            // ascending order.
            dialog(app, R.id.action_filter, "Tiergruppenfilter").getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
            app.awaitRows(rv, r -> snr(r).equals("[1, 3, 7, 2, 9, 6, 5, 4, 10, 8]")); // all, sorted: no name after the names, outsourced last
            // The third list entry narrows the table to HEIDI and FANNY; clearing it again
            // restores ten rows.
            dialog(app, R.id.action_filter, "Tiergruppenfilter").getListView().performItemClick(null, 2, 2); // Melkkühe, Trockensteher, Kalbinnen
            app.awaitRows(rv, r -> r.size() == 2 && r.get(0).contains("HEIDI") && r.get(1).contains("FANNY"));
            dialog(app, R.id.action_filter, "Tiergruppenfilter").getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
            app.awaitRows(rv, r -> r.size() == 10);
            // Choosing the second entry in the column dialog adds the breed column, so every row
            // then gets a " | FL" cell.
            dialog(app, R.id.action_columns, "Zusätzliche Spalte").getListView().performItemClick(null, 1, 1); // Rasse, after the filters
            app.awaitRows(rv, r -> r.size() == 10 && r.stream().allMatch(row -> row.contains("AT 1345 0") && row.contains(" | FL")));
            assertTrue(AppSession.texts(app.current().getView()).contains("Rasse"));
            // A long click starts the selection with BERTA; a plain click then adds ZENZI, so two
            // animals are selected.
            rv.findViewHolderForAdapterPosition(AppSession.rowWithText(rv, "BERTA")).itemView.performLongClick(); // selects, a tap adds
            rv.findViewHolderForAdapterPosition(AppSession.rowWithText(rv, "ZENZI")).itemView.performClick();
            app.tapRow(app.view(R.id.rv_main), "Aktion / Beobachtung erfassen");
            app.tapRow(app.view(R.id.rv_gruppen), "Brunst");
            BeobachtungDialogFragment dialog = app.dialog(BeobachtungDialogFragment.class);
            // The value spinner is filled asynchronously; saving before it has a selection would
            // have no value to store.
            app.await(() -> ((Spinner) dialog.getView().findViewById(R.id.spn_wert)).getSelectedItem() != null);
            ((EditText) dialog.getView().findViewById(R.id.et_bemerkung)).setText("unruhig");
            dialog.getView().findViewById(R.id.btn_save).performClick();
            // The dialog's view becomes null once the dialog is dismissed after saving.
            app.await(() -> dialog.getView() == null);
            TreeSet<String> saved = new TreeSet<>(); // the server keeps observations as code = type, wert = value
            // Only entries with this test's remark are collected; the TreeSet sorts them, so the
            // check is independent of the order the server keeps them in.
            server.getDaten().betriebsdaten(3012345L).get("historie").forEach(e -> { if ("unruhig".equals(e.path("bemerkung").asText())) saved.add(e.path("tsuid").asText() + " " + e.path("code").asText() + " " + e.path("wert").asText()); });
            // One entry for each selected animal, 1001 and 1004, with the same code and value.
            assertEquals("[1001 BRU S, 1004 BRU S]", saved.toString());
        }
    }

    /** The rows' first texts (the animals' numbers). */
    private static String snr(java.util.List<String> rows) {
        // The split pattern escapes the pipe for the regex, and the first cell is each row's
        // animal number.
        return rows.stream().map(row -> row.split(" \\| ")[0]).collect(java.util.stream.Collectors.toList()).toString();
    }

    /**
     * Opens the menu item, waits until a dialog with that title exists, and returns it, looking it
     * up again by title.
     */
    private static AlertDialog dialog(AppSession app, int menuItem, String title) {
        app.menu(menuItem);
        app.await(() -> app.dialog(title) != null);
        return app.dialog(title);
    }
}
