/*
 * Shows the list of entries fetched under the key "TU", ordered by tuDatumComparator, and opens
 * the animal pager when an entry is edited. loadItems switches to the loading state and fetches
 * the list. On failure it shows the error; on success it fills the adapter and scrolls back to the
 * row saved by the last edit.
 */
package at.plandata.rdv4m_mobile.fragment.aktionslisten;

import at.plandata.rdv4m_mobile.communication.callback.RestCallback;
import at.plandata.rdv4m_mobile.communication.callback.RestErrorCallback;
import at.plandata.rdv4m_mobile.domain.AktionslisteEintrag;
import at.plandata.rdv4m_mobile.fragment.base.AbstractListFragment;
import at.plandata.rdv4m_mobile.util.AktionslisteHelper;
import at.plandata.rdv4m_mobile.util.CompressorNavHelper;
import at.plandata.rdv4m_mobile.util.comparators.AktionslisteComparators;
import at.plandata.rdv4m_mobile.view.adapter.recyclerView.aktionslisten.TuErgebnisAdapter;
import at.plandata.rdv4m_mobile.view.adapter.recyclerView.item.SimpleItem;

import java.util.List;

public class TuErgebnisseFragment
        extends AbstractListFragment<TuErgebnisAdapter, SimpleItem<AktionslisteEintrag>> {

    /**
     * Last visible row, recorded when an entry is opened. It stays null until then, so the first
     * load does not scroll. It is also handed to each new adapter.
     */
    Integer lastVisiblePosition;


    @Override
    protected TuErgebnisAdapter createAdapter() {
        return new TuErgebnisAdapter(activity, AktionslisteComparators.tuDatumComparator(), this, tintManager, lastVisiblePosition);
    }


    @Override
    public void onItemEdited(SimpleItem<AktionslisteEintrag> item) {
        // The pager gets the edited entry's animal together with the animals collected from every
        // model in the adapter.
        CompressorNavHelper.showTierPager(activity,
                item.getModel().getTier(),
                AktionslisteHelper.collectTiers(adapter.getModels()));
        // The row is read as the pager opens, so that the next load can return to it.
        lastVisiblePosition = adapter.getFlexibleLayoutManager().findLastVisibleItemPosition();
    }

    @Override
    protected void loadItems(boolean refresh) {
        showLoadingState();

        restClient.getAktionsliste("TU", refresh,
                new RestCallback<List<AktionslisteEintrag>>(
                        activity, this,
                        new RestErrorCallback(activity) {
                            @Override
                            public void onRestError() {
                                super.onRestError();
                                showError();
                            }
                        }) {

                    @Override
                    public void handleResponse(List<AktionslisteEintrag> response) {
                        // After loadData, the list scrolls to the saved row. For example, if rows
                        // up to 14 were visible when an entry was opened, it scrolls to row 14.
                        showResult(response.size());
                        adapter.loadData(response);

                        if (lastVisiblePosition != null) {
                            adapter.getRecyclerView().scrollToPosition(lastVisiblePosition);
                        }
                    }
                });
    }


    @Override
    protected int getTintModule() {
        return 2;
    }
}
