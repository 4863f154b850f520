/*
 * Drives one farm's appointment screen against the stub server: it checks the counts of the
 * current, done and all filters, then creates, edits, completes and deletes entries and rechecks
 * the counts after each change. Every step waits on the list's rows because the server's answers
 * arrive asynchronously. The tall screen qualifier gives the list room for all its rows, so row
 * lookups by text find bound view holders.
 */
package at.plandata.rdv4m_mobile.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import at.plandata.rdv4m.mobile.by.R;
import at.plandata.rdv4m_mobile.dialog.TerminDialogFragment;
import at.plandata.rdv4m_mobile.dialog.TerminErledigenDialogFragment;
import at.plandata.rdv4m_mobile.stubserver.StubServer;

/** The farm's appointments (tile TE): current/done/all, create, edit, complete, delete. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1600dp")
public class AppointmentsTest {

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
     * Joins row texts with newlines so a failed assertion shows every row and contains can search
     * all rows at once.
     */
    private static String shown(List<String> rows) {
        return String.join("\n", rows);
    }

    @Test
    public void listFilterCreateEditCompleteDelete() {
        try (AppSession app = AppSession.open(server)) {
            app.openFarmDashboard("huber", "Almsommer24");
            RecyclerView rv = app.openFarmTile("TE").getView().findViewById(R.id.recyclerView);
            // 6 open appointments of farm 3012345, one done (Klauenpflege)
            app.awaitRows(rv, r -> r.size() == 6);
            // The first argument is only the failure message, listing the rows on screen.
            assertTrue(shown(AppSession.rows(rv)), shown(AppSession.rows(rv)).contains("Euter VR kontrollieren"));
            app.menu(R.id.action_termine_erledigt);
            app.awaitRows(rv, r -> r.size() == 1 && r.get(0).contains("Klauenpflege"));
            app.menu(R.id.action_termine_alle);
            // All shows the 6 open plus the 1 done entry, 7 in total.
            app.awaitRows(rv, r -> r.size() == 7);
            app.menu(R.id.action_termine_aktuell);
            app.awaitRows(rv, r -> r.size() == 6);

            // create a farm appointment: the button, a type, the note it requires, save
            app.view(R.id.fab).performClick();
            TerminDialogFragment neu = app.dialog(TerminDialogFragment.class);
            Spinner typ = neu.getView().findViewById(R.id.spn_typ);
            // The type spinner fills from loaded data, so the test waits until at least three
            // entries exist; position 2 is the third.
            app.await(() -> typ.getAdapter() != null && typ.getAdapter().getCount() > 2);
            typ.setSelection(2);
            ((EditText) neu.getView().findViewById(R.id.et_notiz)).setText("Zaun richten");
            neu.getView().findViewById(R.id.btn_save).performClick();
            // Size 7 because the new open entry joins the 6 current ones.
            app.awaitRows(rv, r -> shown(r).contains("Zaun richten") && r.size() == 7);

            // edit: the row of the udder check, a new note
            app.tap(rv, AppSession.rowWithText(rv, "Euter VR kontrollieren"));
            TerminDialogFragment edit = app.dialog(TerminDialogFragment.class);
            Spinner wert = edit.getView().findViewById(R.id.spn_wert);
            // A selected value shows the dialog has loaded the existing appointment before its
            // note is replaced.
            app.await(() -> wert.getSelectedItem() != null);
            ((EditText) edit.getView().findViewById(R.id.et_notiz)).setText("Euter VR nachmelken");
            edit.getView().findViewById(R.id.btn_save).performClick();
            // Columns in a row are joined by " | "; the edited row keeps its type and shows the
            // new note.
            app.awaitRows(rv, r -> shown(r).contains("Behandlung / Nachkontrolle | Euter VR nachmelken"));
            assertTrue(!shown(AppSession.rows(rv)).contains("Euter VR kontrollieren"));

            // complete the new one: it leaves the current list and shows among the done ones
            rv.findViewHolderForAdapterPosition(AppSession.rowWithText(rv, "Zaun richten")).itemView.findViewById(R.id.tv_check).performClick();
            TerminErledigenDialogFragment erledigen = app.dialog(TerminErledigenDialogFragment.class);
            erledigen.getView().findViewById(R.id.btn_save).performClick();
            // Completing moves the new entry out of the current list, 7 back to 6.
            app.awaitRows(rv, r -> r.size() == 6 && !shown(r).contains("Zaun richten"));
            app.menu(R.id.action_termine_erledigt);
            // Done now holds the original Klauenpflege entry and the completed one, 2 rows.
            app.awaitRows(rv, r -> r.size() == 2 && shown(r).contains("Zaun richten"));

            // delete the edited one after confirming
            app.menu(R.id.action_termine_aktuell);
            app.awaitRows(rv, r -> r.size() == 6);
            rv.findViewHolderForAdapterPosition(AppSession.rowWithText(rv, "Euter VR nachmelken")).itemView.findViewById(R.id.tv_trash).performClick();
            // The delete confirmation is a plain AlertDialog, not a dialog fragment, so it is
            // found through Robolectric's latest dialog once showing.
            app.await(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            // The 6 current entries minus the deleted one leave 5.
            app.awaitRows(rv, r -> r.size() == 5);
            app.menu(R.id.action_termine_alle);
            // All is now 5 current plus 2 done, 7, with no udder entry left.
            app.awaitRows(rv, r -> r.size() == 7);
            assertEquals(false, shown(AppSession.rows(rv)).contains("Euter VR"));
        }
    }
}
