/*
 * Supplies a placeholder cell: a bare View sized zero by zero, so the slot it fills takes up no
 * space.
 */
package at.privinia.android.datatable.library.viewProviders.cell;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class EmptyCellViewProvider<T> implements CellViewProvider<View, T> {
    @Override
    public View createView(T value, int row, int column, ViewGroup parent, LayoutInflater inflater) {
        final View view = new View(inflater.getContext());
        // Starts from a copy of the parent's own layout params and then zeroes both sizes; value,
        // row and column are ignored.
        final ViewGroup.LayoutParams layoutParams =
                new ViewGroup.LayoutParams(parent.getLayoutParams());
        layoutParams.height = 0;
        layoutParams.width = 0;
        view.setLayoutParams(layoutParams);
        return view;
    }
}
