/*
 * Grouped variant of AbstractListFragment that uses AbstractListGroupedAdapter and SimpleItem
 * entries.
 */
package at.plandata.rdv4m_mobile.fragment.base;

import android.view.View;

import at.plandata.rdv4m_mobile.view.adapter.recyclerView.base.AbstractListGroupedAdapter;
import at.plandata.rdv4m_mobile.view.adapter.recyclerView.item.SimpleItem;

/** Fragment which shows simple grouped lists of {@link SimpleItem}s */
public abstract class AbstractListGroupedFragment<
        Adapter extends AbstractListGroupedAdapter, Item extends SimpleItem>
    extends AbstractListFragment<Adapter, Item> {

  /**
   * Stops both progress indicators and always hides the no-data view, so itemCount is ignored and
   * an empty grouped list shows no empty state.
   */
  @Override
  protected void showResult(int itemCount) {
    activity.hideProgress();
    if (swipeRefresh != null) swipeRefresh.setRefreshing(false);
    if (noDataView != null) noDataView.setVisibility(View.GONE);
  }
}
