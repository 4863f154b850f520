package at.privinia.android.tablefixheaders.library;

import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.util.TypedValue;
import android.view.Gravity;

import androidx.annotation.ColorRes;
import androidx.annotation.DimenRes;

import at.privinia.android.commons.extractors.StringValueExtractor;
import at.privinia.android.tablefixheaders.library.callback.FilterProgressListener;
import at.privinia.android.tablefixheaders.library.callback.RowSelectedListener;
import at.privinia.android.tablefixheaders.library.callback.SortProgressListener;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * Settings read by TableAdapter; created only through Builder.
 */
public class TableConfig<T> {
    /**
     * Table column information
     *
     * @param <T> Type of the data model
     */
    static class Column<T> {
        public Column(int width, String title, StringValueExtractor<T> extractor, Comparator<T> comparator) {
            this.width = width;
            this.title = title;
            this.extractor = extractor;
            this.comparator = comparator;
        }

        int width;
        String title;
        StringValueExtractor<T> extractor;
        Comparator<T> comparator;
    }

    @ColorRes
    int headerBackgroundColor;
    @ColorRes
    int headerTextColor;
    @ColorRes
    int rowTextColor;
    @ColorRes
    int cornerBackgroundColor;
    @ColorRes
    int cornerTextColor;
    @ColorRes
    int oddRowColor;
    @ColorRes
    int evenRowColor;
    int textGravity;
    Filter<T> filter;
    FilterProgressListener filterProgressListener;
    SortProgressListener sortProgressListener;
    SortStateViewProvider sortStateViewProvider;
    /**
     * The first entry is the fixed first column and corner; the rest are the scrolling columns in
     * order.
     */
    List<Column<T>> columns;
    boolean selectable;
    RowSelectedListener<T> rowSelectedListener;

    @DimenRes
    int rowHeightRes;

    @DimenRes
    int headerHeightRes;

    private TableConfig() {
    }

    public static class Builder<T> {
        private List<Column<T>> columns;
        private boolean selectable;
        private RowSelectedListener<T> rowSelectedListener;
        @ColorRes
        private int headerBackgroundColor;
        @ColorRes
        private int headerTextColor;
        @ColorRes
        private int cornerBackgroundColor;
        @ColorRes
        private int cornerTextColor;
        @ColorRes
        private int oddRowColor;
        @ColorRes
        private int evenRowColor;
        @ColorRes
        private int rowTextColor;
        private int headerGravity;
        private Filter<T> filter;
        private FilterProgressListener filterProgressListener;
        private SortProgressListener sortProgressListener;
        private SortStateViewProvider sortStateViewProvider;
        @DimenRes
        private int rowHeightRes;
        @DimenRes
        int headerHeightRes;
        @ColorRes
        private int defaultHeaderBackgroundColor;

        public Builder(Context context) {
            TypedValue typedColor = new TypedValue();
            Resources.Theme theme = context.getTheme();
            columns = new ArrayList<>();
            selectable = false;

            theme.resolveAttribute(R.attr.tableHeaderBackgroundColor, typedColor, true);

            // Header and corner default to the theme's header colour attribute.
            headerBackgroundColor = defaultHeaderBackgroundColor = cornerBackgroundColor = typedColor.resourceId;

            theme.resolveAttribute(android.R.attr.textColorPrimary, typedColor, true);
            // Header, row and corner text default to the theme's primary text colour.
            headerTextColor = rowTextColor = cornerTextColor = typedColor.resourceId;


            oddRowColor = android.R.color.white;
            evenRowColor = android.R.color.white;

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                headerGravity = Gravity.CENTER_VERTICAL;
            }

            sortStateViewProvider = SortStateViewProviders.createDefault();

            // -1 tells TableAdapter to fall back to the theme's list item height.
            rowHeightRes = -1;
            headerHeightRes = -1;

        }

        /**
         * Columns appear in the order added; the first one added becomes the fixed first column.
         */
        public Builder<T> addColumn(final int width, final String title, final StringValueExtractor<T> extractor, final Comparator<T> comparator) {
            columns.add(new Column<>(width, title, extractor, comparator));
            return this;
        }

