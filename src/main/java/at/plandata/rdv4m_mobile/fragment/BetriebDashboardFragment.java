/*
 * Dashboard variant that supplies its data to AbstractDashboardFragment. Its items come from
 * ItemFactory.getDashboardItems, the chosen sort order lives in the aktionslisten sort-order
 * preference, and it uses tint module 2.
 */
package at.plandata.rdv4m_mobile.fragment;

import at.plandata.rdv4m_mobile.fragment.base.AbstractDashboardFragment;
import at.plandata.rdv4m_mobile.view.adapter.recyclerView.DashboardAdapter;
import at.plandata.rdv4m_mobile.view.adapter.recyclerView.ItemFactory;

import java.util.List;

import org.androidannotations.api.sharedpreferences.StringPrefField;

public class BetriebDashboardFragment extends AbstractDashboardFragment {

    @Override
    protected void setupFragment() {
        super.setupFragment();
        // The base setup runs first so the dashboard exists before the stored sort hint is handed
        // to the snackbar helper.
        snackbarHelper.showSortHint(prefs.getHintAktionslistenSort());
    }

    @Override
    protected List<DashboardAdapter.Item> createItems() {
        return ItemFactory.getDashboardItems(activity, application);
    }

    @Override
    protected StringPrefField createOrderPref() {
        return prefs.getAktionslistenSortOrder();
    }

    @Override
    protected int getTintModule() {
        // Selects the tint colours for this screen; BrunstradFragment uses the same module.
        return 2;
    }

}
