/*
 * Holds the animal and date fields of one HitMeldung; Jackson maps them to and from the JSON keys
 * "tier" and "zugangDatum". The fields are package-private so HitMeldungZugang$$Parcelable can
 * read and set them directly.
 */
package at.plandata.rdv4m_mobile.domain.hit;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.Date;

public class HitMeldungZugang extends HitMeldung {

    @JsonProperty("tier")
    String tierOhrmarke;

    @JsonProperty("zugangDatum")
    Date zugangsdatum;

    /**
     * Jackson and HitMeldungZugang$$Parcelable.read both rely on this no-arg constructor and then
     * fill the fields.
     */
    public HitMeldungZugang() {
        super();
    }

    public String getTierOhrmarke() {
        return tierOhrmarke;
    }

    public Date getZugangsdatum() {
        return zugangsdatum;
    }

    public void setTierOhrmarke(String tierOhrmarke) {
        this.tierOhrmarke = tierOhrmarke;
    }

    public void setZugangsdatum(Date zugangsdatum) {
        this.zugangsdatum = zugangsdatum;
    }

    public HitMeldungZugang(HitLogin login) {
        super(login);
    }

}
