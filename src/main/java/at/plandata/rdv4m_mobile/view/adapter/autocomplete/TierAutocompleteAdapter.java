package at.plandata.rdv4m_mobile.view.adapter.autocomplete;

import android.content.Context;

import at.privinia.android.commons.util.StringUtils;
import at.plandata.rdv4m_mobile.domain.TierParcel;

import java.util.List;

/**
 * Default adapter used to filter {@link TierParcel TierParcels}.
 * <p>
 * This adapter provides an auto-complete filter logic for the SNR, the name and the LNR of the animals contained in the list.
 */
public class TierAutocompleteAdapter
    extends AbstractAutocompleteAdapter<TierParcel> {

    public TierAutocompleteAdapter(Context context, List<TierParcel> tiere) {
        super(context, tiere);
    }

    @Override
    protected boolean matchesFilter(TierParcel currentItem, CharSequence constraint) {
        // Follows the same rules as the HIT animal adapter: SNR as prefix, name and cleaned LNR
        // anywhere ignoring case.
        return currentItem.getSnr() != null && StringUtils.startsWith(String.valueOf(currentItem.getSnr()), constraint) ||
            StringUtils.containsIgnoreCase(currentItem.getName(), constraint) ||
            StringUtils.containsIgnoreCase(StringUtils.replaceAll(currentItem.getLnr(), "[^A-Za-z0-9]", ""), constraint);
    }

    @Override
    protected String toDisplayString(TierParcel item) {
        return item.getHeaderString();
    }

    @Override
    protected String toFilterKey(TierParcel item) {
        // Puts the LNR with only letters and digits into the field, the same form matchesFilter
        // searches.
        return StringUtils.replaceAll(item.getLnr(), "[^A-Za-z0-9]", "");
    }
}
