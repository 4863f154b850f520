/*
 * Supplies a placeholder header: a bare View with zero width and height that takes up no space.
 */
package at.privinia.android.datatable.library.viewProviders.header;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class EmptyHeaderViewProvider implements HeaderViewProvider {

    @Override
    public View createView(int row, int column, ViewGroup parent, LayoutInflater inflater) {
        final View view = new View(inflater.getContext());
        // Starts from a copy of the parent's own layout params and then zeroes the size; row and
        // column are ignored.
        final ViewGroup.LayoutParams layoutParams =
                new ViewGroup.LayoutParams(parent.getLayoutParams());
        layoutParams.height = 0;
        layoutParams.width = 0;
        view.setLayoutParams(layoutParams);
        return view;
    }

}
