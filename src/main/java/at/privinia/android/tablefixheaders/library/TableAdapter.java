/*
 * Builds every cell view of a fixed-header table from a TableConfig and a list of models, and owns
 * the filter and sort state behind it. The table asks for counts, sizes and view types, then calls
 * getView with row or column -1 for the fixed header row and first column. Scrolling columns are
 * shifted by one, so config column 0 is the fixed column. applyFilter narrows items into
 * visibleItems and sort reorders visibleItems through SortTask; both end in notifyDataChanged,
 * which tells registered observers to redraw.
 */
package at.privinia.android.tablefixheaders.library;

import android.content.Context;
import android.database.DataSetObservable;
import android.database.DataSetObserver;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import at.privinia.android.commons.extractors.StringValueExtractor;
import at.privinia.android.commons.util.StringUtils;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * Default adapter
 *
 * @param <T>
 */
class TableAdapter<T> {
    private static final String TAG = TableAdapter.class.getSimpleName();

    protected final LayoutInflater inflater;
    protected final float scaledDensity;
    protected final float fontScale;
    /**
     * Observers added through registerObserver are told of each data change here; this is how the
     * table learns to redraw.
     */
    private final DataSetObservable observable = new DataSetObservable();
    protected Context context;
    protected List<T> items;
    /**
     * These are the rows actually shown. It is either the same list object as items (after
     * setItems or an empty filter) or a filtered copy, and it is the list that sort reorders in
     * place.
     */
    protected List<T> visibleItems;
    private TableConfig<T> config;
    private TableRowDecorator<T> rowDecorator;
    private int rowHeight;
    private int headerHeight;
    /**
     * Column -1 means no column is sorted yet. Starting at DESCENDING makes the first header click
     * toggle to ASCENDING.
     */
    private SortingStatus sortingStatus = new SortingStatus(SortingOrder.DESCENDING, -1);

    public TableAdapter(Context applicationContext) {
        this.context = applicationContext;
        inflater = LayoutInflater.from(context);

        scaledDensity = context.getResources().getDisplayMetrics().scaledDensity;
        // The ratio of scaled to plain density is the user's font scale, kept at least 1 so rows
        // only grow. For example, density 2.0 and scaledDensity 2.6 give 1.3, turning a 96 px row
        // into 125 px.
        fontScale = Math.max(1, context.getResources().getDisplayMetrics().scaledDensity / context.getResources().getDisplayMetrics().density);
    }

