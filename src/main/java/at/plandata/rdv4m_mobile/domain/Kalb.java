/*
 * Holds a Kalb's tsuid, infoString and TierParcel, filled from JSON by Jackson and from a Parcel
 * by Kalb$$Parcelable, which assigns the package-private fields directly, so making them private
 * would break it.
 */
package at.plandata.rdv4m_mobile.domain;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.Objects;

public class Kalb {
    @JsonProperty
    Long tsuid;
    @JsonProperty
    String infoString;
    @JsonProperty
    TierParcel tier;

    public Kalb() {
    }

    public String getInfoString() {
        return infoString;
    }

    public TierParcel getTier() {
        return tier;
    }

    public Long getTsuid() {
        return tsuid;
    }

    /**
     * Compares all three fields null-safely, and hashCode mixes the same three, so equal Kalbs
     * hash alike; tier comparison relies on TierParcel.equals.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        Kalb kalb = (Kalb) o;
        return Objects.equals(tsuid, kalb.tsuid) &&
                Objects.equals(infoString, kalb.infoString) &&
                Objects.equals(tier, kalb.tier);
    }

    @Override
    public int hashCode() {
        return Objects.hash(tsuid, infoString, tier);
    }
}