        public TableConfig<T> build() {
            TableConfig<T> result = new TableConfig<>();
            // The list is shared, not copied, so columns added to this builder after build() also
            // appear in the built config.
            result.columns = columns;
            result.selectable = selectable;
            result.headerBackgroundColor = headerBackgroundColor;
            result.headerTextColor = headerTextColor;
            result.rowTextColor = rowTextColor;
            result.cornerBackgroundColor = cornerBackgroundColor;
            result.cornerTextColor = cornerTextColor;
            result.oddRowColor = oddRowColor;
            result.evenRowColor = evenRowColor;
            result.textGravity = headerGravity;
            result.rowSelectedListener = rowSelectedListener;
            result.sortProgressListener = sortProgressListener;
            result.filterProgressListener = filterProgressListener;
            result.sortStateViewProvider = sortStateViewProvider;
            result.filter = filter;
            result.rowHeightRes = rowHeightRes;
            result.headerHeightRes = headerHeightRes;
            return result;
        }

        /**
         * If selectable is set to true, on the start of each row will be a checkbox.
         * If set to false, the first column will be appear as normal column.
         * @param selectable True/False
         * @return current instance of builder
         */
        public Builder<T> setSelectable(boolean selectable) {
            this.selectable = selectable;
            return this;
        }

        /**
         * Sets header color scheme - header row and text font color
         *
         * @param headerBackgroundColor
         * @param headerTextColor
         * @return current instance of builder
         */
        public Builder<T> setHeaderColors(@ColorRes int headerBackgroundColor, @ColorRes int headerTextColor) {
            this.headerBackgroundColor = headerBackgroundColor;
            this.headerTextColor = headerTextColor;
            return this;
        }

        /**
         * Sets cornerBackgroundColor&cornerTextColor menu color
         *
         * @param cornerBackgroundColor
         * @param cornerTextColor
         * @return current instance of builder
         */
        public Builder<T> setCornerColors(@ColorRes int cornerBackgroundColor, @ColorRes int cornerTextColor) {
            this.cornerBackgroundColor = cornerBackgroundColor;
            this.cornerTextColor = cornerTextColor;
            return this;
        }

        /**
         * Sets odd and even row colors
         *
         * @param oddRowColor
         * @param evenRowColor
         * @return current instance of builder
         */
        public Builder<T> setRowColors(@ColorRes int oddRowColor, @ColorRes int evenRowColor) {
            this.oddRowColor = oddRowColor;
            this.evenRowColor = evenRowColor;
            return this;
        }

        /**
         * Set filter to be used whe users set the filter criteria
         *
         * @param filter
         * @return current instance of builder
         */
        public Builder<T> setFilter(Filter<T> filter) {
            this.filter = filter;
            return this;
        }

        /**
         * Set a listener that will receive callback on start/end of filtering data
         *
         * @param filterProgressListener
         * @return current instance of builder
         */
        public Builder<T> setFilterProgressListener(FilterProgressListener filterProgressListener) {
            this.filterProgressListener = filterProgressListener;
            return this;
        }

        /**
         * Set header gravity
         *
         * @param headerGravity
         * @return current instance of builder
         */
        public Builder<T> setHeaderGravity(int headerGravity) {
            this.headerGravity = headerGravity;
            return this;
        }

        /**
         * Set header height in pixel. Otherwise header will be displayed with default height
         *
         * @param headerHeightRes Resource id with proper header height
         * @return current instance of builder
         */
        public Builder<T> setHeaderHeight(@DimenRes int headerHeightRes) {
            this.headerHeightRes = headerHeightRes;
            return this;
        }

        /**
         * Set row height in pixel. Otherwise rows will be displayed with default height
         *
         * @param rowHeightRes Resource id with proper row height
         * @return current instance of builder
         */
        public Builder<T> setRowHeight(@DimenRes int rowHeightRes) {
            this.rowHeightRes = rowHeightRes;
            return this;
        }

        /**
         * Set listener that will receive callback when user selects a row in the table
         *
         * @param rowSelectedListener
         * @return current instance of builder
         */
        public Builder<T> setRowSelectedListener(RowSelectedListener<T> rowSelectedListener) {
            this.rowSelectedListener = rowSelectedListener;
            return this;
        }
    }
}
