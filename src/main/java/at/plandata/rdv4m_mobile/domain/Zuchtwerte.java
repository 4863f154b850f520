/*
 * Holds one record of values read from JSON through Jackson annotations on the private fields, and
 * exposes them through plain getters and setters so the record can be passed wherever the recycler
 * view adapter's ViewModel type is expected. Almost every value is kept as the String delivered,
 * so any numeric parsing is left to callers; only anzahlHalbgeschwister and rangfolge are Integer,
 * and tsuid is a Long. The only derived value is a reformatted date, rebuilt from datum on each
 * call. The four ViewModel methods return fixed values that ignore the record's data.
 */
package at.plandata.rdv4m_mobile.domain;

import at.plandata.rdv4m_mobile.view.adapter.recyclerView.ViewModel;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * No field is final, so both Jackson and the setters may overwrite any value after construction,
 * and instances carry no identity logic beyond the default equals and hashCode.
 */
public class Zuchtwerte implements ViewModel {

    @JsonProperty
    private Integer anzahlHalbgeschwister;
    @JsonProperty
    private String aus;
    /**
     * getDatumFormatiert expects this as three dash-separated parts, but nothing checks the value
     * on the way in; whatever string arrives is stored as is.
     */
    @JsonProperty
    private String datum;
    @JsonProperty
    private String egw;
    @JsonProperty
    private String exterieur;
    /**
     * Fields with a _g or G suffix sit beside a field with the same stem, but each is its own JSON
     * key with its own getter, and no code here relates the pair.
     */
    @JsonProperty
    private String exterieur_g;
    @JsonProperty
    private String f_fruchtbarkeits_stoer;
    @JsonProperty
    private String fit;
    @JsonProperty
    private String fits;
    @JsonProperty
    private String frw;
    @JsonProperty
    private String fw;
    @JsonProperty
    private String fws;
    @JsonProperty
    private String genotypisiert;
    @JsonProperty
    private String gesund_gesamt;
    @JsonProperty
    private String gesund_gesamt_g;
    @JsonProperty
    private String gesund_klauen;
    @JsonProperty
    private String gesund_klauen_g;
    @JsonProperty
    private String gesund_mastitis;
    @JsonProperty
    private String gesund_mastitis_g;
    @JsonProperty
    private String gesund_mortellaro;
    @JsonProperty
    private String gesund_mortellaro_g;
    @JsonProperty
    private String gesund_reproduktion;
    @JsonProperty
    private String gesund_reproduktion_g;
    @JsonProperty
    private String gesund_stoffwechsel;
    @JsonProperty
    private String gesund_stoffwechsel_g;
    @JsonProperty
    private String gesund_zysten;
    @JsonProperty
    private String gzw;
    @JsonProperty
    private String gzws;
    @JsonProperty
    private String hkl;
    @JsonProperty
    private String kvlm;
    @JsonProperty
    private String kvlp;
    @JsonProperty
    private String leistungssteigerung;
    @JsonProperty
    private String mbk;
    @JsonProperty
    private String melkverhalten;
    @JsonProperty
    private String mi_ewkg;
    @JsonProperty
    private String mi_ewpr;
    @JsonProperty
    private String mi_fkg;
    @JsonProperty
    private String mi_fpr;
    @JsonProperty
    private String mi_mkg;
    @JsonProperty
    private String mw;
    @JsonProperty
    private String mws;
    @JsonProperty
    private String nd;
    @JsonProperty
    private String ntz;
    @JsonProperty
    private String oezw;
    @JsonProperty
    private String pers;
    /**
     * Boxed like anzahlHalbgeschwister, so an absent value stays null; sorting or comparing
     * records by this field has to handle null first.
     */
    @JsonProperty
    private Integer rangfolge;
    /**
     * These camelCase names are bound under the same spelling as the underscore names above, so
     * the JSON must use this exact mix of styles.
     */
    @JsonProperty
    private String rzEuro;
    @JsonProperty
    private String rzEuroG;
    @JsonProperty
    private String rzFutterEffizienz;
    @JsonProperty
    private String rzFutterEffizienzG;
    @JsonProperty
    private String template;
    @JsonProperty
    private String totm;
    @JsonProperty
    private String totp;
    /**
     * The explicit name equals the field name, so this binds the same key a bare annotation would;
     * Long keeps a missing value as null.
     */
    @JsonProperty("tsuid")
    private Long tsuid;
    @JsonProperty
    private String vitalitaetswert;
    @JsonProperty
    private String zz;

