/*
 * Holds the resolved colors and enabled flag that the table uses for its header, rows and
 * selection, built through Builder. Builder keeps its colors nullable so the constructor can tell
 * unset values from chosen ones. An unset primary or accent color falls back to the context
 * theme's colorPrimary or colorAccent, and every other unset color to white.
 */
package at.privinia.android.datatable.library;

import android.content.Context;
import android.graphics.Color;

import androidx.annotation.ColorInt;
import androidx.annotation.ColorRes;
import androidx.appcompat.R;
import androidx.core.content.ContextCompat;

import at.privinia.android.commons.util.ObjectUtils;

@SuppressWarnings("unused")
public class ThemeConfig {
    @ColorInt
    int primaryColor;
    @ColorInt
    int headerColor;
    @ColorInt
    int textColor;
    @ColorInt
    int accentColor;

    @ColorInt
    int evenRowColor;
    @ColorInt
    int oddRowColor;
    boolean enabled;

    /**
     * Leaves every color unset, so primary and accent come from the theme and the rest are white.
     */
    static ThemeConfig createDefault(Context context) {
        return new ThemeConfig.Builder(context).build();
    }

    private ThemeConfig(ThemeConfig.Builder builder) {
        // An explicit color wins; only a null one makes Utils.resolveColor look up the theme
        // attribute.
        primaryColor = Utils.resolveColor(builder.context, builder.primaryColor, R.attr.colorPrimary);
        headerColor = ObjectUtils.firstNonNull(builder.headerColor, Color.WHITE);
        textColor = ObjectUtils.firstNonNull(builder.textColor, Color.WHITE);
        accentColor = Utils.resolveColor(builder.context, builder.accentColor, R.attr.colorAccent);

        // Unset row colors are both white, so rows only alternate in color when one of them is
        // set.
        evenRowColor = ObjectUtils.firstNonNull(builder.evenRowColor, Color.WHITE);
        oddRowColor = ObjectUtils.firstNonNull(builder.oddRowColor, Color.WHITE);
        enabled = builder.enabled;
    }

    public static class Builder {

        private final Context context;

        /**
         * Null means unset, and build() resolves a default for each null color.
         */
        @ColorInt
        private Integer primaryColor;
        @ColorInt
        private Integer headerColor;
        @ColorInt
        private Integer textColor;
        @ColorInt
        private Integer accentColor;
        @ColorInt
        private Integer evenRowColor;
        @ColorInt
        private Integer oddRowColor;
        boolean enabled;

        public Builder(Context context) {
            this.context = context;
        }

        public ThemeConfig build() {
            return new ThemeConfig(this);
        }

        public ThemeConfig.Builder setEnabled(boolean enabled) {
            this.enabled = enabled;
            return this;
        }

        public ThemeConfig.Builder setEvenRowColor(@ColorInt int evenRowColor) {
            this.evenRowColor = evenRowColor;
            return this;
        }

        /**
         * The Res setters turn the resource into a color at once, using the builder's context; a
         * later setter for the same color overwrites it.
         */
        public ThemeConfig.Builder setEvenRowColorRes(@ColorRes int evenRowColor) {
            this.evenRowColor = ContextCompat.getColor(context, evenRowColor);
            return this;
        }

        public ThemeConfig.Builder setPrimaryColor(@ColorInt int primaryColor) {
            this.primaryColor = primaryColor;
            return this;
        }

        public ThemeConfig.Builder setPrimaryColorRes(@ColorRes int primaryColor) {
            this.primaryColor = ContextCompat.getColor(context, primaryColor);
            return this;
        }

        public ThemeConfig.Builder setAccentColor(@ColorInt int accentColor) {
            this.accentColor = accentColor;
            return this;
        }

        public ThemeConfig.Builder setAccentColorRes(@ColorRes int accentColor) {
            this.accentColor = ContextCompat.getColor(context, accentColor);
            return this;
        }
    }
}
