/*
 * Holds one entry of an action list as mapped from JSON by Jackson and exposes it to recycler view
 * adapters through ViewModel. The view title is the animal identification passed through
 * StringUtils.normalize. There is no icon and entries cannot be deleted. The view id is derived
 * from the identification and the auffaellig value. calculateKalbeDatum derives a date from
 * laktTage instead of reading one of the stored dates.
 */
package at.plandata.rdv4m_mobile.domain;

import at.privinia.android.commons.util.StringUtils;
import at.plandata.rdv4m_mobile.view.adapter.recyclerView.ViewModel;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.Date;

import org.joda.time.LocalDate;

public class AktionslisteEintrag
        implements ViewModel
{
    @JsonProperty("aktionsDatum")
    private Date aktionsDatum;

    @JsonProperty("aktionsHinweis")
    private String aktionsHinweis;

    /**
     * Primitive int, so an absent auffaellig key leaves 0, while the boxed fields below stay null
     * when their key is missing.
     */
    @JsonProperty("auffaellig")
    private int auffaellig;

    @JsonProperty("besamungen")
    private Integer besamungen;

    @JsonProperty("diagnose")
    private String diagnose;

    @JsonProperty("feq")
    private Float feq;

    @JsonProperty("ketoseKlasse")
    private Integer ketoseKlasse;

    /**
     * The JSON key is all lower case, lakttage, unlike the field name; the annotation, not the
     * field name, decides which key is read.
     */
    @JsonProperty("lakttage")
    private Integer laktTage;

    @JsonProperty("leistungsschwankung")
    private Integer leistungsschwankung;

    @JsonProperty("letzteBelegungDatum")
    private Date letzteBelegungDatum;

    @JsonProperty("letzteKalbungDatum")
    private Date letzteKalbungDatum;

    @JsonProperty("markierung")
    private String markierung;

    @JsonProperty("nefaKlasse")
    private Integer nefaKlasse;

    /**
     * Read from the lower-case key sollkalbedatum.
     */
    @JsonProperty("sollkalbedatum")
    private Date sollKalbeDatum;

    @JsonProperty("text")
    private String text;

    @JsonProperty("tier")
    private TierParcel tier;

    @JsonProperty("tieridentifikation")
    private String tieridentifikation;

    @JsonProperty("traechtigkeitsUntersuchung")
    private String traechtigkeitsUntersuchung;

    /**
     * Key traechtigkeitsTage with a capital T, while the field is traechtigkeitstage.
     */
    @JsonProperty("traechtigkeitsTage")
    private Integer traechtigkeitstage;

    @JsonProperty("trockenstellen")
    private Date trockenstellen;

    /**
     * The two tu fields map the long keys traechtigkeitsUntersuchungCode and
     * traechtigkeitsUntersuchungDatum.
     */
    @JsonProperty("traechtigkeitsUntersuchungCode")
    private String tuCode;

    @JsonProperty("traechtigkeitsUntersuchungDatum")
    private Date tuDatum;

    @JsonProperty("zz")
    private Long zz;

    /**
     * Counts laktTage days back from today's local date; with laktTage 30 the result is the start
     * of the day 30 days before today. Returns null when laktTage is absent instead of guessing a
     * date.
     */
    public Date calculateKalbeDatum()
    {
        if (laktTage == null)
        {
            return null;
        }

        // toDate turns the LocalDate into midnight at the start of that day in the default time
        // zone, so the time part is always zero in local time.
        return new LocalDate().minusDays(this.laktTage).toDate();
    }

    public Date getAktionsDatum()
    {
        return aktionsDatum;
    }

    public String getAktionsHinweis()
    {
        return aktionsHinweis;
    }

    public int getAuffaellig()
    {
        return auffaellig;
    }

    public Integer getBesamungen()
    {
        return besamungen;
    }

    public String getDiagnose()
    {
        return diagnose;
    }

    public Float getFeq()
    {
        return feq;
    }

    public Integer getKetoseKlasse()
    {
        return ketoseKlasse;
    }

    public Integer getLaktTage()
    {
        return laktTage;
    }

    public Integer getLeistungsschwankung()
    {
        return leistungsschwankung;
    }

    public Date getLetzteBelegungDatum()
    {
        return letzteBelegungDatum;
    }

    public Date getLetzteKalbungDatum()
    {
        return letzteKalbungDatum;
    }

    public String getMarkierung()
    {
        return markierung;
    }

    public Integer getNefaKlasse()
    {
        return nefaKlasse;
    }

    public Date getSollKalbeDatum()
    {
        return sollKalbeDatum;
    }

    public String getText()
    {
        return text;
    }

    public TierParcel getTier()
    {
        return tier;
    }

    public String getTieridentifikation()
    {
        return tieridentifikation;
    }

    public String getTraechtigkeitsUntersuchung()
    {
        return traechtigkeitsUntersuchung;
    }

    public Integer getTraechtigkeitstage()
    {
        return traechtigkeitstage;
    }

    public Date getTrockenstellen()
    {
        return trockenstellen;
    }

    public String getTuCode()
    {
        return tuCode;
    }

    public Date getTuDatum()
    {
        return tuDatum;
    }

    @Override
    public String getViewTitle()
    {
        // The title shows the identification after StringUtils.normalize, not the raw JSON value.
        return StringUtils.normalize(tieridentifikation);
    }

    @Override
    public String getIconString()
    {
        return null;
    }

    @Override
    public boolean isDeletable()
    {
        // Fixed false, so the adapter is told that no entry of this type can be deleted.
        return false;
    }

    public Long getZz()
    {
        return zz;
    }

    public void setAktionsDatum(Date aktionsDatum)
    {
        this.aktionsDatum = aktionsDatum;
    }

    public void setAktionsHinweis(String aktionsHinweis)
    {
        this.aktionsHinweis = aktionsHinweis;
    }

    public void setAuffaellig(int auffaellig)
    {
        this.auffaellig = auffaellig;
    }

    public void setBesamungen(Integer besamungen)
    {
        this.besamungen = besamungen;
    }

    public void setDiagnose(String diagnose)
    {
        this.diagnose = diagnose;
    }

    public void setFeq(Float feq)
    {
        this.feq = feq;
    }

    public void setKetoseKlasse(Integer ketoseKlasse)
    {
        this.ketoseKlasse = ketoseKlasse;
    }

    /**
     * calculateKalbeDatum reads this value, so null here makes it return null.
     */
    public void setLaktTage(Integer laktTage)
    {
        this.laktTage = laktTage;
    }

    public void setLeistungsschwankung(Integer leistungsschwankung)
    {
        this.leistungsschwankung = leistungsschwankung;
    }

    public void setLetzteBelegungDatum(Date letzteBelegungDatum)
    {
        this.letzteBelegungDatum = letzteBelegungDatum;
    }

    public void setLetzteKalbungDatum(Date letzteKalbungDatum)
    {
        this.letzteKalbungDatum = letzteKalbungDatum;
    }

    public void setMarkierung(String markierung)
    {
        this.markierung = markierung;
    }

    public void setNefaKlasse(Integer nefaKlasse)
    {
        this.nefaKlasse = nefaKlasse;
    }

    public void setSollKalbeDatum(Date sollKalbeDatum)
    {
        this.sollKalbeDatum = sollKalbeDatum;
    }

    public void setText(String text)
    {
        this.text = text;
    }

    public void setTier(TierParcel tier)
    {
        this.tier = tier;
    }

    public void setTieridentifikation(String tieridentifikation)
    {
        this.tieridentifikation = tieridentifikation;
    }

    public void setTraechtigkeitsUntersuchung(String traechtigkeitsUntersuchung)
    {
        this.traechtigkeitsUntersuchung = traechtigkeitsUntersuchung;
    }

    public void setTraechtigkeitstage(Integer traechtigkeitstage)
    {
        this.traechtigkeitstage = traechtigkeitstage;
    }

    public void setTrockenstellen(Date trockenstellen)
    {
        this.trockenstellen = trockenstellen;
    }

    public void setTuCode(String tuCode)
    {
        this.tuCode = tuCode;
    }

    public void setTuDatum(Date tuDatum)
    {
        this.tuDatum = tuDatum;
    }

    public void setZz(Long zz)
    {
        this.zz = zz;
    }

    @Override
    public int getViewId()
    {
        // Concatenates identification and auffaellig before hashing; for identification AT1 and
        // auffaellig 2 the hashed string is AT12. A null identification becomes the text null, so
        // the id is still computed.
        return (tieridentifikation + auffaellig).hashCode();
    }
}
