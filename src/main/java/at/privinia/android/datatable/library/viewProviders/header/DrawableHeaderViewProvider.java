/*
 * Makes header views by inflating R.layout.header_drawable and showing the drawable given to the
 * constructor in it.
 */
package at.privinia.android.datatable.library.viewProviders.header;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import at.privinia.android.datatable.library.R;

public class DrawableHeaderViewProvider implements HeaderViewProvider {

    private final Drawable drawable;

    public DrawableHeaderViewProvider(Drawable drawable) {
        this.drawable = drawable;
    }

    @Override
    public View createView(int row, int column, ViewGroup parent, LayoutInflater inflater) {
        final ImageView imageView = ((ImageView) inflater.inflate(R.layout.header_drawable, parent, false));
        // The same Drawable object is set on every view this provider creates; the layout root
        // must be an ImageView, and row and column are ignored.
        imageView.setImageDrawable(drawable);
        return imageView;
    }

}
