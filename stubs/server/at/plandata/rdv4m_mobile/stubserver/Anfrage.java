/*
 * Parses a request once, up front: path segments below the context and query pairs are
 * URL-decoded, a repeated query key keeps its last value, a pair with no name before '=' is
 * dropped, and the whole body is read as UTF-8. A Dienst subclass matches paths with ist and
 * answers with antworte; an empty answer sends length -1, meaning no body. Any runtime error other
 * than Fehler becomes a 500 after a stack trace, and the exchange is closed in every case.
 */
package at.plandata.rdv4m_mobile.stubserver;

import static java.net.HttpURLConnection.HTTP_BAD_REQUEST;
import static java.net.HttpURLConnection.HTTP_INTERNAL_ERROR;
import static java.net.HttpURLConnection.HTTP_NOT_FOUND;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.NullNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * One request to a stand-in server: method, path below the service's context, query parameters,
 * headers and body; and the means to answer it.
 */
final class Anfrage {

    final HttpExchange exchange;
    final String methode;
    /** The path's segments below the context, decoded. */
    final List<String> pfad = new ArrayList<>();
    final Map<String, String> query = new HashMap<>();
    final String body;

    Anfrage(HttpExchange exchange) throws IOException {
        this.exchange = exchange;
        this.methode = exchange.getRequestMethod();
        String context = exchange.getHttpContext().getPath();
        String path = exchange.getRequestURI().getRawPath().substring(context.length());
        for (String s : path.split("/")) {
            if (!s.isEmpty()) {
                pfad.add(URLDecoder.decode(s, "UTF-8"));
            }
        }
        String q = exchange.getRequestURI().getRawQuery();
        if (q != null) {
            for (String p : q.split("&")) {
                int eq = p.indexOf('=');
                if (eq > 0) {
                    query.put(URLDecoder.decode(p.substring(0, eq), "UTF-8"), URLDecoder.decode(p.substring(eq + 1), "UTF-8"));
                }
            }
        }
        body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
    }

    String header(String name) {
        return exchange.getRequestHeaders().getFirst(name);
    }

    /** The body as JSON; an empty body is JSON null. */
    JsonNode json() {
        if (body.trim().isEmpty()) {
            return NullNode.getInstance();
        }
        try {
            return Daten.JSON.readTree(body);
        } catch (IOException e) {
            throw new Fehler(HTTP_BAD_REQUEST, "Fehler", "Kein gültiges JSON: " + e.getMessage());
        }
    }

    /** True when the path is the method and these segments; "*" stands for any one segment. */
    boolean ist(String method, String... segmente) {
        if (!methode.equals(method) || pfad.size() != segmente.length) {
            return false;
        }
        for (int i = 0; i < segmente.length; i++) {
            if (!"*".equals(segmente[i]) && !segmente[i].equals(pfad.get(i))) {
                return false;
            }
        }
        return true;
    }

    void antworte(int status, String contentType, String text) throws IOException {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", contentType);
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    void antworte(int status, JsonNode json) throws IOException {
        antworte(status, "application/json; charset=utf-8", Daten.JSON.writeValueAsString(Daten.oeffentlich(json)));
    }

    /** An answer other than success, with an error body {message, description}. */
    static final class Fehler extends RuntimeException {
        final int status;
        final String description;

        Fehler(int status, String message, String description) {
            super(message);
            this.status = status;
            this.description = description;
        }

        ObjectNode body() {
            ObjectNode o = Daten.JSON.createObjectNode();
            o.put("message", getMessage());
            o.put("description", description);
            return o;
        }
    }

    /** A handler that answers errors thrown as {@link Fehler} with their status and body. */
    abstract static class Dienst implements HttpHandler {

        final Daten daten;

        Dienst(Daten daten) {
            this.daten = daten;
        }

        abstract void bearbeite(Anfrage a) throws IOException;

        @Override
        public void handle(HttpExchange exchange) throws IOException {
            try {
                Anfrage a = new Anfrage(exchange);
                try {
                    bearbeite(a);
                } catch (Fehler f) {
                    a.antworte(f.status, f.body());
                } catch (RuntimeException e) {
                    e.printStackTrace();
                    a.antworte(HTTP_INTERNAL_ERROR, new Fehler(HTTP_INTERNAL_ERROR, "Serverfehler", String.valueOf(e)).body());
                }
            } finally {
                exchange.close();
            }
        }

        static Fehler nichtGefunden(Anfrage a) {
            return new Fehler(HTTP_NOT_FOUND, "Nicht gefunden", a.methode + " " + String.join("/", a.pfad)
                    + (a.query.isEmpty() ? "" : " " + Arrays.toString(a.query.entrySet().toArray())));
        }
    }
}
