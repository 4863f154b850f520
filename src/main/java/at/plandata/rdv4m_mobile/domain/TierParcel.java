/*
 * Holds one animal's data, filled from JSON by Jackson through field annotations and shown in
 * lists through the ViewModel interface. The fields are package-private, so TierParcel$$Parcelable
 * in the same package reads and writes them directly. The header and view methods prefer
 * tieridentifikation and fall back to snr, name and lnr. isSelected is UI state kept out of JSON,
 * but it is still parceled and takes part in equals and hashCode.
 */
package at.plandata.rdv4m_mobile.domain;

import at.privinia.android.commons.util.StringUtils;
import at.plandata.rdv4m_mobile.view.adapter.recyclerView.ViewModel;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.Date;
import java.util.Objects;

import org.joda.time.DateTime;
import org.joda.time.Months;

public class TierParcel implements ViewModel {

    @JsonProperty("ausgelagert")    Long ausgelagert;

    @JsonProperty("ebb")
    boolean ebb;

    @JsonProperty("geburtsdatum")
    Date geburtsdatum;


    @JsonProperty("geschlecht")
    String geschlecht;


    @JsonProperty("hbNummer")
    String hbNummer;


    @JsonProperty("hornstatus")
    String hornstatus;


    @JsonProperty("lebensnummer")
    String lnr;


    @JsonProperty("name")
    String name;


    @JsonProperty("nutzart")
    String nutzart;


    @JsonProperty("rasse")
    String rasse;


    @JsonProperty("snr")
    Integer snr;


    @JsonProperty("tiergruppe")
    String tiergruppe;


    @JsonProperty("tieridentifikation")
    String tieridentifikation;

    /**
     * List selection flag; it starts false and is never read from or written to JSON.
     */
    @JsonIgnore
    boolean isSelected = false;


    @JsonProperty("tsuid")
    Long tsuid;

    public TierParcel() {
    }

    /**
     * Compares every field including isSelected, so selecting an item makes it unequal to an
     * otherwise identical copy.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        TierParcel that = (TierParcel) o;
        return ebb == that.ebb &&
               isSelected == that.isSelected &&
               Objects.equals(tsuid, that.tsuid) &&
               Objects.equals(snr, that.snr) &&
               Objects.equals(name, that.name) &&
               Objects.equals(tieridentifikation, that.tieridentifikation) &&
               Objects.equals(hbNummer, that.hbNummer) &&
               Objects.equals(rasse, that.rasse) &&
               Objects.equals(lnr, that.lnr) &&
               Objects.equals(geschlecht, that.geschlecht) &&
               Objects.equals(geburtsdatum, that.geburtsdatum) &&
               Objects.equals(nutzart, that.nutzart) &&
               Objects.equals(tiergruppe, that.tiergruppe) &&
               Objects.equals(hornstatus, that.hornstatus) &&
               Objects.equals(ausgelagert, that.ausgelagert);
    }

    /**
     * Counts whole months from the birth date to the current time using Joda-Time. For example, a
     * birth on the 15th of one month and now on the 14th two months later gives 1. Returns null
     * when no birth date is set.
     */
    public Integer getAlterInMonaten() {
        if (geburtsdatum != null) {
            DateTime now = DateTime.now();
            return Months.monthsBetween(new DateTime(geburtsdatum), now).getMonths();
        }
        return null;
    }


    public Long getAusgelagert() {
        return ausgelagert;
    }

    public Date getGeburtsdatum() {
        return geburtsdatum;
    }

    public String getGeschlecht() {
        return geschlecht;
    }

    public String getHbNummer() {
        return hbNummer;
    }

    /**
     * Returns tieridentifikation unchanged whenever it is non-null, even if it is empty. Otherwise
     * it joins snr, name and lnr, each followed by a space, and skips a null snr and an empty name
     * or lnr. For example, snr 12, name null and lnr L1 give "12 L1 ". With none of them set, the
     * result is an empty string.
     */
    public String getHeaderString() {
        if (tieridentifikation != null) return tieridentifikation;
        StringBuilder builder = new StringBuilder();
        if (snr != null) {
            builder.append(snr);
            builder.append(" ");
        }
       if (StringUtils.isNotEmpty(name)) {
           builder.append(name);
           builder.append(" ");
       }
       if (StringUtils.isNotEmpty(lnr)){
           builder.append(lnr);
           builder.append(" ");
       }

        return builder.toString();
    }

    public String getHornstatus() {
        return hornstatus;
    }

    /**
     * Animals have no icon here; ZuchtwertTier passes this null through.
     */
    public String getIconString() {
        return null;
    }

    public String getLnr() {
        return lnr;
    }

    public String getName() {
        return name;
    }

    public String getNutzart() {
        return nutzart;
    }

    public String getRasse() {
        return rasse;
    }

    public Integer getSnr() {
        return snr;
    }

    public String getTiergruppe() {
        return tiergruppe;
    }

    public String getTieridentifikation() {
        return tieridentifikation;
    }

    public Long getTsuid() {
        return tsuid;
    }

    @Override
    public int getViewId() {
        // Prefixing "" turns a null tieridentifikation into the text "null", so the id is the hash
        // of "null" rather than an exception.
        return ("" + tieridentifikation).hashCode();
    }

    @Override
    public String getViewTitle() {
        // A null tieridentifikation gives an empty title.
        return StringUtils.nullToEmpty(tieridentifikation);
    }

    @Override
    public int hashCode() {
        // Uses the same fields as equals, so objects that are equal also hash alike.
        return Objects.hash(tsuid, snr, name, tieridentifikation, hbNummer, rasse, lnr, geschlecht, ebb, geburtsdatum, nutzart, tiergruppe, hornstatus, ausgelagert, isSelected);
    }

    public boolean isEbb() {
        return ebb;
    }

    @Override
    public boolean isDeletable() {
        return false;
    }


    public void setAusgelagert(Long ausgelagert) {
        this.ausgelagert = ausgelagert;
    }

    public void setEbb(boolean ebb) {
        this.ebb = ebb;
    }

    public void setGeburtsdatum(Date geburtsdatum) {
        this.geburtsdatum = geburtsdatum;
    }

    public void setGeschlecht(String geschlecht) {
        this.geschlecht = geschlecht;
    }

    public void setHbNummer(String hbNummer) {
        this.hbNummer = hbNummer;
    }

    public void setHornstatus(String hornstatus) {
        this.hornstatus = hornstatus;
    }

    public void setLnr(String lnr) {
        this.lnr = lnr;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNutzart(String nutzart) {
        this.nutzart = nutzart;
    }

    public void setRasse(String rasse) {
        this.rasse = rasse;
    }

    public void setSnr(Integer snr) {
        this.snr = snr;
    }

    public void setTiergruppe(String tiergruppe) {
        this.tiergruppe = tiergruppe;
    }

    public void setTieridentifikation(String tieridentifikation) {
        this.tieridentifikation = tieridentifikation;
    }

    public void setTsuid(Long tsuid) {

        this.tsuid = tsuid;
    }

    /**
     * Sets only tsuid; all other fields keep their defaults, and isSelected stays false.
     */
    public TierParcel(Long tsuid) {
        this.tsuid = tsuid;
    }
}
