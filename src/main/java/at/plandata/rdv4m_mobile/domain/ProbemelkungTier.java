/*
 * Holds one animal-related set of measurements as mapped from JSON by Jackson, along with the
 * linked TierParcel. Fields are private with no setters, so they can only be filled through the
 * @JsonProperty annotations on the fields. Several JSON keys differ from the Java names, and
 * numeric values come with separate String flag fields whose values are passed through unchanged.
 */
package at.plandata.rdv4m_mobile.domain;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.Date;

/**
 * Datenklasse für Prüfmelkungs-Daten, die ein Tier enthalten
 */
public class ProbemelkungTier {

  /**
   * Flag fields are plain Strings taken as delivered, with no validation or conversion here.
   */
  @JsonProperty("eiweissFlag")
  private String eiweissFlag;
  /**
   * JSON key "eiwPrz" maps to eiweissProzent, just as "fettPrz" maps to fettProzent and "zz" to
   * zellzahl; renaming the Java field is safe, but changing the annotation breaks the mapping.
   */
  @JsonProperty("eiwPrz")
  private Float eiweissProzent;
  @JsonProperty("feq")
  private Float feq;
  @JsonProperty("feqFlag")
  private String feqFlag;
  @JsonProperty("fettFlag")
  private String fettFlag;
  @JsonProperty("fettPrz")
  private Float fettProzent;
  @JsonProperty("harnstoff")
  private Float harnstoff;
  @JsonProperty("harnstoffFlag")
  private String harnstoffFlag;
  @JsonProperty("ketomirKlasse")
  private Integer ketomirKlasse;
  @JsonProperty("laktose")
  private Float laktose;
  @JsonProperty("lakttage")
  private Integer lakttage;
  @JsonProperty("laktzahl")
  private Integer laktzahl;
  @JsonProperty("milchKg")
  private Float milchKg;
  @JsonProperty("nefaKlasse")
  private Integer nefaKlasse;
  @JsonProperty("probedatum")
  private Date probedatum;
  @JsonProperty("tier")
  private TierParcel tier;
  /**
   * Held as Integer here, unlike the Float zellzahl in Probemelkung, so a fractional JSON value is
   * not kept as a fraction.
   */
  @JsonProperty("zz")
  private Integer zellzahl;
  @JsonProperty("zellzahlFlag")
  private String zellzahlFlag;

  public String getEiweissFlag() {
    return eiweissFlag;
  }

  public Float getEiweissProzent() {
    return eiweissProzent;
  }

  public Float getFeq() {
    return feq;
  }

  public String getFeqFlag() {
    return feqFlag;
  }

  public String getFettFlag() {
    return fettFlag;
  }

  public Float getFettProzent() {
    return fettProzent;
  }

  public Float getHarnstoff() {
    return harnstoff;
  }

  public String getHarnstoffFlag() {
    return harnstoffFlag;
  }

  public Integer getKetomirKlasse() {
    return ketomirKlasse;
  }

  public Float getLaktose() {
    return laktose;
  }

  public Integer getLakttage() {
    return lakttage;
  }

  public Integer getLaktzahl() {
    return laktzahl;
  }

  public Float getMilchKg() {
    return milchKg;
  }

  public Integer getNefaKlasse() {
    return nefaKlasse;
  }

  public Date getProbedatum() {
    return probedatum;
  }

  public TierParcel getTier() {
    return tier;
  }

  /**
   * Getters return the stored values, null when the JSON omitted a key.
   */
  public Integer getZellzahl() {
    return zellzahl;
  }

  public String getZellzahlFlag() {
    return zellzahlFlag;
  }
}
