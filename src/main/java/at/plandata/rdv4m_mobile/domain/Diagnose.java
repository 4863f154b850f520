/*
 * Pairs a diagnosis code with its bezeichnung, bound to the JSON keys "code" and "bezeichnung";
 * the setters also allow building instances in code.
 */
package at.plandata.rdv4m_mobile.domain;

import com.fasterxml.jackson.annotation.JsonProperty;

@SuppressWarnings("unused")
public class Diagnose {

    @JsonProperty("bezeichnung")
    private String bezeichnung;

    @JsonProperty("code")
    private String code;

    public String getBezeichnung() {
        return bezeichnung;
    }

    public String getCode() {
        return code;
    }

    public void setBezeichnung(String bezeichnung) {
        this.bezeichnung = bezeichnung;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
