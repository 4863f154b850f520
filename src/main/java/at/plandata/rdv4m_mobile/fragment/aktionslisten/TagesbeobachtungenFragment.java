/*
 * Shows the daily observations for one date as a list. loadItems fetches them through the REST
 * client and fills the adapter. Tapping an entry that has an animal opens the animal pager over
 * every animal in the list. The last visible row is kept in lastVisiblePosition and passed to the
 * next adapter that createAdapter builds, so the list can come back near the row the user left.
 */
package at.plandata.rdv4m_mobile.fragment.aktionslisten;

import at.plandata.rdv4m_mobile.communication.callback.RestCallback;
import at.plandata.rdv4m_mobile.communication.callback.RestErrorCallback;
import at.plandata.rdv4m_mobile.domain.Tagesbeobachtung;
import at.plandata.rdv4m_mobile.domain.TierParcel;
import at.plandata.rdv4m_mobile.fragment.base.AbstractListFragment;
import at.plandata.rdv4m_mobile.util.CompressorNavHelper;
import at.plandata.rdv4m_mobile.view.adapter.recyclerView.aktionslisten.TagesbeobachtungenAdapter;
import at.plandata.rdv4m_mobile.view.adapter.recyclerView.item.SimpleItem;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class TagesbeobachtungenFragment extends AbstractListFragment<TagesbeobachtungenAdapter, SimpleItem<Tagesbeobachtung>> {

    /**
     * Date sent with the observations request; it stays null when no "datum" argument was
     * supplied.
     */
    Date datum;

    /**
     * Null until an entry has been opened; after that it holds the last visible row index handed
     * to a newly created adapter.
     */
    protected Integer lastVisiblePosition;

    /*
     * List config
     */

    @Override
    protected int getTintModule() {
        return 2;
    }

    @Override
    protected TagesbeobachtungenAdapter createAdapter() {
        return new TagesbeobachtungenAdapter(activity, null, null, tintManager, lastVisiblePosition);
    }

    @Override
    public void onItemEdited(SimpleItem<Tagesbeobachtung> item) {
        // Entries without an animal cannot be shown in the animal pager, so tapping them does
        // nothing.
        if (item.getModel().getTier() == null) {
            return;
        }
        List<TierParcel> tiere = new ArrayList<>();
        List<Tagesbeobachtung> tagesbeobachtungen = adapter.getModels();
        // Gathers the animal of every loaded entry in list order and skips entries without one, so
        // the pager can page through all of them; for example, five entries with one lacking an
        // animal give four pages.
        for (Tagesbeobachtung tagesbeobachtung : tagesbeobachtungen) {
            if(tagesbeobachtung.getTier() != null) {
                tiere.add(tagesbeobachtung.getTier());
            }
        }
        CompressorNavHelper.showTierPager(activity, item.getModel().getTier(), tiere);
        // store last position, so we can restore it
        lastVisiblePosition = adapter.getFlexibleLayoutManager().findLastVisibleItemPosition();
    }
    /*
     * Api access
     */

    @Override
    protected void loadItems(final boolean fromSwipe) {
        showLoadingState();
        // On failure the default error handling runs first, then the list switches to its error
        // state instead of staying in the loading state.
        restClient.getTagesbeobachtungen(fromSwipe, datum, new RestCallback<List<Tagesbeobachtung>>(activity, this, new RestErrorCallback(activity) {
            @Override
            public void onRestError() {
                super.onRestError();
                showError();
            }
        }) {
            @Override
            public void handleResponse(List<Tagesbeobachtung> response) {
                // The result state is set from the response count before the data goes into the
                // adapter; after that the list scrolls to its starting position.
                showResult(response.size());
                adapter.loadData(response);
                adapter.scrollToInitialPosition();
            }
        });

    }
}
