package at.plandata.rdv4m_mobile.stubserver;

import static java.net.HttpURLConnection.HTTP_NOT_ACCEPTABLE;
import static java.net.HttpURLConnection.HTTP_OK;
import static java.net.HttpURLConnection.HTTP_UNAUTHORIZED;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Iterator;
import java.util.List;

/**
 * Stand-in of the push service (/rdv-push-service/v1/...): each user's messages and device
 * registrations, the user known by Basic authentication with the farm-data server's credentials.
 */
final class PushService extends Anfrage.Dienst {

    PushService(Daten daten) {
        super(daten);
    }

    @Override
    void bearbeite(Anfrage a) throws IOException {
        synchronized (daten) {
            String user = benutzer(a);
            if (a.ist("GET", "messages")) {
                ArrayNode result = Daten.JSON.createArrayNode();
                for (JsonNode m : daten.nachrichten) {
                    if (m.path("_benutzer").asText().equals(user)) {
                        result.add(m);
                    }
                }
                a.antworte(HTTP_OK, result);
            } else if (a.ist("POST", "messages")) {
                ObjectNode m = nachricht(user, a.json().path("id").asText());
                m.put("unread", false);
                m.put("abruf", LocalDate.now().toString());
                a.antworte(HTTP_OK, m);
            } else if (a.ist("DELETE", "messages", "*")) {
                nachricht(user, a.pfad.get(1));
                String id = a.pfad.get(1);
                Iterator<JsonNode> it = daten.nachrichten.elements();
                while (it.hasNext()) {
                    JsonNode m = it.next();
                    if (m.path("_benutzer").asText().equals(user) && m.path("id").asText().equals(id)) {
                        it.remove();
                    }
                }
                a.antworte(HTTP_OK, "text/plain; charset=utf-8", "");
            } else if (a.ist("POST", "device")) {
                String token = a.json().path("token").asText("");
                if (token.isEmpty()) {
                    throw new Anfrage.Fehler(HTTP_NOT_ACCEPTABLE, "Fehler", "Der Token des Geräts fehlt.");
                }
                List<String> geraete = daten.geraete.computeIfAbsent(user, k -> new ArrayList<>());
                if (!geraete.contains(token)) {
                    geraete.add(token);
                }
                a.antworte(HTTP_OK, "text/plain; charset=utf-8", "registriert");
            } else if (a.ist("DELETE", "device")) {
                String token = a.header("token");
                List<String> geraete = daten.geraete.get(user);
                if (token == null || geraete == null || !geraete.remove(token)) {
                    throw new Anfrage.Fehler(HTTP_NOT_ACCEPTABLE, "Fehler", "Dieses Gerät ist nicht registriert.");
                }
                a.antworte(HTTP_OK, "text/plain; charset=utf-8", "abgemeldet");
            } else {
                throw nichtGefunden(a);
            }
        }
    }

    /** The user of the Basic authentication; 401 when it is missing or wrong. */
    private String benutzer(Anfrage a) {
        String auth = a.header("Authorization");
        if (auth != null && auth.startsWith("Basic ")) {
            String[] userPass;
            try {
                userPass = new String(Base64.getDecoder().decode(auth.substring(6).trim()), StandardCharsets.UTF_8)
                        .split(":", 2);
            } catch (IllegalArgumentException e) {
                userPass = new String[0];
            }
            if (userPass.length == 2 && daten.anmelden(userPass[0], userPass[1]) != null) {
                return userPass[0];
            }
        }
        throw new Anfrage.Fehler(HTTP_UNAUTHORIZED, "Nicht angemeldet", "Benutzername oder Passwort ist falsch.");
    }

    private ObjectNode nachricht(String user, String id) {
        for (JsonNode m : daten.nachrichten) {
            if (m.path("_benutzer").asText().equals(user) && m.path("id").asText().equals(id)) {
                return (ObjectNode) m;
            }
        }
        throw new Anfrage.Fehler(HTTP_NOT_ACCEPTABLE, "Fehler", "Keine Nachricht " + id);
    }
}
