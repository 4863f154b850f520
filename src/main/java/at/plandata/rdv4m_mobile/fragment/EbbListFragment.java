/*
 * Loads the records through restClient into an EbbListAdapter and handles cancel clicks that come
 * back from the adapter. initList wires pull-to-refresh, which clears the request cache before it
 * loads again, and a load error offers a retry through the NoDataView. After a confirmed
 * cancellation, only the affected item is removed from the adapter; the list is not fetched again.
 */
package at.plandata.rdv4m_mobile.fragment;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import at.plandata.rdv4m.mobile.by.R;
import at.plandata.rdv4m_mobile.communication.callback.RestCallback;
import at.plandata.rdv4m_mobile.communication.callback.RestErrorCallback;
import at.plandata.rdv4m_mobile.dialog.DialogFactory;
import at.plandata.rdv4m_mobile.domain.Besamung;
import at.plandata.rdv4m_mobile.domain.TierParcel;
import at.plandata.rdv4m_mobile.fragment.base.BaseFragment;
import at.plandata.rdv4m_mobile.util.TextUtils;
import at.plandata.rdv4m_mobile.view.NoDataView;
import at.plandata.rdv4m_mobile.view.adapter.recyclerView.EbbListAdapter;

import eu.davidea.flexibleadapter.common.SmoothScrollLinearLayoutManager;

import java.util.List;

/**
 * Eigenbestandsbesamungen des Betriebs oder, wenn ein Tier übergeben wurde, nur dieses Tieres.
 * Eine Besamung kann über ihre Karte storniert werden.
 */
public class EbbListFragment extends BaseFragment implements EbbListAdapter.Callback {

    /** Das Tier, dessen Besamungen gezeigt werden; null für alle Besamungen des Betriebs. */
    TierParcel tier;

    RecyclerView recyclerView;
    NoDataView noDataView;
    SwipeRefreshLayout swipeRefresh;

    private EbbListAdapter adapter;

    @Override
    protected int getTintModule() {
        // Returns 1 when the list belongs to one animal and 2 otherwise, the same rule EbbFragment
        // uses.
        return tier != null ? 1 : 2;
    }

    void initList() {
        swipeRefresh.setColorSchemeResources(tintManager.getContentColor());
        // A swipe always goes through reload, so the request cache is cleared first.
        swipeRefresh.setOnRefreshListener(this::reload);

        recyclerView.setLayoutManager(new SmoothScrollLinearLayoutManager(activity));
        // Die Kuh steht nur dann auf der Karte, wenn die Liste nicht zu einem Tier gehört
        adapter = new EbbListAdapter(this, tier == null);
        recyclerView.setAdapter(adapter);

        loadBesamungen();
    }

    private void reload() {
        restClient.clearRequstCache();
        loadBesamungen();
    }

    private void loadBesamungen() {
        activity.showProgress();
        // Any empty or error state from an earlier load is hidden before the new request.
        noDataView.hide();
        restClient.getEigenbestandsbesamungen(tier, new RestCallback<List<Besamung>>(activity, this, new RestErrorCallback(activity) {
            @Override
            public void onRestError() {
                super.onRestError();
                activity.hideProgress();
                // The view may have been torn down before the answer arrives, so each view field
                // is checked for null before use.
                if (swipeRefresh != null) {
                    swipeRefresh.setRefreshing(false);
                }
                if (noDataView != null) {
                    // Tapping the error view retries through reload, which also clears the cache.
                    noDataView.showErrorClickable(view -> reload());
                }
            }
        }) {
            @Override
            public void handleResponse(List<Besamung> besamungen) {
                activity.hideProgress();
                if (swipeRefresh != null) {
                    swipeRefresh.setRefreshing(false);
                }
                // adapter is set in initList and is not cleared with the views, so it can take the
                // result even after the view is gone.
                adapter.setBesamungen(besamungen);
                // Only an empty result shows the empty state; otherwise it stays hidden from the
                // start of the load.
                if (besamungen.isEmpty() && noDataView != null) {
                    noDataView.refreshAndShow();
                }
            }
        });
    }

    private void stornieren(Besamung besamung, EbbListAdapter.Item item) {
        activity.showProgress();
        restClient.deleteEigenbestandsbesamung(besamung, new RestCallback<Object>(activity, this, new RestErrorCallback(activity) {
            @Override
            public void onRestError() {
                super.onRestError();
                activity.hideProgress();
            }
        }) {
            @Override
            public void handleResponse(Object response) {
                activity.hideProgress();
                // The cache is cleared so that a later load does not reuse a response that still
                // contains the cancelled record.
                restClient.clearRequstCache();
                // Removes the card locally instead of reloading the whole list.
                adapter.removeItem(item);
                snackbarHelper.showLong(getString(R.string.success_delete, getString(R.string.common_belegung)));
                // Removing the last entry switches the view to the empty state.
                if (adapter.getItemCount() == 0 && noDataView != null) {
                    noDataView.refreshAndShow();
                }
            }
        });
    }

    /* EbbListAdapter.Callback */

    @Override
    public void onStornoClicked(Besamung besamung, EbbListAdapter.Item item) {
        // In einer Sitzung nur zum Lesen wird nichts storniert
        if (application.isReadOnly()) {
            return;
        }
        // The confirmation shows the formatted date and the bull on two lines, and the listener
        // passed here runs stornieren with the same record and card.
        DialogFactory.showConfirmDialog(activity, "Stornierung",
                String.format("%s\n%s", TextUtils.formatDate(besamung.getBelegungsDatum()), besamung.getStierString()),
                (dialog, which) -> stornieren(besamung, item)).show();
    }
}
