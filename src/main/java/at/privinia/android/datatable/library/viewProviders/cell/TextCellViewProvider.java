/*
 * Makes a text cell by inflating R.layout.cell_text and showing the string that the extractor
 * derives from the cell value.
 */
package at.privinia.android.datatable.library.viewProviders.cell;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import at.privinia.android.commons.extractors.StringValueExtractor;
import at.privinia.android.datatable.library.R;

public class TextCellViewProvider<T> implements CellViewProvider<TextView, T> {

    private final StringValueExtractor<T> extractor;

    public TextCellViewProvider(StringValueExtractor<T> extractor) {
        this.extractor = extractor;
    }

    @Override
    public TextView createView(T value, int row, int column, ViewGroup parent, LayoutInflater inflater) {
        // The layout's root must be a TextView or this cast throws; row and column play no part in
        // the result.
        final TextView textView = ((TextView) inflater.inflate(R.layout.cell_text, parent, false));
        textView.setText(extractor.extract(value));
        return textView;
    }

}
