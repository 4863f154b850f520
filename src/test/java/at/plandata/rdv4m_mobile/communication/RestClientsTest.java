/*
 * Runs the app's REST clients under Robolectric against a server that is started once per class.
 * Each test uses the same application object, resets the two client singletons so they bind to it,
 * and gets a token where an endpoint depends on the chosen farm. Answers come through RestCallback
 * on the main thread, so the tests poll: they idle the Robolectric main looper and sleep until a
 * response or an error arrives, for up to about 10 seconds.
 */
package at.plandata.rdv4m_mobile.communication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;

import at.plandata.rdv4m_mobile.RdvMobileApplication;
import at.plandata.rdv4m_mobile.communication.callback.RestCallback;
import at.plandata.rdv4m_mobile.domain.Betrieb;
import at.plandata.rdv4m_mobile.domain.Login;
import at.plandata.rdv4m_mobile.domain.TierHistorieEintrag;
import at.plandata.rdv4m_mobile.domain.TierParcel;
import at.plandata.rdv4m_mobile.domain.messaging.ApiMessage;
import at.plandata.rdv4m_mobile.stubserver.StubServer;
import at.plandata.rdv4m_mobile.util.Prefs_;
import at.plandata.rdv4m_mobile.util.SimpleCallback;
import at.privinia.common.android.crypt.AESCryptor;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.error.ANError;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The server clients as the application creates them, against the stand-in servers of
 * stubs/server on loopback: login, a farm's list, a save read back, and the push client.
 */
@RunWith(RobolectricTestRunner.class)
public class RestClientsTest {

    /**
     * Shared by all tests and stopped after the last one, so data a test saves stays on the server
     * for the tests that run after it.
     */
    private static StubServer server;

    private RdvMobileApplication app;
    private RestClient client;
    /**
     * A lifecycle owner that is RESUMED from its creation on and never moves, so the callbacks are
     * always given a resumed lifecycle.
     */
    private final LifecycleOwner owner = new LifecycleOwner() {
        private final LifecycleRegistry registry = new LifecycleRegistry(this);

        {
            registry.setCurrentState(Lifecycle.State.RESUMED);
        }

        @NonNull
        @Override
        public Lifecycle getLifecycle() {
            return registry;
        }
    };

