/*
 * Covers the app's reactions to server failures. These are a maintenance notice that ends the
 * session, a minimum version above the app's, a token the server no longer knows, two requests
 * refused at once, a refusal with the server's message, a refusal from a gateway page without one,
 * and no network. Server state is changed through a stub endpoint or through reflection into
 * Daten's private fields. Tests that change settings or the API address restore them in finally
 * blocks, so the shared server stays usable for the others.
 */
package at.plandata.rdv4m_mobile.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.androidnetworking.AndroidNetworking;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.sun.net.httpserver.HttpServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import at.plandata.rdv4m_mobile.RdvMobileApplication;
import at.plandata.rdv4m_mobile.activity.MainActivity_;
import at.plandata.rdv4m_mobile.communication.RestClientImpl_;
import at.plandata.rdv4m_mobile.communication.callback.RestCallback;
import at.plandata.rdv4m_mobile.communication.callback.RestErrorCallback;
import at.plandata.rdv4m_mobile.domain.Termin;
import at.plandata.rdv4m_mobile.fragment.WelcomeFragment;
import at.plandata.rdv4m_mobile.stubserver.Daten;
import at.plandata.rdv4m_mobile.stubserver.StubServer;

/** What the app does on the server's errors and without network. */
@RunWith(RobolectricTestRunner.class)
public class ServerErrorTest {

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
    public void maintenanceShowsThePagesNoticeThenLogsOut() throws Exception {
        // Maintenance is switched on before the session opens and off again in finally, even if an
        // assertion fails.
        wartung(true);
        try (AppSession app = AppSession.open(server)) {
            app.login("huber", "Almsommer24");
            app.await(() -> app.dialog("Wartung") != null);
            assertTrue(app.dialogMessage("Wartung").startsWith("Wegen Wartungsarbeiten ist der RDV-Server heute von 18:00 bis 20:00 Uhr nicht erreichbar."));
            app.dialog("Wartung").getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            // Confirming the maintenance notice must end the session, which shows as the activity
            // finishing.
            app.await(() -> app.activity.isFinishing());
        } finally {
            wartung(false);
        }
    }

    @Test
    public void tooOldAppGetsTheUpdateHint() throws Exception {
        // Daten keeps its server settings as a Jackson ObjectNode in a private field, and the test
        // changes it in place. A minimum version higher than the app's must make the login fail
        // with the update hint.
        ObjectNode settings = (ObjectNode) field("server").get(server.getDaten());
        settings.put("mindestVersion", "2400.0.0");
        try (AppSession app = AppSession.open(server)) {
            app.login("huber", "Almsommer24");
            app.await(() -> app.snackbar() != null);
            assertEquals("Diese Version wird nicht mehr unterstützt. Bitte aktualisieren Sie die App.", app.snackbar());
        } finally {
            settings.put("mindestVersion", "2300.0.0");
        }
    }

    @Test
    public void sessionEndedAtTheServerLogsOut() throws Exception {
        try (AppSession app = AppSession.open(server)) {
            app.login("maier", "Kuhstall?7");
            app.await(() -> app.current() instanceof WelcomeFragment);
            ((Map<?, ?>) field("tokens").get(server.getDaten())).values()
                    .removeIf(t -> "maier".equals(((ObjectNode) t).path("username").asText()));
            // Opening the tile sends a request with the removed token. Its refusal must finish the
            // activity, clear the selected farm and restart MainActivity_.
            app.tapTile("Tutorial");
            app.await(() -> app.activity.isFinishing());
            assertNull(((RdvMobileApplication) app.activity.getApplication()).getSelectedBetrieb());
            Intent next = shadowOf(app.activity).getNextStartedActivity();
            assertEquals("at.plandata.rdv4m_mobile.activity.MainActivity_", next.getComponent().getClassName());
        }
    }

    @Test
    public void twoRequestsRefusedTogetherOpenOneLoginScreen() throws Exception {
        try (AppSession app = AppSession.open(server)) {
            app.loginToWelcome("maier", "Kuhstall?7");
            ((Map<?, ?>) field("tokens").get(server.getDaten())).values()
                    .removeIf(t -> "maier".equals(((ObjectNode) t).path("username").asText()));
            // Two appointment requests go out with the removed token. The response handlers are
            // empty because only the error handling is under test.
            for (String id : new String[]{"1", "2"}) {
                RestClientImpl_.getInstance_(app.activity).getTermin(id, new RestCallback<Termin>(app.activity, app.current(), new RestErrorCallback(app.activity) { }) {
                    @Override
                    public void handleResponse(Termin response) {
                    }
                });
            }
            // both answers are on their way before the app runs: the logout for the first cancels the second
            okhttp3.Dispatcher calls = AndroidNetworking.getClient().dispatcher();
            // Polls OkHttp's dispatcher every 5 ms, for at most 2000 rounds or about 10 seconds,
            // until no call is running.
            for (int i = 0; i < 2000 && calls.runningCallsCount() > 0; i++) {
                Thread.sleep(5);
            }
            app.await(() -> app.activity.isFinishing());
            assertEquals(MainActivity_.class.getName(), shadowOf(app.activity).getNextStartedActivity().getComponent().getClassName());
            // Exactly one restart may have been started: after the first intent is taken, the
            // queue must be empty.
            assertNull(shadowOf(app.activity).getNextStartedActivity());
        }
    }

