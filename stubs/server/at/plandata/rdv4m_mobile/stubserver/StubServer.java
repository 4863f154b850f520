package at.plandata.rdv4m_mobile.stubserver;

import com.fasterxml.jackson.databind.JsonNode;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Stand-in for the app's servers, on the JDK's own HTTP server, on loopback only: the farm-data
 * server (/rdv-api-ng/v1/...), the push service (/rdv-push-service/v1/...) and the maintenance
 * page (/wartung/AppWartung.jsp). It answers from the data set in stubs/server-data, filtered by
 * the request and by the farm of the request's token; what is posted is kept and what is deleted
 * is dropped, in memory, for the life of the server.
 *
 * <p>Start: {@code StubServer.start(0)} in tests (0 = a free port), or from the command line
 * (see README): {@code java ... at.plandata.rdv4m_mobile.stubserver.StubServer [port] [data folder]}.
 * The app is pointed at it with the system properties "rdv.api.url", "rdv.push.url" and
 * "rdv.wartung.url" (see {@link #pointAppHere()}).
 */
public final class StubServer {

    private final HttpServer server;
    private final ExecutorService executor;
    private final Daten daten;

    private StubServer(HttpServer server, ExecutorService executor, Daten daten) {
        this.server = server;
        this.executor = executor;
        this.daten = daten;
    }

    /** Starts on the port (0 = a free one) with the data set from the class path. */
    public static StubServer start(int port) throws IOException {
        return start(port, Daten.ausKlassenpfad());
    }

    public static StubServer start(int port, Daten daten) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/rdv-api-ng/v1/", new FarmApi(daten));
        server.createContext("/rdv-push-service/v1/", new PushService(daten));
        server.createContext("/wartung/AppWartung.jsp", new Wartungsseite(daten));
        server.createContext("/tutorial/", new Wartungsseite.Tutorialseiten(daten));
        server.createContext("/stub/", new Steuerung(daten));
        ExecutorService executor = Executors.newFixedThreadPool(4);
        server.setExecutor(executor);
        server.start();
        return new StubServer(server, executor, daten);
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + getPort();
    }

    public String apiUrl() {
        return baseUrl() + "/rdv-api-ng/v1";
    }

    public String pushUrl() {
        return baseUrl() + "/rdv-push-service/v1";
    }

    public String wartungUrl() {
        return baseUrl() + "/wartung/AppWartung.jsp";
    }

    public Daten getDaten() {
        return daten;
    }

    /** The devices registered for push by the user. */
    public List<String> geraeteVon(String username) {
        synchronized (daten) {
            return new ArrayList<>(daten.geraete.getOrDefault(username, new ArrayList<>()));
        }
    }

    /** The user's messages at the push service: id → unread, in the order kept. */
    public Map<Long, Boolean> nachrichtenVon(String username) {
        synchronized (daten) {
            Map<Long, Boolean> result = new LinkedHashMap<>();
            for (JsonNode m : daten.nachrichten) {
                if (m.path("_benutzer").asText().equals(username)) {
                    result.put(m.path("id").asLong(), m.path("unread").asBoolean());
                }
            }
            return result;
        }
    }

    /** Sets the system properties from which the app takes its three server addresses. */
    public StubServer pointAppHere() {
        System.setProperty("rdv.api.url", apiUrl());
        System.setProperty("rdv.push.url", pushUrl());
        System.setProperty("rdv.wartung.url", wartungUrl());
        return this;
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    /**
     * Command line: [port, default 0 = free] [data folder, default the data set on the class
     * path]. Prints the three addresses and the -D options for the app, then runs until stopped.
     */
    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 0;
        Daten daten = args.length > 1 ? Daten.ausOrdner(Paths.get(args[1])) : Daten.ausKlassenpfad();
        StubServer s = start(port, daten);
        System.out.println("Stand-in servers on " + s.baseUrl());
        System.out.println("-Drdv.api.url=" + s.apiUrl());
        System.out.println("-Drdv.push.url=" + s.pushUrl());
        System.out.println("-Drdv.wartung.url=" + s.wartungUrl());
        System.out.flush();
    }

}
