/*
 * Backs the table's RecyclerView with FlexibleAdapter. setItems wraps each data object in an Item,
 * drops duplicates and replaces the data set, and each Item binds its row by asking every shown
 * column's config for a cell view. Filtering runs through FlexibleAdapter with a TableFilter whose
 * predicate each Item tests. The list handed to filterItems is kept, so sortItems can reorder both
 * that list and the rows shown. Selection state comes from FlexibleAdapter and decides the row
 * colors and text color when a row is bound.
 */
package at.privinia.android.datatable.library;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import at.privinia.android.datatable.library.listeners.FilterListener;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem;
import eu.davidea.flexibleadapter.items.IFilterable;
import eu.davidea.flexibleadapter.items.IFlexible;
import eu.davidea.flexibleadapter.utils.DrawableUtils;
import eu.davidea.flexibleadapter.utils.Log;
import eu.davidea.viewholders.FlexibleViewHolder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

class TableDataAdapter<T> extends FlexibleAdapter<TableDataAdapter<T>.Item> {

    /**
     * Source of the column configs and theme that every row bind reads.
     */
    private final DataTableView<T> tableView;
    /**
     * Receives the filtered rows' data once a filter run finishes.
     */
    @SuppressWarnings("WeakerAccess")
    public FilterListener<T> filterListener;

    /**
     * The list the last filter ran over; while a filter is set it is FlexibleAdapter's original
     * list, which it filters again on every new filter.
     */
    private List<Item> unfilteredItems = new ArrayList<>();

    TableDataAdapter(Context context, DataTableView<T> parent) {
        // Starts with an empty list and stable ids off, and passes the table view to
        // FlexibleAdapter as its listeners object.
        super(new ArrayList<>(), parent, false);
        tableView = parent;
    }

    @Override
    public void filterItems(List<Item> unfilteredItems) {
        // Kept before delegating, so sortItems can reorder the same list that a later filter runs
        // over.
        this.unfilteredItems = unfilteredItems;
        super.filterItems(unfilteredItems);
    }

    /** Sorts the original list the filter runs over and moves the rows shown into the same order. */
    void sortItems(Comparator<T> comparator) {
        // Compares rows by their wrapped data, so the caller's comparator never sees an Item.
        Comparator<Item> byData = (a, b) -> comparator.compare(a.data, b.data);
        // Sorted in place, so rows that a later filter brings back come out in this order too.
        Collections.sort(unfilteredItems, byData);
        // A copy is sorted because moveItem changes the adapter's own list while the loop runs.
        List<Item> sorted = new ArrayList<>(getCurrentItems());
        Collections.sort(sorted, byData);
        // Each pass moves the i-th sorted item to slot i, and the earlier slots are already
        // settled, so the position is looked up again after every move. Example: shown [C, A, B]
        // becomes [A, C, B] at i = 0, then [A, B, C] at i = 1, and C stays at 2.
        for (int i = 0; i < sorted.size(); i++) {
            moveItem(getGlobalPositionOf(sorted.get(i)), i);
        }
    }

    /**
     * Returns the wrapped data of every Item getCurrentItems() yields, in that order.
     */
    List<T> getItems() {
        List<Item> adapterItems = getCurrentItems();
        List<T> data = new ArrayList<>(adapterItems.size());
        for (Item item : adapterItems) {
            data.add(item.data);
        }
        return data;
    }

    List<T> getSelectedItems() {
        List<T> data = new ArrayList<>();

        // The order follows the set of selected positions, and positions with no Item or with null
        // data are skipped.
        for (int itemIndex : getSelectedPositionsAsSet()) {
            Item item = getItem(itemIndex);
            if (item != null && item.data != null) {
                data.add(item.data);
            }
        }
        return data;
    }

    List<Long> getSelectedItemIds() {
        // Sized from getSelectedItemCount() up front; one id is added per index from getSelectedPositionsAsSet().
        List<Long> itemIds = new ArrayList<>(getSelectedItemCount());

        for (int itemIndex : getSelectedPositionsAsSet()) {
            itemIds.add(getItemId(itemIndex));
        }
        return itemIds;
    }

    @Override
    protected void onPostFilter() {
        super.onPostFilter();

        if (filterListener != null) {
            filterListener.onFiltered(getItems());
        }
        // Cleared after the call, so a listener only hears about the filter run it was set for and
        // each run needs it set again.
        filterListener = null;
    }

    void setItems(List<T> items) {
        Set<Item> finalModels = new LinkedHashSet<>(items.size()); // use a set to drop duplicate items

        // Duplicates are decided by Item.equals, that is by equal data, and the first occurrence
        // keeps its place, so [a, b, a] yields [a, b].
        for (T data : items) {
            Item item = new Item(data);
            finalModels.add(item);
        }
        // Replaces the whole data set with the deduplicated list.
        updateDataSet(new ArrayList<>(finalModels));
        Log.d("count: %d", getCurrentItems().size());
    }