    @Test
    public void refusedRequestShowsTheServersMessage() {
        try (AppSession app = AppSession.open(server)) {
            app.login("huber", "Almsommer24");
            app.await(() -> app.current() instanceof WelcomeFragment);
            // The stub refuses appointment 999 with a message, and the error dialog must show that
            // message word for word.
            RestClientImpl_.getInstance_(app.activity).getTermin("999", new RestCallback<Termin>(app.activity, app.current(), new RestErrorCallback(app.activity) { }) {
                @Override
                public void handleResponse(Termin response) {
                }
            });
            app.await(() -> app.dialog("Fehler") != null);
            assertEquals("Keinen Termin 999", app.dialogMessage("Fehler"));
        }
    }

    @Test
    public void refusalWithoutTheServersErrorShowsTheServerError() throws Exception {
        // a gateway on the way refuses with a page of its own, which holds no error of the server
        HttpServer gateway = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        gateway.createContext("/", exchange -> {
            byte[] page = "<html><body>Not Acceptable</body></html>".getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().add("Content-Type", "text/html");
            // A 406 status with an HTML body gives the app a refusal whose body holds no server
            // error to show.
            exchange.sendResponseHeaders(HttpURLConnection.HTTP_NOT_ACCEPTABLE, page.length);
            exchange.getResponseBody().write(page);
            exchange.close();
        });
        gateway.start();
        // The app's API address comes from this system property, so it is saved here and put back
        // in finally.
        String api = System.getProperty("rdv.api.url");
        try (AppSession app = AppSession.open(server)) {
            app.login("huber", "Almsommer24");
            app.await(() -> app.current() instanceof WelcomeFragment);
            // The address is switched only after the login, so the login still reaches the stub
            // and only the later request meets the gateway.
            System.setProperty("rdv.api.url", "http://127.0.0.1:" + gateway.getAddress().getPort() + "/rdv-api-ng/v1");
            RestClientImpl_.getInstance_(app.activity).getTermin("1", new RestCallback<Termin>(app.activity, app.current(), new RestErrorCallback(app.activity) { }) {
                @Override
                public void handleResponse(Termin response) {
                }
            });
            app.await(() -> app.snackbar() != null);
            assertEquals("Fehler am Server. Bitte versuchen Sie es später noch einmal.", app.snackbar());
        } finally {
            System.setProperty("rdv.api.url", api);
            gateway.stop(0);
        }
    }

    @Test
    public void withoutNetworkTheSnackbarSaysSo() {
        String api = System.getProperty("rdv.api.url");
        try (AppSession app = AppSession.open(server)) {
            ConnectivityManager cm = (ConnectivityManager) app.activity.getSystemService(Context.CONNECTIVITY_SERVICE);
            // With no active network info, the app must report the missing connection. The API
            // address is also moved away from the stub.
            shadowOf(cm).setActiveNetworkInfo(null);
            System.setProperty("rdv.api.url", "http://127.0.0.1:9/rdv-api-ng/v1");
            app.login("huber", "Almsommer24");
            app.await(() -> app.snackbar() != null);
            assertEquals("Keine Internetverbindung", app.snackbar());
        } finally {
            System.setProperty("rdv.api.url", api);
        }
    }

    private static Field field(String name) throws NoSuchFieldException {
        // Opens a private field of Daten by name so the stub's internal state can be read. A wrong
        // name throws NoSuchFieldException.
        Field f = Daten.class.getDeclaredField(name);
        f.setAccessible(true);
        return f;
    }

    private static void wartung(boolean aktiv) throws Exception {
        // Switches maintenance on the running stub through a POST to its control endpoint and
        // requires status 200, so a failed switch stops the test at once.
        HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + "/stub/wartung?aktiv=" + aktiv).openConnection();
        c.setRequestMethod("POST");
        assertEquals(HttpURLConnection.HTTP_OK, c.getResponseCode());
        c.disconnect();
    }
}
