/*
 * Holds one Betrieb record read from JSON through the Jackson property names and shows it as a
 * ViewModel for a list adapter. Identity rests on lfbis alone: equals, hashCode, getViewId and
 * getViewTitle all derive from it. The other string getters join the address and name parts for
 * display.
 */
package at.plandata.rdv4m_mobile.domain;

import at.privinia.android.commons.util.StringUtils;
import at.plandata.rdv4m_mobile.view.adapter.recyclerView.ViewModel;

import com.fasterxml.jackson.annotation.JsonProperty;

@SuppressWarnings("unused")
public class Betrieb implements ViewModel {

    @JsonProperty("ebb")
    private boolean ebb;

    @JsonProperty("lfbis")
    private Long lfbis;

    /**
     * The JSON key "name" fills nachname, so a serialized Betrieb carries the surname under
     * "name".
     */
    @JsonProperty("name")
    private String nachname;

    @JsonProperty("ort")
    private String ort;

    @JsonProperty("plz")
    private Integer plz;

    @JsonProperty("vsh")
    private boolean vereinsstierhalter;

    @JsonProperty("vorname")
    private String vorname;

    @JsonProperty("zrb")
    private boolean zeitraumbedecker;

    public Betrieb() {
    }

    public Betrieb(Long lfbis) {
        this.lfbis = lfbis;
    }

    // Two Betriebe are equal when their lfbis numbers match.
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof Betrieb)) {
            return false;
        }
        final Betrieb other = (Betrieb) o;
        // Two instances with a null lfbis compare equal, and null against a set lfbis is unequal;
        // all other fields are ignored.
        return !(this.lfbis != null ? !this.lfbis.equals(other.lfbis) : other.lfbis != null);
    }

    public String getAnschriftString() {
        // String concatenation turns a null plz or ort into the text "null"; plz 1010 and ort
        // "Wien" give "1010 Wien".
        return plz + " " + ort;
    }

    public String getHeaderString() {
        // With lfbis 123, vorname "A" and nachname "B" this gives "123 A B".
        return lfbis + " " + getNameString();
    }

    @Override
    public String getIconString() {
        return null;
    }

    public Long getLfbis() {
        return lfbis;
    }

    public String getNachname() {
        return nachname;
    }

    public String getNameString() {
        final StringBuilder stringBuilder = new StringBuilder();

        // Each name part is appended only when StringUtils.isNotEmpty accepts it; the space follows vorname
        // only, so a missing nachname leaves a trailing space.
        if (StringUtils.isNotEmpty(vorname)) {
            stringBuilder.append(vorname);
            stringBuilder.append(" ");
        }
        if (StringUtils.isNotEmpty(nachname)) {
            stringBuilder.append(nachname);
        }

        return stringBuilder.toString();
    }

    @Override
    public int getViewId() {
        // Unlike hashCode this has no null check, so lfbis must be set before the view id is
        // requested.
        return this.lfbis.hashCode();
    }

    @Override
    public String getViewTitle() {
        // String.valueOf yields "null" for an unset lfbis instead of throwing.
        return String.valueOf(this.lfbis);
    }

    public String getVorname() {
        return vorname;
    }

    @Override
    public int hashCode() {
        return lfbis != null ? lfbis.hashCode() : 0;
    }

    @Override
    public boolean isDeletable() {
        return false;
    }

    public boolean isEbb() {
        return ebb;
    }

    public boolean isVereinsstierhalter() {
        return vereinsstierhalter;
    }

    public boolean isZeitraumbedecker() {
        return zeitraumbedecker;
    }

    public void setEbb(boolean ebb) {
        this.ebb = ebb;
    }

    public void setLfbis(Long lfbis) {
        this.lfbis = lfbis;
    }

    public void setNachname(final String nachname) {
        this.nachname = nachname;
    }

    public void setOrt(String ort) {
        this.ort = ort;
    }

    /**
     * The int is boxed into the Integer field, so plz is null only while it has never been set.
     */
    public void setPlz(int plz) {
        this.plz = plz;
    }

    public void setVereinsstierhalter(boolean vereinsstierhalter) {
        this.vereinsstierhalter = vereinsstierhalter;
    }

    public void setVorname(final String vorname) {
        this.vorname = vorname;
    }

    public void setZeitraumbedecker(boolean zeitraumbedecker) {
        this.zeitraumbedecker = zeitraumbedecker;
    }
}
