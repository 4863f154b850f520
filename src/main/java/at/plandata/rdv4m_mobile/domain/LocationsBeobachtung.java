/*
 * Pairs one gradierung Location with one Location read from the JSON key location; it is
 * Serializable because both fields are Serializable Locations.
 */
package at.plandata.rdv4m_mobile.domain;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

public class LocationsBeobachtung implements Serializable {
    @JsonProperty("gradierung") private Location gradierung;
    /**
     * The JSON key is "location" while the field and accessors say locationen; renaming the field
     * leaves the key unchanged.
     */
    @JsonProperty("location") private Location locationen;

    public Location getGradierung() {
        return gradierung;
    }

    public Location getLocationen() {
        return locationen;
    }

    public void setGradierung(Location gradierung) {
        this.gradierung = gradierung;
    }

    public void setLocationen(Location locationen) {
        this.locationen = locationen;
    }
}
