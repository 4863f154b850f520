package at.plandata.rdv4m_mobile.domain;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.Date;

/**
 * Missing birth course for a tier. Every field is boxed or a reference and may be null when absent
 * from the JSON.
 */
public class Geburtsverlauf extends FehlenderWert {

    /**
     * The JSON key differs from some Java names (kalbeid to kalbeId). Keep the annotation values
     * in step with the server payload, not with the field names.
     */
    @JsonProperty(value = "datum")
    private Date datum;

    @JsonProperty(value = "gebtyp")
    private String gebtyp;

    @JsonProperty(value = "kalbeid")
    private Long kalbeId;

    @JsonProperty(value = "laktnr")
    private Integer laktnr;

    @JsonProperty(value = "verlauf")
    private String verlauf;

    @JsonProperty(value = "verwendung")
    private String verwendung;

    /**
     * Returns a Datum
     *
     * @return the datum
     */
    public Date getDatum() {
        return datum;
    }

    /**
     * Returns the geburtstyp
     *
     * @return the geburtstyp
     */
    public String getGebtyp() {
        return gebtyp;
    }

    /**
     * Returns the Kalbe id
     *
     * @return the Kalbe id
     */
    public Long getKalbeId() {
        return kalbeId;
    }

    /**
     * Returns Lactation number
     *
     * @return Lactation number
     */
    public Integer getLaktnr() {
        return laktnr;
    }

    /**
     * Returns the tier typ
     *
     * @return the tier typ
     */
    @Override
    public FehlenderWertTyp getTyp() {
        return FehlenderWertTyp.Verlauf;
    }

    /**
     * Returns the verlauf
     *
     * @return the verlauf
     */
    public String getVerlauf() {
        return verlauf;
    }

    /**
     * Returns the verwendung string
     *
     * @return the verwendung string
     */
    public String getVerwendung() {
        return verwendung;
    }

    /**
     * Sets the datum
     */
    public void setDatum(Date datum) {
        this.datum = datum;
    }

    /**
     * Sets the geburtstyp
     */
    public void setGebtyp(String gebtyp) {
        this.gebtyp = gebtyp;
    }

    /**
     * Sets Kalbe id
     */
    public void setKalbeId(Long kalbeId) {
        this.kalbeId = kalbeId;
    }

    /**
     * Sets Lactation number
     */
    public void setLaktnr(Integer laktnr) {
        this.laktnr = laktnr;
    }

    /**
     * Sets verlauf
     */
    public void setVerlauf(String verlauf) {
        this.verlauf = verlauf;
    }

    /**
     * Sets verwendung
     */
    public void setVerwendung(String verwendung) {
        this.verwendung = verwendung;
    }
}
