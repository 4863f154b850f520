/*
 * Bundles everything about one animal returned in a single JSON object. It holds the animal and
 * three relatives as TierParcel (mutter, vater and muttervater), lists of ExterieurZuchtwert and
 * GenetischeBesonderheit entries, and one Zuchtwerte object. Jackson fills the private fields by
 * their annotated keys, so mutter is set even though it has no setter. The getters return the
 * stored references.
 */
package at.plandata.rdv4m_mobile.domain;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

public class ExterieurZuchtwerteTier {

    @JsonProperty("exterieurzuchtwerte")
    private List<ExterieurZuchtwert> exterieurzuchtwerte;

    @JsonProperty("genetischebesonderheiten")
    private List<GenetischeBesonderheit> genetischebesonderheiten;

    @JsonProperty("mutter")
    private TierParcel mutter;

    @JsonProperty("tier")
    private TierParcel tier;

    @JsonProperty("vater")
    private TierParcel vater;

    @JsonProperty("muttervater")
    private TierParcel muttervater;

    @JsonProperty("zuchtwerte")
    private Zuchtwerte zuchtwerte;

    /**
     * No-argument constructor for Jackson, which fills the fields afterwards.
     */
    public ExterieurZuchtwerteTier() {
    }

    public List<ExterieurZuchtwert> getExterieurzuchtwerte() {
        return exterieurzuchtwerte;
    }

    public List<GenetischeBesonderheit> getGenetischebesonderheiten() {
        return genetischebesonderheiten;
    }

    public TierParcel getMutter() {
        return mutter;
    }

    public TierParcel getMuttervater() {
        return muttervater;
    }

    public TierParcel getTier() {
        return tier;
    }

    public TierParcel getVater() {
        return vater;
    }

    public Zuchtwerte getZuchtwerte() {
        return zuchtwerte;
    }

    /**
     * The setters carry this annotation to silence unused warnings, since Jackson can reach them
     * by reflection.
     */
    @SuppressWarnings("unused")
    public void setExterieurzuchtwerte(List<ExterieurZuchtwert> exterieurzuchtwerte) {
        this.exterieurzuchtwerte = exterieurzuchtwerte;
    }

    @SuppressWarnings("unused")
    public void setGenetischebesonderheiten(List<GenetischeBesonderheit> genetischebesonderheiten) {
        this.genetischebesonderheiten = genetischebesonderheiten;
    }

    @SuppressWarnings("unused")
    public void setMuttervater(TierParcel muttervater) {
        this.muttervater = muttervater;
    }

    @SuppressWarnings("unused")
    public void setTier(TierParcel tier) {
        this.tier = tier;
    }

    @SuppressWarnings("unused")
    public void setVater(TierParcel vater) {
        this.vater = vater;
    }

    @SuppressWarnings("unused")
    public void setZuchtwerte(Zuchtwerte zuchtwerte) {
        this.zuchtwerte = zuchtwerte;
    }
}
