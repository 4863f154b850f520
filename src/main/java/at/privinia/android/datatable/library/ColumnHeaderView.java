/*
 * A column header with a container for the header content plus ascending and descending sort
 * icons. Its three view fields are filled by the ColumnHeaderView_ subclass after it inflates its
 * layout, and every method here dereferences them, so each call must come after that binding.
 * setSortDirection shows the sort state through icon alpha and bold text, setColor tints the icons
 * and text, and setSortable shows or removes both icons.
 */
package at.privinia.android.datatable.library;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

public class ColumnHeaderView extends ConstraintLayout {

    public ColumnHeaderView(Context context) {
        super(context);
    }

    public ColumnHeaderView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    //region UI Elements
    FrameLayout headerContainer;

    ImageView descendingIcon;

    ImageView ascendingIcon;
    //endregion

    void setColor(@ColorInt int color) {
        // Only direct TextView children of headerContainer get the color; text nested deeper
        // inside a child layout is left as it is.
        descendingIcon.setColorFilter(color);
        ascendingIcon.setColorFilter(color);
        for (int i = 0; i < headerContainer.getChildCount(); i++) {
            View view = headerContainer.getChildAt(i);
            if (view instanceof TextView) {
                ((TextView) view).setTextColor(color);
            }
        }
    }

    public void setSortDirection(int sortDirection) {
        Typeface typeface = Typeface.defaultFromStyle(Typeface.NORMAL);
        // Direction -1 brightens the descending icon and 1 the ascending one, and both make the
        // text bold; 0 dims both icons to alpha 100 with a normal face. Any other value matches no
        // case, so icon alpha stays unchanged while the text is still reset to normal.
        switch (sortDirection) {
            case -1:
                ascendingIcon.setImageAlpha(100);
                descendingIcon.setImageAlpha(255);
                typeface = Typeface.defaultFromStyle(Typeface.BOLD);
                break;
            case 0:
                // Reset state.
                ascendingIcon.setImageAlpha(100);
                descendingIcon.setImageAlpha(100);
                break;
            case 1:
                ascendingIcon.setImageAlpha(255);
                descendingIcon.setImageAlpha(100);
                typeface = Typeface.defaultFromStyle(Typeface.BOLD);
                break;
        }
        for (int i = 0; i < headerContainer.getChildCount(); i++) {
            View view = headerContainer.getChildAt(i);
            if (view instanceof TextView) {
                ((TextView) view).setTypeface(typeface);
            }
        }

    }

    void setSortable(boolean sortable) {
        // GONE rather than INVISIBLE, so the hidden icons take no space in the layout.
        ascendingIcon.setVisibility(sortable ? VISIBLE : GONE);
        descendingIcon.setVisibility(sortable ? VISIBLE : GONE);
    }

}
