/*
 * Shows diagnosis groups as an expandable list with sticky headers, loaded through
 * restClient.getDiagnosen, with swipe-to-refresh, a progress indicator and an empty or clickable
 * error view. initView must run after the view fields are bound: it builds the adapter, wires
 * refresh to a forced reload and starts a normal load. Each response replaces groups, fills the
 * adapter, reapplies the sort chosen in the options menu, then reapplies the expanded positions.
 * Clicking a tier opens a pager and records expanded groups and scroll position, which the next
 * reload restores.
 */
package at.plandata.rdv4m_mobile.fragment.aktionslisten;

import android.view.MenuItem;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import at.plandata.rdv4m.mobile.by.R;
import at.plandata.rdv4m_mobile.communication.callback.RestCallback;
import at.plandata.rdv4m_mobile.communication.callback.RestErrorCallback;
import at.plandata.rdv4m_mobile.domain.DiagnoseTier;
import at.plandata.rdv4m_mobile.domain.DiagnoseTierGruppe;
import at.plandata.rdv4m_mobile.domain.TierParcel;
import at.plandata.rdv4m_mobile.fragment.base.BaseFragment;
import at.plandata.rdv4m_mobile.util.CompressorNavHelper;
import at.plandata.rdv4m_mobile.view.NoDataView;
import at.plandata.rdv4m_mobile.view.adapter.recyclerView.DiagnosenAdapter;

import com.joanzapata.iconify.IconDrawable;
import com.joanzapata.iconify.fonts.FontAwesomeIcons;

import eu.davidea.flexibleadapter.common.FlexibleItemDecoration;
import eu.davidea.flexibleadapter.common.SmoothScrollLinearLayoutManager;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.joda.time.DateTimeComparator;

