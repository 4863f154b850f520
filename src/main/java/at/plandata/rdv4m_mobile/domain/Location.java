/*
 * Holds a Location's bezeichnung and code, mapped from the JSON keys of the same names; it is
 * Serializable, which lets LocationsBeobachtung carry it through Java serialization, and
 * LocationsData keeps lists of it.
 */
package at.plandata.rdv4m_mobile.domain;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

public class Location implements Serializable {
    @JsonProperty("bezeichnung")
    private String bezeichnung;

    @JsonProperty("code")
    private String code;

    /**
     * getBezeichnung.
     *
     * @return a {@link String} object.
     */
    public String getBezeichnung() {
        return bezeichnung;
    }

    /**
     * getCode.
     *
     * @return a {@link String} object.
     */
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
