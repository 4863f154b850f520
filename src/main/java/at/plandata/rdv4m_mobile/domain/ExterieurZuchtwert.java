/*
 * One named value with a sort number, read from JSON and shown as a ViewModel item in a
 * RecyclerView adapter. It carries no icon or title, cannot be deleted, and takes its view id from
 * its bezeichnung.
 */
package at.plandata.rdv4m_mobile.domain;

import at.plandata.rdv4m_mobile.view.adapter.recyclerView.ViewModel;

import com.fasterxml.jackson.annotation.JsonProperty;

public class ExterieurZuchtwert implements ViewModel {

    @JsonProperty
    private Float zuchtwert;

    @JsonProperty
    private String bezeichnung;

    @JsonProperty
    private Integer sortnr;

    public ExterieurZuchtwert(Float zuchtwert, String bezeichnung, Integer sortnr) {
        this.zuchtwert = zuchtwert;
        this.bezeichnung = bezeichnung;
        this.sortnr = sortnr;
    }

    /**
     * No-argument constructor used by Jackson, which then fills the private fields through their
     * annotations.
     */
    public ExterieurZuchtwert() {

    }

    public String getBezeichnung() {
        return bezeichnung;
    }

    public Integer getSortnr() {
        return sortnr;
    }

    @Override
    public String getIconString() {
        return null;
    }

    @Override
    public int getViewId() {
        // bezeichnung must be set before this is called. Two entries with the same bezeichnung get
        // the same id.
        return bezeichnung.hashCode();
    }

    @Override
    public String getViewTitle() {
        return null;
    }

    public Float getZuchtwert() {
        return zuchtwert;
    }

    @Override
    public boolean isDeletable() {
        return false;
    }
}
