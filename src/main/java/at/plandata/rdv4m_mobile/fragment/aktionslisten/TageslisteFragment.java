/*
 * Shows a grouped list of day-list entries that arrive as an argument instead of being fetched, so
 * loadItems only loads that list into the adapter. Tapping an entry that has an animal opens the
 * animal pager over the animals in that entry's group. It then saves the expanded groups and the
 * last visible row, and createAdapter passes both to the next adapter.
 */
package at.plandata.rdv4m_mobile.fragment.aktionslisten;

import at.plandata.rdv4m_mobile.domain.TageslisteEintragParcel;
import at.plandata.rdv4m_mobile.domain.TierParcel;
import at.plandata.rdv4m_mobile.fragment.base.AbstractListGroupedFragment;
import at.plandata.rdv4m_mobile.util.AktionslisteHelper;
import at.plandata.rdv4m_mobile.util.CompressorNavHelper;
import at.plandata.rdv4m_mobile.view.adapter.recyclerView.aktionslisten.TageslisteAdapter;
import at.plandata.rdv4m_mobile.view.adapter.recyclerView.item.SimpleItem;

import java.util.List;

public class TageslisteFragment extends AbstractListGroupedFragment<TageslisteAdapter, SimpleItem<TageslisteEintragParcel>> {

    /**
     * Entries from the "eintraege" argument; they are this list's only data source.
     */
    List<TageslisteEintragParcel> eintraege;

    /**
     * Expanded group positions taken from the adapter when an entry is opened; they stay null
     * until then.
     */
    protected List<Integer> selectedGroups;
    Integer lastVisiblePosition;

    /*
     * List config
     */

    @Override
    protected int getTintModule() {
        return 2;
    }

    @Override
    protected TageslisteAdapter createAdapter() {
        return new TageslisteAdapter(activity, this, tintManager, selectedGroups, lastVisiblePosition);
    }

    @Override
    public void onItemEdited(SimpleItem<TageslisteEintragParcel> item) {

        if(item.getModel().getTier() == null) {
            return;
        }

        // Only the entries under the tapped item's header are used, so the pager pages through
        // that group alone.
        List<TageslisteEintragParcel> gruppenEintraege = adapter.getHeaderModels(item.getHeader());
        List<TierParcel> tiere = AktionslisteHelper.collectTiers(gruppenEintraege);
        CompressorNavHelper.showTierPager(activity, item.getModel().getTier(), tiere);
        
        // store group selection states and last position, so we can restore
        selectedGroups = adapter.getExpandedPositions();
        lastVisiblePosition = adapter.getFlexibleLayoutManager().findLastVisibleItemPosition();
    }
    /*
     * Api access
     */

    @Override
    protected void loadItems(final boolean fromSwipe) {
        // fromSwipe is ignored, so a refresh shows the same argument list again without any
        // network request.
        showResult(eintraege.size());
        adapter.loadData(eintraege);
    }

}
