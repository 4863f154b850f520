package at.plandata.rdv4m_mobile.stubserver;

import static java.net.HttpURLConnection.HTTP_NOT_ACCEPTABLE;
import static java.net.HttpURLConnection.HTTP_NOT_FOUND;
import static java.net.HttpURLConnection.HTTP_OK;
import static java.net.HttpURLConnection.HTTP_PRECON_FAILED;
import static java.net.HttpURLConnection.HTTP_UNAUTHORIZED;
import static java.net.HttpURLConnection.HTTP_UNAVAILABLE;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.io.IOException;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.UUID;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in of the farm-data server (/rdv-api-ng/v1/...): every path the app's RestClientImpl
 * calls. Login checks user and password; every other call needs the bearer token that login
 * gave, and reads and writes the data of the token's farm only.
 */
final class FarmApi extends Anfrage.Dienst {

    /**
     * matches() needs the whole User-Agent to be a dotted number, then "a", then digits; for
     * example "1.4.2a37" yields group "1.4.2". Any other User-Agent skips the version check.
     */
    private static final Pattern USER_AGENT = Pattern.compile("(\\d+(?:\\.\\d+)*)a\\d+");
    /**
     * Formats a date as two-digit day, two-digit month and four-digit year, separated by dots, for
     * the German messages and info texts.
     */
    private static final DateTimeFormatter DE = DateTimeFormatter.ofPattern("dd.MM.yyyy", Locale.GERMAN);

    /**
     * The superclass keeps daten, which every handler here reads as the shared data set.
     */
    FarmApi(Daten daten) {
        super(daten);
    }

    /** The caller of a request: user and farm of the bearer token, and the farm's data. */
    private static final class Sitzung {
        /**
         * Filled only by sitzung, from the token entry kept in daten.tokens.
         */
        String username;
        long lfbis;
        /**
         * The farm's live data object from Daten.betriebsdaten, not a copy, so a handler's writes
         * to it are what later requests read.
         */
        ObjectNode f;
    }

    /**
     * Entry point for every request of this service; any Anfrage.Fehler thrown below ends the
     * request with that status.
     */
    @Override
    void bearbeite(Anfrage a) throws IOException {
        // Checked before the version and before the lock, so maintenance answers 503 to every
        // call, login included.
        if (daten.wartung) {
            throw new Anfrage.Fehler(HTTP_UNAVAILABLE, "Wartung", "Der Server wird gewartet.");
        }
        // Done outside the lock because it reads only the User-Agent header and server.json
        // values.
        versionPruefen(a);
        // Jackson's tree nodes are not thread-safe, so one request at a time reads and writes the
        // JSON trees. Daten.neueId is synchronized on this same monitor, and the lock is
        // re-entrant, so calls from inside here do not block.
        synchronized (daten) {
            // Both login paths are handled before sitzung because the password forms must work
            // without a token. The empty-body login still calls sitzung itself.
            if (a.ist("POST", "login")) {
                a.antworte(HTTP_OK, login(a));
                return;
            }
            if (a.ist("POST", "login", "*")) {
                a.antworte(HTTP_OK, token(a));
                return;
            }
            // Throws 401 for a missing or unknown token, so no area handler runs without one.
            Sitzung s = sitzung(a);
            Object antwort = route(a, s);
            // null from route means that no branch matched the method and path.
            if (antwort == null) {
                throw nichtGefunden(a);
            }
            // Strings, including the "" that write handlers return, go out as text/plain.
            if (antwort instanceof JsonNode) {
                a.antworte(HTTP_OK, (JsonNode) antwort);
            } else {
                a.antworte(HTTP_OK, "text/plain; charset=utf-8", String.valueOf(antwort));
            }
        }
    }

    // ---------------------------------------------------------------- Login, version, token

    /** An app older than the server's "mindestVersion" (from its User-Agent) gets 412. */
    private void versionPruefen(Anfrage a) {
        // No User-Agent, or one of another shape, means no check at all.
        String ua = a.header("User-Agent");
        Matcher m = ua == null ? null : USER_AGENT.matcher(ua);
        // The check is numeric per segment, so "1.10" is accepted against a mindestVersion of
        // "1.9" because 10 > 9. A missing mindestVersion becomes "0", which no digits-only version
        // is below.
        if (m != null && m.matches() && vergleicheVersion(m.group(1), daten.server.path("mindestVersion").asText("0")) < 0) {
            throw new Anfrage.Fehler(HTTP_PRECON_FAILED, "Update erforderlich",
                    "Version " + m.group(1) + " wird nicht mehr unterstützt, mindestens " + daten.server.path("mindestVersion").asText());
        }
    }

