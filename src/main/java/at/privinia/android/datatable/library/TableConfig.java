/*
 * Table settings built by TableConfig.Builder and applied to a DataTableView: column configs by
 * index, row click and sort listeners, the multiselect and theme configs, and an optional bottom
 * sheet. The builder is made only through DataTableView.builder. Its build hands the new config
 * straight to applyConfig instead of returning it.
 */
package at.privinia.android.datatable.library;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import at.privinia.android.commons.util.ObjectUtils;
import at.privinia.android.datatable.library.listeners.RowClickClistener;
import at.privinia.android.datatable.library.listeners.SortListener;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import java.util.LinkedHashMap;
import java.util.Map;

public class TableConfig<T> {
    final Map<Integer, ColumnConfig<T>> columnConfigs;
    final RowClickClistener<T> rowClickListener;
    final int columnCount;
    final MultiselectConfig<T> multiselectConfig;
    final ThemeConfig themeConfig;
    final SortListener sortListener;
    final BottomSheetBehavior<?> bottomSheetBehavior;

    private TableConfig(Builder<T> b) {
        Context context = b.context;

        // A LinkedHashMap keeps columns in the order putColumn added them, not in index order;
        // putting the same index twice keeps the later config in the earlier slot.
        this.columnConfigs = ObjectUtils.firstNonNull(b.columnConfigs, new LinkedHashMap<>());
        this.rowClickListener = b.rowClickListener;
        // A columnCount of 0 falls back to the number of configured columns, so three putColumn
        // calls give 3.
        this.columnCount = b.columnCount != 0 ? b.columnCount : this.columnConfigs.size();
        this.multiselectConfig = b.multiselectConfig;
        // ThemeConfig.createDefault runs even when a theme config was set, because both arguments
        // are evaluated before the call.
        this.themeConfig = ObjectUtils.firstNonNull(b.themeConfig, ThemeConfig.createDefault(context));
        this.sortListener = b.sortListener;
        this.bottomSheetBehavior = b.bottomSheetBehavior;
    }

    public static class Builder<T> {
        @NonNull
        private final Context context;
        @NonNull
        private final DataTableView<T> dataTableView;

        Builder(@NonNull Context context, @NonNull DataTableView<T> dataTableView) {
            this.context = context;
            this.dataTableView = dataTableView;
        }

        private Map<Integer, ColumnConfig<T>> columnConfigs = new LinkedHashMap<>();
        private RowClickClistener<T> rowClickListener;

        private int columnCount;
        @Nullable
        private MultiselectConfig<T> multiselectConfig;
        private ThemeConfig themeConfig;
        private SortListener sortListener;
        private BottomSheetBehavior<?> bottomSheetBehavior;


        public Builder<T> putColumn(int index, ColumnConfig<T> column) {
            this.columnConfigs.put(index, column);
            return this;
        }

        public void build() {
            // Nothing is returned; the config takes effect on the view at once, so the view must
            // already have its adapter and header bound.
            this.dataTableView.applyConfig(new TableConfig<>(this));
        }

        public Builder<T> setBottomSheetBehavior(BottomSheetBehavior<?> bottomSheetBehavior) {
            this.bottomSheetBehavior = bottomSheetBehavior;
            return this;
        }

        public Builder<T> setMultiselectConfig(MultiselectConfig<T> multiselectConfig) {
            this.multiselectConfig = multiselectConfig;
            return this;
        }

        public Builder<T> setRowClickListener(RowClickClistener<T> rowClickListener) {
            this.rowClickListener = rowClickListener;
            return this;
        }

        public Builder<T> setThemeConfig(ThemeConfig themeConfig) {
            this.themeConfig = themeConfig;
            return this;
        }
    }
}
