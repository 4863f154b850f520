/*
 * Extends HitMeldung with abgangsdatum, tierOhrmarke and abgangsursache. Jackson writes these
 * under the keys abgangDatum, tier and ursache, next to the inherited login, bnr15, lfbis and
 * force.
 */
package at.plandata.rdv4m_mobile.domain.hit;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.Date;

public class HitMeldungAbgang extends HitMeldung {

    @JsonProperty("abgangDatum")
    Date abgangsdatum;

    @JsonProperty("tier")
    String tierOhrmarke;

    @JsonProperty("ursache")
    String abgangsursache;

    public Date getAbgangsdatum() {
        return abgangsdatum;
    }

    public String getAbgangsursache() {
        return abgangsursache;
    }

    public String getTierOhrmarke() {
        return tierOhrmarke;
    }

    public void setAbgangsdatum(Date abgangsdatum) {
        this.abgangsdatum = abgangsdatum;
    }

    public void setAbgangsursache(String abgangsursache) {
        this.abgangsursache = abgangsursache;
    }

    public void setTierOhrmarke(String tierOhrmarke) {
        this.tierOhrmarke = tierOhrmarke;
    }

    /**
     * Sets only the login through HitMeldung. The no-argument constructor below leaves it null,
     * and HitMeldungAbgang$$Parcelable.read calls that constructor before filling the fields.
     */
    public HitMeldungAbgang(HitLogin login) {
        super(login);
    }

    public HitMeldungAbgang() {
    }
}
