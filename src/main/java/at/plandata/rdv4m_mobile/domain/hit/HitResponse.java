/*
 * Result object that Jackson fills from a reply: a status code, a list of HitFehler entries, and
 * flags for a valid login and for whether force is allowed. Only getters exist, so the values come
 * solely from deserialization; toString prints all four.
 */
package at.plandata.rdv4m_mobile.domain.hit;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

public class HitResponse {

    @JsonProperty
    private List<HitFehler> fehlerlist;

    /**
     * Boxed, so it stays null when the JSON has no statuscode, unlike the two boolean flags, which
     * default to false.
     */
    @JsonProperty
    private Integer statuscode;

    @JsonProperty
    private boolean validLogin;

    @JsonProperty
    private boolean allowForce;

    public List<HitFehler> getFehlerlist() {
        return fehlerlist;
    }

    public Integer getStatuscode() {
        return statuscode;
    }

    public boolean isAllowForce() {
        return allowForce;
    }

    public boolean isValidLogin() {
        return validLogin;
    }

    @Override
    public String toString() {
        return "HitResponse{" +
                "statuscode=" + statuscode +
                ", validLogin=" + validLogin +
                ", allowForce=" + allowForce +
                ", fehlerlist=" + fehlerlist +
                '}';
    }
}
