/*
 * Base for spinner adapters that show each entry as a single line of text in Android's stock
 * spinner layouts. Subclasses supply the item source and the two text lookups. The context field
 * must be set and initInflater() called before the spinner asks for any view, because both view
 * methods inflate through the inflater.
 */
package at.plandata.rdv4m_mobile.view.adapter.spinner;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

public abstract class AbstractSpinnerAdapter extends BaseAdapter {
    protected Context context;
    protected LayoutInflater inflater;

    void initInflater() {
        inflater = LayoutInflater.from(context);
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused as it is, and only its text is replaced.
        if (convertView == null) {
            convertView = inflater.inflate(android.R.layout.simple_spinner_dropdown_item, parent, false);
        }

        TextView textView = getTextView(convertView);
        textView.setText(getDropDownText(position));
        return convertView;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(android.R.layout.simple_spinner_item, parent, false);
        }

        TextView textView = getTextView(convertView);
        textView.setText(getItemText(position));
        return convertView;
    }

    protected TextView getTextView(View convertView) {
        return convertView.findViewById(android.R.id.text1);
    }

    protected abstract String getDropDownText(int position);

    protected abstract String getItemText(int position);
}
