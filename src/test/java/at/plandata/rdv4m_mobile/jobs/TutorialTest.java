package at.plandata.rdv4m_mobile.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

import at.plandata.rdv4m.mobile.by.R;
import at.plandata.rdv4m_mobile.fragment.TutorialFragment;
import at.plandata.rdv4m_mobile.fragment.WebViewFragment;
import at.plandata.rdv4m_mobile.fragment.WelcomeFragment;
import at.plandata.rdv4m_mobile.stubserver.StubServer;
import at.plandata.rdv4m_mobile.view.adapter.recyclerView.TutorialAdapter;

/** Job 33: the tutorial tile lists the server's entries; a web entry shows its page fetched from the server. */
@RunWith(RobolectricTestRunner.class)
public class TutorialTest {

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
    public void entriesListedAndWebPageShown() {
        try (AppSession app = AppSession.open(server)) {
            app.login("huber", "Almsommer24");
            app.await(() -> app.current() instanceof WelcomeFragment);
            app.await(() -> app.welcomeTiles().contains("Tutorial"));
            app.tapTile("Tutorial");
            app.await(() -> app.current() instanceof TutorialFragment && app.current().getView() != null);
            RecyclerView list = app.current().getView().findViewById(R.id.recyclerView);
            app.await(() -> list.getAdapter().getItemCount() == 2);
            TutorialAdapter adapter = (TutorialAdapter) list.getAdapter();
            assertEquals("Brunstrad", adapter.getItem(1).getEintrag().getViewTitle());

            app.tapRow(list, 0);
            app.await(() -> app.current() instanceof WebViewFragment && app.current().getView() != null);
            ShadowWebView web = shadowOf((WebView) app.current().getView().findViewById(R.id.webView));
            app.await(() -> web.getLastLoadDataWithBaseURL() != null);
            assertTrue(web.getLastLoadDataWithBaseURL().baseUrl.endsWith("/tutorial/anmeldung.html"));
            assertTrue(web.getLastLoadDataWithBaseURL().data.contains("Geben Sie Benutzername und Passwort ein"));
        }
    }
}
