/*
 * Runs HIT reporting end to end through AppSession against one server per class. Each test opens
 * the farm dashboard, taps the HIT tile and passes the HIT login dialog. It then fills report
 * forms and reads the stored reports back through meldungen from the server's data for farm
 * 3012345. melde holds the steps every accepted report shares: Balis number, date, save, a
 * response dialog with only OK, and the return to the dashboard passed in. The birth report is
 * driven by hand because its first answer is a refusal that has to be forced.
 */
package at.plandata.rdv4m_mobile.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.fasterxml.jackson.databind.JsonNode;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.Date;

import at.plandata.rdv4m.mobile.by.R;
import at.plandata.rdv4m_mobile.dialog.HITGeburtDialogFragment;
import at.plandata.rdv4m_mobile.dialog.HitResponseDialogFragment;
import at.plandata.rdv4m_mobile.dialog.HitLoginDialogFragment;
import at.plandata.rdv4m_mobile.domain.hit.HitCodeset;
import at.plandata.rdv4m_mobile.fragment.HitDashboardFragment;
import at.plandata.rdv4m_mobile.fragment.WelcomeFragment;
import at.plandata.rdv4m_mobile.fragment.hit.HitAbgangFragment;
import at.plandata.rdv4m_mobile.fragment.hit.HitGeburtFragment;
import at.plandata.rdv4m_mobile.fragment.hit.HitLOMBestellungFragment;
import at.plandata.rdv4m_mobile.fragment.hit.HitTodFragment;
import at.plandata.rdv4m_mobile.fragment.hit.HitZugangFragment;
import at.plandata.rdv4m_mobile.stubserver.StubServer;
import at.privinia.android.datetimepicker.DatePickerEditText;