    /**
     * Jackson needs this public no-argument constructor to create the object before it fills the
     * fields, so every field starts as null until deserialization or a setter runs.
     */
    public Zuchtwerte() {
    }

    /**
     * The getters return the stored values directly with no defaults, so each may return null when
     * the JSON lacked that key.
     */
    public Integer getAnzahlHalbgeschwister() {
        return anzahlHalbgeschwister;
    }

    public String getAus() {
        return aus;
    }

    public String getDatum() {
        return datum;
    }

    // Turns "yyyy-MM-dd" into "dd.MM.yyyy"; any other format is returned unchanged
    public String getDatumFormatiert(){
        // A null datum gives an empty string rather than null, so the result can be shown directly
        // without a null check.
        if (datum == null) {
            return "";
        }

        // split drops trailing empty parts, so "1-2-" yields two parts and is returned unchanged,
        // while "1--3" keeps an empty middle part and still counts as three.
        String[] spDate = datum.split("-");
        // Only the number of parts is checked, not digits or lengths, so any value with exactly
        // three dash-separated pieces is reordered, and one with two or four is returned as
        // stored.
        if (spDate.length != 3){
            return datum;
        }

        // Reverses the three parts and joins them with dots, so "1-2-3" becomes "3.2.1"; a new
        // string is built on every call and nothing is cached, so a later setDatum shows up on the
        // next call.
        return spDate[2] + "." + spDate[1] + "." + spDate[0];
    }

    public String getEgw() {
        return egw;
    }

    public String getExterieur() {
        return exterieur;
    }

    public String getExterieur_g() {
        return exterieur_g;
    }

    public String getF_fruchtbarkeits_stoer() {
        return f_fruchtbarkeits_stoer;
    }

    public String getFit() {
        return fit;
    }

    public String getFits() {
        return fits;
    }

    public String getFrw() {
        return frw;
    }

    public String getFw() {
        return fw;
    }

    public String getFws() {
        return fws;
    }

    public String getGenotypisiert() {
        return genotypisiert;
    }

    public String getGesund_gesamt() {
        return gesund_gesamt;
    }

    public String getGesund_gesamt_g() {
        return gesund_gesamt_g;
    }

    public String getGesund_klauen() {
        return gesund_klauen;
    }

    public String getGesund_klauen_g() {
        return gesund_klauen_g;
    }

    public String getGesund_mastitis() {
        return gesund_mastitis;
    }

    public String getGesund_mastitis_g() {
        return gesund_mastitis_g;
    }

    public String getGesund_mortellaro() {
        return gesund_mortellaro;
    }

    public String getGesund_mortellaro_g() {
        return gesund_mortellaro_g;
    }

    public String getGesund_reproduktion() {
        return gesund_reproduktion;
    }

    public String getGesund_reproduktion_g() {
        return gesund_reproduktion_g;
    }

    public String getGesund_stoffwechsel() {
        return gesund_stoffwechsel;
    }

    public String getGesund_stoffwechsel_g() {
        return gesund_stoffwechsel_g;
    }

    public String getGesund_zysten() {
        return gesund_zysten;
    }

    public String getGzw() {
        return gzw;
    }

    public String getGzws() {
        return gzws;
    }

    public String getHkl() {
        return hkl;
    }

    public String getKvlm() {
        return kvlm;
    }

    public String getKvlp() {
        return kvlp;
    }

    public String getLeistungssteigerung() {
        return leistungssteigerung;
    }