    @NonNull
    private View createDataView(final int position, int column, T model, ViewGroup row) {
        View data = inflater.inflate(R.layout.table_cell, row, false);

        // position is the index in visibleItems, so row 0 takes evenRowColor and the stripes
        // follow the current order.
        if (position % 2 == 0) {
            data.setBackground(new ColorDrawable(ContextCompat.getColor(context, config.evenRowColor)));
        } else {
            data.setBackground(new ColorDrawable(ContextCompat.getColor(context, config.oddRowColor)));
        }

        // The decorator runs after the stripe background is set, so it can override it.
        if (rowDecorator != null) {
            rowDecorator.decorate(model, data);
        }

        data.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (config.rowSelectedListener != null) {
                    // The model is looked up when the cell is tapped, not when it is built, so it
                    // reflects whatever visibleItems holds at that moment.
                    config.rowSelectedListener.onRowSelected(position, visibleItems.get(position));
                }
            }
        });

        TextView text = data.findViewById(android.R.id.text1);

        // column is already a config index here, because getView has shifted it.
        text.setText(extractValue(config.columns.get(column).extractor, model));

        return data;
    }

    @NonNull
    private View createHeaderView(int column, ViewGroup row) {
        View header = inflater.inflate(R.layout.table_header_cell, row, false);
        header.setBackgroundColor(ContextCompat.getColor(context, config.headerBackgroundColor));

        TextView textView = header.findViewById(android.R.id.text1);
        textView.setTextColor(ContextCompat.getColor(context, config.headerTextColor));
        textView.setText(normalize(config.columns.get(column).title));

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            textView.setGravity(config.textGravity);
        }

        setupHeaderCell(header, textView, column);

        return header;
    }

    @NonNull
    private View createCornerView(ViewGroup row) {
        View corner = inflater.inflate(R.layout.table_header_cell, row, false);
        corner.setBackgroundColor(ContextCompat.getColor(context, config.cornerBackgroundColor));

        TextView textView = corner.findViewById(android.R.id.text1);
        textView.setTextColor(ContextCompat.getColor(context, config.cornerTextColor));
        // The corner shows the title of config column 0, the fixed first column, and also gets
        // that column's sort icon and click handling.
        textView.setText(normalize(StringUtils.clean(config.columns.get(0).title)));

        setupHeaderCell(corner, textView, 0);

        return corner;
    }

    @NonNull
    private View createSelectableRowView(final int position, T model, ViewGroup row) {
        View view = inflater.inflate(R.layout.table_first_column_cell, row, false);

        if (position % 2 == 0) {
            view.setBackground(new ColorDrawable(ContextCompat.getColor(context, config.evenRowColor)));
        } else {
            view.setBackground(new ColorDrawable(ContextCompat.getColor(context, config.oddRowColor)));
        }

        if (rowDecorator != null) {
            rowDecorator.decorate(model, view);
        }

        TextView textView = view.findViewById(android.R.id.text1);
        textView.setText(extractValue(config.columns.get(0).extractor, model));
        textView.setTextColor(ContextCompat.getColor(context, config.rowTextColor));

        final CheckBox checkBox = view.findViewById(android.R.id.checkbox);
        // In selectable mode a row tap only toggles the checkbox; rowSelectedListener is reached
        // only when the table is not selectable.
        if (config.selectable) {
            checkBox.setVisibility(View.VISIBLE);

            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    checkBox.performClick();
                }
            });
        } else {
            checkBox.setVisibility(View.GONE);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (config.rowSelectedListener != null) {
                        config.rowSelectedListener.onRowSelected(position, visibleItems.get(position));
                    }
                }
            });
        }
        return view;
    }

    /**
     * null safe extraction of value
     *
     * @param extractor
     * @param cellValue
     * @return
     */
    private String extractValue(final StringValueExtractor<T> extractor, T cellValue) {
        // A missing extractor or a null model yields an empty cell instead of calling the
        // extractor.
        if (extractor != null && cellValue != null) {
            return normalize(extractor.extract(cellValue));
        } else {
            return "";
        }
    }

    /**
     * null safe cleanup
     *
     * @param value
     * @return
     */
    private String normalize(final String value) {
        return StringUtils.clean(value);
    }

    /**
     * Sets up table header cell.
     *
     * @param cell
     * @param textView
     * @param column
     */
    private void setupHeaderCell(View cell, TextView textView, final int column) {
        final ImageView imageView = cell.findViewById(R.id.sort_icon);
        final Comparator<T> comparator = config.columns.get(column).comparator;
        // Only columns with a comparator show a sort icon and react to clicks; other columns hide
        // the icon.
        if (comparator != null) {
            imageView.setVisibility(View.VISIBLE);
            imageView.setImageResource(config.sortStateViewProvider.getIconResource(sortingStatus, column));

            cell.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The shared status is changed in place: the column is set first, then the
                    // order is toggled. Moving to a new column therefore keeps flipping the
                    // previous order instead of restarting it; after column 1 ascending, a click
                    // on column 2 sorts it descending.
                    sortingStatus.setColumnIndex(column);
                    sortingStatus.toggleOrder();

                    if (comparator instanceof TableComparator<?>) {
                        ((TableComparator) comparator).setSortingStatus(sortingStatus);
                    }

                    sort(sortingStatus);
                }
            });
        } else {
            imageView.setVisibility(View.GONE);
        }

        // The sorted column's title is drawn bold. Both column and the status index count config
        // columns.
        if (column == sortingStatus.getColumnIndex()) {
            textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        } else {
            textView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        }
    }

    private void loadDimensions() {
        TypedValue value = new TypedValue();
        context.getTheme().resolveAttribute(android.R.attr.listPreferredItemHeightSmall, value, true);
        // The theme's small list item height is the fallback for both heights. It is used whenever
        // a resource id is left at the Builder's -1.
        int listPreferredItemHeight = Math.round(value.getDimension(context.getResources().getDisplayMetrics()));
        rowHeight = (config.rowHeightRes != -1) ? (int) context.getResources().getDimension(config.rowHeightRes) : listPreferredItemHeight;
        headerHeight = (config.headerHeightRes != -1) ? (int) context.getResources().getDimension(config.headerHeightRes) : listPreferredItemHeight;
    }

    public void unregisterObserver(DataSetObserver observer) {
        observable.unregisterObserver(observer);
    }

    /**
     * setConfig must come before getView, getColumnWidth, sort, applyFilter and setSelectable,
     * which read config without a null check. It also resolves the row and header heights from the
     * config.
     */
    public void setConfig(final TableConfig<T> config) {
        this.config = config;
        loadDimensions();
    }

    public void applyFilter(final String filterCriteria) {
        if (config.filter != null) {

            // The start and finish callbacks fire only for non-empty criteria, so clearing the
            // filter is silent.
            if (config.filterProgressListener != null && StringUtils.isNotEmpty(filterCriteria)) {
                config.filterProgressListener.onFilterStarted();
            }

            new android.widget.Filter() {
                /**
                 * Goes through list of items and collects those which match filter criteria.
                 * Returns filter result containing count of visible items after filtering and list.
                 * */
                @Override
                protected android.widget.Filter.FilterResults performFiltering(CharSequence filterCriteria) {
                    final android.widget.Filter.FilterResults filterResult = new android.widget.Filter.FilterResults();

                    // Empty criteria restore the full list as the same object, so later sorts
                    // reorder items too.
                    if (StringUtils.isEmpty(filterCriteria)) {
                        filterResult.count = items.size();
                        filterResult.values = items;
                    } else {
                        ArrayList<T> tempFilterList = new ArrayList<>();

                        // Filtering always scans all items, not the current visibleItems, and
                        // hands the Filter a lower-cased clue.
                        String lowercaseValue = filterCriteria.toString().toLowerCase();

                        for (T model : items) {
                            if (config.filter.accept(model, lowercaseValue)) {
                                tempFilterList.add(model);
                            }
                        }

                        filterResult.count = tempFilterList.size();
                        filterResult.values = tempFilterList;
                    }


                    return filterResult;
                }

                @Override
                protected void publishResults(CharSequence filterCriteria, android.widget.Filter.FilterResults filterResults) {
                    // Runs on the UI thread after performFiltering has finished on a worker
                    // thread, so visibleItems is swapped and observers are notified there.
                    visibleItems = (List<T>) filterResults.values;
                    notifyDataChanged();

                    if (config.filterProgressListener != null && StringUtils.isNotEmpty(filterCriteria)) {
                        config.filterProgressListener.onFilterFinished();
                    }
                }
            }.filter(filterCriteria);
        } else {
            Log.w(TAG, "no filter set");
        }

    }

    /**
     * @return column count without the fixed first column
     */
    public int getColumnCount() {
        // Config column 0 is the fixed first column, so five configured columns report 4 scrolling
        // columns.
        return config != null && config.columns != null ? config.columns.size() - 1 : 0;
    }

    /**
     * @param row row index
     * @return height of given row index taking font scale into consideration
     */
    public int getRowHeight(int row) {
        // Row -1 is the header row. Both heights are multiplied by fontScale and rounded.
        if (row == -1) {
            return Math.round(headerHeight * fontScale);
        } else {
            return Math.round(rowHeight * fontScale);
        }
    }

    /**
     * @return row count taking current filter result into consideration
     */
    public int getRowCount() {
        return visibleItems != null ? visibleItems.size() : 0;
    }

    /**
     * @return current sorting status
     */
    public SortingStatus getSortingStatus() {
        return sortingStatus;
    }

    /**
     * @return 4 view types available</br>
     * <ol><li>corner,</br><li>header,</br><li>selectable row,</br><li>normal row.</br></ol>
     */
    public int getViewTypeCount() {
        return 4;
    }

    /**
     * Returns type of row at given position depending on row and column indices.
     *
     * @param row    Row index
     * @param column Column index
     * @return corner type 0,</br>header type 1,</br>selectable row type 2,</br>row type 3
     */
    public int getViewType(int row, int column) {
        // -1 marks the fixed header row or the fixed first column; both at -1 is the corner.
        if (row == -1 && column == -1) { // corner
            return 0;
        } else if (row == -1) { // header
            return 1;
        } else if (column == -1) {
            return 2;
        } else {
            return 3;
        }
    }

    /**
     * Creates view for a cell at given position.
     *
     * @param row    Row index
     * @param column Column index
     * @param view   Recycled view, not reused
     * @param parent Parent view for new view created
     * @return Newly created view
     */
    public View getView(int row, int column, View view, TableFixHeaders<T> parent) {

        // The passed view is ignored and a new one is inflated every time. Scrolling column c maps
        // to config column c + 1 (column 0 shows config column 1), and the fixed column -1 shows
        // config column 0.
        int type = getViewType(row, column);
        switch (type) {
            case 0:
                view = createCornerView(parent);
                break;
            case 1:
                view = createHeaderView(column + 1, parent);
                break;
            case 2:
                view = createSelectableRowView(row, visibleItems.get(row), parent);
                break;
            case 3:
                view = createDataView(row, column + 1, visibleItems.get(row), parent);
                break;
            default:
                throw new RuntimeException("exception");
        }

        return view;
    }

    /**
     * @param column Index of column data model value is taken from
     * @return The width (in pixels) of the column which data model value is at given column index
     */
    public int getColumnWidth(int column) {
        // Uses the same shift as getView, and the width is scaled by scaledDensity; for example,
        // width 100 at scaledDensity 3 gives 300 px.
        return Math.round(config.columns.get(column + 1).width * scaledDensity);
    }

    /**
     * Notify that the data model value has changed and listeners should update their views
     */
    public void notifyDataChanged() {
        observable.notifyChanged();
    }

    /**
     * Sort filtered items using {@code SortTask}
     *
     * @param sortingStatus The column and sort order applied on data
     */
    public void sort(SortingStatus sortingStatus) {
        if (sortingStatus == null) {
            Log.e(TAG, "sortingStatus is null!!");
            return;
        }

        // The status column index counts config columns, matching what the header clicks set.
        final Comparator<T> comparator = config.columns.get(sortingStatus.getColumnIndex()).comparator;
        if (comparator == null) {
            Log.e(TAG, "no comparator at colPos " + sortingStatus.getColumnIndex() + "!!");
            return;
        }

        if (comparator instanceof TableComparator<?>) {
            ((TableComparator) comparator).setSortingStatus(sortingStatus);
        }

        // The status is stored before the task starts, so header views built afterwards show the
        // new column as sorted.
        this.sortingStatus = sortingStatus;

        // SortTask sorts visibleItems in place, then calls notifyDataChanged and the sort
        // listener. AsyncTask.execute must be called on the UI thread.
        new SortTask<T>(visibleItems, comparator, TableAdapter.this, config.sortProgressListener, this.sortingStatus).execute();
    }


    public void registerObserver(DataSetObserver observer) {
        observable.registerObserver(observer);
    }

    public void setSelectable(boolean selectable) {
        // Changes the shared config; only views inflated afterwards pick up the change.
        config.selectable = selectable;
    }

    public void setItems(List<T> items) {
        // Both fields point to the same list, which clears any filter; a later sort then reorders
        // the caller's list.
        this.items = items;
        this.visibleItems = items;
        notifyDataChanged();
    }

    public void setRowDecorator(TableRowDecorator<T> rowDecorator) {
        this.rowDecorator = rowDecorator;
    }
}
