/*
 * Makes header views by inflating R.layout.header_text and setting on them the fixed text given to
 * the constructor.
 */
package at.privinia.android.datatable.library.viewProviders.header;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import at.privinia.android.datatable.library.R;

public class TextHeaderViewProvider implements HeaderViewProvider {

    private final String text;

    public TextHeaderViewProvider(String text) {
        this.text = text;
    }

    @Override
    public TextView createView(int row, int column, ViewGroup parent, LayoutInflater inflater) {
        // The layout root must be a TextView, and the same text appears whatever row or column is
        // asked for.
        final TextView textView = ((TextView) inflater.inflate(R.layout.header_text, parent, false));
        textView.setText(text);
        return textView;
    }

}
