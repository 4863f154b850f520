/*
 * Logs in, shows the digital calf report list through FragmentFactory, opens its only report and
 * checks the form's loaded choice lists, the required weight and saving; the stub server's stored
 * farm data is read back to check what was sent. It then saves the weight as no information and
 * reopens the report to see that choice restored. The helper open taps the first row and waits
 * until the form's choice lists are loaded.
 */
package at.plandata.rdv4m_mobile.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.recyclerview.widget.RecyclerView;

import com.fasterxml.jackson.databind.JsonNode;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import at.plandata.rdv4m.mobile.by.R;
import at.plandata.rdv4m_mobile.domain.DigitalesKalbAuswahlwert;
import at.plandata.rdv4m_mobile.fragment.FragmentFactory;
import at.plandata.rdv4m_mobile.fragment.WelcomeFragment;
import at.plandata.rdv4m_mobile.fragment.digitaleskalb.DigitalesKalbMeldungFragment;
import at.plandata.rdv4m_mobile.fragment.digitaleskalb.DigitalesKalbMeldungenFragment;
import at.plandata.rdv4m_mobile.stubserver.StubServer;

/** Digital calf: reports list → form with its 11 choice lists → validate → save. */
@RunWith(RobolectricTestRunner.class)
public class DigitalesKalbTest {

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
    public void reportIsOpenedFromTheListCompletedAndSaved() {
        try (AppSession app = AppSession.open(server).login("huber", "Almsommer24")) {
            // The list is shown only once login has reached the welcome screen.
            app.await(() -> app.current() instanceof WelcomeFragment);
            DigitalesKalbMeldungenFragment liste = app.show(FragmentFactory.createDigitalesKalbMeldungen(app.activity));
            open(app, liste);

            // die 11 Auswahllisten kommen vom Server, die gespeicherten Werte sind gewählt
            Spinner kalbung = app.view(R.id.spn_kalbung);
            Spinner vitalitaet = app.view(R.id.spn_vitalitaet);
            // The calving list holds two entries from the server; the stored values are
            // preselected.
            assertEquals(2, kalbung.getAdapter().getCount());
            assertEquals("N", ((DigitalesKalbAuswahlwert) kalbung.getSelectedItem()).getCode());
            assertEquals("2", ((DigitalesKalbAuswahlwert) vitalitaet.getSelectedItem()).getCode());

            // ohne Geburtsgewicht wird nicht gespeichert
            app.view(R.id.btn_speichern).performClick();
            // Saving without a weight sets an error on the field and leaves the form open.
            assertNotNull(((EditText) app.view(R.id.et_geburtsgewicht)).getError());

            ((EditText) app.view(R.id.et_geburtsgewicht)).setText("41.5");
            // Position 2 stores code "3", as the saved vitalitaet checked below shows.
            vitalitaet.setSelection(2);
            app.view(R.id.btn_speichern).performClick();
            // Returning to the same list instance marks the save as finished.
            app.await(() -> app.current() == liste);

            // Farm 3012345's first digitalesKalb entry is the report just saved, record 111.
            JsonNode gespeichert = server.getDaten().betriebsdaten(3012345L).path("digitalesKalb").get(0);
            assertEquals(111, gespeichert.path("record_id").asLong());
            assertEquals(41.5, gespeichert.path("geburtsgewicht").asDouble(), 0.001);
            assertEquals("3", gespeichert.path("vitalitaet").asText());
            assertEquals("N", gespeichert.path("kalbung").asText());

            // "Keine Angabe" gespeichert: beim nächsten Öffnen bleibt das Gewichtsfeld gesperrt
            open(app, liste);
            app.view(R.id.cb_geburtsgewicht_keine_angabe).performClick();
            // ein zweites Zurück binnen 800 ms führte direkt zur Übersicht
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            app.view(R.id.btn_speichern).performClick();
            app.await(() -> app.current() == liste);
            // Saving "Keine Angabe" stores the weight as -1.
            assertEquals(-1, server.getDaten().betriebsdaten(3012345L).path("digitalesKalb").get(0).path("geburtsgewicht").asDouble(), 0.001);
            open(app, liste);
            assertTrue(((CheckBox) app.view(R.id.cb_geburtsgewicht_keine_angabe)).isChecked());
            assertFalse(app.view(R.id.et_geburtsgewicht).isEnabled());
        }
    }

    /** Opens the list's report and waits for the form's choice lists from the server. */
    private static void open(AppSession app, DigitalesKalbMeldungenFragment liste) {
        RecyclerView rv = liste.getView().findViewById(R.id.recyclerView);
        // Waits for exactly one report and its bound view holder, since clicking needs the row's
        // view.
        app.await(() -> rv.getAdapter().getItemCount() == 1 && rv.findViewHolderForAdapterPosition(0) != null);
        rv.findViewHolderForAdapterPosition(0).itemView.performClick();
        // The form counts as ready once the Ergänzungspräparat spinner exists and has an adapter;
        // the spinner reads right after open rely on this wait.
        app.await(() -> app.current() instanceof DigitalesKalbMeldungFragment
                && app.view(R.id.spn_ergaenzungspraeparat) instanceof Spinner
                && ((Spinner) app.view(R.id.spn_ergaenzungspraeparat)).getAdapter() != null);
    }
}
