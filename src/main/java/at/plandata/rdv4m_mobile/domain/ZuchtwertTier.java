/*
 * Pairs an animal with its gesamtZuchtwert and markierung, read from the JSON keys zwGeszw,
 * markierung and tier. It presents itself in lists by delegating every ViewModel method to the
 * contained TierParcel, so its id, title, icon and deletability match those of the bare animal.
 */
package at.plandata.rdv4m_mobile.domain;

import at.plandata.rdv4m_mobile.view.adapter.recyclerView.ViewModel;

import com.fasterxml.jackson.annotation.JsonProperty;

public class ZuchtwertTier implements ViewModel {

    @JsonProperty("zwGeszw")
    private Integer gesamtZuchtwert;
    @JsonProperty("markierung")
    private String markierung;
    @JsonProperty("tier")
    private TierParcel tier;


    public Integer getGesamtZuchtwert() {
        return gesamtZuchtwert;
    }


    /**
     * Every delegating method needs tier to be non-null. TierParcel returns null here, so there is
     * no icon.
     */
    @Override
    public String getIconString() {
        return tier.getIconString();
    }

    public String getMarkierung() {
        return markierung;
    }

    public TierParcel getTier() {
        return tier;
    }

    @Override
    public int getViewId() {
        return tier.getViewId();
    }

    @Override
    public String getViewTitle() {
        return tier.getViewTitle();
    }

    @Override
    public boolean isDeletable() {
        return tier.isDeletable();
    }

    public void setGesamtZuchtwert(Integer gesamtZuchtwert) {
        this.gesamtZuchtwert = gesamtZuchtwert;
    }

    public void setTier(TierParcel tier) {
        this.tier = tier;
    }
}
