/*
 * Holds tierOhrmarke, todesart and todesdatum for one HitMeldung subtype in package-private fields
 * that @JsonProperty maps to JSON keys; HitMeldungTod$$Parcelable reads and writes them directly.
 */
package at.plandata.rdv4m_mobile.domain.hit;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.Date;

public class HitMeldungTod extends HitMeldung {

    @JsonProperty("tier")
    String tierOhrmarke;

    @JsonProperty("todArt")
    String todesart;

    @JsonProperty("todDatum")
    Date todesdatum;

    public HitMeldungTod() {
    }

    public String getTierOhrmarke() {
        return tierOhrmarke;
    }

    public String getTodesart() {
        return todesart;
    }

    public Date getTodesdatum() {
        return todesdatum;
    }

    public void setTierOhrmarke(String tierOhrmarke) {
        this.tierOhrmarke = tierOhrmarke;
    }

    public void setTodesart(String todesart) {
        this.todesart = todesart;
    }

    public void setTodesdatum(Date todesdatum) {
        this.todesdatum = todesdatum;
    }

    /**
     * Hands the login to the HitMeldung constructor; the three fields declared here start as null.
     */
    public HitMeldungTod(HitLogin hitLogin) {
        super(hitLogin);
    }
}
