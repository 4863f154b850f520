/*
 * Describes one column of a dynamic table: a label, a width, a value type and a pattern, each
 * filled by Jackson from the JSON key of the same name. The protected fields are set directly by
 * the parcel wrapper in this package. equals, hashCode and toString all cover the same four
 * fields, so two columns with equal contents are interchangeable as map keys or list elements.
 */
package at.plandata.rdv4m_mobile.domain;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.Objects;

public class DynamischeTierlisteColumn {

    @JsonProperty("label")
    protected String label;

    /**
     * Boxed Double so that a missing width stays null. The parcel wrapper keeps that null through
     * its presence flag.
     */
    @JsonProperty("width")
    protected Double width;

    /**
     * The JSON text is matched to a constant of DynColumnValueType, and null is kept when the key
     * is absent.
     */
    @JsonProperty("valueType")
    protected DynColumnValueType valueType;

    @JsonProperty("pattern")
    protected String pattern;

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
        DynamischeTierlisteColumn other = (DynamischeTierlisteColumn) obj;
        return Objects.equals(label, other.label) && Objects.equals(width, other.width)
                && Objects.equals(valueType, other.valueType) && Objects.equals(pattern, other.pattern);
    }

    /**
     * @return the label
     */
    public String getLabel(){
        return label;
    }

    /**
     * @return the pattern
     */
    public String getPattern(){
        return pattern;
    }

    /**
     * @return the valueType
     */
    public DynColumnValueType getValueType(){
        return valueType;
    }

    /**
     * @return the width
     */
    public Double getWidth(){
        return width;
    }

    /**
     * (non-Javadoc)
     *
     * @see java.lang.Object#hashCode()
     */
    @Override
    public int hashCode(){
        // Uses the same fields as equals, keeping equal columns on equal hashes.
        return Objects.hash(label, width, valueType, pattern);
    }

    /**
     * (non-Javadoc)
     *
     * @see java.lang.Object#toString()
     */
    @Override
    public String toString(){
        return "DynamischeTierlisteColumn{" + "label='" + label + '\'' + ", width=" + width + ", valueType='"
                + valueType + '\'' + ", pattern='" + pattern + '\'' + '}';
    }

    /**
     * The possible kinds of column values. The parcel wrapper stores these by name, so renaming a
     * constant stops older parcels from being read.
     */
    public enum DynColumnValueType {
        NUMBER, STRING, DATETIME
    }
}
