/*
 * Static helpers that walk a context back to its activity and resolve a color from either an
 * explicit value or a theme attribute.
 */
package at.privinia.android.datatable.library;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Resources;
import android.util.TypedValue;

import androidx.annotation.AttrRes;
import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

@SuppressWarnings("WeakerAccess")
final class Utils {
    private Utils() {
    }

    /**
     * Walks up the context wrappers until an activity is found.
     * @param context the context
     * @return the activity
     */
    @Nullable
    static AppCompatActivity getActivity(@NonNull Context context) {
        // Stops at the first context that is not a wrapper; if no activity was met by then, null
        // is returned.
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (AppCompatActivity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    @ColorInt
    static int resolveColor(Context context, @ColorInt Integer color, @AttrRes int colorAttr) {
        // An explicit color is returned as given, without touching the theme.
        if (color != null) {
            return color;
        }
        TypedValue typedValue = new TypedValue();
        Resources.Theme theme = context.getTheme();
        // With resolveRefs true, references are followed, so resourceId names the final color
        // resource.
        theme.resolveAttribute(colorAttr, typedValue, true);
        return ContextCompat.getColor(context, typedValue.resourceId);
    }
}
