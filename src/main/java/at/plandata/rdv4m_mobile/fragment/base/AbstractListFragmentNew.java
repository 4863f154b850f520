/*
 * Base for list screens using a plain FlexibleAdapter, with decoration supplied by the subclass.
 * setupFragment hides the no-data view, wires swipe-to-refresh and the layout manager, registers
 * the fragment as adapter listener and starts the first load with doRefresh false. A swipe shows
 * the loading state before reloading with doRefresh true. Subclasses report outcomes through
 * showResult and setupEmptyAction.
 */
package at.plandata.rdv4m_mobile.fragment.base;

import androidx.annotation.CallSuper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import at.plandata.rdv4m_mobile.view.NoDataView;
import at.plandata.rdv4m_mobile.view.adapter.recyclerView.ViewModel;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.flexibleadapter.common.SmoothScrollLinearLayoutManager;
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem;

public abstract class AbstractListFragmentNew<
    Adapter extends FlexibleAdapter, Item extends AbstractFlexibleItem, Model extends ViewModel>
    extends BaseFragment {

  protected RecyclerView recyclerView;

  protected SwipeRefreshLayout swipeRefresh;

  protected NoDataView noDataView;
  protected Adapter adapter;

  /*** PROTECTED *********************************************************************************/

  /** Loads the items and populates the adapter */
  protected abstract void loadItems(boolean doRefresh);

  /** Returns a new instance of the adapter */
  protected abstract Adapter createAdapter();

  /** Returns a new instance of the decorator (e.g. to show dividing lines and headers) */
  protected abstract RecyclerView.ItemDecoration createItemDecoration();

  /**
   * swipeRefresh, recyclerView and the activity must be set before this runs; noDataView is
   * optional.
   */
  @CallSuper
  protected void setupFragment() {
    if (noDataView != null) noDataView.hide();

    swipeRefresh.setColorSchemeResources(tintManager.getContentColor());
    swipeRefresh.setOnRefreshListener(this::refreshItems);

    setupLayoutManager();

    adapter = createAdapter();
    adapter.addListener(this);
    recyclerView.setAdapter(adapter);

    loadItems(false);
  }

  /**
   * Turns the no-data view into a retry button that reloads with doRefresh true.
   */
  protected void setupEmptyAction() {
    if (noDataView != null) noDataView.showErrorClickable(view -> loadItems(true));
  }

  protected void showLoading() {
    activity.showProgress();
    if (noDataView != null) noDataView.hide();
  }

  /**
   * Stops both progress indicators first, so they end even when there is no noDataView. An
   * itemCount of 0 shows the empty state; any other count hides it.
   */
  protected void showResult(int itemCount) {
    hideRefreshing();
    if (noDataView == null) return;

    if (itemCount == 0) {
      if (noDataView != null) noDataView.refreshAndShow();
    } else {
      if (noDataView != null) noDataView.hide();
    }
  }

  protected void hideRefreshing() {
    activity.hideProgress();
    if (swipeRefresh != null) swipeRefresh.setRefreshing(false);
  }

  protected void setupLayoutManager() {
    recyclerView.setLayoutManager(new SmoothScrollLinearLayoutManager(activity));
    // A subclass may return null from createItemDecoration to get a list without decoration.
    RecyclerView.ItemDecoration itemDecoration = createItemDecoration();
    if (itemDecoration != null) recyclerView.addItemDecoration(itemDecoration);
  }

  /*** ON CLICK LISTENERS ******************************************************************************/

  private void refreshItems() {
    // Unlike the first load in setupFragment, a swipe refresh shows the global progress and hides
    // the empty view before loading.
    showLoading();
    loadItems(true);
  }
}
