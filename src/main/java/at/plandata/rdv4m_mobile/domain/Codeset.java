/*
 * Jackson data holder for one server codeset: a numeric category together with its list of
 * code/description items, each Item mapped by its own JSON keys.
 */
package at.plandata.rdv4m_mobile.domain;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

/**
 * Ein Codeset des Servers (codeset/rdv): eine Kategorie mit ihren Code/Beschreibung-Paaren.
 */
public class Codeset {

    /**
     * The number by which a caller picks the codeset it needs; EbbFragment, for example, takes the
     * one with category 4 for the sexing spinner.
     */
    @JsonProperty("category")
    private int category;

    /**
     * Stays null when the JSON has no "items" key, because no default list is assigned.
     */
    @JsonProperty("items")
    private List<Item> items;

    /**
     * The no-argument constructor lets Jackson create the object before it fills the annotated
     * fields.
     */
    public Codeset() {
    }

    public int getCategory() {
        return category;
    }

    /**
     * Returns the list itself, not a copy, so callers may change it.
     */
    public List<Item> getItems() {
        return items;
    }

    /**
     * Code, Beschreibung Paar
     */
    public static class Item {

        @JsonProperty("code")
        private String code;

        @JsonProperty("description")
        private String description;

        /**
         * Lets Jackson create an Item before it fills the fields; the setters also allow items to
         * be built in code.
         */
        public Item() {
        }

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }
    }
}
