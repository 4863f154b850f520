/*
 * Holds a table delivered as JSON: a name, a list of column definitions and a list of rows, each
 * filled by Jackson from the key of the same name. The fields are protected, so the parcel wrapper
 * in the same package can set them directly. Equality and hashing use all three fields by value,
 * and the getters return the stored lists themselves, so changes a caller makes show up in this
 * object.
 */
package at.plandata.rdv4m_mobile.domain;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;
import java.util.Objects;

public class DynamischeTierliste {

    @JsonProperty("data")
    protected List<DynamischeTierlisteRow> data;

    @JsonProperty("definitionen")
    protected List<DynamischeTierlisteColumn> definitionen;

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
        if(obj == null || getClass() != obj.getClass()){
            return false;
        }
        DynamischeTierliste other = (DynamischeTierliste) obj;
        // Lists compare element by element, so two tables are equal only with equal rows and
        // columns in the same order.
        return Objects.equals(name, other.name) && Objects.equals(definitionen, other.definitionen)
                && Objects.equals(data, other.data);
    }

    /**
     * @return the data
     */
    public List<DynamischeTierlisteRow> getData(){
        return data;
    }

    /**
     * @return the definitionen
     */
    public List<DynamischeTierlisteColumn> getDefinitionen(){
        return definitionen;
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
        // Hashes the same three fields that equals compares, so equal tables hash alike.
        return Objects.hash(name, definitionen, data);
    }

    /**
     *
     * (non-Javadoc)
     *
     * @see java.lang.Object#toString()
     */
    @Override
    public String toString(){
        return "DynamischeTierliste{" + "name='" + name + '\'' + ", definitionen=" + definitionen + ", data=" + data
                + '}';
    }
}
