/*
 * Links one Diagnose to the TierParcel it applies to and to the Date it was recorded, read from
 * the keys "datum", "diagnose" and "tier". The setters store the given objects without copying.
 */
package at.plandata.rdv4m_mobile.domain;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.Date;

@SuppressWarnings("unused")
public class DiagnoseTier {

    @JsonProperty("datum")
    private Date datum;

    @JsonProperty("diagnose")
    private Diagnose diagnose;

    @JsonProperty("tier")
    private TierParcel tier;

    public Date getDatum() {
        return datum;
    }

    public Diagnose getDiagnose() {
        return diagnose;
    }

    public TierParcel getTier() {
        return tier;
    }

    public void setDatum(Date datum) {
        this.datum = datum;
    }

    public void setDiagnose(Diagnose diagnose) {
        this.diagnose = diagnose;
    }

    public void setTier(TierParcel tier) {
        this.tier = tier;
    }
}
