/*
 * Holds the lists of Location entries read from the JSON keys gradierungen and locationen; unlike
 * LocationsBeobachtung it is not Serializable.
 */
package at.plandata.rdv4m_mobile.domain;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

public class LocationsData {
    /**
     * The JSON key is plural "gradierungen" while the field and accessors use gradierung; the
     * getters return the stored lists themselves, not copies.
     */
    @JsonProperty("gradierungen") private List<Location> gradierung;
    @JsonProperty("locationen") private List<Location> locationen;

    /**
     * getGradierung.
     *
     * @return a {@link List} object.
     */
    public List<Location> getGradierung() {
        return gradierung;
    }

    /**
     * getLocationen.
     *
     * @return a {@link List} object.
     */
    public List<Location> getLocationen() {
        return locationen;
    }

    public void setGradierung(List<Location> gradierung) {
        this.gradierung = gradierung;
    }

    public void setLocationen(List<Location> locationen) {
        this.locationen = locationen;
    }
}
