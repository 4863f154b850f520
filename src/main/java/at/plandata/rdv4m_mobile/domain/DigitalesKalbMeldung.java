/*
 * Holds one calf report as a plain data object that Jackson fills from JSON, mapping each
 * snake_case key named in @JsonProperty onto a protected field. The Parcelable class in this
 * package reads and writes the same fields directly. Like Jackson, it relies on the implicit
 * no-argument constructor. Every field has a getter but only some have setters, so in the shown
 * code the rest are filled only through JSON binding or parcel reading. Identity for equals and
 * hashCode rests on the record id alone.
 */
package at.plandata.rdv4m_mobile.domain;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.Date;

/**
 * Protected visibility gives same-package code direct field access; the Parcelable wrapper reads
 * and assigns every field here without going through accessors.
 */
public class DigitalesKalbMeldung {

    /**
     * The record id is the only key used by equals and hashCode; as a Long it stays null when the
     * JSON lacks it.
     */
    @JsonProperty("record_id")
    protected Long recordId;
    /**
     * sortnr and flag are primitive ints, so a missing JSON key leaves them at 0, and the parcel
     * format carries them without a null marker.
     */
    @JsonProperty("sortnr")
    protected int sortnr;
    @JsonProperty("flag")
    protected int flag;
    /**
     * These three booleans default to false when absent; they have no setters, so in the shown
     * code they change only through JSON or parcel reading.
     */
    @JsonProperty("editable")
    protected boolean editable;
    @JsonProperty("insertable")
    protected boolean insertable;
    @JsonProperty("deletable")
    protected boolean deletable;
    /**
     * Boxed types such as this Long, and the Integer and Float fields below, can hold null, which
     * the parcel format preserves with a marker int.
     */
    @JsonProperty("lfbis")
    protected Long lfbis;
    @JsonProperty("ohrmarke_kuh")
    protected String ohrmarkeKuh;
    @JsonProperty("ohrmarke_kalb")
    protected String ohrmarkeKalb;
    /**
     * Travels through a parcel via Java serialization rather than as a number.
     */
    @JsonProperty("geburtsdatum")
    protected Date geburtsdatum;
    @JsonProperty("geschlecht")
    protected String geschlecht;
    @JsonProperty("mehrling")
    protected String mehrling;
    @JsonProperty("geburtszeitpunkt")
    protected Integer geburtszeitpunkt;
    @JsonProperty("trennung_von_kuh")
    protected String trennungVonKuh;
    /**
     * Many String fields come in pairs, a value and a matching *_bez field. Setters exist only for
     * the value half, so a *_bez text is not updated when its value is set.
     */
    @JsonProperty("trennung_von_kuh_bez")
    protected String trennungVonKuhBez;
    @JsonProperty("geburtsort")
    protected String geburtsort;
    @JsonProperty("kalbung")
    protected String kalbung;
    @JsonProperty("kalbung_bez")
    protected String kalbungBez;
    /**
     * Primitive boolean, false when absent; it has a getter but no setter.
     */
    @JsonProperty("geburtsverlauf_fix")
    protected boolean geburtsverlaufFix;
    @JsonProperty("geburtsverlauf")
    protected String geburtsverlauf;
    @JsonProperty("geburtsverlauf_bez")
    protected String geburtsverlaufBez;
    @JsonProperty("vitalitaet")
    protected String vitalitaet;
    @JsonProperty("vitalitaet_bez")
    protected String vitalitaetBez;
    /**
     * These Float fields are nullable; setBrixwert, setGeburtsgewicht and setMengeErsteTraenke
     * accept null, and the parcel format writes null as a lone -1.
     */
    @JsonProperty("geburtsgewicht")
    protected Float geburtsgewicht;
    @JsonProperty("nabeldesinfektion")
    protected String nabeldesinfektion;
    @JsonProperty("nabeldesinfektion_bez")
    protected String nabeldesinfektionBez;
    @JsonProperty("kolostrum_zeitpunkt")
    protected String kolostrumZeitpunkt;
    @JsonProperty("kolostrum_zeitpunkt_bez")
    protected String kolostrumZeitpunktBez;
    @JsonProperty("gewinnung")
    protected String gewinnung;
    @JsonProperty("gewinnung_bez")
    protected String gewinnungBez;
    @JsonProperty("kolostrum")
    protected String kolostrum;
    @JsonProperty("kolostrum_bez")
    protected String kolostrumBez;
    @JsonProperty("brixwert")
    protected Float brixwert;
    @JsonProperty("menge_erste_traenke")
    protected Float mengeErsteTraenke;
    /**
     * The two limits have getters only, and nothing in this class compares mengeErsteTraenke
     * against them.
     */
    @JsonProperty("mengengrenze_unten")
    protected Float mengengrenzeUnten;
    @JsonProperty("mengengrenze_oben")
    protected Float mengengrenzeOben;
    @JsonProperty("gedrencht")
    protected String gedrencht;
    @JsonProperty("gedrencht_bez")
    protected String gedrenchtBez;
    @JsonProperty("ergaenzungspraeparat")
    protected String ergaenzungspraeparat;
    @JsonProperty("ergaenzungspraeparat_bez")
    protected String ergaenzungspraeparatBez;
    @JsonProperty("zugriff_user")
    protected String zugriffUser;

