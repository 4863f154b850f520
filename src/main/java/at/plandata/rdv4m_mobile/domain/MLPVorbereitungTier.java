package at.plandata.rdv4m_mobile.domain;

import at.privinia.android.commons.util.StringUtils;
import at.plandata.rdv4m_mobile.view.adapter.recyclerView.ViewModel;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.Date;
import java.util.Objects;

/**
 * Tier entry in an MLP preparation group, shown as a list row.
 */
public class MLPVorbereitungTier implements ViewModel {

    @JsonProperty(value = "datum")
    private Date datum;
    @JsonProperty(value = "gruppe")
    private String gruppe;
    @JsonProperty(value = "gruppenbezeichnung")
    private String gruppenbezeichnung;
    @JsonProperty(value = "info")
    private String info;
    @JsonProperty(value = "tier")
    private TierParcel tier;

    /**
     * Returns the datum
     *
     * @return the datum
     */
    public Date getDatum() {
        return datum;
    }

    /**
     * Returns the gruppen id
     *
     * @return the gruppen id
     */
    public String getGruppe() {
        return gruppe;
    }

    /**
     * Returns the gruppen description
     *
     * @return the gruppen description
     */
    public String getGruppenbezeichnung() {
        return gruppenbezeichnung;
    }

    /**
     * Returns the mlpvorbereitung info
     *
     * @return the mlpvorbereitung info
     */
    public String getInfo() {
        return info;
    }

    /**
     * Returns the mlpvorbereitung tier
     *
     * @return the mlpvorbereitung tier
     */
    public TierParcel getTier() {
        return tier;
    }

    /**
     * Returns the id of this viewmodel
     *
     * @return the id
     */
    @Override
    public int getViewId() {
        return Objects.hash(tier, gruppe, datum);
    }

    /**
     * Returns the title of this viewmodel
     *
     * @return the title
     */
    @Override
    public String getViewTitle() {
        // tier must be set, or this throws.
        return StringUtils.nullToEmpty(tier.getTieridentifikation());
    }

    /** Always returns null */
    @Override
    public String getIconString() {
        return null;
    }

    /** Always returns false */
    @Override
    public boolean isDeletable() {
        return false;
    }

    /** Enum representing available MLPVorbereitungTierGruppen */

    public enum Gruppe {

        A,

        T,

        K,

        S,

        U,

        W,

        Z

    }
}
