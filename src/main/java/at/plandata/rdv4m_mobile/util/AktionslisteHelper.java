/*
 * Builds animal history entries and gathers the animals held by list rows. createHistoryEntry
 * fills one entry from its arguments. createHistoryEntries fans a template entry out to one entry
 * per animal. collectTiers pulls the animal out of each supported row type and sets the sex on
 * some of them in place.
 */
package at.plandata.rdv4m_mobile.util;

import at.plandata.rdv4m_mobile.domain.AktionslisteEintrag;
import at.plandata.rdv4m_mobile.domain.MLPVorbereitungTier;
import at.plandata.rdv4m_mobile.domain.TageslisteEintragParcel;
import at.plandata.rdv4m_mobile.domain.TierHistorieEintrag;
import at.plandata.rdv4m_mobile.domain.TierParcel;
import at.plandata.rdv4m_mobile.view.adapter.recyclerView.ViewModel;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class AktionslisteHelper {
    /**
     * Creates a history entry with the data from the given input values.
     */
    static public TierHistorieEintrag createHistoryEntry(Long tsuid, String typ, String code, Date datum, String bemerkung) {
        TierHistorieEintrag entry = new TierHistorieEintrag();
        entry.setTsuid(tsuid);
        entry.setTyp(typ);
        entry.setCode(code);
        entry.setDatum(datum);
        entry.setBemerkung(bemerkung);

        return entry;
    }

    /**
     * Creates a list of copies of the given history entry for all given animals.
     */
    static public List<TierHistorieEintrag> createHistoryEntries(List<TierParcel> tiere, TierHistorieEintrag eintrag) {
        final List<TierHistorieEintrag> entries = new ArrayList<>();

        for (TierParcel tier : tiere) {
            // A new entry per animal is built from the template, and only that new entry gets the
            // animal's tsuid. The returned entries are separate objects in the same order as
            // tiere, and an empty list yields an empty result.
            TierHistorieEintrag entry = new TierHistorieEintrag(eintrag);
            entry.setTsuid(tier.getTsuid());
            entries.add(entry);
        }

        return entries;
    }

    /**
     * Collects the animals of the given entries; animals of action list and
     * daily list entries are marked as female.
     */
    static public <T extends ViewModel> List<TierParcel> collectTiers(List<T> list) {
        List<TierParcel> result = new ArrayList<>();

        for (T entry : list) {
            // Rows whose animal is null are skipped, and rows of any other ViewModel type add
            // nothing, so the result can be shorter than the input.
            if (entry instanceof AktionslisteEintrag) {
                final TierParcel tier = ((AktionslisteEintrag) entry).getTier();
                if (tier != null) {
                    // The sex is set on the returned TierParcel itself, not on a copy made here.
                    tier.setGeschlecht("w");
                    result.add(tier);
                }
            } else if (entry instanceof TageslisteEintragParcel) {
                final TierParcel tier = ((TageslisteEintragParcel) entry).getTier();
                if (tier != null) {
                    tier.setGeschlecht("w");
                    result.add(tier);
                }
            } else if (entry instanceof MLPVorbereitungTier) {
                // Animals of this row type are collected with their sex left as it is.
                final TierParcel tier = ((MLPVorbereitungTier) entry).getTier();
                if (tier != null) {
                    result.add(tier);
                }
            }
        }

        return result;
    }
}
