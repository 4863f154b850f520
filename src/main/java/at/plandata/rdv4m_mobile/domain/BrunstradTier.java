/*
 * Read-only holder for one animal entry of a BrunstradSektor, bound from keys such as "pos",
 * "status" and "melktage", with the animal as a nested TierParcel.
 */
package at.plandata.rdv4m_mobile.domain;

import com.fasterxml.jackson.annotation.JsonProperty;

@SuppressWarnings("unused")
public class BrunstradTier {

    @JsonProperty("melktage")
    private Integer melktage;

    @JsonProperty("pos")
    private Integer pos;

    @JsonProperty("status")
    private String status;

    @JsonProperty("tier")
    private TierParcel tier;

    /**
     * The key "identifikation" fills tieridentifikation; the numeric fields are Integer, so absent
     * keys leave null instead of zero.
     */
    @JsonProperty("identifikation")
    private String tieridentifikation;

    @JsonProperty("traechtigkeitstage")
    private Integer traechtigkeitstage;

    public BrunstradTier() {
    }

    public Integer getMelktage() {
        return melktage;
    }

    public Integer getPos() {
        return pos;
    }

    public String getStatus() {
        return status;
    }

    public TierParcel getTier() {
        return tier;
    }

    public String getTieridentifikation() {
        return tieridentifikation;
    }

    public Integer getTraechtigkeitstage() {
        return traechtigkeitstage;
    }
}
