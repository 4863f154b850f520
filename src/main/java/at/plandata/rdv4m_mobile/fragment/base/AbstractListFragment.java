/*
 * Base for RecyclerView list screens with swipe-to-refresh and a no-data view. setupList wires the
 * refresh gesture, the layout manager and the adapter, then triggers the first load with doRefresh
 * false. Subclasses implement loadItems and report the outcome through showLoadingState,
 * showResult or showError. Clicks on AbstractItem entries go to itemCallback: a tap calls
 * onItemEdited and a long press calls onItemSelected.
 */
package at.plandata.rdv4m_mobile.fragment.base;

import android.view.View;
import android.widget.LinearLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import at.plandata.rdv4m.mobile.by.R;
import at.plandata.rdv4m_mobile.view.NoDataView;
import at.plandata.rdv4m_mobile.view.adapter.recyclerView.ItemCallback;
import at.plandata.rdv4m_mobile.view.adapter.recyclerView.base.AbstractListAdapter;
import at.plandata.rdv4m_mobile.view.adapter.recyclerView.item.AbstractItem;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.flexibleadapter.common.FlexibleItemDecoration;
import eu.davidea.flexibleadapter.common.SmoothScrollLinearLayoutManager;
import eu.davidea.flexibleadapter.items.IFlexible;

public abstract class AbstractListFragment<
  Adapter extends AbstractListAdapter, Item extends AbstractItem>
  extends BaseFragment
  implements FlexibleAdapter.OnItemClickListener,
    FlexibleAdapter.OnItemLongClickListener,
    ItemCallback<Item> {

  protected RecyclerView recyclerView;

  protected SwipeRefreshLayout swipeRefresh;

  /**
   * setupList points this at the fragment itself; a subclass can reassign it after setupList to
   * redirect item events.
   */
  protected ItemCallback<Item> itemCallback;
  protected LinearLayout contentLayout;
  protected CoordinatorLayout coordinatorLayout;
  protected NoDataView noDataView;
  protected Adapter adapter;

  /*** HELPER ******************************************************************************/

  /** Loads the items and populates the adapter */
  protected abstract void loadItems(boolean doRefresh);

  /** Returns a new instance of the adapter */
  protected abstract Adapter createAdapter();

  /**
   * swipeRefresh and recyclerView must be assigned before this runs. The adapter listener is
   * registered before the first load so clicks work as soon as items appear.
   */
  protected void setupList() {
    itemCallback = this;

    swipeRefresh.setColorSchemeResources(tintManager.getContentColor());
    swipeRefresh.setOnRefreshListener(this::refresh);

    setupLayoutManager();

    adapter = createAdapter();
    adapter.addListener(this);
    recyclerView.setAdapter(adapter);

    loadItems(false);
  }

  protected void showLoadingState() {
    activity.showProgress();
    if (noDataView != null) noDataView.hide();
  }

  /**
   * A count of 0 shows the no-data view; any other count hides it. The refresh spinner is stopped
   * in both cases.
   */
  protected void showResult(int itemCount) {
    activity.hideProgress();
    if (swipeRefresh != null) swipeRefresh.setRefreshing(false);
    if (noDataView == null) return;
    if (itemCount == 0) {
      noDataView.refreshAndShow();
      return;
    } else noDataView.hide();
  }

  protected void showError() {
    activity.hideProgress();
    if (swipeRefresh != null) swipeRefresh.setRefreshing(false);
    // The error view becomes a retry button that reloads with doRefresh true.
    if (noDataView != null) noDataView.showErrorClickable(v -> loadItems(true));
  }

  protected void setupLayoutManager() {
    recyclerView.setLayoutManager(new SmoothScrollLinearLayoutManager(activity));
    // Draws default dividers, including after the last item, and gives the header layout a 4
    // offset in the last slot.
    recyclerView.addItemDecoration(
        new FlexibleItemDecoration(activity)
            .withDefaultDivider()
            .addItemViewType(R.layout.item_list_header, 0, 0, 0, 4)
            .withDrawDividerOnLastItem(true));
  }

  /*** ON CLICK LISTENERS ******************************************************************************/

  public void refresh() {
    loadItems(true);
  }

  @Override
  public void onItemSelected(Item item) {}

  @Override
  public void onItemDeleted(Item item) {}

  @Override
  public void onItemLongClick(int position) {
    IFlexible item = adapter.getItem(position);
    // The instanceof check skips adapter entries that are not AbstractItem, so the unchecked cast
    // is only reached for AbstractItem instances.
    if (item instanceof AbstractItem) itemCallback.onItemSelected((Item) item);
  }

  @Override
  public boolean onItemClick(View view, int position) {
    IFlexible item = adapter.getItem(position);
    if (item instanceof AbstractItem) itemCallback.onItemEdited((Item) item);
    // Always returns false after forwarding the click.
    return false;
  }
}