    @BeforeClass
    public static void startServer() throws Exception {
        // pointAppHere is chained onto the started server before any client is created in setUp.
        server = StubServer.start(0).pointAppHere();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Before
    public void setUp() throws Exception {
        app = (RdvMobileApplication) RuntimeEnvironment.getApplication();
        // networking is set up by a background task of the application
        for (int i = 0; i < 1000 && (app.getHttpClient() == null
                || AndroidNetworking.getClient() != app.getHttpClient()
                || AndroidNetworking.getParserFactory() == null); i++) {
            Thread.sleep(10);
        }
        // the clients are singletons: a fresh one for this test's application
        for (Class<?> c : new Class<?>[]{RestClientImpl_.class, MessagingRestClient_.class}) {
            java.lang.reflect.Field instance = c.getDeclaredField(c == RestClientImpl_.class ? "instance_" : "instance");
            instance.setAccessible(true);
            instance.set(null, null);
        }
        client = RestClientImpl_.getInstance_(app);
    }

    /** Collects what a RestCallback receives: the response or the error. */
    private class Result<T> extends RestCallback<T> {
        T response;
        ANError error;

        Result() {
            super(app, owner);
        }

        @Override
        public void handleResponse(T response) {
            this.response = response;
        }

        @Override
        public void onError(ANError anError) {
            error = anError;
        }

        Result<T> await() throws InterruptedException {
            // Idling the main Looper runs callbacks posted to it; the loop ends at the first
            // response or error, or after about 10 seconds, and the assertion then fails with "no
            // answer".
            for (int i = 0; i < 1000 && response == null && error == null; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(10);
            }
            assertTrue("no answer", response != null || error != null);
            return this;
        }

        T get() throws InterruptedException {
            await();
            // Fails the test if the server answered with an error, so callers of get can use the
            // response directly.
            assertEquals(null, error);
            return response;
        }
    }

    private String token(String user, String password, long lfbis) throws InterruptedException {
        Result<ApiToken> token = new Result<>();
        // The token belongs to one farm, chosen by the lfbis that is passed.
        client.postForBetriebToken(new Login(user, password), lfbis, token);
        return token.get().getToken();
    }

    @Test
    public void loginRejectsAWrongPasswordAndGivesFarmsAndTokenForTheRightOne() throws Exception {
        Result<List<Betrieb>> wrong = new Result<>();
        client.postForBetriebListe(new Login("huber", "Almwinter24"), wrong);
        // The wrong password must bring an HTTP 401 as the error code, not an empty list.
        assertEquals(HttpURLConnection.HTTP_UNAUTHORIZED, wrong.await().error.getErrorCode());

        Result<List<Betrieb>> farms = new Result<>();
        client.postForBetriebListe(new Login("berater", "Rinderzucht/2024"), farms);
        List<Long> lfbis = new ArrayList<>();
        for (Betrieb b : farms.get()) {
            lfbis.add(b.getLfbis());
        }
        // The farm list must hold exactly these two lfbis, in this order.
        assertEquals(List.of(3012345L, 3098765L), lfbis);

        String token = token("berater", "Rinderzucht/2024", 3098765L);
        assertFalse(token.isEmpty());
    }

    @Test
    public void animalListIsTheTokensFarms() throws Exception {
        app.setApiToken(token("berater", "Rinderzucht/2024", 3098765L));
        Result<List<TierParcel>> tiere = new Result<>();
        client.getTierliste(true, tiere);
        List<String> names = new ArrayList<>();
        for (TierParcel t : tiere.get()) {
            // Integer division puts every tsuid of this farm between 2000 and 2999: 2042 / 1000 is
            // 2.
            assertTrue(t.getTsuid() / 1000 == 2);
            names.add(t.getName());
        }
        assertEquals(10, names.size());
        assertTrue(names.contains("ALMA"));
    }

    @Test
    public void savedObservationIsInTheAnimalsHistory() throws Exception {
        // This login and farm must own animal 1004, which the entry is saved for.
        app.setApiToken(token("huber", "Almsommer24", 3012345L));
        TierHistorieEintrag eintrag = new TierHistorieEintrag();
        eintrag.setTsuid(1004L);
        eintrag.setTyp("BCS");
        eintrag.setCode("4");
        eintrag.setBemerkung("nach Weidegang");
        eintrag.setDatum(new Date());
        Result<Object> saved = new Result<>();
        client.saveAktion(eintrag, false, saved);
        // Waits for the save and fails on an error before the history is read.
        saved.get();

        Result<List<TierHistorieEintrag>> historie = new Result<>();
        client.getTierHistorie(1004L, true, historie);
        TierHistorieEintrag found = null;
        // If several entries carry this remark, as after an earlier run against the same server,
        // the last one is checked.
        for (TierHistorieEintrag e : historie.get()) {
            if ("nach Weidegang".equals(e.getBemerkung())) {
                found = e;
            }
        }
        assertNotNull(found);
        // The history reports the saved type as its code and the saved code as its value: typ
        // "BCS" and code "4" come back as code "BCS" and wert "4", and the group is set by the
        // server.
        assertEquals("BCS", found.getCode());
        assertEquals("4", found.getWert());
        assertEquals("Fütterung", found.getGruppe());
    }

    @Test
    public void pushClientListsAndDeletesMessagesAndRegistersTheDevice() throws Exception {
        // credentials stored encrypted, as the login screen stores them
        new Prefs_(app).getEditor().getUsernameEditor().put(AESCryptor.encrypt("maier"))
                .getPasswordEditor().put(AESCryptor.encrypt("Kuhstall?7")).apply();
        MessagingRestClient push = MessagingRestClient_.getInstance_(app);

        Result<List<ApiMessage>> messages = new Result<>();
        push.getMessages(messages);
        ApiMessage fourth = null;
        for (ApiMessage m : messages.get()) {
            if (m.getId() == 4) {
                fourth = m;
            }
        }
        // The user has two messages, and the one with id 4 must be among them.
        assertEquals(2, messages.response.size());
        assertNotNull(fourth);

        Result<ApiMessage> deleted = new Result<>();
        push.deleteMessage(fourth, deleted);
        assertEquals(4, deleted.get().getId());
        Result<List<ApiMessage>> after = new Result<>();
        push.getMessages(after);
        assertEquals(1, after.get().size());
        // After the delete only the message with id 7 is left.
        assertEquals(7, after.response.get(0).getId());

        // A one-element array, because a local variable captured by the anonymous callback must be
        // effectively final; onCancelled leaves the flag false, so a cancelled registration fails
        // the assertion that follows.
        final boolean[] registered = new boolean[1];
        push.registerPush(new SimpleCallback() {
            @Override
            public void onFinished() {
                registered[0] = true;
            }

            @Override
            public void onCancelled() {
            }
        });
        // Polls the same way as Result.await, since SimpleCallback reports through onFinished and
        // not through a RestCallback.
        for (int i = 0; i < 1000 && !registered[0]; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(registered[0]);
        // Registering must store exactly one device for that user on the server and turn on the
        // push setting in the preferences.
        assertEquals(1, server.geraeteVon("maier").size());
        assertTrue(new Prefs_(app).getMessagesPushSetting().get());
    }
}
