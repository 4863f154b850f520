/*
 * Holds a code number, its text and a map type, which Jackson fills from JSON through the
 * annotated private fields.
 */
package at.plandata.rdv4m_mobile.domain.hit;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Code, Text Paar
 */
public class HitCodeset {

    @JsonProperty
    private Integer mapType;

    @JsonProperty
    private Integer number;

    @JsonProperty
    private String text;

    public Integer getMapType() {
        return mapType;
    }

    public Integer getNumber() {
        return number;
    }

    public String getText() {
        return text;
    }

    @Override
    public String toString() {
        // String conversion yields only the text, or null when text is unset.
        return text;
    }

    public HitCodeset(int number, String text) {
        this.number = number;
        this.text = text;
    }

    public HitCodeset() {
    }
}
