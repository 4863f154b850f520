package at.plandata.rdv4m_mobile.domain;

import at.plandata.rdv4m_mobile.view.adapter.recyclerView.ViewModel;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.Date;

/**
 * One milk quality record. All measurements are boxed and may be null when missing from the
 * record.
 */
public class MilchgueteEintrag implements ViewModel {
    @JsonProperty
    private Date datum;
    @JsonProperty
    private Float milchMenge;
    @JsonProperty
    private Float fett;
    @JsonProperty
    private Float eiweiss;
    @JsonProperty
    private Float fft;
    @JsonProperty
    private Long zz;
    @JsonProperty
    private Integer kz;
    @JsonProperty
    private Float gpkt;
    @JsonProperty
    private String hemm;
    @JsonProperty
    private Integer harn;
    @JsonProperty
    private Float harnstoff;
    @JsonProperty
    private Float laktose;
    @JsonProperty
    private Float milch_temperatur;
    @JsonProperty
    private Float ph_wert;

    /**
     * No-argument constructor so that JSON binding can create instances.
     */
    public MilchgueteEintrag(){}

    /**
     * MilchgueteEintrag
     *
     * @param datum a {@link java.util.Date} object.
     * @param milchMenge a {@link java.lang.Float} object.
     * @param fett a {@link java.lang.Float} object.
     * @param eiweiss a {@link java.lang.Float} object.
     * @param fft a {@link java.lang.Float} object.
     * @param zz a {@link java.lang.Long} object.
     * @param kz a {@link java.lang.Integer} object.
     * @param gpkt a {@link java.lang.Float} object.
     * @param hemm a {@link java.lang.String} object.
     * @param harn a {@link java.lang.Integer} object.
     * @param harnstoff a {@link java.lang.Float} object.
     * @param laktose a {@link java.lang.Float} object.
     * @param milch_temperatur a {@link java.lang.Float} object.
     * @param ph_wert a {@link java.lang.Float} object.
     */
    public MilchgueteEintrag(Date datum, Float milchMenge, Float fett, Float eiweiss, Float fft, Long zz, Integer kz, Float gpkt, String hemm, Integer harn, Float harnstoff, Float laktose, Float milch_temperatur, Float ph_wert) {
        this.datum = datum;
        this.milchMenge = milchMenge;
        this.fett = fett;
        this.eiweiss = eiweiss;
        this.fft = fft;
        this.zz = zz;
        this.kz = kz;
        this.gpkt = gpkt;
        this.hemm = hemm;
        this.harn = harn;
        this.harnstoff = harnstoff;
        this.laktose = laktose;
        this.milch_temperatur = milch_temperatur;
        this.ph_wert = ph_wert;
    }

    /**
     * getDatum.
     *
     * @return a {@link java.util.Date} object.
     */
    public Date getDatum() {
        return datum;
    }

    /**
     * getEiweiss.
     *
     * @return a {@link java.lang.Float} object.
     */
    public Float getEiweiss() {
        return eiweiss;
    }

    /**
     * getFett.
     *
     * @return a {@link java.lang.Float} object.
     */
    public Float getFett() {
        return fett;
    }

    /**
     * getFft.
     *
     * @return a {@link java.lang.Float} object.
     */
    public Float getFft() {
        return fft;
    }

    /**
     * getGpkt.
     *
     * @return a {@link java.lang.Float} object.
     */
    public Float getGpkt() {
        return gpkt;
    }

    /**
     * getHarn.
     *
     * @return a {@link java.lang.Integer} object.
     */
    public Integer getHarn() {
        return harn;
    }

    /**
     * getHarnstoff.
     *
     * @return a {@link java.lang.Float} object.
     */
    public Float getHarnstoff() {
        return harnstoff;
    }

    /**
     * getHemm.
     *
     * @return a {@link java.lang.String} object.
     */
    public String getHemm() {
        return hemm;
    }

    /**
     * getKz.
     *
     * @return a {@link java.lang.Integer} object.
     */
    public Integer getKz() {
        return kz;
    }

    /**
     * getLaktose.
     *
     * @return a {@link java.lang.Float} object.
     */
    public Float getLaktose() {
        return laktose;
    }

    /**
     * getMilchMenge.
     *
     * @return a {@link java.lang.Float} object.
     */
    public Float getMilchMenge() {
        return milchMenge;
    }

    /**
     * getMilch_temperatur.
     *
     * @return a {@link java.lang.Float} object.
     */
    public Float getMilch_temperatur() {
        return milch_temperatur;
    }

    /**
     * getPh_wert.
     *
     * @return a {@link java.lang.Float} object.
     */
    public Float getPh_wert() {
        return ph_wert;
    }

    /** {@inheritDoc} */
    @Override
    public int getViewId() {
        return datum.hashCode();
    }

    /**
     * getZz.
     *
     * @return a {@link java.lang.Long} object.
     */
    public Long getZz() {
        return zz;
    }

    /**
     * This implementation does nothing and returns {@code null}
     *
     * @return {@code null}
     */
    @Override
    public String getViewTitle() {
        return null;
    }

    /**
     * Always returns null
     *
     * @return null
     */
    @Override
    public String getIconString() {
        return null;
    }

    /**
     * This implementation always returns {@code false}
     *
     * @return {@code false}
     */
    @Override
    public boolean isDeletable() {
        return false;
    }
}
