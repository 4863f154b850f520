/*
 * Opens BERTA's history and starts the insemination-period action from the list behind the
 * floating button. On the form, the station and the mating kind come preset and locked. The bull
 * is picked twice from a bottom-sheet list, first a suggestion and then a pool bull, and the end
 * date is set 21 days ahead. The send button on the confirmation dialog saves, and the stored
 * record at the stub server is checked field by field. A system property switches Robolectric to
 * real spinner selection for this class.
 */
package at.plandata.rdv4m_mobile.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.widget.EditText;
import android.widget.Spinner;
import androidx.recyclerview.widget.RecyclerView;
import com.fasterxml.jackson.databind.JsonNode;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import org.joda.time.LocalDate;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import at.plandata.rdv4m.mobile.by.R;
import at.plandata.rdv4m_mobile.dialog.ZrbDialogFragment;
import at.plandata.rdv4m_mobile.domain.MitgliedBesamung;
import at.plandata.rdv4m_mobile.fragment.TierHistoriePagerFragment;
import at.plandata.rdv4m_mobile.fragment.ZrbFragment;
import at.plandata.rdv4m_mobile.stubserver.StubServer;
import at.privinia.android.datetimepicker.DatePickerEditText;

/** BERTA's insemination period from her history's actions: station, suggestions and pool, a bull → save. */
@RunWith(RobolectricTestRunner.class)
public class ZrbTest {

    private static StubServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        // as on a phone: a selection on a spinner without items reports nothing (Robolectric's shortcut reports -1 at once)
        System.setProperty("robolectric.useRealSpinnerSelection", "true");
        server = AppSession.startServer();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
        // Clearing the property keeps other test classes run in the same JVM on Robolectric's
        // default spinner selection.
        System.clearProperty("robolectric.useRealSpinnerSelection");
    }

    @Test
    public void periodWithAPoolBullIsSaved() {
        try (AppSession app = AppSession.open(server).loginToWelcome("huber", "Almsommer24")) {
            app.openAnimal("BERTA");
            app.tile("HI");
            app.view(R.id.fab).performClick();
            // The row is found by the title string resource, not by a row index.
            app.tapRow(app.view(R.id.rv_main), app.activity.getString(R.string.title_zrb));
            app.await(() -> app.current() instanceof ZrbFragment && app.current().getView() != null);
            // Choosing a bull hides the bottom sheet; the list may only be opened again once the
            // sheet is fully hidden.
            java.util.function.BooleanSupplier sheetClosed = () -> BottomSheetBehavior.from(app.view(R.id.sheet_ebb)).getState() == BottomSheetBehavior.STATE_HIDDEN;
            // the AZ station comes preselected and locked with Natursprung (N); BERTA's 2 suggestions on top of its pool of 2
            Spinner station = app.view(R.id.spn_station);
            Spinner art = app.view(R.id.spn_art);
            RecyclerView stiere = app.view(R.id.rv_stiere);
            // Four rows are BERTA's two suggestions plus the pool's two. The station and the list
            // both fill after the form appears, so the test waits for both.
            app.await(() -> station.getSelectedItem() != null && stiere.getAdapter().getItemCount() == 4);
            assertEquals("AZ", ((MitgliedBesamung) station.getSelectedItem()).getRdvNummer());
            assertEquals("N", art.getSelectedItem());
            assertFalse(station.isEnabled() || art.isEnabled());
            app.view(R.id.btn_auswahl).performClick();
            app.tapRow(stiere, "WOBBLER");
            assertEquals("1", ((EditText) app.view(R.id.et_stier)).getText().toString());
            assertFalse(app.view(R.id.et_stier).isEnabled());
            // once the list has closed: opened again, the pool's first bull (ETOSCHA, GOLDWIN)
            app.await(sheetClosed);
            app.view(R.id.btn_auswahl).performClick();
            // Index 2 is the first pool row, after the two suggestions; it replaces the earlier
            // choice, so et_stier now shows this bull's number.
            app.tapRow(stiere, 2);
            assertEquals("FL 31877", ((EditText) app.view(R.id.et_stier)).getText().toString());
            app.await(sheetClosed);
            ((DatePickerEditText) app.view(R.id.et_datumBis)).setSelectedDate(LocalDate.now().plusDays(21).toDate());
            app.view(R.id.btn_send).performClick();
            // The form's send button opens a confirmation dialog, and that dialog's own btn_send
            // performs the save.
            app.dialog(ZrbDialogFragment.class).getView().findViewById(R.id.btn_send).performClick();
            // After the save the app returns to the animal's history pager.
            app.await(() -> app.current() instanceof TierHistoriePagerFragment);
            // cow, bull, station (the server's key lacks its last letter), inseminator, days, Belegungsart
            JsonNode z = server.getDaten().betriebsdaten(3012345L).path("besamungsZeitraeume").get(0);
            // The six values are joined with spaces so one assertion covers cow 1001, bull 5004,
            // station AZ, inseminator 900, 21 days and kind N.
            assertEquals("1001 5004 AZ 900 21 N", String.join(" ", z.path("kuhTsuid").asText(), z.path("stierTsuid").asText(),
                    z.path("anstaltRdvNumme").asText(), z.path("besamerNummer").asText(), z.path("belegungsZeitraum").asText(),
                    z.path("belegungsArt").asText()));
        }
    }
}
