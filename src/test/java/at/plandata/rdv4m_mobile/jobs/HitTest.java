package at.plandata.rdv4m_mobile.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fasterxml.jackson.databind.JsonNode;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Date;

import at.plandata.rdv4m.mobile.by.R;
import at.plandata.rdv4m_mobile.dialog.HITGeburtDialogFragment;
import at.plandata.rdv4m_mobile.dialog.HitResponseDialogFragment;
import at.plandata.rdv4m_mobile.dialog.HitLoginDialogFragment;
import at.plandata.rdv4m_mobile.fragment.HitDashboardFragment;
import at.plandata.rdv4m_mobile.fragment.hit.HitGeburtFragment;
import at.plandata.rdv4m_mobile.stubserver.StubServer;
import at.privinia.android.datetimepicker.DatePickerEditText;

/**
 * Job 20: HIT reports: the dashboard loads config, codesets and Balis numbers, asks for the HIT login and shows
 * the open errors; a birth report refused for its ear tag is forced from the response dialog.
 */
@RunWith(RobolectricTestRunner.class)
public class HitTest {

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
    public void hitLoginOpenErrorsThenBirthForcedAfterTheResponse() {
        try (AppSession app = AppSession.open(server).openFarmDashboard()) {
            HitDashboardFragment hit = app.tapTile(R.id.rv, HitDashboardFragment.class);
            HitLoginDialogFragment login = app.dialog(HitLoginDialogFragment.class);
            assertEquals("27600103012345", ((EditText) login.getView().findViewById(R.id.et_username)).getText().toString());
            // eine falsche PIN lässt den Dialog offen
            ((EditText) login.getView().findViewById(R.id.et_password)).setText("1234");
            login.getView().findViewById(R.id.btn_login).performClick();
            app.await(() -> !login.getView().findViewById(R.id.progress).isShown());
            assertTrue(login.isAdded());
            ((EditText) login.getView().findViewById(R.id.et_password)).setText("47111");
            login.getView().findViewById(R.id.btn_login).performClick();
            app.await(() -> !login.isAdded());

            View banner = hit.getView().findViewById(R.id.card_bottom);
            app.await(banner::isShown);
            assertEquals("Geburtsmeldung AT 1345 009 79: Mutter nicht im Bestand am Geburtstag",
                    ((TextView) hit.getView().findViewById(R.id.tv_card_text)).getText().toString());
            // Geburt, Zugang, Abgang, Tod und Ohrmarken-Nachbestellung
            assertEquals(5, ((RecyclerView) hit.getView().findViewById(R.id.rv)).getAdapter().getItemCount());

            app.tapTile(R.id.rv, HitGeburtFragment.class);
            Spinner balis = app.view(R.id.spn_balis);
            AutoCompleteTextView kalb = app.view(R.id.actv_kalb);
            app.await(() -> balis.getCount() == 2);
            balis.setSelection(0);
            // die freien Ohrmarken der gewählten Betriebsnummer
            app.await(() -> kalb.getAdapter().getCount() == 5);
            ((AutoCompleteTextView) app.view(R.id.actv_ohrmarke)).setText("AT134500171");
            ((DatePickerEditText) app.view(R.id.et_datum)).setSelectedDate(new Date());
            kalb.setText("AT 1345 099 91");
            ((Spinner) app.view(R.id.spn_rasse)).setSelection(0);
            ((Spinner) app.view(R.id.spn_geschlecht)).setSelection(0);
            ((Spinner) app.view(R.id.spn_mehrling)).setSelection(0);
            app.view(R.id.btn_save).performClick();
            app.dialog(HITGeburtDialogFragment.class).getView().findViewById(R.id.btn_send).performClick();

            HitResponseDialogFragment antwort = app.dialog(HitResponseDialogFragment.class);
            assertEquals(0, server.getDaten().betriebsdaten(3012345L).path("hit").path("meldungen").size());
            View erzwingen = antwort.getView().findViewById(R.id.btn_send);
            assertTrue(erzwingen.isShown());
            erzwingen.performClick();
            app.await(() -> !antwort.isAdded());
            HitResponseDialogFragment ok = app.dialog(HitResponseDialogFragment.class);
            ok.getView().findViewById(R.id.btn_ok).performClick();
            app.await(() -> app.current() == hit);

            JsonNode meldung = server.getDaten().betriebsdaten(3012345L).path("hit").path("meldungen").get(0);
            assertEquals("AT 1345 099 91", meldung.path("kalb").asText());
            assertEquals("AT134500171", meldung.path("mutter").asText());
            assertEquals(27600103012345L, meldung.path("bnr15").asLong());
            assertTrue(meldung.path("force").asBoolean());
        }
    }
}
