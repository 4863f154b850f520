/*
 * Carries one sector as Jackson deserializes it: a title, a color string and the BrunstradTier
 * list under the JSON key "tiere". Without setters, Jackson fills the annotated private fields
 * directly.
 */
package at.plandata.rdv4m_mobile.domain;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

@SuppressWarnings("unused")
public class BrunstradSektor {

    @JsonProperty("tiere")
    private List<BrunstradTier> brunstradTiere;

    @JsonProperty("color")
    private String color;

    @JsonProperty("title")
    private String title;

    public BrunstradSektor() {
    }

    public List<BrunstradTier> getBrunstradTiere() {
        return brunstradTiere;
    }

    public String getColor() {
        return color;
    }

    public String getTitle() {
        return title;
    }
}