    void removeItemsByIds(List<Long> rowIds) {
        for (Item item : getCurrentItems()) {
            int position = getGlobalPositionOf(item);

            if (rowIds.contains(getItemId(position))) {
                toggleSelection(position);
            }
        }
    }

    /**
     * Binds the row again, so that its background shows whether it is selected now.
     */
    void onItemToggled(Item item) {
        notifyItemChanged(getGlobalPositionOf(item));
    }

    /**
     * Overridden only to delegate; Item.bindViewHolder reaches it through TableDataAdapter.this.
     */
    @SuppressWarnings("WeakerAccess")
    @Override
    public boolean isSelected(int position) {
        return super.isSelected(position);
    }

    /**
     * Row model wrapping one data object; as an inner class it reads the adapter's table view,
     * inflater and selection state when it is bound.
     */
    class Item extends AbstractFlexibleItem<Viewholder> implements IFilterable<TableFilter<T>> {
        private final T data;

        public Item(T data) {
            this.data = data;
        }

        @Override
        public boolean filter(TableFilter<T> filter) {
            // A filter with no predicate lets every row through.
            return filter.predicate == null || filter.predicate.test(data);
        }

        public T getData() {
            return data;
        }

        @Override
        public int getLayoutRes() {
            return R.layout.table_row;
        }

        /**
         * Equality and hashCode go by the wrapped data alone, and setItems relies on this to drop
         * duplicates.
         */
        @Override
        public boolean equals(Object o) {
            if (o instanceof TableDataAdapter.Item) {
                Item inItem = (Item) o;
                return inItem.data.equals(data);
            }
            return false;
        }

        @Override
        public int hashCode() {
            return data.hashCode();
        }

        @Override
        public void bindViewHolder(FlexibleAdapter<IFlexible> adapter, Viewholder holder, int position, List<Object> payloads) {
            // Each configured column gets a newly created cell view, which replaces the holder's
            // cell at the same index.
            for (Map.Entry<Integer, ColumnConfig<T>> configEntry : tableView.config.columnConfigs.entrySet()) {
                // Columns keyed at or past columnCount are not shown; with columnCount 3, keys 3
                // and 4 are skipped.
                if (configEntry.getKey() >= tableView.config.columnCount) continue;
                holder.setCell(configEntry.getKey(),
                        configEntry.getValue().width,
                        configEntry.getValue().ellipsize,
                        configEntry.getValue().cellViewProvider.createView(data, configEntry.getKey(), position, holder.layout, TableDataAdapter.this.mInflater),
                        TableDataAdapter.this.isSelected(position),
                        tableView.config.themeConfig);
            }
            // isSelected(position) decides the accent background; otherwise rows alternate, even positions
            // getting evenRowColor.
            if (TableDataAdapter.this.isSelected(position)) {
                holder.layout.setBackgroundColor(tableView.config.themeConfig.accentColor);
            } else {
                holder.layout.setBackgroundColor(position % 2 == 0 ? tableView.config.themeConfig.evenRowColor : tableView.config.themeConfig.oddRowColor);
            }
        }

        @Override
        public Viewholder createViewHolder(View view, FlexibleAdapter<IFlexible> adapter) {
            return new Viewholder(view, adapter);
        }
    }

    private static class Viewholder extends FlexibleViewHolder {

        private final Context context;
        private final LinearLayout layout;

        public Viewholder(View view, FlexibleAdapter<IFlexible> adapter) {
            super(view, adapter);
            context = view.getContext();
            // The row layout's root must be a LinearLayout, since cells are laid out as its
            // weighted children.
            layout = (LinearLayout) view;
            // View.setForeground exists only from API 23, so older versions get no selectable
            // foreground.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                layout.setForeground(DrawableUtils.getSelectableItemBackground(context));
            }
        }

        public void setCell(int position, float width, TextUtils.TruncateAt ellipsize, @Nullable View view, boolean selected, ThemeConfig theme) {
            // A width of 0 with the column width as weight splits the row by weight: weights 1 and
            // 2 take one third and two thirds.
            LinearLayout.LayoutParams options = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, width);

            // Removing before adding at the same index replaces the old cell; a null view only
            // removes it.
            if (layout.getChildAt(position) != null) {
                layout.removeViewAt(position);
            }
            if (view != null) {
                view.setLayoutParams(options);
                if (view instanceof TextView) {
                    ((TextView) view).setEllipsize(ellipsize);
                    // Text color changes only for selected rows; unselected text keeps the color
                    // its provider gave it.
                    if (selected) {
                        ((TextView) view).setTextColor(theme.textColor);
                    }
                }
                layout.addView(view, position, options);
            }
        }
    }
}
