/*
 * Shows a list of rows in a RecyclerView under a TableHeaderView, with column sorting, filtering,
 * optional multi-selection in an action mode, and saving of scroll, sort and selection state.
 * Setup must run in order: setupAdapter builds the TableDataAdapter, setupLayoutManager attaches
 * it once the child views exist, and applyConfig, called from TableConfig.Builder.build, installs
 * the settings most methods read through config. Header clicks arrive in onColumnClick, which
 * updates sortState and calls sortData. Under a filter sortData sorts through the adapter;
 * otherwise it sorts in place and passes the result to updateData.
 */
package at.privinia.android.datatable.library;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.view.ActionMode;
import androidx.appcompat.widget.ActionBarContextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.util.Predicate;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.RecyclerView;

import at.privinia.android.datatable.library.listeners.FilterListener;
import at.privinia.android.datatable.library.listeners.MultiselectListener;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.flexibleadapter.SelectableAdapter;
import eu.davidea.flexibleadapter.common.SmoothScrollLinearLayoutManager;
import eu.davidea.flexibleadapter.helpers.ActionModeHelper;
import eu.davidea.flexibleadapter.utils.Log;

import java.io.Serializable;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class DataTableView<T> extends ConstraintLayout implements TableHeaderView.OnColumnClickListener<T>, ActionMode.Callback {
    /**
     * Snapshot of the first fully visible row, the selected row ids and the sort state; it is
     * Serializable so DataTableView_ can put it into the saved Bundle.
     */
    protected static class SavedState implements Serializable {
        int sortedPosition;
        List<Long> selectedIds;
        SortState sortState;

        public SavedState(int sortedPosition, List<Long> selectedIds, SortState sortState) {
            this.sortedPosition = sortedPosition;
            this.selectedIds = selectedIds;
            this.sortState = sortState;
        }
    }

    /**
     * Rebuilt by each onSaveInstanceState call and read by restoreSavedState; setData restores
     * from it only when it is non-null.
     */
    SavedState savedState;

    public DataTableView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    private void init(AttributeSet attrs) {
        this.setSaveEnabled(true);
        TypedArray styledAttr = getContext().obtainStyledAttributes(attrs, R.styleable.DataTableView);
        styledAttr.recycle();
    }

    RecyclerView recyclerView;
    TableHeaderView<T> headerView;
    TableConfig<T> config;
    private TableDataAdapter<T> adapter;

    private ActionModeHelper actionModeHelper;
    /**
     * Shared by the header and the saved state: sortedColumn -1 means no column is sorted, and
     * direction starts at 0.
     */
    private SortState sortState = new SortState();

    private FlexibleAdapter.OnItemClickListener createItemClickListener() {
        return this::onItemClick;
    }

    private FlexibleAdapter.OnItemLongClickListener createItemLongClickListener() {
        return this::onItemLongClick;
    }

    /**
     * With a multiselect config and the adapter out of IDLE mode, a click toggles the row's
     * selection through actionModeHelper, and that result is returned. Otherwise the row click
     * listener gets the item's data and position, and false is returned. Rows with no item or with
     * null data never reach the listener.
     */
    private boolean onItemClick(View view, int position) {
        TableDataAdapter<T>.Item item = adapter.getItem(position);
        if (config.multiselectConfig != null) {
            if (adapter.getMode() != SelectableAdapter.Mode.IDLE && actionModeHelper != null) {
                boolean returnValue = actionModeHelper.onClick(position);
                if (item != null) {
                    adapter.onItemToggled(item);
                }
                return returnValue;
            } else {
                if (config.rowClickListener != null && item != null && item.getData() != null) {
                    config.rowClickListener.onRowClick(item.getData(), position);
                }
            }
        } else if (config.rowClickListener != null && item != null && item.getData() != null) {
            config.rowClickListener.onRowClick(item.getData(), position);
        }
        return false;
    }

    private void onItemLongClick(int position) {
        // A long press starts selection only when multiselect is configured and the context
        // resolves to an AppCompatActivity, which the action mode needs; actionModeHelper exists
        // here because applyConfig creates it for the same config.
        if (config.multiselectConfig != null) {
            AppCompatActivity activity = Utils.getActivity(getContext());
            if (activity != null) {
                actionModeHelper.onLongClick(activity, position);
                TableDataAdapter.Item item = adapter.getItem(position);
                if (item != null) {
                    adapter.onItemToggled(item);
                }
            }
        }
    }

    private void restoreSavedState() {
        // The saved sort is applied again only when a column was sorted and that column still has
        // a config with a comparator; the saved direction travels inside sortState and reaches a
        // TableComparator in sortData.
        this.sortState = savedState.sortState;
        if (sortState.sortedColumn != -1) {
            ColumnConfig<T> columnConfig = config.columnConfigs.get(sortState.sortedColumn);
            if (columnConfig != null && columnConfig.comparator != null) {
                sortData(columnConfig.comparator);
            }
        }
        recyclerView.scrollToPosition(savedState.sortedPosition);
        // After jumping to the saved first row, the list scrolls 80 pixels back up.
        recyclerView.smoothScrollBy(0, -80);
        if (savedState.selectedIds != null && !savedState.selectedIds.isEmpty()) {
            adapter.setMode(SelectableAdapter.Mode.MULTI);
            adapter.removeItemsByIds(savedState.selectedIds);
        }
    }

    @Override
    public void onColumnClick(Integer column, Comparator<T> comparator) {
        if (config.sortListener != null) {
            config.sortListener.onSortChanged();
        }
        this.sortState.sortedColumn = column;
        // Flips direction from 0 or -1 to 1 and from 1 to -1, so repeated clicks alternate between
        // the two directions.
        sortState.toggleDirection();
        // Called only for its side effect of rebuilding savedState with the new sort state; the
        // returned Parcelable is dropped.
        this.onSaveInstanceState();
        sortData(comparator);
    }

    public void addItemDecoration(RecyclerView.ItemDecoration decoration) {
        recyclerView.addItemDecoration(decoration);
    }

    void setupAdapter() {
        // The log level is set before the adapter is built.
        SelectableAdapter.enableLogs(Log.Level.VERBOSE);
        adapter = new TableDataAdapter<>(getContext(), this);
        // The adapter's click fields are assigned directly and route taps to onItemClick and long
        // presses to onItemLongClick.
        adapter.mItemClickListener = createItemClickListener();
        adapter.mItemLongClickListener = createItemLongClickListener();
    }

    public List<T> getData() {
        return adapter.getItems();
    }

    public List<T> getSelectedData() {
        return adapter.getSelectedItems();
    }

    void setupLayoutManager() {
        // Needs adapter from setupAdapter and the bound child views, so it must run after both.
        headerView.setOnColumnClickListener(this);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new SmoothScrollLinearLayoutManager(getContext()));
    }

    void applyConfig(TableConfig<T> config) {
        this.config = config;
        this.headerView.setConfig(config);
        if (config.themeConfig.enabled) {
            recyclerView.addItemDecoration(new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL));
        }
        if (config.multiselectConfig != null) {
            // Overrides the helper's title update so each change in the selection count sets the
            // configured title and a plural subtitle with the count, then reports the selected
            // items to the multiselect listener. The helper starts in IDLE mode, so rows are not
            // selectable until a long press.
            actionModeHelper = new ActionModeHelper(adapter, R.menu.multiselect, this) {
                @Override
                public void updateContextTitle(int count) {
                    if (mActionMode != null) {
                        mActionMode.setTitle(config.multiselectConfig.title);
                        mActionMode.setSubtitle(
                            DataTableView.this.getContext().getResources().getQuantityString(
                                config.multiselectConfig.pluralRes,
                                count,
                                count
                            )
                        );
                        MultiselectListener<T> listener = config.multiselectConfig.listener;
                        if (listener != null) {
                            listener.onItemsSelected(adapter.getSelectedItems());
                        }
                    }
                }
            }.withDefaultMode(SelectableAdapter.Mode.IDLE);
        }
        if (config.bottomSheetBehavior != null) {
            config.bottomSheetBehavior.addBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
                @Override
                public void onSlide(@NonNull View bottomSheet, float slideOffset) {
                    // The view gets bottom padding of height times (1 + slideOffset): for a 400 px
                    // sheet, slideOffset 0.5 gives 400 + 200 = 600 and slideOffset -1 gives 0.
                    int height = (int) (bottomSheet.getHeight() + bottomSheet.getHeight() * slideOffset);
                    DataTableView.this.setPadding(0, 0, 0, height);
                }

                @Override
                public void onStateChanged(@NonNull View bottomSheet, int newState) {

                }
            });
        }
    }

    public void setColumnConfig(int column, ColumnConfig<T> config) {
        // An index that is already present is replaced, and the header is refreshed from the whole
        // config.
        this.config.columnConfigs.put(column, config);
        this.headerView.setConfig(this.config);
        // When the changed column is the sorted one, its new comparator is applied at once.
        if (sortState.sortedColumn == column) {
            sortData(config.comparator);
        } else {
            // The rows are only bound again: a new data set under an unchanged filter is dropped by
            // FlexibleAdapter (its filter is not new), which left the table empty after a search.
            adapter.notifyDataSetChanged();
            this.headerView.updateSortState(sortState);
        }
    }

    public void clearSelection() {
        adapter.clearSelection();
        actionModeHelper.destroyActionModeIfCan();
    }

    public TableConfig.Builder<T> builder(AppCompatActivity activity) {
        return new TableConfig.Builder<>(activity, this);
    }

    @Override
    public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
        // Select all works as a toggle: when every item is already selected it clears the
        // selection and closes the action mode; otherwise it selects all rows and refreshes the
        // count in the title.
        if (item.getItemId() == R.id.select_all) {
            if (adapter.isSelectAll()) {
                adapter.clearSelection();
                actionModeHelper.destroyActionModeIfCan();
            } else {
                item.setIcon(R.drawable.ic_select_all);
                adapter.selectAll();
                actionModeHelper.updateContextTitle(adapter.getSelectedItemCount());
            }
            adapter.notifyDataSetChanged();
            return true;
        }
        return false;
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override

    public boolean onCreateActionMode(ActionMode mode, Menu menu) {
        // Returning false cancels the action mode when no multiselect config is set.
        if (config.multiselectConfig == null) {
            return false;
        }
        Activity activity = Utils.getActivity(getContext());
        if (activity != null) {
            this.getResources().getIdentifier("action_mode_bar", "id", "android");
            MultiselectListener<T> listener = config.multiselectConfig.listener;
            if (listener != null) {
                listener.onSelectionStarted();
                // idRes 0 means there is no bar view to color; otherwise the activity's view with
                // that id takes the configured color. This happens only when a listener is set.
                if (config.multiselectConfig.idRes != 0) {
                    ActionBarContextView actionBarView = activity.findViewById(config.multiselectConfig.idRes);
                    actionBarView.setBackgroundColor(config.multiselectConfig.color);
                }
            }
        }
        return true;
    }

    @Override
    public void onDestroyActionMode(ActionMode mode) {
        // Closing the action mode rebinds all rows, then tells the multiselect listener, if there
        // is one, that selection ended.
        actionModeHelper.destroyActionModeIfCan();
        adapter.notifyDataSetChanged();

        MultiselectConfig<T> multiselectConfig = config.multiselectConfig;
        if (multiselectConfig != null) {
            MultiselectListener<T> listener = multiselectConfig.listener;
            if (listener != null) {
                listener.onSelectionEnded();
            }
        }
    }

    @Override
    public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
        return false;
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        // DataTableView_ sets savedState before calling this, so restoreSavedState sees the
        // restored snapshot.
        super.onRestoreInstanceState(state);
        restoreSavedState();
    }

    @Override
    public Parcelable onSaveInstanceState() {
        // The first fully visible position comes from the adapter's layout manager, so the adapter
        // must already be attached to the RecyclerView; DataTableView_ wraps the result in a
        // Bundle.
        savedState = new SavedState(adapter.getFlexibleLayoutManager().findFirstCompletelyVisibleItemPosition(), adapter.getSelectedItemIds(), sortState);
        return super.onSaveInstanceState();
    }

    public DataTableView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    public void filter(@NonNull Predicate<T> predicate) {
        filterWithListener(predicate, null);
    }

    public void filterWithListener(@NonNull Predicate<T> predicate, @Nullable FilterListener<T> listener) {
        // The listener hears onFilterReset before the new filter is set; it is stored on the
        // adapter before filterItems is called.
        if (listener != null) {
            listener.onFilterReset();
        }
        adapter.setFilter(new TableFilter<>(predicate));
        adapter.filterListener = listener;
        adapter.filterItems();
    }

    public void setData(List<T> data) {
        adapter.setItems(data);
        // savedState is non-null after any save or restore, so each later setData applies the
        // snapshot's sort, scroll and selection mode again.
        if (this.savedState != null) {
            restoreSavedState();
        }
    }

    void updateData(List<T> data) {
        // The ids of the selected rows are read before clear and clearSelection reset the adapter,
        // and are passed to removeItemsByIds once the new items are set.
        List<Long> selectedIds = adapter.getSelectedItemIds();
        adapter.clear();
        adapter.clearSelection();
        adapter.setItems(data);
        adapter.removeItemsByIds(selectedIds);
        this.headerView.updateSortState(sortState);
        if (this.config.sortListener != null) {
            this.config.sortListener.onSortReset();
        }
    }

    /**
     * For a TableComparator the sort direction is passed in through setSortDirection before sorting.
     */
    void sortData(Comparator<T> comparator) {
        List<T> items = adapter.getItems();
        if (comparator instanceof TableComparator) {
            ((TableComparator<T>) comparator).setSortDirection(this.sortState.direction);
        }
        if (adapter.hasFilter()) {
            // Under a filter FlexibleAdapter drops a new data set (the filter is not new): the rows
            // shown and the original list its filters run over are sorted in place instead, on the
            // main thread as updateData is.
            post(() -> {
                adapter.sortItems(comparator);
                this.headerView.updateSortState(sortState);
            });
            return;
        }
        // Without a filter, the adapter's own list is sorted in place and handed to updateData,
        // which reloads it, refreshes the header and tells the sort listener.
        Collections.sort(items, comparator);
        updateData(items);
    }

}
