/*
 * Holds one selectable value with a code, its bezeichnung and a thema string, filled by Jackson
 * from the matching keys; with no setters it stays unchanged once built.
 */
package at.plandata.rdv4m_mobile.domain;

import com.fasterxml.jackson.annotation.JsonProperty;

@SuppressWarnings("unused")
public class DigitalesKalbAuswahlwert {

    @JsonProperty("bezeichnung")
    private String bezeichnung;

    @JsonProperty("code")
    private String code;

    @JsonProperty("thema")
    private String thema;

    public DigitalesKalbAuswahlwert() {
    }

    public String getBezeichnung() {
        return bezeichnung;
    }

    public String getCode() {
        return code;
    }

    public String getThema() {
        return thema;
    }
}
