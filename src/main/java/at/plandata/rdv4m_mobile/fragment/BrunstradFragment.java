/*
 * Shows a list of animals from restClient.getBrunstrad in expandable sections with sticky headers,
 * filtered by the code K, J or A picked in an options menu. initFilterMenu wires the menu and
 * starts the first load. Menu clicks, swipe-to-refresh and the error view's retry all call
 * loadData(true). Before the animal pager opens, the expanded positions and first visible row are
 * saved, and each successful load reapplies them after the adapter gets the new sectors. The
 * response handler uses the adapter that setupSwipeRefresh creates, and updateMenuSelection uses
 * the items that initFilterMenu stores.
 */
package at.plandata.rdv4m_mobile.fragment;

import android.view.MenuItem;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import at.plandata.rdv4m.mobile.by.R;
import at.plandata.rdv4m_mobile.communication.callback.RestCallback;
import at.plandata.rdv4m_mobile.communication.callback.RestErrorCallback;
import at.plandata.rdv4m_mobile.domain.BrunstradSektor;
import at.plandata.rdv4m_mobile.domain.TierParcel;
import at.plandata.rdv4m_mobile.fragment.base.BaseFragment;
import at.plandata.rdv4m_mobile.util.CompressorNavHelper;
import at.plandata.rdv4m_mobile.view.NoDataView;
import at.plandata.rdv4m_mobile.view.adapter.recyclerView.BrunstradAdapter;

import com.joanzapata.iconify.IconDrawable;
import com.joanzapata.iconify.fonts.FontAwesomeIcons;

import eu.davidea.flexibleadapter.common.FlexibleItemDecoration;
import eu.davidea.flexibleadapter.common.SmoothScrollLinearLayoutManager;

import java.util.List;

public class BrunstradFragment extends BaseFragment implements BrunstradAdapter.ClickListener {

    RecyclerView recyclerView;
    SwipeRefreshLayout swipeRefreshLayout;
    NoDataView noDataView;

    private BrunstradAdapter adapter;
    private MenuItem cowMenuItem;
    private MenuItem youngMenuItem;
    private MenuItem allMenuItem;
    /**
     * Starts as "K", so the first load and subtitle use the cowMenuItem entry until the user picks
     * another.
     */
    private String filter = "K";
    /**
     * Expanded adapter positions saved when an animal is opened; null until then, in which case
     * restoreSelection does nothing.
     */
    List<Integer> selectedPositions;
    /**
     * Null until the first onTierClicked; restoreScrollPosition scrolls only once it is set.
     */
    protected Integer firstVisiblePosition;

    @Override
    protected int getTintModule() {
        return 2;
    }

    private void updateMenuSelection() {
        // A filter other than K, J or A matches no case and leaves subtitle and checked item
        // unchanged; the three menu fields must already be set by initFilterMenu or this throws
        // NullPointerException.
        switch (filter) {
            case "K":
                setToolbarSubtitle("Kühe");
                cowMenuItem.setChecked(true);
                break;
            case "J":
                setToolbarSubtitle("Jungtiere");
                youngMenuItem.setChecked(true);
                break;
            case "A":
                setToolbarSubtitle("Alle Tiere");
                allMenuItem.setChecked(true);
                break;
        }
    }

