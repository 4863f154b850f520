/*
 * One cell of a dynamic table, with three nullable slots: a number n, a text s and a date-time d.
 * Jackson fills them from the keys "n", "s" and "d", and d is parsed through
 * LocalDateTimeDeserializer. Equality, hashing and toString cover all three slots. The parcel
 * wrapper in the same package sets the protected fields directly.
 */
package at.plandata.rdv4m_mobile.domain;

import at.plandata.rdv4m_mobile.communication.LocalDateTimeDeserializer;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;

import java.time.LocalDateTime;
import java.util.Objects;

public class DynamischeTierlisteValue {

    @JsonProperty("n")
    protected Double n;

    @JsonProperty("s")
    protected String s;

    /**
     * The date-time is parsed by a custom deserializer instead of Jackson's default handling.
     */
    @JsonProperty("d")
    @JsonDeserialize(using = LocalDateTimeDeserializer.class)
    protected LocalDateTime d;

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
        DynamischeTierlisteValue other = (DynamischeTierlisteValue) obj;
        // Uses Objects.equals, so two cells that both leave a slot null still match on that slot.
        return Objects.equals(n, other.n) && Objects.equals(s, other.s) && Objects.equals(d, other.d);
    }

    /**
     * @return the d
     */
    public LocalDateTime getD(){
        return d;
    }

    /**
     * @return the n
     */
    public Double getN(){
        return n;
    }

    /**
     * @return the s
     */
    public String getS(){
        return s;
    }

    /**
     * (non-Javadoc)
     *
     * @see java.lang.Object#hashCode()
     */
    @Override
    public int hashCode(){
        // Hashes the same three slots that equals compares.
        return Objects.hash(n, s, d);
    }

    /**
     * (non-Javadoc)
     *
     * @see java.lang.Object#toString()
     */
    @Override
    public String toString(){
        return "DynamischeTierlisteValue{" + "n=" + n + ", s='" + s + '\'' + ", d=" + d + '}';
    }
}
