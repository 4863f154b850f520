/*
 * Holds one set of measured and aggregate values, mapped from JSON by Jackson through the
 * @JsonProperty names. The fields are package-private and there are no setters, so values are
 * filled either by Jackson or by the Parcel wrapper in the same package, which assigns them
 * directly. Numeric fields are boxed, so a value missing from the source stays null.
 */
package at.plandata.rdv4m_mobile.domain;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.Date;

/**
 * Datenklasse für Prüfmelkung
 */
public class Probemelkung {

  /**
   * Package-private access lets the Parcel wrapper in this package read and assign each field
   * directly; changing a field's name or type also requires matching changes in that wrapper's
   * read and write order.
   */
  @JsonProperty("ecm")
  Float ecm;
  @JsonProperty("eiweissProz")
  Float eiweissProz;
  @JsonProperty("feq")
  Float feq;
  @JsonProperty("fettProz")
  Float fettProz;
  @JsonProperty("gesEiwKg")
  Float gesEiwKg;
  @JsonProperty("gesFettKg")
  Float gesFettKg;
  @JsonProperty("gesMilchKg")
  Float gesMilchKg;
  @JsonProperty("harnstoff")
  Float harnstoff;
  @JsonProperty("kuhanzahlGesamt")
  Integer kuhanzahlGesamt;
  @JsonProperty("kuhanzahlMilch")
  Integer kuhanzahlMilch;
  @JsonProperty("laktationstage")
  Integer laktationstage;
  @JsonProperty("laktose")
  Float laktose;
  @JsonProperty("melkzeitAbend")
  String melkzeitAbend;
  @JsonProperty("melkzeitMorgen")
  String melkzeitMorgen;
  @JsonProperty("probeArt")
  String probeArt;
  @JsonProperty("probeTyp")
  String probeTyp;
  @JsonProperty("probedatum")
  Date probedatum;
  @JsonProperty("relMilchKg")
  Float relMilchKg;
  @JsonProperty("zellzahl")
  Float zellzahl;

  /**
   * Konstruktor
   */
  public Probemelkung() {
  }

  /**
   * Every getter returns the stored value unchanged, which is null when the source carried none.
   */
  public Float getEcm() {
    return ecm;
  }

  public Float getEiweissProz() {
    return eiweissProz;
  }

  public Float getFeq() {
    return feq;
  }

  public Float getFettProz() {
    return fettProz;
  }

  public Float getGesEiwKg() {
    return gesEiwKg;
  }

  public Float getGesFettKg() {
    return gesFettKg;
  }

  public Float getGesMilchKg() {
    return gesMilchKg;
  }

  public Float getHarnstoff() {
    return harnstoff;
  }

  public Integer getKuhanzahlGesamt() {
    return kuhanzahlGesamt;
  }

  public Integer getKuhanzahlMilch() {
    return kuhanzahlMilch;
  }

  public Integer getLaktationstage() {
    return laktationstage;
  }

  public Float getLaktose() {
    return laktose;
  }

  public String getMelkzeitAbend() {
    return melkzeitAbend;
  }

  public String getMelkzeitMorgen() {
    return melkzeitMorgen;
  }

  public String getProbeArt() {
    return probeArt;
  }

  public String getProbeTyp() {
    return probeTyp;
  }

  public Date getProbedatum() {
    return probedatum;
  }

  public Float getRelMilchKg() {
    return relMilchKg;
  }

  public Float getZellzahl() {
    return zellzahl;
  }
}
