package at.plandata.rdv4m_mobile.stubserver;

import static java.net.HttpURLConnection.HTTP_OK;

import java.io.IOException;

/**
 * The maintenance page (/wartung/AppWartung.jsp): plain text, the current notice while the
 * server is in maintenance, else the text that no maintenance is planned.
 */
final class Wartungsseite extends Anfrage.Dienst {

    Wartungsseite(Daten daten) {
        super(daten);
    }

    @Override
    void bearbeite(Anfrage a) throws IOException {
        String text = daten.wartung
                ? daten.server.path("wartungstext").asText()
                : daten.server.path("keineWartungText").asText();
        a.antworte(HTTP_OK, "text/plain; charset=utf-8", text);
    }

    /** The tutorial's web pages (/tutorial/NAME), from the master data's "tutorialSeiten". */
    static final class Tutorialseiten extends Anfrage.Dienst {

        Tutorialseiten(Daten daten) {
            super(daten);
        }

        @Override
        void bearbeite(Anfrage a) throws IOException {
            if (a.pfad.size() == 1 && daten.stammdaten.path("tutorialSeiten").has(a.pfad.get(0))) {
                a.antworte(HTTP_OK, "text/html; charset=utf-8", daten.stammdaten.path("tutorialSeiten").path(a.pfad.get(0)).asText());
            } else {
                throw nichtGefunden(a);
            }
        }
    }
}
