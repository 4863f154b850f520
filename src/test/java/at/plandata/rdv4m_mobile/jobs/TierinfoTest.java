/*
 * Tests the animal info pages. The text is read from the server for LIESL. The animal is renamed
 * through the menu, and the reloaded text must show the new name in uppercase. The mother menu
 * item then opens a new info pager for BERTA. The liesl instance is kept so that the mother's page
 * can be told apart from the first one.
 */
package at.plandata.rdv4m_mobile.jobs;

import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import at.plandata.rdv4m.mobile.by.R;
import at.plandata.rdv4m_mobile.dialog.TierdetailsDialogFragment;
import at.plandata.rdv4m_mobile.fragment.TierinfoPagerFragment;
import at.plandata.rdv4m_mobile.stubserver.StubServer;

/** The animal's info text from the server; the menu renames the animal, and its mother entry shows the mother's info. */
@RunWith(RobolectricTestRunner.class)
public class TierinfoTest {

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
    public void infoTextAndMother() {
        try (AppSession app = AppSession.open(server).loginToWelcome("huber", "Almsommer24")) {
            app.openAnimal("LIESL");
            // Kept to prove later that the mother's info is shown in a different pager instance.
            TierinfoPagerFragment liesl = (TierinfoPagerFragment) app.tile("TI");
            app.await(() -> info(app).contains("AT 1345 002 72 \"LIESL\""));
            // The failure message is the whole joined text, for diagnosis.
            assertTrue(info(app), info(app).contains("4. Laktation") && info(app).contains("Gruppe Melkkühe"));

            // renamed from the menu: the reloaded info text carries the new name
            app.menu(R.id.action_tiername);
            TierdetailsDialogFragment rename = app.dialog(TierdetailsDialogFragment.class);
            ((EditText) rename.getView().findViewById(R.id.et_name)).setText("lisi");
            rename.getView().findViewById(R.id.btn_save).performClick();
            app.await(() -> info(app).contains("AT 1345 002 72 \"LISI\""));

            // The mother menu item appears only after the menu is rebuilt, so the test waits for
            // it before clicking.
            app.await(() -> app.activity.getToolbar().getMenu().findItem(R.id.action_showmutter) != null);
            app.menu(R.id.action_showmutter);
            app.await(() -> app.current() instanceof TierinfoPagerFragment && app.current() != liesl
                    && info(app).contains("AT 1345 001 71 \"BERTA\""));
        }
    }

    /**
     * Joins all texts of the current view with "|"; it returns "" while no view exists, so an
     * await keeps retrying instead of failing.
     */
    private static String info(AppSession app) {
        // the pager keeps the neighbours' pages too; the shown page's text is among them
        return app.current().getView() == null ? "" : String.join("|", AppSession.texts(app.current().getView()));
    }
}
