/*
 * Builds the table's header row with one header per shown column, sized by the same weights as the
 * row cells so headers line up with the data. A click on a sortable header hands the column and
 * its comparator to the listener. updateSortState then shows the sort direction on that column
 * alone.
 */
package at.privinia.android.datatable.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import java.util.Comparator;
import java.util.Map;

class TableHeaderView<T> extends LinearLayout {

    private OnColumnClickListener<T> listener;

    public TableHeaderView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public TableHeaderView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private void addColumn(Integer columnNumber, ColumnConfig<T> config, ThemeConfig theme) {
        ColumnHeaderView header = ColumnHeaderView_.create(getContext());
        // Uses the same weight-based width as the row cells in Viewholder.setCell.
        LayoutParams options = new LayoutParams(0, LayoutParams.MATCH_PARENT, config.width);
        header.headerContainer.removeAllViews();
        // The header is built with position -1, since it belongs to no row.
        View innerHeader = config.headerViewProvider.createView(columnNumber, -1, this, LayoutInflater.from(getContext()));
        header.headerContainer.addView(innerHeader);
        header.setSortable(config.comparator != null);
        header.setColor(theme.headerColor);
        header.setSortDirection(0);

        // Only columns with a comparator get a click listener, so other headers never start a
        // sort.
        if (config.comparator != null) {
            header.setOnClickListener(v -> onColumnClicked(columnNumber, config, v));
        }
        addView(header, columnNumber, options);
    }

    private void onColumnClicked(Integer columnNumber, ColumnConfig<T> config, View v) {
        listener.onColumnClick(columnNumber, config.comparator);
    }

    void setConfig(TableConfig<T> config) {
        // The header row is rebuilt from scratch, so calling this again with a new config leaves
        // no old headers behind.
        removeAllViews();
        for (Map.Entry<Integer, ColumnConfig<T>> configEntry : config.columnConfigs.entrySet()) {
            if (configEntry.getKey() >= config.columnCount) continue;
            addColumn(configEntry.getKey(), configEntry.getValue(), config.themeConfig);
        }
        setBackgroundColor(config.themeConfig.primaryColor);
    }

    public void setOnColumnClickListener(OnColumnClickListener<T> listener) {
        this.listener = listener;
    }

    void updateSortState(SortState sort) {
        for (int i = 0; i < getChildCount(); i++) {
            ColumnHeaderView column = (ColumnHeaderView) getChildAt(i);
            // Every other column is reset to direction 0, so only one column shows a sort
            // indicator.
            if (i != sort.sortedColumn)
                column.setSortDirection(0);
            else {
                column.setSortDirection(sort.direction);
            }
        }
    }

    interface OnColumnClickListener<T> {
        void onColumnClick(Integer column, Comparator<T> comparator);
    }
}
