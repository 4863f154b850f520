/*
 * Logs in, opens the tutorial tile from the welcome screen and checks the three entries the stub
 * server returns. Tapping the first row should show a web view, and the test checks the HTML
 * handed to it through loadDataWithBaseURL. After going back, tapping the third row should open
 * the video screen with the ID and description of that entry. Every step waits with app.await for
 * the expected fragment and its view, because screens and server data arrive after the tap
 * returns.
 */
package at.plandata.rdv4m_mobile.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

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
import at.plandata.rdv4m_mobile.fragment.YoutubeFragment;
import at.plandata.rdv4m_mobile.stubserver.StubServer;
import at.plandata.rdv4m_mobile.view.adapter.recyclerView.TutorialAdapter;

import com.joanzapata.iconify.fonts.FontAwesomeIcons;

/**
 * The tutorial tile lists the server's entries; a web entry shows its page fetched from the server,
 * a video entry the player screen with the video of its link.
 */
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
    public void entriesListedWebPageAndVideoShown() {
        try (AppSession app = AppSession.open(server)) {
            app.login("huber", "Almsommer24");
            app.await(() -> app.current() instanceof WelcomeFragment);
            // Tiles appear after the welcome data has loaded, so waiting for the fragment alone is
            // not enough before tapping.
            app.await(() -> app.welcomeTiles().contains("Tutorial"));
            app.tapTile("Tutorial");
            app.await(() -> app.current() instanceof TutorialFragment && app.current().getView() != null);
            // This reference belongs to the current fragment's view; after the back press the list
            // is looked up again instead of being reused.
            RecyclerView list = app.current().getView().findViewById(R.id.recyclerView);
            app.await(() -> list.getAdapter().getItemCount() == 3);
            // getItem(1) is the second entry of the adapter.
            TutorialAdapter adapter = (TutorialAdapter) list.getAdapter();
            assertEquals("Brunstrad", adapter.getItem(1).getEintrag().getViewTitle());
            // the server's icon is Iconify markup, so the row draws the sign-in icon, not its name
            app.await(() -> list.findViewHolderForAdapterPosition(0) != null);
            TextView icon = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.icon);
            // Iconify draws an icon as one glyph character of the icon font, so the text must
            // equal fa_sign_in's single character.
            assertEquals(String.valueOf(FontAwesomeIcons.fa_sign_in.character()), icon.getText().toString());

            app.tapRow(list, 0);
            app.await(() -> app.current() instanceof WebViewFragment && app.current().getView() != null);
            // Robolectric's shadow records the last loadDataWithBaseURL call instead of rendering
            // it, so the page is checked through its baseUrl and data.
            ShadowWebView web = shadowOf((WebView) app.current().getView().findViewById(R.id.webView));
            app.await(() -> web.getLastLoadDataWithBaseURL() != null);
            // The page was fetched by the app and passed as data, with the page's path as base URL
            // so relative references resolve against it.
            assertTrue(web.getLastLoadDataWithBaseURL().baseUrl.endsWith("/tutorial/anmeldung.html"));
            assertTrue(web.getLastLoadDataWithBaseURL().data.contains("Geben Sie Benutzername und Passwort ein"));

            // Back pops the web view and returns to the tutorial list.
            app.activity.onBackPressed();
            app.await(() -> app.current() instanceof TutorialFragment && app.current().getView() != null);
            RecyclerView again = app.current().getView().findViewById(R.id.recyclerView);
            app.await(() -> again.getAdapter().getItemCount() == 3);
            // Index 2 is the third entry, the video entry.
            app.tapRow(again, 2);
            app.await(() -> app.current() instanceof YoutubeFragment && app.current().getView() != null);
            // die Video-ID aus dem Link des Eintrags (https://youtu.be/q3Rd4vKuh7M)
            assertEquals("q3Rd4vKuh7M", app.current().getArguments().getString("videoId"));
            assertEquals("Ein Tier suchen und seine Historie öffnen.",
                    ((TextView) app.current().getView().findViewById(R.id.tv_description)).getText().toString());
            // The player view must be visible, not only the description text.
            assertTrue(app.current().getView().findViewById(R.id.youtube_player_view).getVisibility() == View.VISIBLE);
        }
    }
}
