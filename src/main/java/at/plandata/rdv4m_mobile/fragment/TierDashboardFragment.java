/*
 * Extends the shared dashboard with tiles for one animal, its own sort-order preference and tint
 * module. The calf tile is intercepted: the calves are fetched and then passed to a new fragment.
 * Every other tile click is left to the base class.
 */
package at.plandata.rdv4m_mobile.fragment;

import android.view.View;

import at.plandata.rdv4m_mobile.communication.callback.RestCallback;
import at.plandata.rdv4m_mobile.communication.callback.RestErrorCallback;
import at.plandata.rdv4m_mobile.domain.Kalb;
import at.plandata.rdv4m_mobile.domain.TierParcel;
import at.plandata.rdv4m_mobile.fragment.base.AbstractDashboardFragment;
import at.plandata.rdv4m_mobile.view.adapter.recyclerView.DashboardAdapter;
import at.plandata.rdv4m_mobile.view.adapter.recyclerView.ItemFactory;

import java.util.List;

import org.androidannotations.api.sharedpreferences.StringPrefField;

/**
 * Dashboard eines Tieres; die Kacheln kommen aus ItemFactory, ihre Reihenfolge steht in der
 * Tier-Dashboard-Sortierung der Prefs.
 */
public class TierDashboardFragment extends AbstractDashboardFragment {

    TierParcel tier;

    /** Die komprimierte Liste der Nachbartiere, für die Pager der Kacheln. */
    byte[] compressedTiere;

    @Override
    protected void setupFragment() {
        super.setupFragment();
        // The hint appears only after the base setup has run, and the hint preference is passed on
        // to the helper.
        snackbarHelper.showSortHint(prefs.getHintTierDashboardSort());
    }

    @Override
    protected List<DashboardAdapter.Item> createItems() {
        // Both values come from the fragment's arguments. Either one is null if the builder did
        // not set it.
        return ItemFactory.getTierDashboardItems(activity, application, tier, compressedTiere);
    }

    @Override
    protected StringPrefField createOrderPref() {
        return prefs.getTierDashboardSortOrder();
    }

    @Override
    protected int getTintModule() {
        return 1;
    }

    /**
     * Die Kälber werden erst beim Tippen auf ihre Kachel geladen; alle anderen Kacheln öffnen ihr
     * Fragment wie im Betriebs-Dashboard.
     */
    @Override
    public boolean onItemClick(View view, int position) {
        DashboardAdapter.Item item = adapter.getItem(position);
        // Only an enabled tile with id "KA" starts the request. A null item or a disabled tile
        // falls through to the base handling.
        if (item != null && item.isEnabled() && "KA".equals(item.getId())) {
            loadKaelber();
            return true;
        }
        return super.onItemClick(view, position);
    }

    private void loadKaelber() {
        // The progress indicator is hidden on both success and error, so it does not stay up once
        // the request has ended.
        activity.showProgress();
        restClient.getKaelber(tier.getTsuid(), new RestCallback<List<Kalb>>(activity, this, new RestErrorCallback(activity) {
            @Override
            public void onRestError() {
                super.onRestError();
                activity.hideProgress();
            }
        }) {
            @Override
            public void handleResponse(List<Kalb> kaelber) {
                activity.hideProgress();
                // The calf list goes straight into the new fragment together with the animal.
                // Nothing is kept here, so each tap fetches the list again.
                activity.showFragment(FragmentFactory.createKaelber(activity, tier, kaelber));
            }
        });
    }
}
