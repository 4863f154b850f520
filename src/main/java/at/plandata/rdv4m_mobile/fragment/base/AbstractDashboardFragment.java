/*
 * Base for dashboard screens that show navigation items as a draggable grid. Subclasses supply
 * every item and a string preference that stores their order. Items are split by isActive into
 * visible and hidden lists, and the visible ones are ordered by the id array stored as JSON. When
 * a drag ends, the new order is written back with the hidden ids appended. setupFragment must run
 * after the views are assigned: it builds the lists and the preference before the adapter, which
 * needs both. An optional banner card can be shown with an icon, text and click action, and hidden
 * again.
 */
package at.plandata.rdv4m_mobile.fragment.base;

import android.graphics.PorterDuff;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.ColorRes;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import at.plandata.rdv4m_mobile.view.adapter.recyclerView.DashboardAdapter;
import at.plandata.rdv4m_mobile.view.util.AutoFitGridLayoutManager;

import com.google.gson.Gson;
import com.joanzapata.iconify.widget.IconTextView;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.flexibleadapter.common.FlexibleItemDecoration;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.androidannotations.api.sharedpreferences.StringPrefField;

/** Fragment which can show individual items for navigation to submodules/fragments */
public abstract class AbstractDashboardFragment extends BaseFragment
    implements FlexibleAdapter.OnItemClickListener, FlexibleAdapter.OnItemMoveListener {

  /**
   * Required by setupFragment, unlike the banner views, which are null-checked.
   */
  protected RecyclerView recyclerView;

  /**
   * May stay null; showBanner and hideBanner then do nothing.
   */
  protected CardView bannerCard;

  protected IconTextView bannerIcon;

  protected TextView bannerText;

  protected Animation showAnimation;

  protected Animation hideAnimation;

  protected Gson gson = new Gson();
  /**
   * allItems is split by isActive into visibleItems and hiddenItems; each item lands in exactly
   * one of the two lists.
   */
  protected List<DashboardAdapter.Item> allItems;
  protected List<DashboardAdapter.Item> visibleItems;
  protected List<DashboardAdapter.Item> hiddenItems;
  /**
   * Holds a JSON array of item ids covering both visible and hidden items.
   */
  protected StringPrefField orderPref;

  /**
   * Passed unchanged to AutoFitGridLayoutManager when the grid is set up.
   */
  protected int columnCount;
  protected DashboardAdapter adapter;

  /*** PROTECTED *****************************************************************************/

  /** Returns a list of all items which could be displayed in this fragment */
  protected abstract List<DashboardAdapter.Item> createItems();

  /** Returns the SharedPrefs field which is used to store the item order */
  protected abstract StringPrefField createOrderPref();

  /**
   * Runs 100 ms later on the looper of the thread that calls it. The null guard covers the view or
   * adapter having been torn down in the meantime.
   */
  private void scrollToTopDelayed() {
    new Handler()
        .postDelayed(
            new Runnable() {
              @Override
              public void run() {
                if (recyclerView == null || adapter == null) return;
                adapter.moveItem(0, 0);
                adapter.invalidateItemDecorations(100);
              }
            },
            100);
  }

  @Override
  public void onOrientationChanged(int orientation) {
    super.onOrientationChanged(orientation);
    scrollToTopDelayed();
  }

  /**
   * Items named in the saved order come first, in that order, and the remaining visible items
   * follow in their original order. Example: saved ["b","a"] with visible [a,b,c] gives [b,a,c].
   * Saved ids that match no visible item, such as hidden ones, are skipped.
   */
  private List<DashboardAdapter.Item> getSortedItems() {
    List<DashboardAdapter.Item> sortedItems = new ArrayList<>();
    String[] order = gson.fromJson(orderPref.get(), String[].class);

    for (String id : Arrays.asList(order))
      for (DashboardAdapter.Item item : visibleItems)
        if (item.getId().equals(id)) {
          sortedItems.add(item);
          // Stops at the first visible item with that id, so each saved id places at most one
          // item.
          break;
        }

    // contains relies on Item.equals to detect items that were already placed.
    for (DashboardAdapter.Item item : visibleItems)
      if (!sortedItems.contains(item)) sortedItems.add(item);

    return sortedItems;
  }

  private void initItemLists() {
    allItems = createItems();
    visibleItems = new ArrayList<>();
    hiddenItems = new ArrayList<>();
    for (DashboardAdapter.Item item : allItems) {
      if (item.isActive()) visibleItems.add(item);
      else hiddenItems.add(item);
    }
  }

  /**
   * The adapter receives only the sorted visible items; hidden items never reach the grid.
   */
  private void setupRecyclerView() {
    recyclerView.setLayoutManager(new AutoFitGridLayoutManager(activity, columnCount));
    recyclerView.addItemDecoration(new FlexibleItemDecoration(activity).withOffset(8));

    adapter = new DashboardAdapter(getSortedItems(), this, tintManager);
    recyclerView.setAdapter(adapter);
    adapter.setLongPressDragEnabled(true);
    scrollToTopDelayed();
  }

  /*** ON CLICK LISTENERS ******************************************************************************/

  @Override
  public boolean onItemClick(View view, int position) {
    // Returns false (click not consumed) for a missing item, a disabled item, or an item without a
    // target fragment.
    DashboardAdapter.Item item = adapter.getItem(position);
    if (item == null) return false;
    if (!item.isEnabled()) return false;

    if (item.getFragment() == null) return false;
    activity.showFragment(item.getFragment());
    return true;
  }

  @Override
  public boolean shouldMoveItem(int fromPosition, int toPosition) {
    // Every drag move is allowed, with no position restrictions.
    return true;
  }

  @Override
  public void onItemMove(int fromPosition, int toPosition) {
    scrollToTopDelayed();
  }

  @Override
  public void onActionStateChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
    scrollToTopDelayed();

    // The idle state is treated as the end of a drag, so the order is saved once per move rather
    // than on every step.
    if (actionState == ItemTouchHelper.ACTION_STATE_IDLE) saveItemOrder();
  }

  private void onBannerClick(@Nullable View.OnClickListener listener, View view) {
    if (listener != null) listener.onClick(view);
    hideBanner();
  }

  /**
   * Example: visible order [c,a] with hidden [x] stores ["c","a","x"]. Because hidden ids are
   * included, they keep a place in the saved order even while off screen.
   */
  private void saveItemOrder() {
    List<String> newOrder = new ArrayList<>();
    List<DashboardAdapter.Item> allNewItems = new ArrayList<>(adapter.getCurrentItems());

    allNewItems.addAll(hiddenItems);
    for (DashboardAdapter.Item item : allNewItems) newOrder.add(item.getId());
    orderPref.put(gson.toJson(newOrder));
  }

  protected void showBanner(
      String iconName,
      @ColorRes int colorRes,
      String text,
      @Nullable View.OnClickListener listener) {

    if (bannerCard == null) return;

    // Tints the icon's background with the resolved color using SRC_ATOP, which leaves the
    // background shape intact.
    bannerIcon
        .getBackground()
        .setColorFilter(
            ContextCompat.getColor(activity, colorRes), PorterDuff.Mode.SRC_ATOP);
    bannerIcon.setText(iconName);
    bannerText.setText(text);
    bannerCard.startAnimation(showAnimation);
    bannerCard.setVisibility(View.VISIBLE);
    // Each call replaces the previous click handler. A click runs the given listener, if any, and
    // then hides the banner.
    bannerCard.setOnClickListener(view -> onBannerClick(listener, view));
  }

  protected void showInfoBanner(String iconName, @ColorRes int colorRes, String text) {
    showBanner(iconName, colorRes, text, null);
  }

  protected void hideBanner() {
    // isShown limits the hide animation to a banner that is actually on screen.
    if (bannerCard != null && bannerCard.isShown()) {
      bannerCard.startAnimation(hideAnimation);
      bannerCard.setVisibility(View.GONE);
    }
  }

  @CallSuper
  protected void setupFragment() {
    if (bannerCard != null) bannerCard.setVisibility(View.GONE);
    initItemLists();
    // Must run before setupRecyclerView, whose getSortedItems reads orderPref.
    orderPref = createOrderPref();
    setupRecyclerView();
  }
}
