/*
 * Settings for the table's multi-selection action mode: a title, a plural resource for the
 * selected-count subtitle, an optional listener, a bar color and the id of the bar view to color.
 * Its Builder keeps the context so it can turn color resources into color values, and build
 * resolves the final color.
 */
package at.privinia.android.datatable.library;

import android.content.Context;

import androidx.annotation.ColorInt;
import androidx.annotation.ColorRes;
import androidx.annotation.IdRes;
import androidx.annotation.MenuRes;
import androidx.annotation.Nullable;
import androidx.annotation.PluralsRes;
import androidx.core.content.ContextCompat;

import at.privinia.android.datatable.library.listeners.MultiselectListener;

public class MultiselectConfig<T> {
    final String title;
    final @PluralsRes
    int pluralRes;
    final @Nullable
    MultiselectListener<T> listener;
    final @ColorInt
    int color;
    final @IdRes
    int idRes;

    private MultiselectConfig(Builder<T> builder) {
        this.title = builder.title;
        this.pluralRes = builder.pluralRes;
        int menuRes = builder.menuRes;
        this.listener = builder.listener;
        // The builder's color, which is 0 when never set, is passed to Utils.resolveColor together
        // with the theme attribute colorPrimary.
        this.color = Utils.resolveColor(builder.context, builder.color, androidx.appcompat.R.attr.colorPrimary);
        this.idRes = builder.idRes;
    }

    public static class Builder<T> {
        private final Context context;

        public Builder(Context context) {
            this.context = context;
        }

        private String title = "Mehrfachauswahl";
        private @PluralsRes
        int pluralRes = R.plurals.selected_items;
        private @MenuRes
        int menuRes = R.menu.multiselect;
        private @Nullable
        MultiselectListener<T> listener;
        private @ColorInt
        int color;
        /**
         * Stays 0 when unset, which DataTableView.onCreateActionMode treats as no action bar view
         * to color.
         */
        private @IdRes
        int idRes;

        public Builder<T> setIdRes(@IdRes int idRes) {
            this.idRes = idRes;
            return this;
        }

        public Builder<T> setColor(@ColorInt int color) {
            this.color = color;
            return this;
        }

        public Builder<T> setColorRes(@ColorRes int colorRes) {
            // The resource is turned into a color value at once, using the builder's context.
            return setColor(ContextCompat.getColor(context, colorRes));
        }

        public MultiselectConfig<T> build() {
            return new MultiselectConfig<>(this);
        }

        public Builder<T> setListener(@Nullable MultiselectListener<T> listener) {
            this.listener = listener;
            return this;
        }

        public Builder<T> setPluralRes(@PluralsRes int pluralRes) {
            this.pluralRes = pluralRes;
            return this;
        }
    }
}