/**
 * HIT reports: the dashboard loads config, codesets and Balis numbers, asks for the HIT login and shows
 * the open errors; a birth report refused for its ear tag is forced from the response dialog; intake,
 * departure, death and ear-tag re-order are reported from the dashboard's tiles and an animal's action.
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
            // tapTile returns the shown fragment. Keeping it lets later awaits compare
            // app.current() with this exact instance.
            HitDashboardFragment hit = app.tapTile(R.id.rv, HitDashboardFragment.class);
            HitLoginDialogFragment login = app.dialog(HitLoginDialogFragment.class);
            // The user name is already filled in when the dialog opens; only the PIN is typed.
            assertEquals("27600103012345", ((EditText) login.getView().findViewById(R.id.et_username)).getText().toString());
            // eine falsche PIN lässt den Dialog offen
            ((EditText) login.getView().findViewById(R.id.et_password)).setText("1234");
            login.getView().findViewById(R.id.btn_login).performClick();
            // Once the progress view is hidden, the failed login has been answered. The dialog
            // still being added shows the wrong PIN did not close it.
            app.await(() -> !login.getView().findViewById(R.id.progress).isShown());
            assertTrue(login.isAdded());
            ((EditText) login.getView().findViewById(R.id.et_password)).setText("47111");
            login.getView().findViewById(R.id.btn_login).performClick();
            app.await(() -> !login.isAdded());

            View banner = hit.getView().findViewById(R.id.card_bottom);
            // The bottom card shows once the open errors have loaded after login.
            app.await(banner::isShown);
            assertEquals("Geburtsmeldung AT 1345 009 79: Mutter nicht im Bestand am Geburtstag",
                    ((TextView) hit.getView().findViewById(R.id.tv_card_text)).getText().toString());
            // Geburt, Zugang, Abgang, Tod und Ohrmarken-Nachbestellung
            assertEquals(5, ((RecyclerView) hit.getView().findViewById(R.id.rv)).getAdapter().getItemCount());

            app.tapTile(R.id.rv, HitGeburtFragment.class);
            Spinner balis = app.view(R.id.spn_balis);
            AutoCompleteTextView kalb = app.view(R.id.actv_kalb);
            // Two Balis numbers must be loaded before one is chosen. Choosing the first one then
            // fills the calf field's adapter with its free ear tags.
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
            // der Geburtsverlauf bietet seine eigenen Werte (leicht, normal, schwer)
            Spinner verlauf = app.view(R.id.spn_geburtsverlauf);
            // Index 2 is the codeset's third entry, "schwer". The stored report carries it as
            // gebVerlauf 3, as checked below.
            verlauf.setSelection(2);
            assertEquals("schwer", ((HitCodeset) verlauf.getSelectedItem()).getText());
            // Counted before sending, because a new report is appended at index vorher.
            int vorher = meldungen().size();
            app.view(R.id.btn_save).performClick();
            // Save opens a confirmation dialog first; only its send button submits the report.
            app.dialog(HITGeburtDialogFragment.class).getView().findViewById(R.id.btn_send).performClick();

            HitResponseDialogFragment antwort = app.dialog(HitResponseDialogFragment.class);
            // The refused report is not stored, so the count is still vorher.
            assertEquals(vorher, meldungen().size());
            // In the response dialog btn_send is the button that forces the refused report.
            View erzwingen = antwort.getView().findViewById(R.id.btn_send);
            assertTrue(erzwingen.isShown());
            erzwingen.performClick();
            // Forcing closes the refusal dialog, and a second response dialog follows whose OK
            // ends the report.
            app.await(() -> !antwort.isAdded());
            HitResponseDialogFragment ok = app.dialog(HitResponseDialogFragment.class);
            ok.getView().findViewById(R.id.btn_ok).performClick();
            // OK returns to the very dashboard instance tapped at the start.
            app.await(() -> app.current() == hit);

            JsonNode meldung = meldungen().get(vorher);
            assertEquals("AT 1345 099 91", meldung.path("kalb").asText());
            assertEquals("AT134500171", meldung.path("mutter").asText());
            assertEquals(3, meldung.path("gebVerlauf").asInt());
            // Choosing the first Balis number gives this bnr15, unlike the 27600103012346 that
            // melde checks after choosing the second.
            assertEquals(27600103012345L, meldung.path("bnr15").asLong());
            assertTrue(meldung.path("force").asBoolean());
        }
    }

    @Test
    public void intakeAndDepartureFromTheTilesDeathAndEarTagsFromTheAnimal() {
        try (AppSession app = AppSession.open(server).openFarmDashboard()) {
            HitDashboardFragment hit = app.tapTile(R.id.rv, HitDashboardFragment.class);
            HitLoginDialogFragment login = app.dialog(HitLoginDialogFragment.class);
            ((EditText) login.getView().findViewById(R.id.et_password)).setText("47111");
            login.getView().findViewById(R.id.btn_login).performClick();
            app.await(() -> !login.isAdded());

            // Zugang: ein vom Register angekündigtes Tier (ROSI)
            app.tapTile(R.id.rv, HitZugangFragment.class);
            ((AutoCompleteTextView) app.view(R.id.actv_ohrmarke)).setText("AT811554120");
            // melde saves the form, checks the report was stored as type ZUGANG and returns it.
            JsonNode zugang = melde(app, hit, "ZUGANG");
            assertEquals("AT811554120", zugang.path("tier").asText());

            // Abgang: die Ursachen werden für die eingegebene Ohrmarke (LIESL, weiblich) geladen
            app.tapTile(R.id.rv, HitAbgangFragment.class);
            ((AutoCompleteTextView) app.view(R.id.actv_ohrmarke)).setText("AT134500272");
            Spinner ursache = app.view(R.id.spn_abgangsursache);
            // The causes fill the spinner after the ear tag is entered, so the count of seven is
            // awaited before choosing one.
            app.await(() -> ursache.getCount() == 7);
            ursache.setSelection(1);
            JsonNode abgang = melde(app, hit, "ABGANG");
            assertEquals("AT134500272", abgang.path("tier").asText());
            // The cause goes out as its text, here the one at spinner index 1.
            assertEquals("Euterkrankheit", abgang.path("ursache").asText());

            // Tod und Ohrmarken-Nachbestellung aus der Aktion HIT-Meldungen des Tieres (GRETL);
            // zweimal Zurück führt direkt zur Übersicht
            app.activity.onBackPressed();
            app.activity.onBackPressed();
            app.await(() -> app.current() instanceof WelcomeFragment && app.current().getView() != null);
            app.openAnimal("GRETL");
            // Opens the animal's HI tile. The action button then offers a row titled
            // R.string.title_hit, which opens a HIT dashboard for this animal.
            app.tile("HI");
            app.view(R.id.fab).performClick();
            app.tapRow(app.view(R.id.rv_main), app.activity.getString(R.string.title_hit));
            app.await(() -> app.current() instanceof HitDashboardFragment && app.current().getView() != null);
            // The animal's dashboard is a new fragment, so the remaining reports pass it to melde
            // instead of hit.
            Fragment tierHit = app.current();
            // für ein bekanntes Tier: Geburt, Abgang, Tod und Ohrmarken, kein Zugang
            assertEquals(4, ((RecyclerView) tierHit.getView().findViewById(R.id.rv)).getAdapter().getItemCount());

            app.tapTile(R.id.rv, HitTodFragment.class);
            ((Spinner) app.view(R.id.spn_todesart)).setSelection(1);
            JsonNode tod = melde(app, tierHit, "TOD");
            // No ear tag was typed: tier comes from the animal the dashboard was opened for.
            assertEquals("AT134500373", tod.path("tier").asText());
            // Spinner index 1 goes out as the code "2".
            assertEquals("2", tod.path("todArt").asText());

            app.tapTile(R.id.rv, HitLOMBestellungFragment.class);
            ((Spinner) app.view(R.id.spn_bestellgrund)).setSelection(0);
            ((Spinner) app.view(R.id.spn_anzahl)).setSelection(1);
            JsonNode om = melde(app, tierHit, "OM-NACHBESTELLUNG");
            assertEquals("AT134500373", om.path("tier").asText());
            // Grund und Art gehen als Nummer des Codesets hinaus (Verlust)
            assertEquals("1", om.path("bestellgrund").asText());
            // Here, too, index 1 goes out as "2", and bestellgrund's index 0 went out as "1".
            assertEquals("2", om.path("anzahl").asText());
            // die Ohrmarkenart ist verborgen: die erste (Standardohrmarke)
            assertEquals("1", om.path("ohrmarkenart").asText());
        }
    }

    /**
     * Chooses the second Balis number and today, saves the form; the answer accepts the report (only OK
     * offered), OK leads back to the dashboard. Returns the report as the stand-in keeps it.
     */
    private static JsonNode melde(AppSession app, Fragment dashboard, String meldeart) {
        // ein Formular auszufüllen dauert länger als die 0,8 s, in denen ein zweites Zurück zur Übersicht springt
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The second Balis number, index 1, is what the bnr15 check below expects.
        Spinner balis = app.view(R.id.spn_balis);
        app.await(() -> balis.getCount() == 2);
        balis.setSelection(1);
        ((DatePickerEditText) app.view(R.id.et_datum)).setSelectedDate(new Date());
        int vorher = meldungen().size();
        app.view(R.id.btn_save).performClick();
        HitResponseDialogFragment antwort = app.dialog(HitResponseDialogFragment.class);
        View dialog = antwort.getView();
        assertTrue(dialog.findViewById(R.id.btn_ok).isShown());
        // Correct and cancel must both be hidden, which leaves OK as the only choice.
        assertFalse(dialog.findViewById(R.id.btn_korrigieren).isShown() || dialog.findViewById(R.id.btn_abbrechen).isShown());
        dialog.findViewById(R.id.btn_ok).performClick();
        // Waits both for the return to the given dashboard and for the dialog to be removed, so
        // the next step starts from a settled screen.
        app.await(() -> app.current() == dashboard && !antwort.isAdded());
        // Exactly one report is added, and it sits at index vorher.
        assertEquals(vorher + 1, meldungen().size());
        JsonNode meldung = meldungen().get(vorher);
        assertEquals(meldeart, meldung.path("_meldeart").asText());
        assertEquals(27600103012346L, meldung.path("bnr15").asLong());
        // lfbis is the farm the reports belong to, the same farm that meldungen reads.
        assertEquals(3012345L, meldung.path("lfbis").asLong());
        return meldung;
    }

    private static JsonNode meldungen() {
        // JsonNode.path never returns null; for a farm without hit data it gives a missing node of
        // size 0 instead of throwing.
        return server.getDaten().betriebsdaten(3012345L).path("hit").path("meldungen");
    }
}
