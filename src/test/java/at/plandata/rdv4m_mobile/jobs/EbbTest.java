/*
 * Fills the own-stock insemination form from the farm dashboard, picks a bull on a separate
 * screen, sends and confirms, then opens the insemination list and checks its newest row and the
 * record the stub server stored. Cancelling that row removes it from the list and from the
 * server's data. The form loses its view while the bull screen is on top, so its views are looked
 * up again after returning.
 */
package at.plandata.rdv4m_mobile.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import org.joda.time.LocalDate;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import at.plandata.rdv4m.mobile.by.R;
import at.plandata.rdv4m_mobile.dialog.EbbDialogFragment;
import at.plandata.rdv4m_mobile.fragment.BetriebDashboardFragment;
import at.plandata.rdv4m_mobile.fragment.EbbFragment;
import at.plandata.rdv4m_mobile.fragment.EbbListFragment;
import at.plandata.rdv4m_mobile.fragment.FragmentFactory;
import at.plandata.rdv4m_mobile.fragment.StierAuswahlFragment;
import at.plandata.rdv4m_mobile.stubserver.StubServer;
import at.privinia.android.datetimepicker.DatePickerEditText;

/** Own-stock insemination from the EBB tile: form → check → confirm → save; the list shows it and cancels it. */
@RunWith(RobolectricTestRunner.class)
public class EbbTest {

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
    public void inseminationIsCheckedSavedListedAndCancelled() {
        try (AppSession app = AppSession.open(server).openFarmDashboard()) {
            // Returns the opened form fragment, kept so the return from the bull screen can be
            // recognised by identity.
            EbbFragment ebb = app.tapTile(R.id.rv, EbbFragment.class);
            Spinner station = app.view(R.id.spn_station);
            Spinner sexing = app.view(R.id.spn_sexing);
            // The selections below need the station list's 3 entries and more than 3 sexing
            // entries loaded.
            app.await(() -> station.getCount() == 3 && sexing.getCount() > 3);
            ((EditText) app.view(R.id.et_tier)).setText("AT 1345 001 71");
            station.setSelection(1);
            ((Spinner) app.view(R.id.spn_art)).setSelection(0);
            sexing.setSelection(2);
            // gestern, dann der Stier aus der Auswahl (Genostars Pool): das Datum bleibt
            ((DatePickerEditText) app.view(R.id.et_datum)).setSelectedDate(LocalDate.now().minusDays(1).toDate());
            app.view(R.id.btn_auswahl).performClick();
            app.await(() -> app.current() instanceof StierAuswahlFragment && app.current().getView() != null);
            // das Formular gleitet hinaus und gibt seine Ansicht auf; zurück wird sie neu aufgebaut
            app.awaitRedrawn(() -> ebb.getView() == null);
            // Choosing the bull's row returns to the same form instance.
            app.tapRow(app.current().getView().findViewById(R.id.recyclerView), "WOBBLER");
            app.await(() -> app.current() == ebb && ebb.getView() != null);
            // ein zweites Zurück (nach dem Speichern) binnen 800 ms führte direkt zur Übersicht
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            // Sending first shows the check dialog; nothing is saved until it is confirmed.
            app.view(R.id.btn_send).performClick();

            EbbDialogFragment dialog = app.dialog(EbbDialogFragment.class);
            dialog.getView().findViewById(R.id.btn_send).performClick();
            // Confirming saves and returns to the farm dashboard.
            app.await(() -> app.current() instanceof BetriebDashboardFragment);

            EbbListFragment list = app.show(FragmentFactory.createEbbList(app.activity, null));
            RecyclerView rv = list.getView().findViewById(R.id.recyclerView);
            // Two stored inseminations plus the new one give 3 rows.
            app.await(() -> rv.getAdapter().getItemCount() == 3);
            // neueste zuerst: die eben gespeicherte Besamung von BERTA beim Stier WOBBLER (FL 40011), von gestern
            app.await(() -> rv.findViewHolderForAdapterPosition(0) != null);
            View row = rv.findViewHolderForAdapterPosition(0).itemView;
            assertTrue(((TextView) row.findViewById(R.id.tv_kuh)).getText().toString().contains("AT 1345 001 71"));
            assertTrue(((TextView) row.findViewById(R.id.tv_stier)).getText().toString().contains("WOBBLER"));
            assertEquals(AppSession.day(-1), ((TextView) row.findViewById(R.id.tv_datum)).getText().toString());
            // The new record is the farm's third insemination, index 2; these are the values
            // stored for it.
            assertEquals("815", server.getDaten().betriebsdaten(3012345L).path("besamungen").get(2).path("besamerNummer").asText());
            assertEquals("W", server.getDaten().betriebsdaten(3012345L).path("besamungen").get(2).path("spermaCode").asText());

            row.findViewById(R.id.tv_storno).performClick();
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            // The list drops from 3 to 2, and the server keeps 2 records.
            app.await(() -> rv.getAdapter().getItemCount() == 2);
            assertEquals(2, server.getDaten().betriebsdaten(3012345L).path("besamungen").size());
        }
    }
}