public class DiagnosenFragment
    extends BaseFragment
    implements DiagnosenAdapter.ClickListener
{
  /**
   * Assigned from the layout by DiagnosenFragment_ before initView runs, and cleared when the view
   * is destroyed.
   */
  RecyclerView recyclerView;
  SwipeRefreshLayout swipeRefreshLayout;
  NoDataView noDataView;

  private DiagnosenAdapter adapter;
  /**
   * Defaults to 0, so the first load scrolls to the top. Later it holds the position captured in
   * onTierClicked.
   */
  protected int firstVisiblePosition;
  protected List<Integer> expandedPositions;
  protected List<DiagnoseTierGruppe> groups;

  private MenuItem sortByTierItem;
  private MenuItem sortByDateItem;
  /**
   * Null until a sort item is picked. After that, "n" or "d" decides which sort loadData reapplies
   * to fresh data.
   */
  private String sortOrder;

  private void setupRecyclerView() {
    this.adapter = new DiagnosenAdapter(activity, this);
    // Expanding a group collapses any other, no scroll follows an expansion, and headers stay
    // pinned while their items scroll.
    adapter.setAutoCollapseOnExpand(true)
           .setAutoScrollOnExpand(false)
           .setStickyHeaders(true);
    recyclerView.setAdapter(adapter);
    recyclerView.setLayoutManager(new SmoothScrollLinearLayoutManager(activity));
    recyclerView.addItemDecoration(new FlexibleItemDecoration(activity).withSectionGapOffset(4));
    // restore selection
    restoreSelection();
  }

  private void sortGroupsByDate() {
    if (groups == null) return;
    Comparator<DiagnoseTier> comparator = new Comparator<DiagnoseTier>() {
      @Override
      public int compare(final DiagnoseTier t1, final DiagnoseTier t2) {
        // The date-only comparison ignores the time of day, and putting t2 before t1 gives newest
        // first. For example, two entries on the same day compare equal and keep their order,
        // because Collections.sort is stable.
        final DateTimeComparator datePartComparator = DateTimeComparator.getDateOnlyInstance();
        return datePartComparator.compare(t2.getDatum(), t1.getDatum());
      }
    };
    for (DiagnoseTierGruppe group : groups) {
      // A group with a null list ends the method at once. Groups before it stay sorted in place
      // and the adapter is not refreshed.
      if (group.getDiagnosetiere() == null) {
        return;
      }
      Collections.sort(group.getDiagnosetiere(), comparator);
    }
    // Read before the rebuild, so setGroupsWithSelection receives the headers that were expanded
    // when sorting started.
    List<DiagnosenAdapter.HeaderItem> adapterHeaders = adapter.getExpandedItems();
    adapter.setGroupsWithSelection(groups, adapterHeaders);
  }

  private void sortGroupsByTier() {
    Comparator<DiagnoseTier> comparator = new Comparator<DiagnoseTier>() {
      @Override
      public int compare(final DiagnoseTier t1, final DiagnoseTier t2) {
        final DateTimeComparator datePartComparator = DateTimeComparator.getDateOnlyInstance();
        return datePartComparator.compare(t2.getDatum(), t1.getDatum());
      }
    };
    if (groups == null) return;
    for (DiagnoseTierGruppe group : groups) {
      if (group.getDiagnosetiere() == null) {
        return;
      }
      // Only this comparator is applied. Entries are ordered ascending by their tier
      // identification, using its natural compareTo.
      Collections.sort(group.getDiagnosetiere(), new Comparator<DiagnoseTier>() {
        @Override
        public int compare(final DiagnoseTier t1, final DiagnoseTier t2) {
          return t1.getTier().getTieridentifikation().compareTo(t2.getTier().getTieridentifikation());
        }
      });
    }
    List<DiagnosenAdapter.HeaderItem> adapterHeaders = adapter.getExpandedItems();
    adapter.setGroupsWithSelection(groups, adapterHeaders);
  }

  private void bindSortItem(MenuItem menuItem) {
    menuItem.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
      @Override
      public boolean onMenuItemClick(final MenuItem item) {
        // Picking the item that is already checked does nothing here and returns false. The click
        // is then not consumed and goes on to the menu's normal handling.
        if (!item.isChecked()) {
          item.setChecked(true);
          if (item == sortByTierItem) {
            sortGroupsByTier();
            sortOrder = "n";
          }
          else if (item == sortByDateItem) {
            sortGroupsByDate();
            sortOrder = "d";
          }
          // Reapplies expandedPositions, the groups last recorded by onTierClicked, on top of the
          // newly sorted list.
          restoreSelection();
          return true;
        }
        return false;
      }
    });
  }

  protected void showLoading() {
    activity.showProgress();
    if (noDataView != null) {
      noDataView.hide();
    }
  }

  protected void onDataLoaded(int itemCount) {
    activity.hideProgress();

    if (swipeRefreshLayout != null) {
      swipeRefreshLayout.setRefreshing(false);
    }
    if (noDataView != null) {
      if (itemCount == 0) {
        noDataView.refreshAndShow();
      }
      else {
        noDataView.hide();
      }
    }
    // no smooth scroll
    recyclerView.getLayoutManager().scrollToPosition(firstVisiblePosition);
  }

  /**
   * Called from onCreateOptionsMenu. bindSortItem compares against the stored items by identity,
   * and loadData checks them when it reapplies a saved sortOrder.
   */
  void setupSortMenu(MenuItem sortByItem, MenuItem sortByTierItem, MenuItem sortByDateItem) {
    IconDrawable icon = new IconDrawable(activity, FontAwesomeIcons.fa_sort_amount_desc)
        .colorRes(R.color.icons)
        .actionBarSize();
    sortByItem.setIcon(icon);
    this.sortByTierItem = sortByTierItem;
    this.sortByDateItem = sortByDateItem;
    bindSortItem(this.sortByTierItem);
    bindSortItem(this.sortByDateItem);
  }

  @Override
  public void onTierClicked(final TierParcel item, final List<TierParcel> parcelList) {
    CompressorNavHelper.showTierPager(activity, item, parcelList);
    expandedPositions = adapter.getExpandedPositions();
    // Recorded after the pager is opened. onDataLoaded later scrolls back to this first completely
    // visible row.
    firstVisiblePosition = adapter.getFlexibleLayoutManager().findFirstCompletelyVisibleItemPosition();
  }

  @Override
  protected int getTintModule() {
    return 2;
  }

  protected void initView() {
    setupRecyclerView();
    // A pull to refresh forces the reload, while the initial load below passes false.
    swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
      @Override
      public void onRefresh() {
        loadData(true);
      }
    });
    swipeRefreshLayout.setColorSchemeResources(tintManager.getContentColor());
    loadData(false);
  }

  protected void restoreSelection() {
    if (expandedPositions != null) {
      for (Integer position : expandedPositions) {
        // Positions are reapplied after any rebuild of the adapter; a position no longer in the
        // data relies on the adapter to ignore it.
        adapter.expand(position, true);
      }
    }
  }

  protected void loadData(final boolean force) {
    showLoading();
    restClient.getDiagnosen(force, new RestCallback<List<DiagnoseTierGruppe>>(activity, this, new
        RestErrorCallback(activity) {
      @Override
      public void onRestError() {
        super.onRestError();
        DiagnosenFragment.this.showError();
      }
    }) {
      @Override
      public void handleResponse(List<DiagnoseTierGruppe> result) {
        // groups is stored before anything else because the sort methods read the field, not the
        // result.
        groups = result;
        onDataLoaded(groups.size());
        adapter.setGroups(groups);
        // Each sort method rebuilds the adapter itself, so the plain setGroups above is replaced
        // whenever a sort order is active.
        if (sortOrder != null) {
          if (sortOrder.equals("n")) {
            sortByTierItem.setChecked(true);
            sortGroupsByTier();
          }
          else if (sortOrder.equals("d")) {
            sortByDateItem.setChecked(true);
            sortGroupsByDate();
          }
        }
        // Expansion runs last so it applies to the final list, re-sorted or not.
        restoreSelection();
      }
    });
  }

  protected void showError() {
    activity.hideProgress();

    if (swipeRefreshLayout != null) {
      swipeRefreshLayout.setRefreshing(false);
    }
    if (noDataView != null) {
      // Tapping the error view retries with a forced reload.
      noDataView.showErrorClickable(new View.OnClickListener() {
        @Override
        public void onClick(final View v) {
          loadData(true);
        }
      });
    }
  }
}
