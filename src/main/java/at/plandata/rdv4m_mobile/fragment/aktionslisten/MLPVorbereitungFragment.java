/*
 * Loads a grouped list of MLPVorbereitungTier items through getMLPVorbereitung, sorted with the
 * newest date first, and hides the list when loading fails. Opening an item shows the animal pager
 * with only the animals under that item's header. It also saves the expanded groups and the first
 * visible position, which createAdapter passes to any adapter built afterwards.
 */
package at.plandata.rdv4m_mobile.fragment.aktionslisten;

import android.view.View;

import at.plandata.rdv4m_mobile.communication.callback.RestCallback;
import at.plandata.rdv4m_mobile.communication.callback.RestErrorCallback;
import at.plandata.rdv4m_mobile.domain.MLPVorbereitungTier;
import at.plandata.rdv4m_mobile.fragment.base.AbstractListGroupedFragment;
import at.plandata.rdv4m_mobile.util.AktionslisteHelper;
import at.plandata.rdv4m_mobile.util.CompressorNavHelper;
import at.plandata.rdv4m_mobile.view.adapter.recyclerView.aktionslisten.MLPVorbereitungAdapter;
import at.plandata.rdv4m_mobile.view.adapter.recyclerView.item.SimpleItem;

import java.util.Comparator;
import java.util.List;
import java.util.stream.Collectors;

public class MLPVorbereitungFragment extends AbstractListGroupedFragment<MLPVorbereitungAdapter, SimpleItem<MLPVorbereitungTier>> {

    /**
     * Both stay null until onItemEdited records them.
     */
    protected List<Integer> expandedPositions;
    protected Integer firstVisiblePosition;

    private RestCallback<List<MLPVorbereitungTier>> tierCallback;

    @Override
    protected void setupList() {
        // The callback is assigned before super.setupList() so it already exists if that call
        // leads to loadItems.
        tierCallback = new RestCallback<List<MLPVorbereitungTier>>(activity, this, new RestErrorCallback(activity) {
            @Override
            public void onRestError() {
                super.onRestError();
                showError();
            }
        }) {
            @Override
            public void handleResponse(List<MLPVorbereitungTier> response) {
                showResult(response.size());
                // newest entries first
                Comparator<MLPVorbereitungTier> comparator = (lhs, rhs) -> compareByDatumDesc(lhs, rhs);
                adapter.loadData(response.stream()
                        .sorted(comparator)
                        .collect(Collectors.toList()));

            }

            private int compareByDatumDesc(MLPVorbereitungTier lhs, MLPVorbereitungTier rhs) {
                // Negating compareTo reverses the order: for an earlier A and a later B, compareTo
                // is negative and the result positive, so B comes first.
                return -lhs.getDatum().compareTo(rhs.getDatum());
            }
        };
        super.setupList();
    }

    @Override
    protected void loadItems(boolean forceRefresh) {
        restClient.getMLPVorbereitung(forceRefresh, tierCallback);
    }

    @Override
    protected void showError() {
        super.showError();
        // The RecyclerView is hidden on error and made visible again in showResult, on top of the
        // base class handling.
        recyclerView.setVisibility(View.GONE);
    }

    @Override
    protected void showResult(int resultCount) {
        super.showResult(resultCount);
        recyclerView.setVisibility(View.VISIBLE);
    }

    @Override
    protected MLPVorbereitungAdapter createAdapter() {
        return new MLPVorbereitungAdapter(activity, this, tintManager, expandedPositions, firstVisiblePosition);
    }

    @Override
    public void onItemEdited(SimpleItem<MLPVorbereitungTier> item) {
        // The pager is limited to the animals under the tapped item's header, and the list state
        // is saved afterwards for the next adapter build.
        CompressorNavHelper.showTierPager(activity, item.getModel().getTier(), AktionslisteHelper.collectTiers(adapter.getHeaderModels(item.getHeader())));
        expandedPositions = adapter.getExpandedPositions();
        firstVisiblePosition = adapter.getFlexibleLayoutManager().findFirstVisibleItemPosition();
    }

    @Override
    protected int getTintModule() {
        return 2;
    }
}
