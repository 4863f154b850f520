package at.plandata.rdv4m_mobile.stubserver;

import static java.net.HttpURLConnection.HTTP_OK;

import java.io.IOException;

/**
 * Switches of the stand-in itself (/stub/...), for runs and tests: POST /stub/wartung?aktiv=true
 * puts the farm-data server into maintenance (503 for every call, the maintenance page shows the
 * notice), aktiv=false ends it.
 */
final class Steuerung extends Anfrage.Dienst {

    Steuerung(Daten daten) {
        super(daten);
    }

    @Override
    void bearbeite(Anfrage a) throws IOException {
        if (a.ist("POST", "wartung")) {
            daten.wartung = "true".equals(a.query.get("aktiv"));
            a.antworte(HTTP_OK, "text/plain; charset=utf-8", "wartung=" + daten.wartung);
        } else {
            throw nichtGefunden(a);
        }
    }
}