    /**
     * Getters return the stored references unchanged. The Date from getGeburtsdatum is the same
     * mutable object held here, so changing it changes this report.
     */
    public Float getBrixwert() {
        return brixwert;
    }

    public String getErgaenzungspraeparat() {
        return ergaenzungspraeparat;
    }

    public String getErgaenzungspraeparatBez() {
        return ergaenzungspraeparatBez;
    }

    public int getFlag() {
        return flag;
    }

    public Date getGeburtsdatum() {
        return geburtsdatum;
    }

    public Float getGeburtsgewicht() {
        return geburtsgewicht;
    }

    public String getGeburtsort() {
        return geburtsort;
    }

    public String getGeburtsverlauf() { return geburtsverlauf; }

    public String getGeburtsverlaufBez() {
        return geburtsverlaufBez;
    }

    public Integer getGeburtszeitpunkt() {
        return geburtszeitpunkt;
    }

    public String getGedrencht() {
        return gedrencht;
    }

    public String getGedrenchtBez() {
        return gedrenchtBez;
    }

    public String getGeschlecht() {
        return geschlecht;
    }

    public String getGewinnung() {
        return gewinnung;
    }

    public String getGewinnungBez() {
        return gewinnungBez;
    }

    public String getKalbung() {
        return kalbung;
    }

    public String getKalbungBez() {
        return kalbungBez;
    }

    public String getKolostrum() {
        return kolostrum;
    }

    public String getKolostrumBez() {
        return kolostrumBez;
    }

    public String getKolostrumZeitpunkt() {
        return kolostrumZeitpunkt;
    }

    public String getKolostrumZeitpunktBez() {
        return kolostrumZeitpunktBez;
    }

    public Long getLfbis() {
        return lfbis;
    }

    public String getMehrling() {
        return mehrling;
    }

    public Float getMengeErsteTraenke() {
        return mengeErsteTraenke;
    }

    public Float getMengengrenzeOben() {
        return mengengrenzeOben;
    }

    public Float getMengengrenzeUnten() {
        return mengengrenzeUnten;
    }

    public String getNabeldesinfektion() {
        return nabeldesinfektion;
    }

    public String getNabeldesinfektionBez() {
        return nabeldesinfektionBez;
    }

    public String getOhrmarkeKalb() {
        return ohrmarkeKalb;
    }

    public String getOhrmarkeKuh() {
        return ohrmarkeKuh;
    }

    public Long getRecordId() {
        return recordId;
    }

    public int getSortnr() {
        return sortnr;
    }

    public String getTrennungVonKuh() {
        return trennungVonKuh;
    }

    public String getTrennungVonKuhBez() {
        return trennungVonKuhBez;
    }

    public String getVitalitaet() {
        return vitalitaet;
    }

    public String getVitalitaetBez() {
        return vitalitaetBez;
    }

    public String getZugriffUser() {
        return zugriffUser;
    }

    public boolean isDeletable() {
        return deletable;
    }

    public boolean isEditable() {
        return editable;
    }

    public boolean isGeburtsverlaufFix() {
        return geburtsverlaufFix;
    }

    public boolean isInsertable() {
        return insertable;
    }

    /**
     * Setters store the argument as is, including null, with no validation or range check.
     */
    public void setBrixwert(Float brixwert) { this.brixwert = brixwert; }

    public void setErgaenzungspraeparat(String ergaenzungspraeparat) { this.ergaenzungspraeparat = ergaenzungspraeparat; }

    public void setGeburtsgewicht(Float geburtsgewicht) { this.geburtsgewicht = geburtsgewicht; }

    public void setGeburtsort(String geburtsort) { this.geburtsort = geburtsort; }

    /**
     * Plain assignment; the paired geburtsverlaufBez and the geburtsverlaufFix flag are left as
     * they were.
     */
    public void setGeburtsverlauf(String val) { this.geburtsverlauf = val; }

    public void setGeburtszeitpunkt(Integer geburtszeitpunkt) { this.geburtszeitpunkt = geburtszeitpunkt; }

