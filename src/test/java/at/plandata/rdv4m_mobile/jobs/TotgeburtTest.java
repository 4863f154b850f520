/*
 * Drives the stillbirth form end to end against a stub server that is started once for the class
 * and stopped after it. The test opens the farm dashboard and taps the stillbirth tile. It checks
 * that the ear-tag suggestions match the farm's female animals in the stub data, then fills the
 * form with an ear tag that is not one of them. Saving shows a warning, and the test confirms it.
 * Only after the app is back on the dashboard does the test read the stored record from the server
 * data and compare its fields.
 */
package at.plandata.rdv4m_mobile.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.widget.AutoCompleteTextView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.fasterxml.jackson.databind.JsonNode;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Date;

import at.plandata.rdv4m.mobile.by.R;
import at.plandata.rdv4m_mobile.fragment.BetriebDashboardFragment;
import at.plandata.rdv4m_mobile.fragment.TotgeburtFragment;
import at.plandata.rdv4m_mobile.stubserver.StubServer;
import at.privinia.android.datetimepicker.DatePickerEditText;

/** Stillbirth from the TG tile: form → check → warning → save anyway → stored at the server. */
@RunWith(RobolectricTestRunner.class)
public class TotgeburtTest {

    /**
     * Shared by all tests of the class, so anything a test stores stays in the server's data until
     * stopServer runs.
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

    @Test
    public void unknownMotherWarnsAndIsSavedAnyway() {
        // try-with-resources closes the session even when an assertion fails.
        try (AppSession app = AppSession.open(server).openFarmDashboard()) {
            app.tapTile(R.id.rv, TotgeburtFragment.class);
            AutoCompleteTextView ohrmarke = app.view(R.id.actv_ohrmarke);
            Spinner rasse = app.view(R.id.spn_rasse);
            // The race spinner gets its four entries after the form appears, so selecting index 1
            // any earlier would act on an empty spinner.
            app.await(() -> rasse.getAdapter() != null && rasse.getAdapter().getCount() == 4);
            // nur die weiblichen Tiere des Betriebs werden als Mutter angeboten
            int weiblich = 0;
            // Counts the animals of farm 3012345 whose geschlecht is exactly "W"; that count is
            // the expected size of the ear-tag suggestion list.
            for (JsonNode t : server.getDaten().betriebsdaten(3012345L).path("tiere")) {
                weiblich += "W".equals(t.path("geschlecht").asText()) ? 1 : 0;
            }
            assertEquals(weiblich, ohrmarke.getAdapter().getCount());

            // The assertion below expects the warning text "keine Kuh des Betriebs" for this ear
            // tag.
            ohrmarke.setText("AT134509999");
            ((DatePickerEditText) app.view(R.id.et_datum)).setSelectedDate(new Date());
            // Spinner indexes map to stored codes as checked at the end: race index 1 to "BS",
            // course index 2 to "3", and fate index 0 to "V".
            rasse.setSelection(1);
            ((Spinner) app.view(R.id.spn_geschlecht)).setSelection(0);
            ((Spinner) app.view(R.id.spn_verlauf)).setSelection(2);
            ((Spinner) app.view(R.id.spn_verbleib)).setSelection(0);
            app.view(R.id.btn_save).performClick();

            // Saving shows the warning first, so the test waits until it is the latest dialog and
            // is showing before reading its message.
            app.await(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
            AlertDialog warnung = (AlertDialog) ShadowDialog.getLatestDialog();
            TextView text = warnung.findViewById(android.R.id.message);
            assertTrue(text.getText().toString().contains("keine Kuh des Betriebs"));
            // The positive button saves in spite of the warning; the record is only checked once
            // the dashboard is current again.
            warnung.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            app.await(() -> app.current() instanceof BetriebDashboardFragment);

            // Index 0 is the farm's first stored stillbirth; a second save on the same shared
            // server would need another index.
            JsonNode gespeichert = server.getDaten().betriebsdaten(3012345L).path("totgeburten").get(0);
            assertEquals("AT134509999", gespeichert.path("ohrmarke").asText());
            assertEquals("BS", gespeichert.path("rasse").asText());
            assertEquals("3", gespeichert.path("gebVerl").asText());
            assertEquals("V", gespeichert.path("verbleib").asText());
        }
    }
}