    private void bindFilterItem(MenuItem item, final String value) {
        item.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {
                // Clicking the entry that is already checked returns false and reloads nothing;
                // otherwise the filter switches and data is fetched again with refresh true.
                if (!menuItem.isChecked()) {
                    menuItem.setChecked(true);

                    filter = value;

                    loadData(true);

                    return true;
                }

                return false;
            }
        });
    }

    /**
     * Initialize the RecyclerView and its adapter.
     */
    private void setupRecyclerView() {
        adapter = new BrunstradAdapter(activity, this);
        // Expanding one section collapses the previously open one, and with auto-scroll off only
        // restoreScrollPosition moves the list.
        adapter.setAutoCollapseOnExpand(true)
                .setAutoScrollOnExpand(false)
                .setStickyHeaders(true);

        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new SmoothScrollLinearLayoutManager(activity));
        FlexibleItemDecoration decoration = new FlexibleItemDecoration(activity)
                .withSectionGapOffset(4);
        recyclerView.addItemDecoration(decoration);
    }

    @Override
    public void onTierClicked(TierParcel tier, List<TierParcel> tiere) {
        CompressorNavHelper.showTierPager(activity, tier, tiere);

        // Captured right after starting the pager so a later reload can reopen the same sections
        // and return to the same row.
        selectedPositions = adapter.getExpandedPositions();
        firstVisiblePosition = adapter.getFlexibleLayoutManager().findFirstVisibleItemPosition();
    }

    /**
     * Called once the views are bound, so recyclerView and swipeRefreshLayout must be non-null
     * here; it also creates the adapter that loadData's response handler needs.
     */
    void setupSwipeRefresh() {
        //Initialize the RecyclerView and its adapter.
        setupRecyclerView();

        //Initialize Swipe To Refresh
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadData(true);
            }
        });
        // The spinner colour follows the tint manager's content colour for this fragment's module.
        swipeRefreshLayout.setColorSchemeResources(tintManager.getContentColor());
    }

    protected void restoreSelection() {
        if (selectedPositions != null) {
            // Expands each saved position in order, with the positions taken from the previous
            // data set.
            for (Integer position : selectedPositions) {
                adapter.expand(position, true);
            }
        }
    }

    /**
     * showLoading runs first; both the success and the error path then hide the progress and stop
     * the refresh spinner.
     */
    protected void loadData(final boolean refresh) {
        showLoading();

        // refresh is passed through to the client; only the first load from initFilterMenu uses
        // false, and every user-triggered reload uses true.
        restClient.getBrunstrad(filter, refresh, new RestCallback<List<BrunstradSektor>>(activity, this,
                new RestErrorCallback(activity) {
                    @Override
                    public void onRestError() {
                        super.onRestError();

                        showLoadError();
                    }
                }) {
            @Override
            public void handleResponse(List<BrunstradSektor> response) {

                // Status views update before the adapter receives the sectors; with 0 sectors the
                // no-data view is shown.
                onDataLoaded(response.size());

                adapter.setSectors(response);

                // Sections are expanded before scrolling, so the saved row index is applied to the
                // list with those sections already open.
                restoreSelection();
                restoreScrollPosition();
            }
        });
    }

    protected void restoreScrollPosition() {
        if (firstVisiblePosition != null) {
            adapter.getRecyclerView().scrollToPosition(firstVisiblePosition);
        }
    }

    /**
     * Null checks cover a response that arrives after onDestroyView cleared the views.
     */
    protected void showLoadError() {
        updateMenuSelection();

        activity.hideProgress();

        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setRefreshing(false);
        }

        if (noDataView != null) {
            // Turns the error view into a retry target that reloads with refresh true.
            noDataView.showErrorClickable(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    loadData(true);
                }
            });
        }
    }

    protected void showLoading() {
        //Show Loading
        activity.showProgress();

        if (noDataView != null) {
            noDataView.hide();
        }
    }

    /**
     * size is the number of sectors returned: 0 shows the no-data view, and any other count hides
     * it.
     */
    protected void onDataLoaded(int size) {
        updateMenuSelection();

        activity.hideProgress();

        //Stop refresh animation
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setRefreshing(false);
        }

        if (noDataView != null) {
            if (size == 0) {
                noDataView.refreshAndShow();
            } else {
                noDataView.hide();
            }
        }
    }

    /**
     * Called from onCreateOptionsMenu; it stores the three filter items for updateMenuSelection,
     * binds K, J and A to them and starts the first load with refresh false, so data loads only
     * once the menu exists.
     */
    void initFilterMenu(MenuItem filterMenuItem, MenuItem cowMenuItem, MenuItem youngMenuItem, MenuItem allMenuItem) {
        filterMenuItem.setIcon(
                new IconDrawable(activity, FontAwesomeIcons.fa_filter)
                        .colorRes(R.color.icons)
                        .actionBarSize());

        this.cowMenuItem = cowMenuItem;
        this.youngMenuItem = youngMenuItem;
        this.allMenuItem = allMenuItem;

        bindFilterItem(cowMenuItem, "K");
        bindFilterItem(youngMenuItem, "J");
        bindFilterItem(allMenuItem, "A");

        loadData(false);
    }
}