    public String getMbk() {
        return mbk;
    }

    public String getMelkverhalten() {
        return melkverhalten;
    }

    public String getMi_ewkg() {
        return mi_ewkg;
    }

    public String getMi_ewpr() {
        return mi_ewpr;
    }

    public String getMi_fkg() {
        return mi_fkg;
    }

    public String getMi_fpr() {
        return mi_fpr;
    }

    public String getMi_mkg() {
        return mi_mkg;
    }

    public String getMw() {
        return mw;
    }

    public String getMws() {
        return mws;
    }

    public String getNd() {
        return nd;
    }

    public String getNtz() {
        return ntz;
    }

    public String getOezw() {
        return oezw;
    }

    public String getPers() {
        return pers;
    }

    public Integer getRangfolge() {
        return rangfolge;
    }

    public String getRzEuro() {
        return rzEuro;
    }

    public String getRzEuroG() {
        return rzEuroG;
    }

    public String getRzFutterEffizienz() {
        return rzFutterEffizienz;
    }

    public String getRzFutterEffizienzG() {
        return rzFutterEffizienzG;
    }

    public String getTemplate() {
        return template;
    }

    public String getTotm() {
        return totm;
    }

    public String getTotp() {
        return totp;
    }

    public Long getTsuid() {
        return tsuid;
    }

    public String getVitalitaetswert() {
        return vitalitaetswert;
    }

    public String getZz() {
        return zz;
    }

    /**
     * The setters only assign, with no validation or formatting. genotypisiert, rzFutterEffizienz
     * and rzFutterEffizienzG have getters but no setter here, so for those three the field binding
     * on deserialization is the only writer.
     */
    public void setAnzahlHalbgeschwister(Integer anzahlHalbgeschwister) {
        this.anzahlHalbgeschwister = anzahlHalbgeschwister;
    }

    public void setAus(String aus) {
        this.aus = aus;
    }

    /**
     * Stores the raw string; getDatumFormatiert reads it afresh each time, so the formatted result
     * follows the latest value set here.
     */
    public void setDatum(String datum) {
        this.datum = datum;
    }

    public void setEgw(String egw) {
        this.egw = egw;
    }

    public void setExterieur(String exterieur) {
        this.exterieur = exterieur;
    }

    public void setExterieur_g(String exterieur_g) {
        this.exterieur_g = exterieur_g;
    }

    public void setF_fruchtbarkeits_stoer(String f_fruchtbarkeits_stoer) {
        this.f_fruchtbarkeits_stoer = f_fruchtbarkeits_stoer;
    }

    public void setFit(String fit) {
        this.fit = fit;
    }

    public void setFits(String fits) {
        this.fits = fits;
    }

    public void setFrw(String frw) {
        this.frw = frw;
    }

    public void setFw(String fw) {
        this.fw = fw;
    }

    public void setFws(String fws) {
        this.fws = fws;
    }

    public void setGesund_gesamt(String gesund_gesamt) {
        this.gesund_gesamt = gesund_gesamt;
    }

    public void setGesund_gesamt_g(String gesund_gesamt_g) {
        this.gesund_gesamt_g = gesund_gesamt_g;
    }

    public void setGesund_klauen(String gesund_klauen) {
        this.gesund_klauen = gesund_klauen;
    }

    public void setGesund_klauen_g(String gesund_klauen_g) {
        this.gesund_klauen_g = gesund_klauen_g;
    }

    public void setGesund_mastitis(String gesund_mastitis) {
        this.gesund_mastitis = gesund_mastitis;
    }

    public void setGesund_mastitis_g(String gesund_mastitis_g) {
        this.gesund_mastitis_g = gesund_mastitis_g;
    }

    public void setGesund_mortellaro(String gesund_mortellaro) {
        this.gesund_mortellaro = gesund_mortellaro;
    }

    public void setGesund_mortellaro_g(String gesund_mortellaro_g) {
        this.gesund_mortellaro_g = gesund_mortellaro_g;
    }