    public void setGedrencht(String gedrencht) { this.gedrencht = gedrencht; }

    public void setGeschlecht(String geschlecht) { this.geschlecht = geschlecht; }

    public void setGewinnung(String gewinnung) { this.gewinnung = gewinnung; }

    public void setKalbung(String kalbung) { this.kalbung = kalbung; }

    public void setKolostrum(String kolostrum) { this.kolostrum = kolostrum; }

    public void setKolostrumZeitpunkt(String kolostrumZeitpunkt) { this.kolostrumZeitpunkt = kolostrumZeitpunkt; }

    public void setLfbis(Long lfbis) { this.lfbis = lfbis; }

    public void setMengeErsteTraenke(Float mengeErsteTraenke) { this.mengeErsteTraenke = mengeErsteTraenke; }

    public void setNabeldesinfektion(String nabeldesinfektion) { this.nabeldesinfektion = nabeldesinfektion; }

    public void setTrennungVonKuh(String val) { this.trennungVonKuh = val; }

    public void setVitalitaet(String vitalitaet) { this.vitalitaet = vitalitaet; }

    /**
     * Two reports are equal when they are of exactly the same class and have equal record ids,
     * whatever their other fields hold. Because the check uses getClass rather than instanceof, a
     * subclass instance never equals a base instance.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        DigitalesKalbMeldung that = (DigitalesKalbMeldung) o;
        // recordId is dereferenced directly, so this expects a non-null record id on this object;
        // a null id on the other side simply compares unequal.
        return recordId.equals(that.recordId);
    }

    /**
     * Hashes only recordId, consistent with equals, so hash maps and sets treat reports with the
     * same record id as one key; it likewise expects recordId to be non-null.
     */
    @Override
    public int hashCode() {
        return recordId.hashCode();
    }

    @Override
    public String toString() {
        // Lists every field in declaration order. String values are wrapped in single quotes, so a
        // null String prints as 'null' while a null number prints as null.
        return "DigitalesKalbMeldung{" +
                "recordId=" + recordId +
                ", sortnr=" + sortnr +
                ", flag=" + flag +
                ", editable=" + editable +
                ", insertable=" + insertable +
                ", deletable=" + deletable +
                ", lfbis=" + lfbis +
                ", ohrmarkeKuh='" + ohrmarkeKuh + '\'' +
                ", ohrmarkeKalb='" + ohrmarkeKalb + '\'' +
                ", geburtsdatum=" + geburtsdatum +
                ", geschlecht='" + geschlecht + '\'' +
                ", mehrling='" + mehrling + '\'' +
                ", geburtszeitpunkt=" + geburtszeitpunkt +
                ", trennungVonKuh='" + trennungVonKuh + '\'' +
                ", trennungVonKuhBez='" + trennungVonKuhBez + '\'' +
                ", geburtsort='" + geburtsort + '\'' +
                ", kalbung='" + kalbung + '\'' +
                ", kalbungBez='" + kalbungBez + '\'' +
                ", geburtsverlaufFix=" + geburtsverlaufFix +
                ", geburtsverlauf='" + geburtsverlauf + '\'' +
                ", geburtsverlaufBez='" + geburtsverlaufBez + '\'' +
                ", vitalitaet='" + vitalitaet + '\'' +
                ", vitalitaetBez='" + vitalitaetBez + '\'' +
                ", geburtsgewicht=" + geburtsgewicht +
                ", nabeldesinfektion='" + nabeldesinfektion + '\'' +
                ", nabeldesinfektionBez='" + nabeldesinfektionBez + '\'' +
                ", kolostrumZeitpunkt='" + kolostrumZeitpunkt + '\'' +
                ", kolostrumZeitpunktBez='" + kolostrumZeitpunktBez + '\'' +
                ", gewinnung='" + gewinnung + '\'' +
                ", gewinnungBez='" + gewinnungBez + '\'' +
                ", kolostrum='" + kolostrum + '\'' +
                ", kolostrumBez='" + kolostrumBez + '\'' +
                ", brixwert=" + brixwert +
                ", mengeErsteTraenke=" + mengeErsteTraenke +
                ", mengengrenzeUnten=" + mengengrenzeUnten +
                ", mengengrenzeOben=" + mengengrenzeOben +
                ", gedrencht='" + gedrencht + '\'' +
                ", gedrenchtBez='" + gedrenchtBez + '\'' +
                ", ergaenzungspraeparat='" + ergaenzungspraeparat + '\'' +
                ", ergaenzungspraeparatBez='" + ergaenzungspraeparatBez + '\'' +
                ", zugriffUser='" + zugriffUser + '\'' +
                '}';
    }
}
