/*
 * Holds one HitMeldung subtype's String and Date fields, which Jackson maps to the JSON keys named
 * by @JsonProperty, behind plain getters and setters. HitMeldungLOMBestellung$$Parcelable in the
 * same package reads and writes these package-private fields directly.
 */
package at.plandata.rdv4m_mobile.domain.hit;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.Date;

public class HitMeldungLOMBestellung extends HitMeldung {

    @JsonProperty("tier")
    String tierOhrmarke;

    @JsonProperty("ohrmarkenart")
    String ohrmarkenart;

    /**
     * anzahl is a String, so this class does no numeric parsing or range check on it.
     */
    @JsonProperty("anzahl")
    String anzahl;

    @JsonProperty("bestellgrund")
    String bestellgrund;

    @JsonProperty("nachbestellungsDatum")
    Date nachbestellungsDatum;

    public HitMeldungLOMBestellung() {
    }

    public String getTierOhrmarke() {
        return tierOhrmarke;
    }

    public String getOhrmarkenart() {
        return ohrmarkenart;
    }

    public String getAnzahl() {
        return anzahl;
    }

    public String getBestellgrund() {
        return bestellgrund;
    }

    public Date getNachbestellungsDatum() {
        return nachbestellungsDatum;
    }

    public void setTierOhrmarke(String tierOhrmarke) {
        this.tierOhrmarke = tierOhrmarke;
    }

    public void setOhrmarkenart(String ohrmarkenart) {
        this.ohrmarkenart = ohrmarkenart;
    }

    public void setAnzahl(String anzahl) {
        this.anzahl = anzahl;
    }

    public void setBestellgrund(String bestellgrund) {
        this.bestellgrund = bestellgrund;
    }

    public void setNachbestellungsDatum(Date nachbestellungsDatum) {
        this.nachbestellungsDatum = nachbestellungsDatum;
    }

    /**
     * Hands the login to the HitMeldung constructor; the fields declared here start as null.
     */
    public HitMeldungLOMBestellung(HitLogin hitLogin) {
        super(hitLogin);
    }
}
