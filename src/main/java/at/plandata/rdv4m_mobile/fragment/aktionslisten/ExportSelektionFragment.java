/*
 * Shows one action list as a flat recycler list. loadItems requests that list from the REST client
 * under a fixed list key, reports the entry count and then fills the adapter, or switches to the
 * error state on a REST error. Tapping an entry opens the animal pager for that entry's animal,
 * passing the animals collected from all loaded models, and records the last visible row so that
 * an adapter created later receives it.
 */
package at.plandata.rdv4m_mobile.fragment.aktionslisten;

import at.plandata.rdv4m_mobile.communication.callback.RestCallback;
import at.plandata.rdv4m_mobile.communication.callback.RestErrorCallback;
import at.plandata.rdv4m_mobile.domain.AktionslisteEintrag;
import at.plandata.rdv4m_mobile.fragment.base.AbstractListFragment;
import at.plandata.rdv4m_mobile.util.AktionslisteHelper;
import at.plandata.rdv4m_mobile.util.CompressorNavHelper;
import at.plandata.rdv4m_mobile.view.adapter.recyclerView.aktionslisten.ExportSelektionAdapter;
import at.plandata.rdv4m_mobile.view.adapter.recyclerView.item.SimpleItem;

import java.util.List;

public class ExportSelektionFragment extends AbstractListFragment<ExportSelektionAdapter, SimpleItem<AktionslisteEintrag>> {

  /**
   * Last visible row index, recorded when an entry is opened; it stays null until then and is
   * passed unchanged to the adapter constructor in createAdapter.
   */
  protected Integer lastVisiblePosition;

  @Override
  protected void loadItems(boolean forceReload) {
    // The loading state is shown before the request, so it stays visible until the success or
    // error callback replaces it.
    showLoadingState();

    restClient.getAktionsliste("ES",
                               forceReload,
                               new RestCallback<List<AktionslisteEintrag>>(activity,
                                                                           this,
                                                                           new RestErrorCallback(activity) {
                                                                             @Override
                                                                             public void onRestError() {
                                                                               super.onRestError();
                                                                               // On a REST error the fragment replaces the loading
                                                                               // state with its error state; the outer class is
                                                                               // named explicitly because this runs inside the
                                                                               // anonymous callback.
                                                                               ExportSelektionFragment.this.showError();
                                                                             }
                                                                           }) {
                                 @Override
                                 public void handleResponse(List<AktionslisteEintrag> result) {
                                   // The count is reported before the rows are loaded, so a
                                   // response of zero entries still reaches showResult with 0.
                                   ExportSelektionFragment.this.showResult(result.size());
                                   ExportSelektionFragment.this.adapter.loadData(result);
                                 }
                               });
  }

  @Override
  public void onItemEdited(SimpleItem<AktionslisteEintrag> item) {
    CompressorNavHelper.showTierPager(activity, item.getModel().getTier(), AktionslisteHelper.collectTiers(adapter.getModels()));
    // Read after the pager is started, from the adapter's layout manager; if rows 0 to 7 are on
    // screen, 7 is kept.
    lastVisiblePosition = adapter.getFlexibleLayoutManager().findLastVisibleItemPosition();
  }

  @Override
  protected int getTintModule() {
    return 2;
  }

  @Override
  protected ExportSelektionAdapter createAdapter() {
    // lastVisiblePosition is null unless an entry was opened before this adapter is created.
    return new ExportSelektionAdapter(activity, null, null, tintManager, lastVisiblePosition);
  }
}
