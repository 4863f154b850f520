/*
 * Holds the values read from JSON through @JsonProperty and implements ViewModel so the object can
 * appear as a list entry. The entry shows the name as its title, has no icon, cannot be deleted,
 * and takes its view id from the class name combined with tsuid.
 */
package at.plandata.rdv4m_mobile.domain;

import at.privinia.android.commons.util.ObjectUtils;
import at.plandata.rdv4m_mobile.view.adapter.recyclerView.ViewModel;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Datenklasse für Stier-Daten
 */
public class Stier implements ViewModel {

  @JsonProperty("hbnr")
  private String hbnr;
  @JsonProperty("lnr")
  private String lnr;
  @JsonProperty("name")
  private String name;
  @JsonProperty("rasse")
  private String rasse;
  @JsonProperty("tsuid")
  private Long tsuid;

  /**
   * Konstruktor
   */
  public Stier() {
  }

  public String getHbnr() {
    return hbnr;
  }

  public String getLnr() {
    return lnr;
  }

  public String getName() {
    return name;
  }

  public String getRasse() {
    return rasse;
  }

  public Long getTsuid() {
    return tsuid;
  }

  @Override
  public String getIconString() {
    // Null means this entry supplies no icon string.
    return null;
  }

  @Override
  public int getViewId() {
    // Concatenates the simple class name with the result of ObjectUtils.firstNonNull over tsuid
    // and hashCode(), then hashes that string; hashCode is not overridden here, so it is the
    // per-instance identity hash, and the result is reproducible across instances only when it
    // rests on tsuid.
    return (getClass().getSimpleName() + ObjectUtils.firstNonNull(tsuid, hashCode())).hashCode();
  }

  @Override
  public String getViewTitle() {
    return name;
  }

  @Override
  public boolean isDeletable() {
    // Entries of this type always report themselves as not deletable.
    return false;
  }

  public void setHbnr(String hbnr) {
    this.hbnr = hbnr;
  }

  public void setLnr(String lnr) {
    this.lnr = lnr;
  }

  public void setName(String name) {
    this.name = name;
  }

  public void setRasse(String rasse) {
    this.rasse = rasse;
  }

  public void setTsuid(Long tsuid) {
    this.tsuid = tsuid;
  }
}
