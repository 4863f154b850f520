package at.plandata.rdv4m_mobile.stubserver;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.fasterxml.jackson.databind.node.TextNode;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The stand-in servers' data set, read from the JSON files of stubs/server-data and then kept in
 * memory: what is posted is added, what is deleted is dropped. Keys starting with "_" are the
 * server's own (references, grouping) and never leave it. A text "heute", "heute+N" or
 * "heute-N" in the files is read as that day counted from today, so that due dates stay current.
 */
public final class Daten {

    static final ObjectMapper JSON = new ObjectMapper();
    private static final Pattern HEUTE = Pattern.compile("heute(?:([+-])(\\d+))?");
    private static final String KLASSENPFAD = "stubserver-data/";

    final ObjectNode server;
    final ArrayNode benutzer;
    final ArrayNode betriebe;
    final ObjectNode stammdaten;
    final ArrayNode nachrichten;
    /** Farm data by lfbis. */
    final Map<Long, ObjectNode> betriebsdaten = new ConcurrentHashMap<>();
    /** Issued tokens: token → {username, lfbis}. */
    final Map<String, ObjectNode> tokens = new ConcurrentHashMap<>();
    /** Push registrations: username → device tokens. */
    final Map<String, List<String>> geraete = new ConcurrentHashMap<>();
    volatile boolean wartung;
    private long naechsteId = 900000;

    private Daten(Quelle quelle) throws IOException {
        server = (ObjectNode) quelle.lies("server.json");
        benutzer = (ArrayNode) quelle.lies("benutzer.json");
        betriebe = (ArrayNode) quelle.lies("betriebe.json");
        stammdaten = (ObjectNode) quelle.lies("stammdaten.json");
        nachrichten = (ArrayNode) quelle.lies("nachrichten.json");
        for (JsonNode b : betriebe) {
            long lfbis = b.get("lfbis").asLong();
            betriebsdaten.put(lfbis, (ObjectNode) quelle.lies("betrieb-" + lfbis + ".json"));
        }
        for (JsonNode t : server.path("tokens")) {
            tokens.put(t.get("token").asText(), (ObjectNode) t);
        }
    }

    /** A farm's data as the stand-in holds it now (for tests to see what arrived). */
    public ObjectNode betriebsdaten(long lfbis) {
        return betriebsdaten.get(lfbis);
    }

    /** The data set copied to the test class path (testResource stubs/server-data). */
    public static Daten ausKlassenpfad() throws IOException {
        return new Daten(name -> {
            try (InputStream in = Daten.class.getClassLoader().getResourceAsStream(KLASSENPFAD + name)) {
                if (in == null) {
                    throw new IOException("not on the class path: " + KLASSENPFAD + name);
                }
                return new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
        });
    }

    public static Daten ausOrdner(Path ordner) throws IOException {
        return new Daten(name -> new String(Files.readAllBytes(ordner.resolve(name)), StandardCharsets.UTF_8));
    }

    private interface Quelle {
        String text(String name) throws IOException;

        default JsonNode lies(String name) throws IOException {
            return heuteAufloesen(JSON.readTree(text(name)));
        }
    }

    private static JsonNode heuteAufloesen(JsonNode node) {
        if (node.isObject()) {
            Iterator<Map.Entry<String, JsonNode>> it = node.fields();
            while (it.hasNext()) {
                Map.Entry<String, JsonNode> e = it.next();
                e.setValue(heuteAufloesen(e.getValue()));
            }
        } else if (node.isArray()) {
            ArrayNode a = (ArrayNode) node;
            for (int i = 0; i < a.size(); i++) {
                a.set(i, heuteAufloesen(a.get(i)));
            }
        } else if (node.isTextual()) {
            Matcher m = HEUTE.matcher(node.asText());
            if (m.matches()) {
                long tage = m.group(1) == null ? 0 : Long.parseLong(m.group(2)) * ("-".equals(m.group(1)) ? -1 : 1);
                return new TextNode(LocalDate.now().plusDays(tage).toString());
            }
        }
        return node;
    }

    synchronized long neueId() {
        return ++naechsteId;
    }

    ObjectNode betrieb(long lfbis) {
        for (JsonNode b : betriebe) {
            if (b.get("lfbis").asLong() == lfbis) {
                return (ObjectNode) b;
            }
        }
        return null;
    }

    ObjectNode benutzer(String username) {
        for (JsonNode u : benutzer) {
            if (Objects.equals(u.path("username").asText(null), username)) {
                return (ObjectNode) u;
            }
        }
        return null;
    }

    /** The user when the password is his, else null. */
    ObjectNode anmelden(String username, String password) {
        ObjectNode u = benutzer(username);
        return u != null && Objects.equals(u.path("password").asText(null), password) ? u : null;
    }

    static List<Long> betriebeVon(JsonNode user) {
        List<Long> result = new ArrayList<>();
        for (JsonNode l : user.path("betriebe")) {
            result.add(l.asLong());
        }
        return result;
    }

    /** A copy without the server's own keys (those starting with "_"), at every depth. */
    static JsonNode oeffentlich(JsonNode node) {
        if (node.isObject()) {
            ObjectNode copy = JSON.createObjectNode();
            Iterator<Map.Entry<String, JsonNode>> it = node.fields();
            while (it.hasNext()) {
                Map.Entry<String, JsonNode> e = it.next();
                if (!e.getKey().startsWith("_")) {
                    copy.set(e.getKey(), oeffentlich(e.getValue()));
                }
            }
            return copy;
        }
        if (node.isArray()) {
            ArrayNode copy = JSON.createArrayNode();
            for (JsonNode n : node) {
                copy.add(oeffentlich(n));
            }
            return copy;
        }
        return node;
    }
}
