/*
 * Shows a grouped list of action-list entries fetched under the code "BB", with loading, result
 * and error states passed to the base class. When an item is reported as edited, the tier pager
 * opens for the tiers collected from that item's header group. The expanded groups and first
 * visible position are then stored, so the adapter built later by createAdapter can reopen the
 * list as it was.
 */
package at.plandata.rdv4m_mobile.fragment.aktionslisten;

import android.os.Bundle;

import at.plandata.rdv4m_mobile.communication.callback.RestCallback;
import at.plandata.rdv4m_mobile.communication.callback.RestErrorCallback;
import at.plandata.rdv4m_mobile.domain.AktionslisteEintrag;
import at.plandata.rdv4m_mobile.fragment.base.AbstractListGroupedFragment;
import at.plandata.rdv4m_mobile.util.AktionslisteHelper;
import at.plandata.rdv4m_mobile.util.CompressorNavHelper;
import at.plandata.rdv4m_mobile.view.adapter.recyclerView.aktionslisten.BrunstAdapter;
import at.plandata.rdv4m_mobile.view.adapter.recyclerView.item.SimpleItem;

import java.util.List;

public class BrunstFragment
    extends AbstractListGroupedFragment<BrunstAdapter, SimpleItem<AktionslisteEintrag>>
{
  /**
   * These fields live only in this instance. BrunstFragment_ saves and restores collapsedState and
   * displayedTsuid through the instance-state bundle.
   */
  protected Bundle collapsedState;
  protected Long displayedTsuid;
  protected List<Integer> expandedPositions;
  protected Integer firstVisiblePosition;

  @Override
  protected int getTintModule() {
    // The base class picks the tint module by this value.
    return 2;
  }

  @Override
  protected BrunstAdapter createAdapter() {
    // expandedPositions and firstVisiblePosition are null on first creation and hold the values
    // captured in onItemClick after returning.
    return new BrunstAdapter(activity, this, tintManager, expandedPositions, firstVisiblePosition);
  }

  @Override
  public void onItemEdited(SimpleItem<AktionslisteEintrag> item) {
    // The pager gets the tiers collected from every model under the item's header, not just the
    // chosen entry's tier.
    CompressorNavHelper.showTierPager(activity, item.getModel().getTier(), AktionslisteHelper.collectTiers(adapter.getHeaderModels(item.getHeader())));
    expandedPositions = adapter.getExpandedPositions();
    firstVisiblePosition = adapter.getFlexibleLayoutManager().findFirstVisibleItemPosition();
  }

  @Override
  protected void loadItems(final boolean forceReload) {
    showLoadingState();
    restClient.getAktionsliste("BB", forceReload, new RestCallback<List<AktionslisteEintrag>>(activity, this, new RestErrorCallback(activity) {
      @Override
      public void onRestError() {
        // The base error handling runs first, then this fragment switches to its error state.
        super.onRestError();
        BrunstFragment.this.showError();
      }
    }) {
      @Override
      public void handleResponse(List<AktionslisteEintrag> result) {
        // showResult receives the count before adapter.loadData fills the list.
        showResult(result.size());
        adapter.loadData(result);
      }
    });
  }
}
