/*
 * Holds one HitMeldung subtype's nullable fields, which Jackson maps to the JSON keys named in
 * each @JsonProperty, with plain getters and setters around them. The fields are package-private,
 * and HitMeldungGeburt$$Parcelable in the same package reads and writes them directly. Renaming or
 * retyping a field must therefore be mirrored there.
 */
package at.plandata.rdv4m_mobile.domain.hit;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.Date;

public class HitMeldungGeburt extends HitMeldung {

    /**
     * The JSON key differs from the field name here and on several fields below. Jackson uses the
     * annotation value, so a field can be renamed without changing the JSON as long as its
     * annotation stays.
     */
    @JsonProperty("mutter")
    String mutterOhrmarke;

    @JsonProperty("kalb")
    String kalbOhrmarke;

    @JsonProperty("tiername")
    String kalbName;

    /**
     * The coded fields are Integer rather than int, so an unset value stays null, both in JSON and
     * as the -1 marker in the parcel.
     */
    @JsonProperty("mehrlingAdr")
    Integer mehrling;

    @JsonProperty("etKalb")
    Integer embryotransfer;

    @JsonProperty("gebdat")
    Date geburtsdatum;

    @JsonProperty("rasse")
    String rasse;

    @JsonProperty("geschl")
    Integer geschlecht;

    @JsonProperty("gebNagebv")
    Integer nachgeburtsverhaltung;

    @JsonProperty("gebVerlauf")
    Integer geburtsverlauf;

    @JsonProperty("verbleib")
    Integer verbleib;

    @JsonProperty("gebFest")
    Integer festliegen;

    @JsonProperty("gebNabbr")
    Integer nabelbruch;

    /**
     * HitMeldungGeburt$$Parcelable.read creates instances through this no-argument constructor and
     * then assigns each field itself.
     */
    public HitMeldungGeburt() {
    }

    public String getMutterOhrmarke() {
        return mutterOhrmarke;
    }

    public String getKalbOhrmarke() {
        return kalbOhrmarke;
    }

    public String getKalbName() {
        return kalbName;
    }

    public Integer getMehrling() {
        return mehrling;
    }

    public Integer getEmbryotransfer() {
        return embryotransfer;
    }

    public Date getGeburtsdatum() {
        return geburtsdatum;
    }

    public String getRasse() {
        return rasse;
    }

    public Integer getGeschlecht() {
        return geschlecht;
    }

    public Integer getNachgeburtsverhaltung() {
        return nachgeburtsverhaltung;
    }

    public Integer getGeburtsverlauf() {
        return geburtsverlauf;
    }

    public Integer getVerbleib() {
        return verbleib;
    }

    public Integer getFestliegen() {
        return festliegen;
    }

    public Integer getNabelbruch() {
        return nabelbruch;
    }

    /**
     * Passes the login to the HitMeldung constructor; the fields declared here start as null.
     */
    public HitMeldungGeburt(HitLogin hitLogin) {
        super(hitLogin);
    }

    public void setMutterOhrmarke(String mutterOhrmarke) {
        this.mutterOhrmarke = mutterOhrmarke;
    }

    public void setKalbOhrmarke(String kalbOhrmarke) {
        this.kalbOhrmarke = kalbOhrmarke;
    }

    public void setKalbName(String kalbName) {
        this.kalbName = kalbName;
    }

    public void setMehrling(Integer mehrling) {
        this.mehrling = mehrling;
    }

    public void setEmbryotransfer(Integer embryotransfer) {
        this.embryotransfer = embryotransfer;
    }

    public void setGeburtsdatum(Date geburtsdatum) {
        this.geburtsdatum = geburtsdatum;
    }

    public void setRasse(String rasse) {
        this.rasse = rasse;
    }

    public void setGeschlecht(Integer geschlecht) {
        this.geschlecht = geschlecht;
    }

    public void setNachgeburtsverhaltung(Integer nachgeburtsverhaltung) {
        this.nachgeburtsverhaltung = nachgeburtsverhaltung;
    }

    public void setGeburtsverlauf(Integer geburtsverlauf) {
        this.geburtsverlauf = geburtsverlauf;
    }

    public void setVerbleib(Integer verbleib) {
        this.verbleib = verbleib;
    }

    public void setFestliegen(Integer festliegen) {
        this.festliegen = festliegen;
    }

    public void setNabelbruch(Integer nabelbruch) {
        this.nabelbruch = nabelbruch;
    }
}
