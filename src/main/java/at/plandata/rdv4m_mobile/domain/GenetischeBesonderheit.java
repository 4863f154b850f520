package at.plandata.rdv4m_mobile.domain;

import at.plandata.rdv4m_mobile.view.adapter.recyclerView.ViewModel;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Genetic feature shown as a list row. The view id depends on bezeichnung alone.
 */
public class GenetischeBesonderheit implements ViewModel {

    @JsonProperty
    private String text;

    @JsonProperty
    private String bezeichnung;

    @JsonProperty
    private Integer sortnr;

    /**
     * Argument order is text, bezeichnung, sortnr. It differs from the assignment order, so check
     * call sites when adding parameters.
     */
    public GenetischeBesonderheit(String text, String bezeichnung, Integer sortnr) {
        this.bezeichnung = bezeichnung;
        this.sortnr = sortnr;
        this.text = text;
    }

    /**
     * getBezeichnung.
     *
     * @return a {@link String} object.
     */
    public String getBezeichnung() {
        return bezeichnung;
    }

    /**
     * getSortnr.
     *
     * @return a {@link Integer} object.
     */
    public Integer getSortnr() {
        return sortnr;
    }

    /**
     * getText.
     *
     * @return a {@link String} object.
     */
    public String getText() {
        return text;
    }

    /** {@inheritDoc} */
    @Override
    public int getViewId() {
        return bezeichnung.hashCode();
    }

    /**
     * No-argument constructor so that JSON binding can create instances.
     */
    public GenetischeBesonderheit() {
    }

    /**
     * Always returns null
     *
     */
    @Override
    public String getViewTitle() {
        return null;
    }
    /**
     * Always returns null
     *
     */
    @Override
    public String getIconString() {
        return null;
    }

    /**
     * Always returns false
     *
     */
    @Override
    public boolean isDeletable() {
        return false;
    }
}
