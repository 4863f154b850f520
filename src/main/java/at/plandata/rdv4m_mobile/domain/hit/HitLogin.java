/*
 * Holds a login with bnr15, an alphanumeric PIN and an optional mitbenutzernummer. Jackson
 * serializes it, and HitLogin$$Parcelable parcels it through the package-private fields.
 */
package at.plandata.rdv4m_mobile.domain.hit;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

public class HitLogin {

    @JsonProperty
    String bnr15;

    @JsonProperty
    String pinAlphaNum;

    /**
     * NON_NULL drops this key from the JSON when no mitbenutzernummer is set. That is the default,
     * since neither constructor assigns it.
     */
    @JsonInclude(JsonInclude.Include.NON_NULL)
    @JsonProperty
    Long mitbenutzernummer;

    public HitLogin(String bnr15, String pinAlphaNum) {
        this.bnr15 = bnr15;
        this.pinAlphaNum = pinAlphaNum;
    }

    public String getBnr15() {
        return bnr15;
    }

    public Long getMitbenutzernummer() {
        return mitbenutzernummer;
    }

    public String getPinAlphaNum() {
        return pinAlphaNum;
    }

    public void setBnr15(String bnr15) {
        this.bnr15 = bnr15;
    }

    public void setMitbenutzernummer(Long mitbenutzernummer) {
        this.mitbenutzernummer = mitbenutzernummer;
    }

    public void setPinAlphaNum(String pinAlphaNum) {
        this.pinAlphaNum = pinAlphaNum;
    }

    @Override
    public String toString() {
        return "HitLogin{" +
                "bnr15=" + bnr15 +
                ", pinAlphaNum=" + pinAlphaNum +
                ", mitbenutzernummer=" + mitbenutzernummer +
                '}';
    }

    /**
     * Leaves every field null; HitLogin$$Parcelable.read calls it before assigning the fields.
     */
    public HitLogin() {
    }
}
