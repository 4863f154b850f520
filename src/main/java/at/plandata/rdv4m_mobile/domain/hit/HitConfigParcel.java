/*
 * Holds three settings, a vvvoNr string and two flags. Jackson binds them to JSON, and
 * HitConfigParcel$$Parcelable copies them into parcels by reading and writing the package-private
 * fields directly.
 */
package at.plandata.rdv4m_mobile.domain.hit;

import com.fasterxml.jackson.annotation.JsonProperty;

public class HitConfigParcel {

    @JsonProperty
    String vvvoNr;

    /**
     * Both flags stay false until set, including when the JSON omits them.
     */
    @JsonProperty
    boolean showMitbenutzer;

    @JsonProperty
    boolean meldungAlsBenutzer;

    public String getVvvoNr() {
        return vvvoNr;
    }

    public boolean isMeldungAlsBenutzer() {
        return meldungAlsBenutzer;
    }

    public boolean isShowMitbenutzer() {
        return showMitbenutzer;
    }

    public void setMeldungAlsBenutzer(boolean meldungAlsBenutzer) {
        this.meldungAlsBenutzer = meldungAlsBenutzer;
    }

    public void setShowMitbenutzer(boolean showMitbenutzer) {
        this.showMitbenutzer = showMitbenutzer;
    }

    public void setVvvoNr(String vvvoNr) {
        this.vvvoNr = vvvoNr;
    }
}
