package at.plandata.rdv4m_mobile.domain;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Missing birth weight for a tier. Both fields are boxed and stay null until JSON or a setter
 * fills them.
 */
public class Geburtsgewicht extends FehlenderWert {

    @JsonProperty(value = "geburtsgewicht")
    private Integer geburtsgewicht;

    @JsonProperty(value = "mutterTieridentifikation")
    private String mutterTieridentifikation;

    /**
     * Returns a Geburtsgewicht
     *
     * @return the Geburtsgewicht
     */
    public Integer getGeburtsgewicht() {
        return geburtsgewicht;
    }

    /**
     * Returns a Mutter tier identifikation
     *
     * @return the Mutter tier identifikation
     */
    public String getMutterTieridentifikation() {
        return mutterTieridentifikation;
    }

    /**
     * Returns the tier typ
     *
     * @return the tier typ
     */
    @Override
    public FehlenderWertTyp getTyp() {
        return FehlenderWertTyp.Gewicht;
    }

    /**
     * Sets the geburtsgewicht
     */
    public void setGeburtsgewicht(Integer geburtsgewicht) {
        this.geburtsgewicht = geburtsgewicht;
    }

    /**
     * Sets the mutter tier identifikation
     */
    public void setMutterTieridentifikation(String mutterTieridentifikation) {
        this.mutterTieridentifikation = mutterTieridentifikation;
    }
}
