package at.plandata.rdv4m_mobile.domain;

import at.plandata.rdv4m_mobile.view.adapter.recyclerView.ViewModel;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Base for a missing value of one tier. Subclasses only add their fields and fix the type returned
 * by getTyp.
 */
public abstract class FehlenderWert implements ViewModel {

    @JsonProperty(value = "tier")
    protected TierParcel tier;

    /**
     * Returns a fehlender tier
     *
     * @return the fehlender tier
     */
    public TierParcel getTier() {
        return tier;
    }

    /**
     * Returns this item's id
     *
     * @return hash of the tier identifier
     */
    @Override
    public int getViewId() {
        StringBuilder s = new StringBuilder();
        // A null tsuid is appended as the text "null" and still yields an id.
        s.append(tier.getTsuid());
        return s.toString().hashCode();
    }

    /**
     * Returns the name of the tier
     *
     * @return the tier name
     */
    @Override
    public String getViewTitle() {
        return tier.getName();
    }

    /**
     * Sets the fehlende tier
     */
    public void setTier(TierParcel tier) {
        this.tier = tier;
    }

    /** Always returns null */
    @Override
    public String getIconString() {
        return null;
    }

    /**
     * Returns the enum type of this model
     *
     * @return the enum type
     */
    public abstract FehlenderWertTyp getTyp();

    /** Always returns false */
    @Override
    public boolean isDeletable() {
        return false;
    }

    /**
     * The constant names are compared by name in FehlendeDatenViewModel ids, so renaming one
     * changes those ids.
     */
    public enum FehlenderWertTyp {
        Gewicht, Verlauf
    }
}
