package at.plandata.rdv4m_mobile.view.adapter.autocomplete;

import android.content.Context;

import at.privinia.android.commons.util.StringUtils;
import at.plandata.rdv4m_mobile.domain.hit.HitTier;

import java.util.ArrayList;
import java.util.List;

/**
 * This adapter provides an auto-complete filter logic for the Snr, the name and the Lebensnummer of the HIT animal contained in the list.
 * At the same time it displays the Snr, the name and the LNR. All of them are optional.
 */
public class HitTierAutocompleteAdapter
    extends AbstractAutocompleteAdapter<HitTier> {

    public HitTierAutocompleteAdapter(Context context,
                                     List<HitTier> tiere) {
        super(context, tiere);
    }

    /**
     * {@inheritDoc}
     * Filters by SNR, Name and Lebensnummer.
     */
    @Override
    protected boolean matchesFilter(HitTier tier,
                                    CharSequence constraint) {
        // The SNR matches only as a prefix, the name anywhere ignoring case, and the Lebensnummer
        // anywhere after removing everything but letters and digits; a constraint with separators
        // therefore cannot match through the Lebensnummer.
        return tier.getSnr() != null && StringUtils.startsWith(String.valueOf(tier.getSnr()), constraint) ||
            StringUtils.containsIgnoreCase(tier.getName(), constraint) ||
            StringUtils.containsIgnoreCase(StringUtils.replaceAll(tier.getLebensnummer(), "[^A-Za-z0-9]", ""), constraint);
    }

    /**
     * {@inheritDoc}
     * Composes SNR, Name and Lebensnummer (if present) to the display string.
     */
    @Override
    protected String toDisplayString(HitTier tier) {
        List<String> components = new ArrayList<>();
        if (tier.getSnr() != null) {
            components.add(String.valueOf(tier.getSnr()));
        }
        if (StringUtils.isNotEmpty(tier.getName())) {
            components.add(tier.getName());
        }
        if (StringUtils.isNotEmpty(tier.getLebensnummer())) {
            components.add(tier.getLebensnummer());
        }

        // Missing parts are dropped, so no dangling " - " appears; an animal with only a name
        // shows just the name.
        return StringUtils.join(components, " - ");
    }

    /**
     * {@inheritDoc}
     * Returns the Lebensnummer without non-alphanumeric characters as filter key.
     */
    @Override
    protected String toFilterKey(HitTier tier) {
        // Matches the normalised form searched in matchesFilter, so the inserted key finds this
        // animal again when filtered.
        return StringUtils.replaceAll(tier.getLebensnummer(), "[^A-Za-z0-9]", "");
    }
}
