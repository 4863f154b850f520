/*
 * Tests picking a bull from the EBB form, starting on the farm dashboard. The first of three
 * stations is chosen, and its pool of five bulls is shown. A bull is then added from the register
 * search, which stays disabled for a query of two characters. After confirming, the test returns
 * to the form and opens the selection again. The pool now has six bulls, and choosing SIDEKICK
 * fills the form's bull field. The EbbFragment instance is kept so that each return can be checked
 * as a return to the same form, not a new one.
 */
package at.plandata.rdv4m_mobile.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Looper;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import at.plandata.rdv4m.mobile.by.R;
import at.plandata.rdv4m_mobile.domain.Stier;
import at.plandata.rdv4m_mobile.fragment.EbbFragment;
import at.plandata.rdv4m_mobile.fragment.NeuerStierFragment;
import at.plandata.rdv4m_mobile.fragment.StierAuswahlFragment;
import at.plandata.rdv4m_mobile.stubserver.StubServer;
import at.plandata.rdv4m_mobile.view.adapter.recyclerView.StierAdapter;

/** Bull choice from the EBB form: the station's pool; a bull from the register (≥3 characters) added and chosen. */
@RunWith(RobolectricTestRunner.class)
public class StierAuswahlTest {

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
    public void registerBullIsAddedToThePoolAndChosen() {
        try (AppSession app = AppSession.open(server).openFarmDashboard()) {
            // The returned fragment is kept so that later checks compare by identity with
            // app.current().
            EbbFragment ebb = app.tapTile(R.id.rv, EbbFragment.class);
            Spinner station = app.view(R.id.spn_station);
            // The station spinner is filled asynchronously; three stations must be there before
            // index 0 is selected.
            app.await(() -> station.getCount() == 3);
            station.setSelection(0);
            app.view(R.id.btn_auswahl).performClick();
            app.await(() -> app.current() instanceof StierAuswahlFragment && app.current().getView() != null);
            RecyclerView pool = app.current().getView().findViewById(R.id.recyclerView);
            // Klessheim (910): MAHANGO, WOBBLER, ETOSCHA, PAYSSLI, GOLDWIN
            app.await(() -> pool.getAdapter().getItemCount() == 5);

            // The add action is an options-menu item, so it is clicked through the activity's
            // shadow.
            shadowOf(app.activity).clickMenuItem(R.id.action_add_stier);
            app.await(() -> app.current() instanceof NeuerStierFragment && app.current().getView() != null);
            EditText suche = app.view(R.id.et_search);
            suche.setText("SI");
            // "SI" has two characters, below the three the search needs, so the button must stay
            // disabled.
            assertFalse(app.view(R.id.btn_search).isEnabled());
            // The query is lowercase and five characters long; the register must return exactly
            // one hit for it.
            suche.setText("sidek");
            app.view(R.id.btn_search).performClick();
            RecyclerView treffer = app.view(R.id.rv_results);
            app.await(() -> treffer.getAdapter().getItemCount() == 1 && treffer.findViewHolderForAdapterPosition(0) != null);
            // Tapping the hit opens a confirmation dialog; its positive button adds the bull to
            // the pool.
            treffer.findViewHolderForAdapterPosition(0).itemView.performClick();
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();

            // zurück in der Auswahl, dann zum Formular; beim nächsten Öffnen gehört der Stier zum Pool des Betriebs
            app.await(() -> app.current() instanceof StierAuswahlFragment);
            // ein zweites Zurück binnen 800 ms führte direkt zur Übersicht
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            // After the idle second has passed, a single back press returns to the form instead of
            // jumping to the overview.
            app.activity.onBackPressed();
            app.await(() -> app.current() == ebb && ebb.getView() != null);
            app.view(R.id.btn_auswahl).performClick();
            app.await(() -> app.current() instanceof StierAuswahlFragment && app.current().getView() != null);
            RecyclerView neu = app.current().getView().findViewById(R.id.recyclerView);
            // Six rows: the five pool bulls from before plus the one just added.
            app.await(() -> neu.getAdapter().getItemCount() == 6);
            StierAdapter adapter = (StierAdapter) neu.getAdapter();
            // The bull is found by name, because the test does not assume where the added bull
            // sorts in the pool.
            int sidekick = 0;
            while (!"SIDEKICK".equals(((Stier) adapter.getItem(sidekick).getModel()).getName())) {
                sidekick++;
            }
            // The loop variable changes, so an effectively final copy is needed for the lambda
            // below.
            final int position = sidekick;
            neu.scrollToPosition(position);
            // A position has a view holder only after scrolling has laid it out, so the test waits
            // for that before clicking.
            app.await(() -> neu.findViewHolderForAdapterPosition(position) != null);
            // The looper is advanced by one second before the click, as it was before the back
            // press.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            neu.findViewHolderForAdapterPosition(sidekick).itemView.performClick();
            app.await(() -> app.current() == ebb && ebb.getView() != null);
            // Choosing a bull returns to the same form instance and writes the bull's code into
            // et_stier.
            assertEquals("HF 90214", ((EditText) app.view(R.id.et_stier)).getText().toString());
        }
    }
}
