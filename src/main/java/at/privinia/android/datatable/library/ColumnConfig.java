/*
 * Holds the settings of one table column: how its cells and header are drawn, an optional
 * comparator for sorting, a relative width and the text truncation mode. Instances are made only
 * through the nested Builder, whose setters chain and whose build copies the collected values into
 * final fields. TableConfig.Builder.putColumn and DataTableView.setColumnConfig store them by
 * column index. DataTableView reads the comparator when that column is sorted or a saved sort is
 * restored.
 */
package at.privinia.android.datatable.library;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import at.privinia.android.commons.extractors.StringValueExtractor;
import at.privinia.android.commons.util.ObjectUtils;
import at.privinia.android.datatable.library.viewProviders.cell.CellViewProvider;
import at.privinia.android.datatable.library.viewProviders.cell.EmptyCellViewProvider;
import at.privinia.android.datatable.library.viewProviders.cell.TextCellViewProvider;
import at.privinia.android.datatable.library.viewProviders.header.DrawableHeaderViewProvider;
import at.privinia.android.datatable.library.viewProviders.header.EmptyHeaderViewProvider;
import at.privinia.android.datatable.library.viewProviders.header.HeaderViewProvider;
import at.privinia.android.datatable.library.viewProviders.header.TextHeaderViewProvider;

import java.util.Comparator;

public class ColumnConfig<T> {
    @NonNull
    final CellViewProvider<?, T> cellViewProvider;
    @NonNull
    final HeaderViewProvider headerViewProvider;
    @Nullable
    final Comparator<T> comparator;
    final float width;
    public final TextUtils.TruncateAt ellipsize;

    private ColumnConfig(Builder<T> builder) {
        // A missing cell or header provider is replaced by an Empty provider, so the fields marked
        // NonNull still hold a value when the builder never set one; the fallback object is
        // created on every call, whether it is used or not.
        cellViewProvider = ObjectUtils.firstNonNull(builder.cellViewProvider, new EmptyCellViewProvider<>());
        headerViewProvider = ObjectUtils.firstNonNull(builder.headerViewProvider, new EmptyHeaderViewProvider());
        // Left null when unset; restoreSavedState in DataTableView checks for null and then skips
        // sorting the restored column.
        comparator = builder.comparator;
        width = builder.width;
        ellipsize = builder.ellipsize;
    }

    public static class Builder<T> {
        private @Nullable
        CellViewProvider<?, T> cellViewProvider;
        private @Nullable
        HeaderViewProvider headerViewProvider;
        private @Nullable
        Comparator<T> comparator;
        /**
         * Defaults to 1 when setWidth is not called; ellipsize likewise defaults to END.
         */
        private float width = 1;
        private TextUtils.TruncateAt ellipsize = TextUtils.TruncateAt.END;

        public ColumnConfig<T> build() {
            return new ColumnConfig<>(this);
        }

        /**
         * Shortcut for a TextCellViewProvider; it and setCellViewProvider write the same field, so
         * the last call wins.
         */
        public Builder<T> withTextExtractor(StringValueExtractor<T> extractor) {
            return this.setCellViewProvider(new TextCellViewProvider<>(extractor));
        }

        public Builder<T> setCellViewProvider(CellViewProvider<?, T> cellViewProvider) {
            this.cellViewProvider = cellViewProvider;
            return this;
        }

        public Builder<T> setComparator(Comparator<T> comparator) {
            this.comparator = comparator;
            return this;
        }

        public Builder<T> setEllipsize(TextUtils.TruncateAt ellipsize) {
            this.ellipsize = ellipsize;
            return this;
        }

        /**
         * setHeaderDrawable, setHeaderText and setHeaderViewProvider all write headerViewProvider,
         * so whichever is called last decides the header.
         */
        public Builder<T> setHeaderDrawable(Drawable drawable) {
            return this.setHeaderViewProvider(new DrawableHeaderViewProvider(drawable));
        }

        public Builder<T> setHeaderViewProvider(HeaderViewProvider headerViewProvider) {
            this.headerViewProvider = headerViewProvider;
            return this;
        }

        public Builder<T> setHeaderText(String text) {
            return this.setHeaderViewProvider(new TextHeaderViewProvider(text));
        }

        public Builder<T> setWidth(float width) {
            this.width = width;
            return this;
        }
    }
}
