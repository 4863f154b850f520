/*
 * Shows the action list requested with code "B" as a flat list ordered by the kalbeDatum
 * comparator. Tapping an entry opens the tier pager. loadItems fills the adapter from the response
 * or shows the error state.
 */
package at.plandata.rdv4m_mobile.fragment.aktionslisten;

import at.plandata.rdv4m_mobile.communication.callback.RestCallback;
import at.plandata.rdv4m_mobile.communication.callback.RestErrorCallback;
import at.plandata.rdv4m_mobile.domain.AktionslisteEintrag;
import at.plandata.rdv4m_mobile.fragment.base.AbstractListFragment;
import at.plandata.rdv4m_mobile.util.AktionslisteHelper;
import at.plandata.rdv4m_mobile.util.CompressorNavHelper;
import at.plandata.rdv4m_mobile.util.comparators.AktionslisteComparators;
import at.plandata.rdv4m_mobile.view.adapter.recyclerView.aktionslisten.BesamungAdapter;
import at.plandata.rdv4m_mobile.view.adapter.recyclerView.item.SimpleItem;

import java.util.List;

public class BesamungenFragment
        extends AbstractListFragment<BesamungAdapter, SimpleItem<AktionslisteEintrag>>
{

    @Override
    protected int getTintModule()
    {
        return 2;
    }

    protected Integer savedScrollPosition;

    @Override
    protected BesamungAdapter createAdapter()
    {
        // savedScrollPosition is null until an entry has been opened, after which the next adapter
        // receives it.
        return new BesamungAdapter(activity, AktionslisteComparators.kalbeDatumComparator(), this, tintManager, savedScrollPosition);
    }

    @Override
    public void onItemEdited(SimpleItem<AktionslisteEintrag> item)
    {
        // The pager receives the tapped tier plus the tiers of all list entries.
        CompressorNavHelper.showTierPager(activity, item.getModel().getTier(), AktionslisteHelper.collectTiers(adapter.getModels()));
        // Saved for createAdapter; this is the last visible position, not the first.
        savedScrollPosition = adapter.getFlexibleLayoutManager().findLastVisibleItemPosition();
    }

    @Override
    protected void loadItems(boolean forceRefresh)
    {
        showLoadingState();
        // forceRefresh is passed straight to the request. On a REST error the base handling runs
        // first, then showError.
        restClient.getAktionsliste("B", forceRefresh, new RestCallback<List<AktionslisteEintrag>>(activity, this, new RestErrorCallback(activity)
        {
            @Override
            public void onRestError()
            {
                super.onRestError();
                showError();
            }
        }) {
            @Override
            public void handleResponse(List<AktionslisteEintrag> aktionslisteEintraege)
            {
                // The count is shown before loadData fills the adapter with the entries.
                showResult(aktionslisteEintraege.size());
                adapter.loadData(aktionslisteEintraege);
            }
        });
    }


}
