/*
 * Tests the history pages of an animal, using data from a StubServer that is shared across both
 * tests in the class. The first test deletes BERTA's "steht gut" entry and checks that the other
 * entry survives the reload. The second test works on ZENZI instead, so the deletion does not
 * affect it. It saves a body-condition score of 4, dated five days back, which the server warns
 * about; it confirms the warning, edits the remark, and then hides observations with the filter.
 * After each save, the server's stored entries are read back through bcsAmServer, and seite
 * locates ZENZI's page in the pager.
 */
package at.plandata.rdv4m_mobile.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.fasterxml.jackson.databind.JsonNode;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import at.privinia.android.datetimepicker.DatePickerEditText;
import at.plandata.rdv4m.mobile.by.R;
import at.plandata.rdv4m_mobile.dialog.BeobachtungDialogFragment;
import at.plandata.rdv4m_mobile.dialog.TierhistorieFilterDialogFragment;
import at.plandata.rdv4m_mobile.domain.BeobachtungWertParcel;
import at.plandata.rdv4m_mobile.fragment.TierHistorieFragment;
import at.plandata.rdv4m_mobile.stubserver.StubServer;

/**
 * The animal's history entries from the server; an observation opened and deleted is gone on the reload;
 * a new one the server warns about saved anyway, then edited, then hidden by the filter.
 */