    /**
     * Compares dotted versions segment by segment and returns negative, zero or positive like
     * Long.compare. Both strings must be dot-separated digit groups, because Long.parseLong throws
     * on anything else.
     */
    static int vergleicheVersion(String a, String b) {
        String[] x = a.split("\\.");
        String[] y = b.split("\\.");
        // A shorter version counts its missing segments as 0, so "2" equals "2.0.0" and "1.2" is
        // below "1.2.1".
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int c = Long.compare(i < x.length ? Long.parseLong(x[i]) : 0, i < y.length ? Long.parseLong(y[i]) : 0);
            if (c != 0) {
                return c;
            }
        }
        return 0;
    }

    /**
     * Returns the token after the prefix, or null when there is none.
     */
    private String bearer(Anfrage a) {
        String auth = a.header("Authorization");
        // Only the exact "Bearer " prefix, with a capital B and one space, counts. The remainder
        // is trimmed, so trailing blanks do not spoil the lookup.
        return auth != null && auth.startsWith("Bearer ") ? auth.substring(7).trim() : null;
    }

    /**
     * Turns the request's bearer token into the caller's user, farm number and farm data.
     */
    private Sitzung sitzung(Anfrage a) {
        String token = bearer(a);
        ObjectNode t = token == null ? null : daten.tokens.get(token);
        if (t == null) {
            throw new Anfrage.Fehler(HTTP_UNAUTHORIZED, "Nicht angemeldet", "Kein oder ein ungültiger Token.");
        }
        Sitzung s = new Sitzung();
        s.username = t.path("username").asText();
        s.lfbis = t.path("lfbis").asLong();
        s.f = daten.betriebsdaten.get(s.lfbis);
        return s;
    }

    /**
     * Used by both password forms. Fields missing from the body are read as null and compared that
     * way in Daten.anmelden.
     */
    private ObjectNode angemeldeterBenutzer(JsonNode login) {
        ObjectNode u = daten.anmelden(login.path("username").asText(null), login.path("password").asText(null));
        if (u == null) {
            throw new Anfrage.Fehler(HTTP_UNAUTHORIZED, "Anmeldung fehlgeschlagen", "Benutzername oder Passwort ist falsch.");
        }
        return u;
    }

    /**
     * POST login: with user and password the user's farms; with an empty body the farm of the
     * bearer token (login from another app).
     */
    private JsonNode login(Anfrage a) {
        // The body decides the form: a non-null username or password selects the password check,
        // and anything else falls back to the token.
        JsonNode body = a.json();
        ArrayNode result = Daten.JSON.createArrayNode();
        // One field alone is enough to choose this branch, so a body with only a username fails
        // with 401 instead of falling back to the token.
        if (body.hasNonNull("username") || body.hasNonNull("password")) {
            for (long lfbis : Daten.betriebeVon(angemeldeterBenutzer(body))) {
                result.add(daten.betrieb(lfbis));
            }
        } else {
            // Here sitzung throws 401 when no valid token is sent, so an empty body without a
            // token is refused.
            result.add(daten.betrieb(sitzung(a).lfbis));
        }
        return result;
    }

    /** POST login/{lfbis}: a new token for the user's farm. */
    private JsonNode token(Anfrage a) {
        // The credentials are checked before the path segment, so a wrong password gives the same
        // 401 whether or not the farm exists.
        ObjectNode u = angemeldeterBenutzer(a.json());
        long lfbis;
        // pfad.get(1) is the segment after "login". Text that is not a number is refused with 401,
        // the same status as an unknown farm, not 404.
        try {
            lfbis = Long.parseLong(a.pfad.get(1));
        } catch (NumberFormatException e) {
            throw new Anfrage.Fehler(HTTP_UNAUTHORIZED, "Anmeldung fehlgeschlagen", "Unbekannter Betrieb " + a.pfad.get(1));
        }
        // The user may only take a token for a farm listed in their own "betriebe".
        if (!Daten.betriebeVon(u).contains(lfbis)) {
            throw new Anfrage.Fehler(HTTP_UNAUTHORIZED, "Anmeldung fehlgeschlagen", "Kein Zugriff auf den Betrieb " + lfbis);
        }
        ObjectNode t = Daten.JSON.createObjectNode();
        // A random UUID string, kept only in daten.tokens. The answer carries just the token, and
        // sitzung looks up the user and farm from it later.
        t.put("token", UUID.randomUUID().toString());
        t.put("username", u.get("username").asText());
        t.put("lfbis", lfbis);
        daten.tokens.put(t.get("token").asText(), t);
        ObjectNode answer = Daten.JSON.createObjectNode();
        answer.put("token", t.get("token").asText());
        return answer;
    }

    // ---------------------------------------------------------------- Routing

    private Object route(Anfrage a, Sitzung s) {
        // Dispatches on the first path segment. A branch returns null for an unknown sub-path, and
        // bearbeite turns that into not found.
        List<String> p = a.pfad;
        // An empty path becomes "", which falls to default and so gives not found.
        String bereich = p.isEmpty() ? "" : p.get(0);
        switch (bereich) {
            case "betrieb":
                return betrieb(a, s);
            case "hit":
                return hit(a, s);
            case "tier":
                return tier(a, s);
            case "codeset":
                // Codeset paths use only master data, yet they still need a token, because route
                // runs only after sitzung.
                if (a.ist("GET", "codeset", "rdv")) return daten.stammdaten.get("rdvCodesets");
                if (a.ist("GET", "codeset", "tutorial")) return tutorial(a);
                return null;
            case "termin":
                return termin(a, s);
            case "ebb":
                return ebb(a, s);
            case "digitaleskalb":
                return digitalesKalb(a, s);
            default:
                return null;
        }
    }

    // ---------------------------------------------------------------- Helpers

    static ArrayNode liste(ObjectNode f, String name) {
        // Creates the list when it is missing or not an array. Every caller can then iterate and
        // add, but even a GET may leave an empty list in the farm data.
        JsonNode n = f.get(name);
        if (n == null || !n.isArray()) {
            n = f.putArray(name);
        }
        return (ArrayNode) n;
    }

    /**
     * Reads a date field: a number is epoch milliseconds turned into a date in the system zone,
     * and text keeps its first ten characters as an ISO date.
     */
    static LocalDate datum(JsonNode n) {
        if (n == null || n.isNull() || n.isMissingNode()) {
            return null;
        }
        // A timestamp near midnight can land on another day depending on the server's zone.
        if (n.isNumber()) {
            return Instant.ofEpochMilli(n.asLong()).atZone(ZoneId.systemDefault()).toLocalDate();
        }
        // "yyyy-MM-ddTHH:mm" is cut to its date part, and text shorter than ten characters gives
        // null. Ten or more characters that are not ISO make LocalDate.parse throw
        // DateTimeParseException.
        String t = n.asText();
        return t.length() >= 10 ? LocalDate.parse(t.substring(0, 10)) : null;
    }

    /**
     * The same rule for query parameters: null or short text gives null, and a longer value is cut
     * to ten characters and parsed.
     */
    static LocalDate datum(String text) {
        return text == null || text.length() < 10 ? null : LocalDate.parse(text.substring(0, 10));
    }

    /**
     * Path segments and body fields arrive as text; anything that is not a long is answered 406
     * "Kein Tier".
     */
    private static Long tsuid(String text) {
        try {
            return Long.valueOf(text);
        } catch (NumberFormatException e) {
            throw new Anfrage.Fehler(HTTP_NOT_ACCEPTABLE, "Fehler", "Kein Tier " + text);
        }
    }

    /** The animal of the farm with the tsuid, or null. */
    private static ObjectNode tierVon(ObjectNode f, long tsuid) {
        // The first animal with that tsuid wins. asLong gives 0 for a missing field, so a lookup
        // of 0 (from a record without "_tsuid") matches an animal that has no tsuid.
        for (JsonNode t : liste(f, "tiere")) {
            if (t.path("tsuid").asLong() == tsuid) {
                return (ObjectNode) t;
            }
        }
        return null;
    }

    private static ObjectNode tierOderFehler(ObjectNode f, String tsuidText) {
        ObjectNode t = tierVon(f, tsuid(tsuidText));
        if (t == null) {
            throw new Anfrage.Fehler(HTTP_NOT_ACCEPTABLE, "Fehler", "Kein Tier " + tsuidText + " auf diesem Betrieb");
        }
        return t;
    }

    /** A copy of the record with "tier" filled from its "_tsuid" (the farm's animal). */
    private static ObjectNode mitTier(ObjectNode f, JsonNode record) {
        // Only the record is copied, so stored data never gains a "tier" field. The animal set
        // into the copy is the live node from the farm's list.
        ObjectNode copy = record.deepCopy();
        // A record whose "_tsuid" names no animal of the farm is still returned, just without
        // "tier".
        if (record.has("_tsuid")) {
            ObjectNode t = tierVon(f, record.get("_tsuid").asLong());
            if (t != null) {
                copy.set("tier", t);
            }
        }
        return copy;
    }

    /** Action-list entries name their animal by its identification, as the lists show it. */
    private static ArrayNode mitIdentifikation(ArrayNode eintraege) {
        // Changes the entries in place. The callers pass copies made by filter, so stored action
        // lists keep no "tieridentifikation".
        for (JsonNode e : eintraege) {
            if (e.has("tier")) {
                ((ObjectNode) e).put("tieridentifikation", e.path("tier").path("tieridentifikation").asText());
            }
        }
        return eintraege;
    }

    /**
     * Returns copies of the matching records with their animal joined, in stored order; the stored
     * list itself is not changed.
     */
    private static ArrayNode filter(ObjectNode f, String name, Predicate<JsonNode> bedingung) {
        ArrayNode result = Daten.JSON.createArrayNode();
        for (JsonNode r : liste(f, name)) {
            if (bedingung.test(r)) {
                result.add(mitTier(f, r));
            }
        }
        return result;
    }

    private static boolean gleich(JsonNode n, String wert) {
        // Compares text forms, so the number 42 equals "42". A null or missing node never matches,
        // and a null wert never matches either, because asText is never null.
        return n != null && !n.isNull() && !n.isMissingNode() && Objects.equals(n.asText(), wert);
    }

    private static String text(JsonNode n) {
        // Like asText, but null for JSON null or a missing field, which callers need to tell "not
        // given" from "".
        return n == null || n.isNull() || n.isMissingNode() ? null : n.asText();
    }

    /** Drops all records of the list for which the condition holds; returns how many. */
    private static int entferne(ArrayNode liste, Predicate<JsonNode> bedingung) {
        // Removes through the iterator while walking. Callers treat a result of 0 as "no such
        // record" and answer 406.
        int n = 0;
        Iterator<JsonNode> it = liste.elements();
        while (it.hasNext()) {
            if (bedingung.test(it.next())) {
                it.remove();
                n++;
            }
        }
        return n;
    }

    /**
     * Only an object body passes. An array, a scalar or a missing body gives 406 naming what was
     * expected.
     */
    private static ObjectNode objekt(JsonNode body, String was) {
        if (!body.isObject()) {
            throw new Anfrage.Fehler(HTTP_NOT_ACCEPTABLE, "Fehler", was + " fehlt im Body.");
        }
        return (ObjectNode) body;
    }

    /** The animal's reference for storing: "_tsuid" from the posted "tier" (or "tsuid"). */
    private static ObjectNode alsDatensatz(ObjectNode posted, long tsuid) {
        // The posted animal object is dropped, so the stored record holds only the reference;
        // mitTier joins the farm's current animal whenever the record is read.
        ObjectNode r = posted.deepCopy();
        r.remove("tier");
        r.put("_tsuid", tsuid);
        return r;
    }

    // ---------------------------------------------------------------- betrieb/...

    private Object betrieb(Anfrage a, Sitzung s) {
        // Every branch reads or writes only s.f, the caller's farm, apart from the shared master
        // data.
        ObjectNode f = s.f;
        if (a.ist("GET", "betrieb", "berechtigungen")) {
            return f.get("berechtigungen");
        }
        if (a.ist("GET", "betrieb", "tier")) {
            ArrayNode tiere = filter(f, "tiere", t -> true);
            // sorted=true orders by stall number. Animals without a numeric "snr" count as
            // Integer.MAX_VALUE and so go last, and List.sort is stable, so ties keep file order.
            if ("true".equals(a.query.get("sorted"))) {
                List<JsonNode> l = new ArrayList<>();
                tiere.forEach(l::add);
                // Sorts a plain list of the copies, because ArrayNode has no sort of its own; the
                // result is a fresh array.
                l.sort(Comparator.comparingInt(t -> t.path("snr").asInt(Integer.MAX_VALUE)));
                tiere = Daten.JSON.createArrayNode().addAll(l);
            }
            return tiere;
        }
        if (a.ist("GET", "betrieb", "aktion")) {
            String typ = a.query.get("typ");
            String datum = a.query.get("datum");
            // For AU a given datum chooses the test milking. Without one, the latest test milking
            // is used, and with no test milking at all probe is null, which gleich never matches,
            // so the list is empty.
            if ("AU".equals(typ)) {
                // auffällige Tiere einer Probemelkung: die verlangte, sonst die letzte
                String probe = datum != null ? datum : letzteProbemelkung(f);
                return mitIdentifikation(filter(f, "aktionslisten", r -> gleich(r.get("typ"), typ) && gleich(r.get("_probedatum"), probe)));
            }
            // zur TU (TK) steht ein Tier nur, bis nach seiner letzten Belegung eine TU erfasst ist
            return mitIdentifikation(filter(f, "aktionslisten", r -> gleich(r.get("typ"), typ) && !("TK".equals(typ) && untersucht(f, r))));
        }
        if (a.ist("GET", "betrieb", "locationen")) {
            return daten.stammdaten.get("locationen");
        }
        // Milk-quality records newest first; records without a date come last.
        if (a.ist("GET", "betrieb", "milchguete")) {
            return sortiertAbsteigend(filter(f, "milchguete", r -> true), "datum");
        }
        if (a.ist("GET", "betrieb", "genomischezuchtwerte")) {
            return genomischeZuchtwerte(f);
        }
        if (a.ist("GET", "betrieb", "brunstrad")) {
            // Without typ the heat wheel shows all animals ("A").
            return brunstrad(f, a.query.getOrDefault("typ", "A"));
        }
        if (a.ist("GET", "betrieb", "beobachtunggruppe")) {
            return daten.stammdaten.get("beobachtungsgruppen");
        }
        if (a.ist("GET", "betrieb", "wochenplan")) {
            return wochenplan(f);
        }
        if (a.ist("GET", "betrieb", "tagesbeobachtungen")) {
            // The default is today in ISO form, compared as text with "_datum", so that field must
            // hold plain yyyy-MM-dd (as the "heute" values Daten resolves do).
            String tag = a.query.getOrDefault("datum", LocalDate.now().toString());
            return filter(f, "tagesbeobachtungen", r -> gleich(r.get("_datum"), tag));
        }
        if (a.ist("GET", "betrieb", "mlpvorbereitung")) {
            return filter(f, "mlpvorbereitung", r -> true);
        }
        if (a.ist("GET", "betrieb", "diagnosen")) {
            return diagnosen(f);
        }
        if (a.ist("GET", "betrieb", "dynamischetierlisten")) {
            // Only the list names are sent here; the rows come from the single-list path by name.
            ArrayNode result = Daten.JSON.createArrayNode();
            for (JsonNode l : liste(f, "dynamischeTierlisten")) {
                result.addObject().put("name", l.path("name").asText());
            }
            return result;
        }
        if (a.ist("GET", "betrieb", "dynamischetierliste")) {
            return dynamischeTierliste(f, a.query.get("name"));
        }
        if (a.ist("GET", "betrieb", "fehlendedaten")) {
            return fehlendeDaten(f);
        }
        if (a.ist("POST", "betrieb", "fehlendedaten", "gewicht")) {
            return geburtsgewichtSpeichern(f, objekt(a.json(), "Geburtsgewicht"));
        }
        if (a.ist("POST", "betrieb", "fehlendedaten", "verlauf")) {
            return geburtsverlaufSpeichern(f, objekt(a.json(), "Geburtsverlauf"));
        }
        if (a.ist("GET", "betrieb", "probemelkungen", "uebersicht")) {
            ArrayNode alle = sortiertAbsteigend(filter(f, "probemelkungen", r -> true), "probedatum");
            // After the newest-first sort, trimming from the end keeps the newest ones. For
            // example, five test milkings with anzahl=2 leave the two latest, and anzahl=0 leaves
            // none.
            if (a.query.containsKey("anzahl")) {
                int anzahl = Integer.parseInt(a.query.get("anzahl"));
                while (alle.size() > anzahl) {
                    alle.remove(alle.size() - 1);
                }
            }
            return alle;
        }
        if (a.ist("GET", "betrieb", "probemelkungen", "detail")) {
            // Compared as dates, so stored timestamps match by day. A missing probedatum parameter
            // gives null, which matches only records without a date.
            LocalDate probe = datum(a.query.get("probedatum"));
            return filter(f, "probemelkungTiere", r -> Objects.equals(datum(r.get("probedatum")), probe));
        }
        return null;
    }

    /** Whether the animal of the entry has a pregnancy check (TRU) in its history since its last service. */
    private static boolean untersucht(ObjectNode f, JsonNode eintrag) {
        // History entries carry a plain "tsuid" (as aktionSpeichern stores them), while
        // action-list entries carry "_tsuid".
        LocalDate belegung = datum(eintrag.get("letzteBelegungDatum"));
        for (JsonNode h : liste(f, "historie")) {
            LocalDate d = datum(h.get("datum"));
            // A TRU on the service day itself counts, because of !isBefore. Without a known
            // service date, any dated TRU of the animal counts.
            if (h.path("tsuid").asLong() == eintrag.path("_tsuid").asLong() && gleich(h.get("code"), "TRU")
                    && d != null && (belegung == null || !d.isBefore(belegung))) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns the latest date in ISO text, the form that "_probedatum" is compared with in the AU
     * list, or null when there is none.
     */
    private static String letzteProbemelkung(ObjectNode f) {
        LocalDate letzte = null;
        for (JsonNode p : liste(f, "probemelkungen")) {
            LocalDate d = datum(p.get("probedatum"));
            if (d != null && (letzte == null || d.isAfter(letzte))) {
                letzte = d;
            }
        }
        return letzte == null ? null : letzte.toString();
    }

    /**
     * Newest first, with undated records last through nullsLast. The sort is stable, so records on
     * the same day keep their order.
     */
    private static ArrayNode sortiertAbsteigend(ArrayNode liste, String datumFeld) {
        List<JsonNode> l = new ArrayList<>();
        liste.forEach(l::add);
        l.sort(Comparator.comparing((JsonNode r) -> datum(r.get(datumFeld)), Comparator.nullsLast(Comparator.reverseOrder())));
        return Daten.JSON.createArrayNode().addAll(l);
    }

    /** One row per animal with breeding values: the total breeding value (gzw) and its mark. */
    private static ArrayNode genomischeZuchtwerte(ObjectNode f) {
        // Breeding-value records whose "_tsuid" names no animal of the farm are left out.
        ArrayNode result = Daten.JSON.createArrayNode();
        for (JsonNode z : liste(f, "zuchtwerte")) {
            ObjectNode t = tierVon(f, z.path("_tsuid").asLong());
            if (t == null) {
                continue;
            }
            ObjectNode row = result.addObject();
            row.set("tier", t);
            String gzw = z.path("zuchtwerte").path("gzw").asText(null);
            // Only whole-number text becomes "zwGeszw": "112" gives 112 and "-5" gives -5, while
            // "112.5" or a missing gzw leaves the field out. A numeric JSON value works too, since
            // asText gives its digits.
            if (gzw != null && gzw.matches("-?\\d+")) {
                row.put("zwGeszw", Integer.parseInt(gzw));
            }
            row.put("markierung", z.path("markierung").asText(null));
        }
        return result;
    }

    /**
     * Heat wheel: the farm's cycle records, for cows (K), young stock (J) or all (A), grouped
     * into the sectors of the cycle named in the master data by their position (day of cycle).
     */
    private ArrayNode brunstrad(ObjectNode f, String typ) {
        // Sectors come out in master-data order, and each one scans all cycle records.
        ArrayNode result = Daten.JSON.createArrayNode();
        for (JsonNode sektor : daten.stammdaten.path("brunstradSektoren")) {
            ObjectNode s = result.addObject();
            s.put("title", sektor.path("title").asText());
            s.put("color", sektor.path("color").asText());
            ArrayNode tiere = s.putArray("tiere");
            int von = sektor.path("_von").asInt();
            int bis = sektor.path("_bis").asInt();
            for (JsonNode r : liste(f, "brunstrad")) {
                ObjectNode tier = tierVon(f, r.path("_tsuid").asLong());
                String kategorie = tier == null ? null : tier.path("_kategorie").asText();
                // The category is the animal's "_kategorie"; only "A" shows every category.
                boolean passt = "A".equals(typ) || Objects.equals(kategorie, typ);
                int pos = r.path("pos").asInt();
                // Both bounds are inclusive, so a record with pos 5 lands in a sector from 0 to 5
                // and also in one from 5 to 10. Records of unknown animals are dropped, even for
                // "A".
                if (tier != null && passt && pos >= von && pos <= bis) {
                    ObjectNode row = mitTier(f, r);
                    row.put("identifikation", tier.path("tieridentifikation").asText());
                    tiere.add(row);
                }
            }
        }
        return result;
    }

    /**
     * Week plan: the open appointments of the next seven days, one list per day; each entry's
     * flags are those of its appointment type (T trocken, U Untersuchung, B Besamung, K Kalbung).
     */
    private ArrayNode wochenplan(ObjectNode f) {
        // The LinkedHashMap keeps the seven days in order from today. A day with no appointment is
        // still sent, with an empty item list.
        Map<LocalDate, ArrayNode> tage = new LinkedHashMap<>();
        LocalDate heute = LocalDate.now();
        for (int i = 0; i < 7; i++) {
            tage.put(heute.plusDays(i), Daten.JSON.createArrayNode());
        }
        for (JsonNode t : liste(f, "termine")) {
            LocalDate d = datum(t.get("datum"));
            // Appointments outside the seven days, undated ones and done ones (with a
            // "datumErledigt") are skipped.
            if (d == null || !tage.containsKey(d) || datum(t.get("datumErledigt")) != null) {
                continue;
            }
            ObjectNode tier = tierVon(f, t.path("_tsuid").asLong());
            ObjectNode item = tage.get(d).addObject();
            // An appointment without an animal is the farm's own and is shown as "Betrieb".
            item.put("identifikation", tier != null ? tier.path("tieridentifikation").asText() : "Betrieb");
            if (tier != null) {
                item.set("tier", tier);
            }
            String typCode = t.path("termintyp").path("code").asText();
            // An unknown type code finds the empty object, so its flags are "".
            item.put("flags", terminTyp(typCode).path("_flags").asText(""));
            String wert = t.path("terminwert").path("bezeichnung").asText(null);
            // A type named "Besamung" with a value named "X" gives the text "Besamung (X)";
            // without a value the text is just the type name.
            item.put("text", t.path("termintyp").path("bezeichnung").asText() + (wert != null ? " (" + wert + ")" : ""));
        }
        ArrayNode result = Daten.JSON.createArrayNode();
        for (Map.Entry<LocalDate, ArrayNode> e : tage.entrySet()) {
            ObjectNode tag = result.addObject();
            tag.put("datum", e.getKey().toString());
            tag.set("items", e.getValue());
        }
        return result;
    }

    /**
     * Looks up an appointment type in the master data by its code.
     */
    private JsonNode terminTyp(String code) {
        for (JsonNode t : daten.stammdaten.path("termintypen")) {
            if (t.path("code").asText().equals(code)) {
                return t;
            }
        }
        // An empty object rather than null, so callers can call path on the result without a
        // check.
        return Daten.JSON.createObjectNode();
    }

    /** Diagnoses grouped by their group name. */
    private static ArrayNode diagnosen(ObjectNode f) {
        // Groups keep the order in which their first diagnosis appears.
        Map<String, ArrayNode> gruppen = new LinkedHashMap<>();
        for (JsonNode d : liste(f, "diagnosen")) {
            // A diagnosis without "_gruppe" is put in "Sonstige".
            gruppen.computeIfAbsent(d.path("_gruppe").asText("Sonstige"), k -> Daten.JSON.createArrayNode())
                    .add(mitTier(f, d));
        }
        ArrayNode result = Daten.JSON.createArrayNode();
        for (Map.Entry<String, ArrayNode> e : gruppen.entrySet()) {
            ObjectNode g = result.addObject();
            g.put("diagnosengruppenbezeichnung", e.getKey());
            g.set("diagnosetiere", e.getValue());
        }
        return result;
    }

    /**
     * The first list with that name is used. The copy keeps all its other fields, and its rows are
     * rebuilt with their animals joined.
     */
    private static ObjectNode dynamischeTierliste(ObjectNode f, String name) {
        for (JsonNode l : liste(f, "dynamischeTierlisten")) {
            if (l.path("name").asText().equals(name)) {
                ObjectNode result = l.deepCopy();
                ArrayNode data = result.putArray("data");
                for (JsonNode row : l.path("data")) {
                    data.add(mitTier(f, row));
                }
                return result;
            }
        }
        // An unknown name, or no name parameter at all (null never equals), gives 406.
        throw new Anfrage.Fehler(HTTP_NOT_ACCEPTABLE, "Fehler", "Keine Tierliste \"" + name + "\"");
    }

    /** Births whose weight or course is still missing. */
    private static ObjectNode fehlendeDaten(ObjectNode f) {
        // One birth can appear in both lists. Weight rows show the calf and its mother's
        // identification, and course rows show the mother with the birth's details.
        ObjectNode result = Daten.JSON.createObjectNode();
        ArrayNode gewichte = result.putArray("geburtsgewichte");
        ArrayNode verlaeufe = result.putArray("geburtsverlaeufe");
        for (JsonNode g : liste(f, "geburten")) {
            ObjectNode kalb = tierVon(f, g.path("_tsuid").asLong());
            ObjectNode mutter = tierVon(f, g.path("_mutter").asLong());
            // A weight counts as missing when the field is absent or JSON null, so storing null
            // keeps the birth in this list.
            if (g.path("geburtsgewicht").isNull() || g.path("geburtsgewicht").isMissingNode()) {
                ObjectNode row = gewichte.addObject();
                row.set("tier", kalb);
                row.put("mutterTieridentifikation", mutter != null ? mutter.path("tieridentifikation").asText() : null);
            }
            // The same rule for the course of the birth.
            if (g.path("verlauf").isNull() || g.path("verlauf").isMissingNode()) {
                ObjectNode row = verlaeufe.addObject();
                row.set("tier", mutter);
                row.put("datum", g.path("datum").asText());
                row.put("gebtyp", g.path("gebtyp").asText(null));
                row.put("kalbeid", g.path("kalbeid").asLong());
                row.put("laktnr", g.path("laktnr").asInt());
                row.put("verwendung", g.path("verwendung").asText(null));
            }
        }
        return result;
    }

    /**
     * Finds the birth by the calf's tsuid ("_tsuid") and stores the posted weight on the first
     * match. A body without "geburtsgewicht" stores nothing usable, so the birth stays listed as
     * missing.
     */
    private static String geburtsgewichtSpeichern(ObjectNode f, ObjectNode posted) {
        long kalb = posted.path("tier").path("tsuid").asLong();
        for (JsonNode g : liste(f, "geburten")) {
            if (g.path("_tsuid").asLong() == kalb) {
                ((ObjectNode) g).set("geburtsgewicht", posted.get("geburtsgewicht"));
                return "";
            }
        }
        throw new Anfrage.Fehler(HTTP_NOT_ACCEPTABLE, "Fehler", "Keine Geburt für das Kalb " + kalb);
    }

    /**
     * Finds the birth by "kalbeid" and stores the posted course on the first match; no match gives
     * 406.
     */
    private static String geburtsverlaufSpeichern(ObjectNode f, ObjectNode posted) {
        long kalbeid = posted.path("kalbeid").asLong();
        for (JsonNode g : liste(f, "geburten")) {
            if (g.path("kalbeid").asLong() == kalbeid) {
                ((ObjectNode) g).set("verlauf", posted.get("verlauf"));
                return "";
            }
        }
        throw new Anfrage.Fehler(HTTP_NOT_ACCEPTABLE, "Fehler", "Keine Kalbung " + kalbeid);
    }

    // ---------------------------------------------------------------- codeset/tutorial

    /** Tutorial entries; a URL starting with "/" is a page of this server. */
    private JsonNode tutorial(Anfrage a) {
        // Each entry is copied, so the master data keep their relative URLs.
        ArrayNode result = Daten.JSON.createArrayNode();
        String host = "http://" + a.header("Host");
        for (JsonNode e : daten.stammdaten.path("tutorial")) {
            ObjectNode copy = e.deepCopy();
            if (copy.path("url").asText().startsWith("/")) {
                copy.put("url", host + copy.path("url").asText());
            }
            result.add(copy);
        }
        return result;
    }

    // ---------------------------------------------------------------- hit/...

    private Object hit(Anfrage a, Sitzung s) {
        // The farm's register data: config, farm number, ear tags, errors, reports and intakes.
        ObjectNode hit = (ObjectNode) s.f.path("hit");
        if (a.ist("GET", "hit", "login")) {
            return hit.get("config");
        }
        if (a.ist("GET", "hit", "codeset")) {
            return daten.stammdaten.get("hitCodesets");
        }
        if (a.ist("GET", "hit", "balisnr")) {
            return hit.get("balisnr");
        }
        if (a.ist("GET", "hit", "tiere")) {
            return hitTiere(s.f, hit, a.query.get("meldeart"));
        }
        if (a.ist("POST", "hit", "login")) {
            // Answers only whether the register login is valid; statuscode 0 when it is and 2 when
            // not, with an empty error list.
            return hitAntwort(hitLoginGueltig(hit, a.json()), Daten.JSON.createArrayNode(), false);
        }
        // An invalid login gives an empty list with validLogin false. Otherwise all stored errors
        // are listed, or only those of the given bnr15.
        if (a.ist("POST", "hit", "vorgangsfehler")) {
            boolean gueltig = hitLoginGueltig(hit, a.json());
            ArrayNode fehler = Daten.JSON.createArrayNode();
            if (gueltig) {
                String bnr15 = a.query.get("bnr15");
                for (JsonNode e : hit.path("fehler")) {
                    if (bnr15 == null || gleich(e.get("_bnr15"), bnr15)) {
                        fehler.add(e);
                    }
                }
            }
            return hitAntwort(gueltig, fehler, false);
        }
        // Segment 1 is the farm number whose free ear tags are listed. Unlike the two paths above,
        // an invalid login here is an error, not an answer.
        if (a.ist("POST", "hit", "*", "ohrmarken")) {
            if (!hitLoginGueltig(hit, a.json())) {
                throw new Anfrage.Fehler(HTTP_NOT_ACCEPTABLE, "HIT", "HIT-Anmeldung ungültig");
            }
            ArrayNode result = Daten.JSON.createArrayNode();
            for (JsonNode o : hit.path("ohrmarken")) {
                if (gleich(o.get("_bnr15"), a.pfad.get(1))) {
                    result.add(o.path("ohrmarke").asText());
                }
            }
            return result;
        }
        if (a.ist("POST", "hit", "meldung", "*")) {
            // The report kind is upper-cased with the root locale, so "geburt" is handled as
            // "GEBURT".
            return hitMeldung(s, hit, a.pfad.get(2).toUpperCase(Locale.ROOT), objekt(a.json(), "Meldung"));
        }
        return null;
    }

    /** A farm that does not report as a user reports with its stored credentials: no PIN then. */
    private static boolean hitLoginGueltig(ObjectNode hit, JsonNode login) {
        // bnr15 must always match. The PIN may be left out only when config.meldungAlsBenutzer is
        // false and no PIN is sent; a PIN that is sent must be right even then.
        boolean ohnePin = !hit.path("config").path("meldungAlsBenutzer").asBoolean() && text(login.get("pinAlphaNum")) == null;
        return gleich(login.get("bnr15"), hit.path("_bnr15").asText())
                && (ohnePin || gleich(login.get("pinAlphaNum"), hit.path("_pin").asText()));
    }

    /**
     * Builds the register's answer object from the login result, the error list and whether
     * forcing is allowed.
     */
    private static ObjectNode hitAntwort(boolean validLogin, ArrayNode fehler, boolean allowForce) {
        ObjectNode r = Daten.JSON.createObjectNode();
        r.put("validLogin", validLogin);
        // 0 accepted; 2 to correct (or to force when allowed); 3 refused
        r.put("statuscode", !validLogin ? 2 : fehler.size() == 0 ? 0 : allowForce ? 2 : 3);
        r.set("fehlerlist", fehler);
        r.put("allowForce", allowForce);
        return r;
    }

    /**
     * Animals offered for a report: births need a cow as mother, departures and deaths any animal
     * of the farm, intakes come from the register's announced animals.
     */
    private static ArrayNode hitTiere(ObjectNode f, ObjectNode hit, String meldeart) {
        // Which animals are offered depends on meldeart; null or an unknown kind lists all animals
        // of the farm.
        ArrayNode result = Daten.JSON.createArrayNode();
        // Intakes are a copy of the register's list as stored, not built from the farm's animals.
        if ("ZUGANG".equals(meldeart)) {
            return hit.path("zugaenge").deepCopy();
        }
        for (JsonNode t : liste(f, "tiere")) {
            // For a birth only animals of category "K" are offered as mother.
            if ("GEBURT".equals(meldeart) && !"K".equals(t.path("_kategorie").asText())) {
                continue;
            }
            ObjectNode h = result.addObject();
            h.put("geschlecht", t.path("geschlecht").asText());
            h.put("lebensnummer", t.path("lebensnummer").asText());
            h.put("name", t.path("name").asText(null));
            if (t.has("snr")) {
                h.put("snr", t.path("snr").asInt());
            }
        }
        return result;
    }

    /**
     * A report: the HIT login must be valid; a birth's calf ear tag must be one of the farm's free
     * tags (else an error that may be forced), and a departure's, death's or re-order's animal one
     * of the farm's; a re-order's codes are numbers of their code sets. Accepted reports are kept;
     * a used ear tag is no longer free.
     */
    private ObjectNode hitMeldung(Sitzung s, ObjectNode hit, String meldeart, ObjectNode meldung) {
        // A bad HIT login is an answer with validLogin false, not an exception, and it is checked
        // before the kind of report.
        if (!hitLoginGueltig(hit, meldung.path("login"))) {
            return hitAntwort(false, Daten.JSON.createArrayNode(), false);
        }
        ArrayNode fehler = Daten.JSON.createArrayNode();
        // force skips only the two birth checks. The animal and code checks still run and their
        // errors cannot be forced.
        boolean force = meldung.path("force").asBoolean(false);
        String ohrmarke = null;
        switch (meldeart) {
            case "GEBURT":
                // Only a birth sets ohrmarke, so only a birth uses up a free ear tag below.
                ohrmarke = meldung.path("kalb").asText(null);
                if (!force && !freieOhrmarke(hit, ohrmarke)) {
                    fehler.addObject().put("statuscode", 1)
                            .put("fehlermeldung", "Ohrmarke " + ohrmarke + " ist dem Betrieb nicht zugeteilt.");
                }
                if (!force && meldung.path("mutter").asText("").isEmpty()) {
                    fehler.addObject().put("statuscode", 1).put("fehlermeldung", "Mutter fehlt.");
                }
                break;
            case "OM-NACHBESTELLUNG":
                // reason and ear-tag kind are numbers of the code sets 7 and 8; then as for a departure
                hitCode(fehler, meldung, "bestellgrund", 7);
                hitCode(fehler, meldung, "ohrmarkenart", 8);
            // OM-NACHBESTELLUNG has no break and falls through to here, so a re-order also needs
            // an animal of the farm.
            case "ABGANG":
            case "TOD":
                // Ear tags are compared without separators and case, through gleicheOhrmarke.
                if (!tierMitOhrmarke(s.f, meldung.path("tier").asText(null))) {
                    fehler.addObject().put("statuscode", 3)
                            .put("fehlermeldung", "Tier " + meldung.path("tier").asText() + " ist nicht auf dem Betrieb.");
                }
                break;
            case "ZUGANG":
                break;
            default:
                throw new Anfrage.Fehler(HTTP_NOT_FOUND, "Nicht gefunden", "Meldeart " + meldeart);
        }
        // Any error means nothing is stored, and the answer lists the errors.
        if (fehler.size() > 0) {
            // Forcing is offered only when every error has statuscode 1. For example, a birth with
            // an unassigned tag and no mother gives two such errors, so statuscode 2 and
            // allowForce true; resent with force it is accepted. One status-3 error makes it 3.
            boolean nurErzwingbar = true;
            for (JsonNode e : fehler) {
                nurErzwingbar &= e.path("statuscode").asInt() == 1;
            }
            return hitAntwort(true, fehler, nurErzwingbar);
        }
        // The login, with its PIN, is not stored with the report; "_meldeart" records the kind.
        ObjectNode kopie = meldung.deepCopy();
        kopie.remove("login");
        kopie.put("_meldeart", meldeart);
        liste(hit, "meldungen").add(kopie);
        // A forced birth with a tag that is not in the free list removes nothing.
        if (ohrmarke != null) {
            final String om = ohrmarke;
            entferne(liste(hit, "ohrmarken"), o -> gleich(o.get("ohrmarke"), om));
        }
        return hitAntwort(true, fehler, false);
    }

    /** A code the report gives must be the number of an entry of the HIT code set of its type. */
    private void hitCode(ArrayNode fehler, ObjectNode meldung, String feld, int mapType) {
        // Checks one code field of a report against the HIT code sets and adds a status-3 error
        // when no entry fits.
        String code = text(meldung.get(feld));
        if (code == null) {
            return;
        }
        for (JsonNode c : daten.stammdaten.path("hitCodesets")) {
            // Compared as text, so "3" matches a code-set number stored as 3. A missing field is
            // not checked at all.
            if (c.path("mapType").asInt() == mapType && c.path("number").asText().equals(code)) {
                return;
            }
        }
        fehler.addObject().put("statuscode", 3).put("fehlermeldung", "Code " + code + " ist kein Wert für " + feld + ".");
    }

    /**
     * An exact text match, unlike gleicheOhrmarke, so the tag must be sent as stored. A null tag
     * is never free.
     */
    private static boolean freieOhrmarke(ObjectNode hit, String ohrmarke) {
        for (JsonNode o : hit.path("ohrmarken")) {
            if (gleich(o.get("ohrmarke"), ohrmarke)) {
                return true;
            }
        }
        return false;
    }

    /**
     * True when any animal of the farm has this ear tag, compared without separators or case.
     */
    private static boolean tierMitOhrmarke(ObjectNode f, String ohrmarke) {
        for (JsonNode t : liste(f, "tiere")) {
            if (gleicheOhrmarke(t.get("lebensnummer"), ohrmarke)) {
                return true;
            }
        }
        return false;
    }

    /** The app sends ear tags with or without separators ("AT 1345 001 71", "AT134500171"). */
    private static boolean gleicheOhrmarke(JsonNode n, String ohrmarke) {
        // Drops every character that is not a letter or digit, then compares without case, so "AT
        // 1345 001 71" matches "at134500171". A null on either side never matches.
        return ohrmarke != null && text(n) != null
                && text(n).replaceAll("[^A-Za-z0-9]", "").equalsIgnoreCase(ohrmarke.replaceAll("[^A-Za-z0-9]", ""));
    }

    // ---------------------------------------------------------------- tier/...

    private Object tier(Anfrage a, Sitzung s) {
        // Animal paths read and write the farm's animal list, history, appointments and
        // stillbirths.
        ObjectNode f = s.f;
        // Updates an animal's name and stall number and rebuilds the identification the lists
        // show.
        if (a.ist("POST", "tier")) {
            ObjectNode update = objekt(a.json(), "TierUpdate");
            ObjectNode t = tierOderFehler(f, update.path("tsuid").asText());
            // The name is always replaced, so an update without "name" leaves it null.
            t.set("name", update.get("name"));
            // The stall number changes only when one is given.
            if (update.hasNonNull("snr")) {
                t.set("snr", update.get("snr"));
            }
            // the identification shown in the lists is stall number and name
            t.put("tieridentifikation", (t.path("snr").asText() + " " + t.path("name").asText("")).trim());
            return "";
        }
        if (a.ist("GET", "tier", "*", "info")) {
            return tierInfo(f, tierOderFehler(f, a.pfad.get(1)));
        }
        // The history of one animal, with its appointments added, newest first.
        if (a.ist("GET", "tier", "*", "aktion")) {
            long tsuid = tierOderFehler(f, a.pfad.get(1)).path("tsuid").asLong();
            ArrayNode historie = filter(f, "historie", r -> r.path("tsuid").asLong() == tsuid);
            // the animal's appointments are part of its history, as entries of type "T"
            for (JsonNode t : liste(f, "termine")) {
                if (t.path("_tsuid").asLong() == tsuid) {
                    // These appointment entries exist only in the answer. deletable false tells
                    // the app not to offer them for deletion.
                    ObjectNode e = historie.addObject();
                    e.put("tsuid", tsuid);
                    e.put("typ", "T");
                    e.put("code", t.path("recordId").asText());
                    e.put("wert", t.path("termintyp").path("bezeichnung").asText());
                    e.put("bemerkung", t.path("notiz").asText(null));
                    e.set("datum", t.get("datum"));
                    e.put("gruppe", "Termine");
                    e.put("deletable", false);
                }
            }
            return sortiertAbsteigend(historie, "datum");
        }
        // Stores one action for the animal named in the path, after checking that it belongs to
        // the farm.
        if (a.ist("POST", "tier", "*", "aktion")) {
            tierOderFehler(f, a.pfad.get(1));
            ObjectNode eintrag = objekt(a.json(), "Aktion");
            // The path's tsuid replaces any tsuid in the body, so the entry is stored for the
            // animal that was checked.
            eintrag.put("tsuid", tsuid(a.pfad.get(1)));
            return aktionSpeichern(f, eintrag, "true".equals(a.query.get("force")));
        }
        // The animal is not checked first, so an unknown tsuid simply matches nothing and gets the
        // "nicht mehr" error.
        if (a.ist("DELETE", "tier", "*", "aktion")) {
            ObjectNode eintrag = objekt(a.json(), "Aktion");
            long tsuid = tsuid(a.pfad.get(1));
            // Matched by animal, type, code and day. Every matching entry is removed, duplicates
            // too.
            if (entferne(liste(f, "historie"), r -> r.path("tsuid").asLong() == tsuid && gleicherEintrag(r, eintrag)) == 0) {
                throw new Anfrage.Fehler(HTTP_NOT_ACCEPTABLE, "Fehler", "Diesen Eintrag gibt es nicht (mehr).");
            }
            return "";
        }
        // Stores a whole list of actions; each element must name its animal by "tsuid".
        if (a.ist("POST", "tier", "aktion")) {
            JsonNode liste = a.json();
            if (!liste.isArray()) {
                throw new Anfrage.Fehler(HTTP_NOT_ACCEPTABLE, "Fehler", "Eine Liste von Aktionen fehlt im Body.");
            }
            // All animals are checked before anything is stored, so one bad tsuid rejects the
            // whole list and stores nothing.
            for (JsonNode e : liste) {
                tierOderFehler(f, e.path("tsuid").asText());
            }
            // Stored forced, so entries already there for the same day are replaced without a
            // warning.
            for (JsonNode e : liste) {
                aktionSpeichern(f, (ObjectNode) e, true);
            }
            return "";
        }
        // Returns the stored entry itself. The body does not pass through beobachtungEinordnen, so
        // it must already be in stored form (typ "U", code the observation type).
        if (a.ist("POST", "tier", "beobachtung")) {
            ObjectNode gesucht = objekt(a.json(), "Beobachtung");
            for (JsonNode r : liste(f, "historie")) {
                if (r.path("tsuid").asLong() == gesucht.path("tsuid").asLong() && gleicherEintrag(r, gesucht)) {
                    return r;
                }
            }
            throw new Anfrage.Fehler(HTTP_NOT_ACCEPTABLE, "Fehler", "Diese Beobachtung gibt es nicht (mehr).");
        }
        // A check that warns when the mother is not a female of the farm.
        if (a.ist("POST", "tier", "totgeburt", "check")) {
            return totgeburtPruefen(f, objekt(a.json(), "Totgeburt"), true);
        }
        // Saving repeats the date check but not the mother warning, so a warning the user
        // confirmed is not raised again.
        if (a.ist("POST", "tier", "totgeburt")) {
            ObjectNode tg = objekt(a.json(), "Totgeburt");
            totgeburtPruefen(f, tg, false);
            // Stored as posted, with no id or farm added.
            liste(f, "totgeburten").add(tg);
            return "";
        }
        if (a.ist("GET", "tier", "*", "exterieurzuchtwerte")) {
            return exterieur(f, tierOderFehler(f, a.pfad.get(1)));
        }
        if (a.ist("GET", "tier", "*", "kaelber")) {
            return kaelber(f, tierOderFehler(f, a.pfad.get(1)));
        }
        if (a.ist("GET", "tier", "*", "abgangsursachen")) {
            // Here segment 1 is an ear tag, not a tsuid.
            return abgangsursachen(f, a.pfad.get(1));
        }
        return null;
    }

    /** Info text made from the animal's data, and its mother. */
    private static ObjectNode tierInfo(ObjectNode f, ObjectNode t) {
        // Builds a text of several lines from the animal's fields, plus its mother when the farm
        // has her.
        ObjectNode r = Daten.JSON.createObjectNode();
        r.put("tsuid", t.path("tsuid").asLong());
        StringBuilder info = new StringBuilder();
        LocalDate geb = datum(t.get("geburtsdatum"));
        info.append(t.path("lebensnummer").asText());
        if (t.hasNonNull("name")) {
            info.append(" \"").append(t.path("name").asText()).append('"');
        }
        // A missing breed shows "-". Any sex other than "W", missing included, reads as
        // "männlich".
        info.append("\nRasse ").append(t.path("rasse").asText("-"))
                .append(", ").append("W".equals(t.path("geschlecht").asText()) ? "weiblich" : "männlich");
        if (geb != null) {
            info.append(", geboren am ").append(geb.format(DE));
        }
        // Only animals with "_laktation" get the lactation line, for example "3. Laktation".
        if (t.has("_laktation")) {
            info.append("\n").append(t.path("_laktation").asInt()).append(". Laktation");
        }
        if (t.hasNonNull("tiergruppe")) {
            info.append("\nGruppe ").append(t.path("tiergruppe").asText());
        }
        r.put("info", info.toString());
        // A missing "_mutter" looks up tsuid 0; the mother is sent only when she is found.
        ObjectNode mutter = tierVon(f, t.path("_mutter").asLong());
        if (mutter != null) {
            r.set("mutter", mutter);
        }
        return r;
    }

    /** Entries are the same when animal, type, code and date agree. */
    private static boolean gleicherEintrag(JsonNode a, JsonNode b) {
        // The animal is not compared here; every caller compares tsuid before calling this. Dates
        // are compared by day, so two times on the same day match, and two entries both without a
        // typ count as equal in typ.
        return Objects.equals(text(a.get("typ")), text(b.get("typ")))
                && Objects.equals(text(a.get("code")), text(b.get("code")))
                && Objects.equals(datum(a.get("datum")), datum(b.get("datum")));
    }

    /**
     * Keeps an action; one of the same type and code on the same day exists already, then it is
     * replaced: at once when the value is the same (an edit of the entry or its pin, which the app
     * saves unforced), else when forced, and else answered with the warning the app lets the user confirm.
     */
    private String aktionSpeichern(ObjectNode f, ObjectNode eintrag, boolean force) {
        // Done first, so observations are compared and stored in their history form.
        beobachtungEinordnen(eintrag);
        long tsuid = eintrag.path("tsuid").asLong();
        ArrayNode historie = liste(f, "historie");
        // A warning is thrown only when an entry exists, the save is not forced, and the value
        // differs. For example, an entry with wert "3" and a new one with "3.5" gets the warning,
        // but resending "3" just replaces it.
        for (JsonNode r : historie) {
            if (r.path("tsuid").asLong() == tsuid && gleicherEintrag(r, eintrag) && !force
                    && !Objects.equals(text(r.get("wert")), text(eintrag.get("wert")))) {
                LocalDate d = datum(eintrag.get("datum"));
                throw new Anfrage.Fehler(HTTP_NOT_ACCEPTABLE, "Warnung", "Für dieses Tier gibt es am "
                        + (d != null ? d.format(DE) : "-") + " schon einen Eintrag \""
                        + eintrag.path("gruppe").asText() + " " + eintrag.path("code").asText("") + "\". Trotzdem speichern?");
            }
        }
        // Removes every entry the new one replaces, then adds it at the end.
        entferne(historie, r -> r.path("tsuid").asLong() == tsuid && gleicherEintrag(r, eintrag));
        // Entries posted by the app are deletable unless the body says otherwise.
        if (!eintrag.has("deletable")) {
            eintrag.put("deletable", true);
        }
        historie.add(eintrag);
        return "";
    }

    /**
     * An observation comes as type = observation type and code = value; in the history it is
     * type "U" (the app's filter: observations "U", inseminations "B"), code = observation type,
     * wert = value, in the group of its type.
     */
    private void beobachtungEinordnen(ObjectNode eintrag) {
        // The first observation type in master-data order whose "typ" equals the posted typ wins.
        for (JsonNode gruppe : daten.stammdaten.path("beobachtungsgruppen")) {
            for (JsonNode typ : gruppe.path("typen")) {
                // Checked against each type of each observation group in the master data.
                if (gleich(eintrag.get("typ"), typ.path("typ").asText())) {
                    // The value is taken before code is overwritten. For example, typ "X" with
                    // code "3" becomes typ "U", code "X", wert "3", in the group of X.
                    eintrag.set("wert", eintrag.get("code"));
                    eintrag.put("code", typ.path("typ").asText());
                    eintrag.put("typ", "U");
                    eintrag.put("gruppe", gruppe.path("title").asText());
                    return;
                }
            }
        }
        // A non-observation keeps its typ and code, and gets group "Sonstige" unless one is given.
        if (!eintrag.hasNonNull("gruppe")) {
            eintrag.put("gruppe", "Sonstige");
        }
    }

    /**
     * A stillbirth: the date must be given and not ahead; a mother (her ear tag with or without blanks) that is
     * no female of the farm is a warning the user may override (the save does not warn again).
     */
    private static String totgeburtPruefen(ObjectNode f, ObjectNode tg, boolean warnen) {
        // Checks the date, then whether the ear tag belongs to a female of the farm.
        LocalDate d = datum(tg.get("gebDatum"));
        // Today is allowed; a missing or later date is always an error, even when saving.
        if (d == null || d.isAfter(LocalDate.now())) {
            throw new Anfrage.Fehler(HTTP_NOT_ACCEPTABLE, "Fehler", "Das Geburtsdatum fehlt oder liegt in der Zukunft.");
        }
        // The ear tag and the animals' numbers are both reduced to letters and digits, so blanks
        // and separators do not matter.
        String om = tg.path("ohrmarke").asText("").replaceAll("[^A-Za-z0-9]", "");
        for (JsonNode t : liste(f, "tiere")) {
            if (om.equals(t.path("lebensnummer").asText().replaceAll("[^A-Za-z0-9]", ""))
                    && "W".equals(t.path("geschlecht").asText())) {
                return "";
            }
        }
        // Only the check path warns; the save returns "" either way.
        if (warnen) {
            throw new Anfrage.Fehler(HTTP_NOT_ACCEPTABLE, "Warnung", "Die Mutter " + om + " ist keine Kuh des Betriebs.");
        }
        return "";
    }

    /**
     * Builds the pedigree and breeding-value view of one animal.
     */
    private ObjectNode exterieur(ObjectNode f, ObjectNode t) {
        ObjectNode r = Daten.JSON.createObjectNode();
        r.set("tier", t);
        ObjectNode mutter = tierVon(f, t.path("_mutter").asLong());
        if (mutter != null) {
            r.set("mutter", mutter);
            JsonNode mv = stier(mutter.path("_vater").asLong());
            if (mv != null) {
                r.set("muttervater", stierAlsTier(mv));
            }
        }
        JsonNode vater = stier(t.path("_vater").asLong());
        if (vater != null) {
            r.set("vater", stierAlsTier(vater));
        }
        // No break, so the last breeding record for the animal wins. Without one, the three
        // breeding-value fields stay out of the answer.
        for (JsonNode z : liste(f, "zuchtwerte")) {
            if (z.path("_tsuid").asLong() == t.path("tsuid").asLong()) {
                r.set("zuchtwerte", z.get("zuchtwerte"));
                r.set("exterieurzuchtwerte", z.get("exterieurzuchtwerte"));
                r.set("genetischebesonderheiten", z.get("genetischebesonderheiten"));
            }
        }
        return r;
    }

    /**
     * Finds a bull in the master data by tsuid, or null. A missing "_vater" looks up 0.
     */
    private JsonNode stier(long tsuid) {
        for (JsonNode s : daten.stammdaten.path("stiere")) {
            if (s.path("tsuid").asLong() == tsuid) {
                return s;
            }
        }
        return null;
    }

    /**
     * Renames the bull's fields to the animal shape the app reads: "lnr" becomes "lebensnummer"
     * and "hbnr" becomes "hbNummer". The sex is always "M" and the identification is the name.
     */
    private static ObjectNode stierAlsTier(JsonNode stier) {
        ObjectNode t = Daten.JSON.createObjectNode();
        t.put("tsuid", stier.path("tsuid").asLong());
        t.put("name", stier.path("name").asText());
        t.put("lebensnummer", stier.path("lnr").asText());
        t.put("hbNummer", stier.path("hbnr").asText());
        t.put("rasse", stier.path("rasse").asText());
        t.put("geschlecht", "M");
        t.put("tieridentifikation", stier.path("name").asText());
        return t;
    }

    /** The animal's calves: animals of the farm whose mother it is. */
    private static ArrayNode kaelber(ObjectNode f, ObjectNode mutter) {
        // Scans all animals of the farm for those whose "_mutter" is this animal's tsuid.
        ArrayNode result = Daten.JSON.createArrayNode();
        for (JsonNode t : liste(f, "tiere")) {
            if (t.path("_mutter").asLong() == mutter.path("tsuid").asLong()) {
                ObjectNode k = result.addObject();
                k.put("tsuid", t.path("tsuid").asLong());
                LocalDate geb = datum(t.get("geburtsdatum"));
                // For example "geb. " and the date in day.month.year form, then ", weiblich";
                // without a birth date only the sex is shown.
                k.put("infoString", (geb != null ? "geb. " + geb.format(DE) + ", " : "")
                        + ("W".equals(t.path("geschlecht").asText()) ? "weiblich" : "männlich"));
                k.set("tier", t);
            }
        }
        return result;
    }

    /** Departure reasons; those marked for one sex only are offered for animals of that sex. */
    private ArrayNode abgangsursachen(ObjectNode f, String lnr) {
        // Finds the animal's sex by ear tag, then lists the departure reasons that apply to it.
        String geschlecht = null;
        for (JsonNode t : liste(f, "tiere")) {
            // No break, so when several animals share the ear tag, the last one's sex is used.
            if (gleicheOhrmarke(t.get("lebensnummer"), lnr)) {
                geschlecht = t.path("geschlecht").asText();
            }
        }
        if (geschlecht == null) {
            throw new Anfrage.Fehler(HTTP_NOT_ACCEPTABLE, "Fehler", "Kein Tier " + lnr + " auf diesem Betrieb");
        }
        ArrayNode result = Daten.JSON.createArrayNode();
        for (JsonNode u : daten.stammdaten.path("abgangsursachen")) {
            // Reasons without "_geschlecht" apply to everyone; others only to that sex. Only the
            // texts are sent.
            if (!u.has("_geschlecht") || gleich(u.get("_geschlecht"), geschlecht)) {
                result.add(u.path("text").asText());
            }
        }
        return result;
    }

    // ---------------------------------------------------------------- termin/...

    private Object termin(Anfrage a, Sitzung s) {
        // Appointment paths read and write the farm's "termine" list.
        ObjectNode f = s.f;
        if (a.ist("GET", "termin", "erinnerungen")) {
            return erinnerungen(f);
        }
        if (a.ist("GET", "termin", "auswahltypen")) {
            return daten.stammdaten.get("termintypen");
        }
        if (a.ist("GET", "termin")) {
            // "alle" is the default and "erledigt" gives the done ones. Any other value, such as
            // "offen", gives the open ones.
            String art = a.query.getOrDefault("art", "alle");
            return filter(f, "termine", t -> {
                boolean erledigt = datum(t.get("datumErledigt")) != null;
                return "alle".equals(art) || ("erledigt".equals(art) == erledigt);
            });
        }
        // The first appointment whose recordId matches as text, so "900001" finds a numeric id.
        if (a.ist("GET", "termin", "*")) {
            String id = a.pfad.get(1);
            ArrayNode l = filter(f, "termine", t -> gleich(t.get("recordId"), id));
            if (l.size() == 0) {
                throw new Anfrage.Fehler(HTTP_NOT_ACCEPTABLE, "Fehler", "Keinen Termin " + id);
            }
            return l.get(0);
        }
        if (a.ist("POST", "termin")) {
            terminSpeichern(s, objekt(a.json(), "Termin"));
            return "";
        }
        // The id comes from the body. Without one it is null, which matches nothing, so the answer
        // is 406.
        if (a.ist("DELETE", "termin")) {
            String id = text(a.json().get("recordId"));
            if (entferne(liste(f, "termine"), t -> gleich(t.get("recordId"), id)) == 0) {
                throw new Anfrage.Fehler(HTTP_NOT_ACCEPTABLE, "Fehler", "Keinen Termin " + id);
            }
            return "";
        }
        return null;
    }

    /** Reminders: the open appointments due by today, counted per day and type. */
    private static ArrayNode erinnerungen(ObjectNode f) {
        // Groups the open appointments due today or earlier, overdue ones included, by day and
        // type name, and counts them.
        Map<String, ObjectNode> gruppen = new LinkedHashMap<>();
        LocalDate heute = LocalDate.now();
        for (JsonNode t : liste(f, "termine")) {
            LocalDate d = datum(t.get("datum"));
            // Later appointments, undated ones and done ones are left out.
            if (d == null || d.isAfter(heute) || datum(t.get("datumErledigt")) != null) {
                continue;
            }
            String kategorie = t.path("termintyp").path("bezeichnung").asText("Termin");
            // The key joins the date and the type name. For example, two open inseminations on one
            // day make one group with anzahl 2, and an appointment without a type joins "Termin".
            ObjectNode e = gruppen.computeIfAbsent(d + "|" + kategorie, k -> {
                ObjectNode n = Daten.JSON.createObjectNode();
                n.put("datum", d.toString());
                n.put("kategorie", kategorie);
                n.put("anzahl", 0);
                return n;
            });
            e.put("anzahl", e.get("anzahl").asInt() + 1);
        }
        List<ObjectNode> l = new ArrayList<>(gruppen.values());
        // ISO date text sorts in calendar order, so a text sort is enough.
        l.sort(Comparator.comparing(n -> n.get("datum").asText()));
        return Daten.JSON.createArrayNode().addAll(l);
    }

    /**
     * A new appointment (no recordId) gets an id and the farm; one for several animals ("tiere")
     * becomes one appointment per animal. One with a recordId replaces the stored one.
     */
    private void terminSpeichern(Sitzung s, ObjectNode termin) {
        // Turns a posted appointment into one or more stored ones and replaces any stored
        // appointment with the same id.
        ArrayNode termine = liste(s.f, "termine");
        List<ObjectNode> neue = new ArrayList<>();
        JsonNode tiere = termin.get("tiere");
        // Only a new appointment is split by its "tiere"; one with a recordId is an edit and is
        // stored as one.
        if (tiere != null && tiere.isArray() && tiere.size() > 0 && !termin.hasNonNull("recordId")) {
            for (JsonNode t : tiere) {
                ObjectNode einzeln = termin.deepCopy();
                einzeln.remove("tiere");
                einzeln.set("tier", t);
                neue.add(einzeln);
            }
        } else {
            neue.add(termin);
        }
        for (ObjectNode t : neue) {
            if (!t.hasNonNull("recordId")) {
                // neueId counts up from the data set's start value, so on a fresh data set the
                // first new id is 900001. Each split appointment gets its own id.
                t.put("recordId", daten.neueId());
            }
            t.put("lfbis", s.lfbis);
            String id = t.get("recordId").asText();
            // Removing by id first makes a save with an existing recordId replace the stored
            // appointment rather than add another.
            entferne(termine, r -> gleich(r.get("recordId"), id));
            ObjectNode gespeichert = t.deepCopy();
            gespeichert.remove("tiere");
            // Without an animal tsuid the appointment stays the farm's own, with no "_tsuid".
            if (t.path("tier").hasNonNull("tsuid")) {
                gespeichert = alsDatensatz(gespeichert, t.path("tier").path("tsuid").asLong());
            }
            termine.add(gespeichert);
        }
    }

    // ---------------------------------------------------------------- ebb/...

    private Object ebb(Anfrage a, Sitzung s) {
        // Insemination paths use the farm's data and the shared bull list of the master data.
        ObjectNode f = s.f;
        if (a.ist("GET", "ebb", "stier")) {
            // The search text is trimmed and lower-cased and must have at least 3 characters.
            String suche = a.query.getOrDefault("search", "").trim().toLowerCase(Locale.GERMAN);
            if (suche.length() < 3) {
                throw new Anfrage.Fehler(HTTP_NOT_ACCEPTABLE, "Suche", "Bitte mindestens 3 Zeichen eingeben.");
            }
            ArrayNode result = Daten.JSON.createArrayNode();
            for (JsonNode st : daten.stammdaten.path("stiere")) {
                // A bull is listed once even when its name, lnr and hbnr all match, because of the
                // break.
                for (String feld : new String[]{"name", "lnr", "hbnr"}) {
                    if (st.path(feld).asText().toLowerCase(Locale.GERMAN).contains(suche)) {
                        result.add(st);
                        break;
                    }
                }
            }
            return result;
        }
        // Adds a bull to the shared master-data list, so every farm's search finds it.
        if (a.ist("POST", "ebb", "stier")) {
            ObjectNode st = objekt(a.json(), "Stier");
            if (!st.hasNonNull("tsuid")) {
                st.put("tsuid", daten.neueId());
            }
            // Any posted "_betriebe" is replaced by this farm alone, so the bull pool offers it
            // only here, apart from its pools.
            st.putArray("_betriebe").add(s.lfbis);
            ((ArrayNode) daten.stammdaten.get("stiere")).add(st);
            return "";
        }
        if (a.ist("GET", "ebb", "optibull", "calc")) {
            return optibull(f, a.query.get("tsuid"), a.query.get("rasse"), "true".equals(a.query.get("speichern")));
        }
        // A check never throws for a bad insemination; it answers with valid and message.
        if (a.ist("POST", "ebb", "besamung", "check")) {
            return besamungPruefen(f, objekt(a.json(), "Besamung"));
        }
        // The save runs the same check and stores the checked copy, with the cow and bull fields
        // filled in.
        if (a.ist("POST", "ebb", "besamung", "save")) {
            ObjectNode b = besamungPruefen(f, objekt(a.json(), "Besamung"));
            if (!b.path("valid").asBoolean()) {
                throw new Anfrage.Fehler(HTTP_NOT_ACCEPTABLE, "Fehler", b.path("message").asText());
            }
            // The save runs the same check and stores the checked copy, with the cow and bull
            // fields filled in. A new insemination gets a new id; an existing id replaces the
            // stored one.
            if (!b.hasNonNull("besamungId")) {
                b.put("besamungId", daten.neueId());
            }
            String id = b.get("besamungId").asText();
            entferne(liste(f, "besamungen"), r -> gleich(r.get("besamungId"), id));
            // The farm number is stored here as text, unlike appointments, which store it as a
            // number.
            b.put("lfbis", String.valueOf(s.lfbis));
            liste(f, "besamungen").add(b);
            return "";
        }
        if (a.ist("DELETE", "ebb", "besamung", "delete")) {
            String id = text(a.json().get("besamungId"));
            if (entferne(liste(f, "besamungen"), r -> gleich(r.get("besamungId"), id)) == 0) {
                throw new Anfrage.Fehler(HTTP_NOT_ACCEPTABLE, "Fehler", "Keine Besamung " + id);
            }
            return "";
        }
        // Without a tier parameter all inseminations are listed; otherwise only those whose
        // kuhTsuid matches as text. They come newest first.
        if (a.ist("GET", "ebb", "besamung", "get")) {
            String tier = a.query.get("tier");
            return sortiertAbsteigend(filter(f, "besamungen", b -> tier == null || gleich(b.get("kuhTsuid"), tier)), "belegungsDatum");
        }
        // Stored as posted, with no check.
        if (a.ist("POST", "ebb", "besamungsZeitraum", "save")) {
            ObjectNode z = objekt(a.json(), "Besamungszeitraum");
            liste(f, "besamungsZeitraeume").add(z);
            return "";
        }
        // Segment 1 is compared as text with "_fuer", which optibull stores as a number, so a
        // numeric tsuid text finds them.
        if (a.ist("GET", "ebb", "*", "stiervorschlag")) {
            String tsuid = a.pfad.get(1);
            return filter(f, "stiervorschlaege", v -> gleich(v.get("_fuer"), tsuid));
        }
        if (a.ist("GET", "ebb", "ba")) {
            return daten.stammdaten.get("besamungsanstalten");
        }
        // A bull is in the pool when one of its "_pools" equals ba or when it was added by this
        // farm.
        if (a.ist("GET", "ebb", "ba", "stierpool")) {
            String ba = a.query.get("ba");
            ArrayNode result = Daten.JSON.createArrayNode();
            for (JsonNode st : daten.stammdaten.path("stiere")) {
                boolean imPool = false;
                // Without ba, equals(null) is false, so only this farm's own bulls are listed.
                for (JsonNode p : st.path("_pools")) {
                    imPool |= p.asText().equals(ba);
                }
                for (JsonNode b : st.path("_betriebe")) {
                    imPool |= b.asLong() == s.lfbis;
                }
                if (imPool) {
                    result.add(st);
                }
            }
            return result;
        }
        return null;
    }

    /**
     * Mating suggestions: the register's bulls of the breed, without the cow's own father and her
     * mother's father, ranked by total breeding value; kept as the cow's suggestions when asked.
     */
    private ArrayNode optibull(ObjectNode f, String tsuid, String rasse, boolean speichern) {
        // tierOderFehler validates tsuid as a number of the farm, so the later Long.parseLong
        // cannot fail.
        ObjectNode kuh = tierOderFehler(f, tsuid);
        ObjectNode mutter = tierVon(f, kuh.path("_mutter").asLong());
        long vater = kuh.path("_vater").asLong();
        // -1 when the mother is unknown. A missing "_vater" is 0, which excludes only a bull with
        // tsuid 0.
        long mutterVater = mutter == null ? -1 : mutter.path("_vater").asLong();
        List<JsonNode> stiere = new ArrayList<>();
        for (JsonNode st : daten.stammdaten.path("stiere")) {
            long id = st.path("tsuid").asLong();
            if ((rasse == null || gleich(st.get("rasse"), rasse)) && id != vater && id != mutterVater) {
                stiere.add(st);
            }
        }
        // Highest "_gzw" first, with a missing value counting as 0. The sort is stable, so ties
        // keep master-data order.
        stiere.sort(Comparator.comparingInt((JsonNode st) -> st.path("_gzw").asInt()).reversed());
        ArrayNode result = Daten.JSON.createArrayNode();
        int reihung = 0;
        for (JsonNode st : stiere) {
            ObjectNode v = result.addObject();
            v.put("name", st.path("name").asText());
            v.put("nummer", st.path("hbnr").asText());
            v.put("reihung", ++reihung);
        }
        // The cow's former OPTIBULL suggestions are replaced by the top three; suggestions of
        // other origins stay. With fewer than three bulls, only those are stored.
        if (speichern) {
            ArrayNode vorschlaege = liste(f, "stiervorschlaege");
            // The cow's former OPTIBULL suggestions are replaced; suggestions of other origins
            // stay.
            entferne(vorschlaege, v -> gleich(v.get("_fuer"), tsuid) && gleich(v.get("ursprung"), "OPTIBULL"));
            for (int i = 0; i < stiere.size() && i < 3; i++) {
                ObjectNode v = vorschlaege.addObject();
                v.put("_fuer", Long.parseLong(tsuid));
                v.put("name", stiere.get(i).path("name").asText());
                v.put("optibull", String.valueOf(i + 1));
                v.put("positionspraefix", i + 1);
                v.put("tsuid", stiere.get(i).path("tsuid").asLong());
                v.put("ursprung", "OPTIBULL");
            }
        }
        return result;
    }

    /**
     * Checks an insemination: the cow must be a female of the farm, the date given and not ahead,
     * and no other insemination of hers within the last 3 days.
     */
    private ObjectNode besamungPruefen(ObjectNode f, ObjectNode b) {
        // Checks an insemination and returns a copy of it with valid and message, plus the cow and
        // bull fields when they are found.
        ObjectNode kuh = tierVon(f, b.path("kuhTsuid").asLong());
        // The cow is found by tsuid first; without one, the first animal whose lebensnummer equals
        // the typed kuhLnr exactly is used.
        for (JsonNode t : liste(f, "tiere")) {
            // ohne Tier im Formular kommt nur die eingetippte Lebensnummer der Kuh
            if (kuh == null && gleich(t.get("lebensnummer"), text(b.get("kuhLnr")))) {
                kuh = (ObjectNode) t;
            }
        }
        // Only the first failing check is reported, except among earlier inseminations, where the
        // last conflict found is named.
        LocalDate d = datum(b.get("belegungsDatum"));
        String problem = null;
        // Only a female ("W") of the farm can be inseminated.
        if (kuh == null || !"W".equals(kuh.path("geschlecht").asText())) {
            problem = "Das Tier ist keine Kuh dieses Betriebs.";
        } else if (d == null || d.isAfter(LocalDate.now())) {
            problem = "Das Belegungsdatum fehlt oder liegt in der Zukunft.";
        } else if (!b.hasNonNull("stierTsuid") && !b.hasNonNull("stierLnr")) {
            problem = "Der Stier fehlt.";
        } else {
            for (JsonNode r : liste(f, "besamungen")) {
                LocalDate rd = datum(r.get("belegungsDatum"));
                // The window is inclusive and runs both ways: an insemination on day 10 conflicts
                // with one on day 13 (3 days) but not day 14. The same besamungId is skipped, so
                // re-saving an edit does not conflict with itself.
                if (r.path("kuhTsuid").asLong() == kuh.path("tsuid").asLong() && rd != null
                        && !gleich(r.get("besamungId"), text(b.get("besamungId")))
                        && Math.abs(rd.toEpochDay() - d.toEpochDay()) <= 3) {
                    problem = "Die Kuh wurde am " + rd.format(DE) + " schon besamt.";
                }
            }
        }
        // The result is a copy, with the cow's tsuid and lebensnummer taken from the farm's
        // animal.
        ObjectNode result = b.deepCopy();
        if (kuh != null) {
            result.put("kuhTsuid", kuh.path("tsuid").asLong());
            result.put("kuhLnr", kuh.path("lebensnummer").asText());
        }
        // Bull fields are filled only when stierTsuid names a bull of the master data; a bull
        // given only by stierLnr keeps what was posted.
        JsonNode st = stier(b.path("stierTsuid").asLong());
        if (st != null) {
            result.put("stierName", st.path("name").asText());
            result.put("stierLnr", st.path("lnr").asText());
            result.put("stierRasse", st.path("rasse").asText());
        }
        result.put("valid", problem == null);
        result.put("message", problem);
        return result;
    }

    // ---------------------------------------------------------------- digitaleskalb/...

    private Object digitalesKalb(Anfrage a, Sitzung s) {
        // Calf-report paths read and write the farm's "digitalesKalb" list.
        if (a.ist("GET", "digitaleskalb", "auswahlwerte")) {
            return daten.stammdaten.get("digitalesKalbAuswahlwerte");
        }
        if (a.ist("GET", "digitaleskalb", "meldungen")) {
            return filter(s.f, "digitalesKalb", m -> true);
        }
        // Stores a calf report, replacing any stored one with the same record_id.
        if (a.ist("POST", "digitaleskalb", "meldung")) {
            ObjectNode m = objekt(a.json(), "Meldung");
            // The id is taken before the cow's ear tag is checked, so a refused report also uses
            // up an id.
            if (!m.hasNonNull("record_id")) {
                m.put("record_id", daten.neueId());
            }
            if (!m.hasNonNull("ohrmarke_kuh")) {
                throw new Anfrage.Fehler(HTTP_NOT_ACCEPTABLE, "Fehler", "Die Ohrmarke der Kuh fehlt.");
            }
            m.put("lfbis", s.lfbis);
            String id = m.get("record_id").asText();
            entferne(liste(s.f, "digitalesKalb"), r -> gleich(r.get("record_id"), id));
            liste(s.f, "digitalesKalb").add(m);
            return "";
        }
        return null;
    }

}
