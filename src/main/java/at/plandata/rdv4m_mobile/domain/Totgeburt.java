/*
 * Collects the fields of a Totgeburt record for JSON output through Jackson field annotations. The
 * class has only setters, so callers fill the values and Jackson reads the private fields directly
 * when serializing.
 */
package at.plandata.rdv4m_mobile.domain;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.Date;

public class Totgeburt {

    /**
     * Some JSON names differ from the field names: gebDatum maps to geburtsdatum and gebVerl maps
     * to verlauf.
     */
    @JsonProperty("gebDatum")
    private Date geburtsdatum;

    @JsonProperty("geschlecht")
    private String geschlecht;

    @JsonProperty("ohrmarke")
    private String ohrmarke;

    @JsonProperty("rasse")
    private String rasse;

    @JsonProperty("verbleib")
    private String verbleib;

    @JsonProperty("gebVerl")
    private String verlauf;

    public void setGeburtsdatum(Date geburtsdatum) {
        this.geburtsdatum = geburtsdatum;
    }

    public void setGeschlecht(String geschlecht) {
        this.geschlecht = geschlecht;
    }

    public void setOhrmarke(String ohrmarke) {
        this.ohrmarke = ohrmarke;
    }

    public void setRasse(String rasse) {
        this.rasse = rasse;
    }

    public void setVerbleib(String verbleib) {
        this.verbleib = verbleib;
    }

    public void setVerlauf(String verlauf) {
        this.verlauf = verlauf;
    }



}
