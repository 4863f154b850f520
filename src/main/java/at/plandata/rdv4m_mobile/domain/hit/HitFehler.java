/*
 * Carries the status code and message of an error response. With no setters or constructors, both
 * fields are filled only by Jackson through the annotated private fields.
 */
package at.plandata.rdv4m_mobile.domain.hit;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Im Fehlerfall werden in REST Services die Fehlerdaten als JSON zurückgeliefert.
 *
 */
public class HitFehler {

    @JsonProperty
    private Integer statuscode;

    @JsonProperty
    private String fehlermeldung;

    public String getFehlermeldung() {
        return fehlermeldung;
    }

    /**
     * The field is boxed, so it is null when the JSON omits it.
     */
    public Integer getStatuscode() {
        return statuscode;
    }

    @Override
    public String toString() {
        return "HitFehler{" +
                "statuscode=" + statuscode +
                ", fehlermeldung='" + fehlermeldung + '\'' +
                '}';
    }
}
