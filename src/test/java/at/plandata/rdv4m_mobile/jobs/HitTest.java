package at.plandata.rdv4m_mobile.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import at.plandata.rdv4m.mobile.by.R;
import at.plandata.rdv4m_mobile.dialog.HitLoginDialogFragment;
import at.plandata.rdv4m_mobile.fragment.HitDashboardFragment;
import at.plandata.rdv4m_mobile.stubserver.StubServer;

/** Job 20: HIT reports: the dashboard loads config, codesets and Balis numbers, asks for the HIT login and shows the open errors. */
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
    public void hitLoginThenOpenErrorsInTheBanner() {
        try (AppSession app = AppSession.open(server).openFarmDashboard()) {
            HitDashboardFragment hit = app.tapTile(R.id.rv, HitDashboardFragment.class);
            HitLoginDialogFragment login = app.dialog(HitLoginDialogFragment.class);
            EditText bnr = login.getView().findViewById(R.id.et_username);
            assertEquals("27600103012345", bnr.getText().toString());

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
        }
    }
}