    public void setGesund_reproduktion(String gesund_reproduktion) {
        this.gesund_reproduktion = gesund_reproduktion;
    }

    public void setGesund_reproduktion_g(String gesund_reproduktion_g) {
        this.gesund_reproduktion_g = gesund_reproduktion_g;
    }

    public void setGesund_stoffwechsel(String gesund_stoffwechsel) {
        this.gesund_stoffwechsel = gesund_stoffwechsel;
    }

    public void setGesund_stoffwechsel_g(String gesund_stoffwechsel_g) {
        this.gesund_stoffwechsel_g = gesund_stoffwechsel_g;
    }

    public void setGesund_zysten(String gesund_zysten) {
        this.gesund_zysten = gesund_zysten;
    }

    public void setGzw(String gzw) {
        this.gzw = gzw;
    }

    public void setGzws(String gzws) {
        this.gzws = gzws;
    }

    public void setHkl(String hkl) {
        this.hkl = hkl;
    }

    public void setKvlm(String kvlm) {
        this.kvlm = kvlm;
    }

    public void setKvlp(String kvlp) {
        this.kvlp = kvlp;
    }

    public void setLeistungssteigerung(String leistungssteigerung) {
        this.leistungssteigerung = leistungssteigerung;
    }

    public void setMbk(String mbk) {
        this.mbk = mbk;
    }

    public void setMelkverhalten(String melkverhalten) {
        this.melkverhalten = melkverhalten;
    }

    public void setMi_ewkg(String mi_ewkg) {
        this.mi_ewkg = mi_ewkg;
    }

    public void setMi_ewpr(String mi_ewpr) {
        this.mi_ewpr = mi_ewpr;
    }

    public void setMi_fkg(String mi_fkg) {
        this.mi_fkg = mi_fkg;
    }

    public void setMi_fpr(String mi_fpr) {
        this.mi_fpr = mi_fpr;
    }

    public void setMi_mkg(String mi_mkg) {
        this.mi_mkg = mi_mkg;
    }

    public void setMw(String mw) {
        this.mw = mw;
    }

    public void setMws(String mws) {
        this.mws = mws;
    }

    public void setNd(String nd) {
        this.nd = nd;
    }

    public void setNtz(String ntz) {
        this.ntz = ntz;
    }

    public void setOezw(String oezw) {
        this.oezw = oezw;
    }

    public void setPers(String pers) {
        this.pers = pers;
    }

    public void setRangfolge(Integer rangfolge) {
        this.rangfolge = rangfolge;
    }

    public void setRzEuro(String rzEuro) {
        this.rzEuro = rzEuro;
    }

    public void setRzEuroG(String rzEuroG) {
        this.rzEuroG = rzEuroG;
    }

    public void setTemplate(String template) {
        this.template = template;
    }

    public void setTotm(String totm) {
        this.totm = totm;
    }

    public void setTotp(String totp) {
        this.totp = totp;
    }

    /**
     * Accepts null, which getTsuid then returns unchanged; nothing here guards against two records
     * sharing the same value.
     */
    public void setTsuid(Long tsuid) {
        this.tsuid = tsuid;
    }

    public void setVitalitaetswert(String vitalitaetswert) {
        this.vitalitaetswert = vitalitaetswert;
    }

    public void setZz(String zz) {
        this.zz = zz;
    }

    /**
     * Returns null for every instance, so any caller that reads the icon string through ViewModel
     * must handle null.
     */
    @Override
    public String getIconString() {
        return null;
    }

    /**
     * Returns 0 for every instance, so all records of this type report the same view id and none
     * is told apart by it.
     */
    @Override
    public int getViewId() {
        return 0;
    }

    /**
     * The title is null for every instance; neither datum nor any other field is used to build
     * one.
     */
    @Override
    public String getViewTitle() {
        return null;
    }

    /**
     * Returns false for every instance, so through ViewModel these records always report that they
     * cannot be deleted.
     */
    @Override
    public boolean isDeletable() {
        return false;
    }
}
