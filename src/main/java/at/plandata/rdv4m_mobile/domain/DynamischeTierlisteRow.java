/*
 * One row of a dynamic table: the animal it belongs to as a TierParcel and its list of cell
 * values, both filled by Jackson from the keys "tier" and "values". The parcel wrapper in the same
 * package sets these protected fields directly. Rows are equal when both the tier and the value
 * list are equal.
 */
package at.plandata.rdv4m_mobile.domain;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;
import java.util.Objects;

public class DynamischeTierlisteRow {

    @JsonProperty("tier")
    protected TierParcel tier;

    @JsonProperty("values")
    protected List<DynamischeTierlisteValue> values;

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
        if(obj == null || getClass() != obj.getClass()){
            return false;
        }
        DynamischeTierlisteRow other = (DynamischeTierlisteRow) obj;
        // The value lists compare element by element, so the order of values matters for equality.
        return Objects.equals(tier, other.tier) && Objects.equals(values, other.values);
    }

    /**
     * @return the tier
     */
    public TierParcel getTier(){
        return tier;
    }

    /**
     * @return the values
     */
    public List<DynamischeTierlisteValue> getValues(){
        return values;
    }

    /**
     * (non-Javadoc)
     *
     * @see java.lang.Object#hashCode()
     */
    @Override
    public int hashCode(){
        // Hashes the two fields that equals compares.
        return Objects.hash(tier, values);
    }

    /**
     * (non-Javadoc)
     *
     * @see java.lang.Object#toString()
     */
    @Override
    public String toString(){
        return "DynamischeTierlisteRow{" + "tier=" + tier + ", values=" + values + '}';
    }
}
