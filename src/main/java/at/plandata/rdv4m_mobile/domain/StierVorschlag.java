/*
 * Holds a suggested entry read from JSON, with an origin enum, optional position prefix, name and
 * tsuid, and adapts it to ViewModel for list display. The origin decides the icon string, the
 * prefix and name form the title, and the view id hashes the class name, origin and tsuid
 * together, so the same tsuid under different origins yields different ids.
 */
package at.plandata.rdv4m_mobile.domain;

import at.plandata.rdv4m_mobile.view.adapter.recyclerView.ViewModel;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonValue;

import java.util.Objects;

/**
 * Datenklasse für Stier-Vorschlags-Daten
 */
public class StierVorschlag implements ViewModel {

  /**
   * Ursprung des Stiers
   */
  public enum UrsprungEnum {
    OPTIBULL("OPTIBULL"),
    GZP("GZP");
    private final String value;

    UrsprungEnum(String value) {
      this.value = value;
    }

    @Override
    @JsonValue
    public String toString() {
      // String.valueOf returns the stored text, for example "GZP" for GZP.
      return String.valueOf(value);
    }
  }

  @JsonProperty("name")
  private String name;
  @JsonProperty("optibull")
  @Deprecated
  private String optibull;
  @JsonProperty("positionspraefix")
  private Integer positionspraefix;
  @JsonProperty("tsuid")
  private Long tsuid;
  @JsonProperty("ursprung")
  private UrsprungEnum ursprung;

  /**
   * Konstruktor
   */
  public StierVorschlag() {
  }

  @Override
  public String getIconString() {
    // Only OPTIBULL gets its own icon; GZP and a null origin both fall through to the info icon.
    if (ursprung == UrsprungEnum.OPTIBULL) {
      return "{rdv-optibull}";
    }

    return "{fa-info}";
  }

  public String getName() {
    return name;
  }

  public String getOptibull() {
    return optibull;
  }

  public Integer getPositionspraefix() {
    return positionspraefix;
  }

  public Long getTsuid() {
    return tsuid;
  }

  public UrsprungEnum getUrsprung() {
    return ursprung;
  }

  @Override
  public int getViewId() {
    // Objects.hash accepts null elements, so a missing origin or tsuid still yields an id; two
    // suggestions collide only when both origin and tsuid match.
    return Objects.hash(getClass().getSimpleName(), ursprung, tsuid);
  }

  @Override
  public String getViewTitle() {
    // With positionspraefix 3 and name "Alpha" the title is "3. Alpha"; with no prefix it is just
    // the name, and a null name becomes the text "null" through string concatenation.
    return (positionspraefix != null ? positionspraefix + ". " : "") + name;
  }

  @Override
  public boolean isDeletable() {
    // Suggestions always report themselves as not deletable.
    return false;
  }

  public void setName(String name) {
    this.name = name;
  }

  public void setOptibull(String optibull) {
    this.optibull = optibull;
  }

  public void setPositionspraefix(Integer positionspraefix) {
    this.positionspraefix = positionspraefix;
  }

  public void setTsuid(Long tsuid) {
    this.tsuid = tsuid;
  }

  public void setUrsprung(UrsprungEnum ursprung) {
    this.ursprung = ursprung;
  }
}
