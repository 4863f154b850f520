/*
 * Base for reports that carry the login plus a selected bnr15, lfbis and a force flag. Jackson
 * writes these under the keys login, bnr15, lfbis and force.
 */
package at.plandata.rdv4m_mobile.domain.hit;

import com.fasterxml.jackson.annotation.JsonProperty;

public abstract class HitMeldung {

    @JsonProperty("login")
    HitLogin login;

    /**
     * Serialized as a top-level bnr15 number, separate from the String bnr15 nested inside login.
     */
    @JsonProperty("bnr15")
    Long selectedBnr15;

    @JsonProperty("lfbis")
    Long lfbis;

    @JsonProperty("force")
    boolean force;

    public HitMeldung() {
    }

    public HitLogin getLogin() {
        return login;
    }

    public Long getSelectedBnr15() {
        return selectedBnr15;
    }

    public Long getLfbis() {
        return lfbis;
    }

    public boolean isForce() {
        return force;
    }

    public void setLogin(HitLogin login) {
        this.login = login;
    }

    public void setSelectedBnr15(Long selectedBnr15) {
        this.selectedBnr15 = selectedBnr15;
    }

    public void setLfbis(Long lfbis) {
        this.lfbis = lfbis;
    }

    public void setForce(boolean force) {
        this.force = force;
    }

    /**
     * Sets only the login; the other fields stay null or false.
     */
    public HitMeldung(HitLogin login) {
        this.login = login;
    }
}
