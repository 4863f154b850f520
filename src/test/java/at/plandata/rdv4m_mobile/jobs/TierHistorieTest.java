package at.plandata.rdv4m_mobile.jobs;

import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import at.plandata.rdv4m.mobile.by.R;
import at.plandata.rdv4m_mobile.stubserver.StubServer;

/** Job 24: the animal's history entries from the server; an observation opened and deleted is gone on the reload. */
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
            app.await(() -> AppSession.texts(app.current().getView()).contains("steht gut"));
            assertTrue(AppSession.texts(app.current().getView()).contains("Brunst erwartet"));

            AppSession.cell(app.current().getView(), "steht gut").performClick();
            app.await(() -> dialog(app) != null && dialog(app).getView() != null);
            dialog(app).getView().findViewById(R.id.btn_trash).performClick();
            app.await(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            app.await(() -> dialog(app) == null && !AppSession.texts(app.current().getView()).contains("steht gut"));
            assertTrue(AppSession.texts(app.current().getView()).contains("Brunst erwartet"));
        }
    }

    private static DialogFragment dialog(AppSession app) {
        return (DialogFragment) app.activity.getSupportFragmentManager().findFragmentByTag("BeobachtungDialogFragment_");
    }
}
