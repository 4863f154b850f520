/*
 * Exercises the messages screen and push handling against the stub server. The test inspects the
 * server's per-user message map (id to unread flag) and its device list directly. The first test
 * reads a message, deletes one with undo and then deletes it for good, and toggles push through
 * the menu while watching the server's device registrations. The second test passes push payloads
 * straight to MessageService_ and follows the snackbar actions they offer.
 */
package at.plandata.rdv4m_mobile.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

import at.plandata.rdv4m.mobile.by.R;
import at.plandata.rdv4m_mobile.communication.MessageService_;
import at.plandata.rdv4m_mobile.fragment.MessagesFragment;
import at.plandata.rdv4m_mobile.fragment.WelcomeFragment;
import at.plandata.rdv4m_mobile.stubserver.StubServer;
import at.plandata.rdv4m_mobile.view.adapter.recyclerView.MessageAdapter;

import com.google.firebase.messaging.RemoteMessage;

/** The messages of the push service (read, delete with undo, push on/off) and a push message received. */
@RunWith(RobolectricTestRunner.class)
public class MessagesTest {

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
    public void messagesAreReadDeletedWithUndoAndPushIsSwitched() {
        try (AppSession app = AppSession.open(server).login("huber", "Almsommer24")) {
            app.openTile("Nachrichten");
            app.await(() -> app.current() instanceof MessagesFragment);
            RecyclerView list = app.view(R.id.recyclerView);
            app.await(() -> list.getAdapter().getItemCount() == 3);
            // Message 1 starts unread on the server; tapping its row must turn that flag to false.
            assertTrue(server.nachrichtenVon("huber").get(1L));

            app.tapRow(list, "Neue Probemelkung");
            app.await(() -> !server.nachrichtenVon("huber").get(1L));
            // Besides the server flag, the first adapter item must no longer report unread, so the
            // shown list was updated too.
            app.await(() -> !((MessageAdapter) list.getAdapter()).getItem(0).getMessage().isUnread());
            // the opened message has neither an animal nor a link: neither button shows
            app.await(() -> app.row(list, "Die Ergebnisse der Probemelkung sind da.") != null);
            View opened = app.row(list, "Die Ergebnisse der Probemelkung sind da.");
            assertFalse(opened.findViewById(R.id.btn_tier).isShown());
            assertFalse(opened.findViewById(R.id.btn_weblink).isShown());

            app.row(list, "Milchgüte").findViewById(R.id.btn_delete).performClick();
            // Deleting removes the row at once, but the undo action in the snackbar can still
            // bring it back.
            app.await(() -> list.getAdapter().getItemCount() == 2);
            app.tapShownText("Rückgängig");
            app.await(() -> list.getAdapter().getItemCount() == 3);
            app.row(list, "Milchgüte").findViewById(R.id.btn_delete).performClick();
            // With no undo this time, the server must lose message 3, which leaves two of the
            // three messages.
            app.await(() -> !server.nachrichtenVon("huber").containsKey(3L));
            assertEquals(2, server.nachrichtenVon("huber").size());

            // push was switched on at the login; the menu switches it off and on again
            assertEquals(1, server.geraeteVon("huber").size());
            assertTrue(app.menuItem(R.id.action_receive_messages).isChecked());
            app.menu(R.id.action_receive_messages);
            // Unticking the menu item must remove the device registration on the server. Ticking
            // it again must add exactly one back.
            app.await(() -> server.geraeteVon("huber").isEmpty());
            app.await(() -> !app.activity.getProgressOverlay().isShown());
            assertFalse(app.menuItem(R.id.action_receive_messages).isChecked());
            app.menu(R.id.action_receive_messages);
            app.await(() -> server.geraeteVon("huber").size() == 1);
            // the answer keeps push on
            app.await(() -> !app.activity.getProgressOverlay().isShown());
            assertTrue(app.menuItem(R.id.action_receive_messages).isChecked());
        }
    }

    @Test
    public void aPushMessageOffersTheMessagesOrReloadsThem() {
        try (AppSession app = AppSession.open(server).login("maier", "Kuhstall?7")) {
            app.await(() -> app.current() instanceof WelcomeFragment);
            // The service is created through Robolectric, and its onMessageReceived is called
            // directly with a data payload holding the logged-in farm's number.
            MessageService_ service = Robolectric.buildService(MessageService_.class).create().get();
            service.onMessageReceived(new RemoteMessage(Collections.singletonMap("lfbis", "3098765")));
            // While the messages screen is not shown, the push offers an "ansehen" action that
            // opens MessagesFragment.
            app.tapShownText("ansehen");
            app.await(() -> app.current() instanceof MessagesFragment);
            RecyclerView list = app.view(R.id.recyclerView);
            app.await(() -> list.getAdapter().getItemCount() == 2);

            service.onMessageReceived(new RemoteMessage(Collections.singletonMap("lfbis", "3098765")));
            // With the messages screen showing, the same push offers "LADEN" instead. The progress
            // overlay must appear and then disappear, and the list must keep its two messages.
            app.tapShownText("LADEN");
            app.await(() -> app.activity.getProgressOverlay().isShown());
            app.await(() -> !app.activity.getProgressOverlay().isShown());
            assertEquals(2, list.getAdapter().getItemCount());
        }
    }
}