@RunWith(RobolectricTestRunner.class)
public class TierHistorieTest {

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
    public void entriesShownAndOneDeleted() {
        try (AppSession app = AppSession.open(server).loginToWelcome("huber", "Almsommer24")) {
            app.openAnimal("BERTA");
            app.tile("HI");
            // Waits for the server's entries to appear; texts gathers every text in the view tree.
            app.await(() -> AppSession.texts(app.current().getView()).contains("steht gut"));
            assertTrue(AppSession.texts(app.current().getView()).contains("Brunst erwartet"));

            // Tapping the entry opens the observation dialog, which dialog() finds by its fragment
            // tag.
            AppSession.cell(app.current().getView(), "steht gut").performClick();
            app.await(() -> dialog(app) != null && dialog(app).getView() != null);
            dialog(app).getView().findViewById(R.id.btn_trash).performClick();
            // The trash button asks for confirmation in an AlertDialog first; the test waits until
            // that dialog is showing.
            app.await(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            // Both conditions are needed: the dialog fragment must be gone, and the reloaded list
            // must no longer hold the deleted entry.
            app.await(() -> dialog(app) == null && !AppSession.texts(app.current().getView()).contains("steht gut"));
            assertTrue(AppSession.texts(app.current().getView()).contains("Brunst erwartet"));
        }
    }

    @Test
    public void newObservationWarnedSavedAnywayEditedAndFiltered() {
        try (AppSession app = AppSession.open(server).loginToWelcome("huber", "Almsommer24")) {
            app.openAnimal("ZENZI");
            app.tile("HI");
            // The pager keeps several pages, so the test waits for ZENZI's own page to show its
            // entries.
            app.await(() -> seite(app) != null && AppSession.texts(seite(app)).contains("Fütterung"));

            // ZENZI's body condition was scored 3 five days ago; a 4 for that day gets the server's warning
            app.view(R.id.fab).performClick();
            app.tapRow(app.view(R.id.rv_main), "Aktion / Beobachtung");
            app.tapRow(app.view(R.id.rv_gruppen), "Fütterung");
            BeobachtungDialogFragment neu = app.dialog(BeobachtungDialogFragment.class);
            Spinner wert = neu.getView().findViewById(R.id.spn_wert);
            app.await(() -> wert.getAdapter() != null && wert.getSelectedItem() != null);
            // The third value in the list is asserted to be "fett (4)" before it is used.
            wert.setSelection(2);
            assertEquals("fett (4)", ((BeobachtungWertParcel) wert.getSelectedItem()).getBezeichnung());
            // The current date minus five days; the warning message must name that day.
            Calendar vor5Tagen = Calendar.getInstance();
            vor5Tagen.add(Calendar.DAY_OF_MONTH, -5);
            ((DatePickerEditText) neu.getView().findViewById(R.id.et_datum)).setSelectedDate(vor5Tagen.getTime());
            ((EditText) neu.getView().findViewById(R.id.et_bemerkung)).setText("nachgewogen");
            neu.getView().findViewById(R.id.btn_save).performClick();
            app.await(() -> app.dialog("Warnung bestätigen") != null);
            // The date is formatted as dd.MM.yyyy in German, the form the warning text is checked
            // for; the full message is the failure text.
            String tag = new SimpleDateFormat("dd.MM.yyyy", Locale.GERMAN).format(vor5Tagen.getTime());
            assertTrue(app.dialogMessage("Warnung bestätigen"), app.dialogMessage("Warnung bestätigen").contains(tag));
            app.dialog("Warnung bestätigen").getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            app.await(() -> AppSession.texts(seite(app)).contains("nachgewogen"));
            // Type, value and remark of the single stored score, joined by spaces.
            assertEquals("U 4 nachgewogen", bcsAmServer());

            // the entry edited: a new remark, saved over the same entry
            AppSession.cell(seite(app), "nachgewogen").performClick();
            BeobachtungDialogFragment edit = app.dialog(BeobachtungDialogFragment.class);
            EditText bemerkung = edit.getView().findViewById(R.id.et_bemerkung);
            // Waits until the dialog has loaded the saved remark, so that loading cannot overwrite
            // the new text typed below.
            app.await(() -> bemerkung.getText().toString().equals("nachgewogen"));
            bemerkung.setText("nachgewogen, Ration angepasst");
            edit.getView().findViewById(R.id.btn_save).performClick();
            app.await(() -> AppSession.texts(seite(app)).contains("nachgewogen, Ration angepasst"));
            // bcsAmServer joins several entries with "; ", so getting the same single entry with
            // the new remark shows the save replaced it instead of adding one.
            assertEquals("U 4 nachgewogen, Ration angepasst", bcsAmServer());

            // the filter: observations hidden, the appointment stays
            app.menu(R.id.action_filter);
            TierhistorieFilterDialogFragment filter = app.dialog(TierhistorieFilterDialogFragment.class);
            // The checkbox is found by its label, not by an id.
            AppSession.find(filter.getView(), CheckBox.class, c -> "Beobachtungen".contentEquals(c.getText())).setChecked(false);
            filter.getView().findViewById(R.id.btn_apply).performClick();
            app.await(() -> !AppSession.texts(seite(app)).contains("Fütterung"));
            // Only observations are hidden; the appointments section stays.
            assertTrue(AppSession.texts(seite(app)).contains("Termine"));
        }
    }

    /** The history page of ZENZI (1004) in the pager. */
    private static View seite(AppSession app) {
        // Picks the child page whose animal is 1004 and whose view exists; the neighbouring pages
        // kept by the pager are skipped.
        for (Fragment f : app.current().getChildFragmentManager().getFragments()) {
            if (f instanceof TierHistorieFragment && app.tier(f).getTsuid() == 1004 && f.getView() != null) {
                return f.getView();
            }
        }
        return null;
    }

    /** Type, value and remark of ZENZI's body condition entries at the server. */
    private static String bcsAmServer() {
        StringBuilder bcs = new StringBuilder();
        // path returns a missing node when there is no history, and iterating a missing node
        // yields nothing, so the result is then "".
        for (JsonNode e : server.getDaten().betriebsdaten(3012345L).path("historie")) {
            if (e.path("tsuid").asLong() == 1004 && "BCS".equals(e.path("code").asText())) {
                // Entries are separated by "; "; with one entry, the result is just "typ wert
                // bemerkung".
                bcs.append(bcs.length() > 0 ? "; " : "").append(e.path("typ").asText()).append(' ')
                        .append(e.path("wert").asText()).append(' ').append(e.path("bemerkung").asText());
            }
        }
        return bcs.toString();
    }

    private static DialogFragment dialog(AppSession app) {
        // Returns null when no observation dialog is attached; the tests use that null to mean the
        // dialog is closed.
        return (DialogFragment) app.activity.getSupportFragmentManager().findFragmentByTag("BeobachtungDialogFragment_");
    }
}
