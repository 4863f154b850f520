/*
 * Jackson-mapped value object whose only state is the list name. Equality and hash both derive
 * from that name, so two instances read separately for the same list compare equal and act as the
 * same key in hash collections.
 */
package at.plandata.rdv4m_mobile.domain;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.Objects;

/**
 * Names one dynamic animal list as offered by the server (betrieb/dynamischetierlisten); the name
 * selects the list when it is loaded. equals and hashCode compare the name only.
 */
public class DynamischeTierlisteID {

    @JsonProperty("name")
    protected String name;

    /**
     * (non-Javadoc)
     *
     * @see java.lang.Object#equals(java.lang.Object)
     */
    @Override
    public boolean equals(Object obj) {
        if(this == obj){
            return true;
        }
        // Comparing getClass rather than using instanceof means a subclass instance never equals a
        // DynamischeTierlisteID, even when the names match.
        if(obj == null || getClass() != obj.getClass()){
            return false;
        }
        DynamischeTierlisteID other = (DynamischeTierlisteID) obj;
        // Objects.equals treats two null names as equal.
        return Objects.equals(name, other.name);
    }

    /**
     * @return the name
     */
    public String getName(){
        return name;
    }

    /**
     * (non-Javadoc)
     *
     * @see java.lang.Object#hashCode()
     */
    @Override
    public int hashCode(){
        // Objects.hash wraps the name in an array, so a null name always hashes to 31, which stays
        // consistent with equals.
        return Objects.hash(name);
    }
}
