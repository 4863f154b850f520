/*
 * Feeds a spinner with observation values drawn from one or more groups, flattened into one list.
 * When there is more than one group, each group is preceded by a header entry that has a title and
 * no code. A null code marks an entry as a header, so the dropdown shows headers in their own
 * layout and disables them.
 */
package at.plandata.rdv4m_mobile.view.adapter.spinner;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import at.plandata.rdv4m.mobile.by.R;
import at.plandata.rdv4m_mobile.domain.BeobachtungWertGruppeParcel;
import at.plandata.rdv4m_mobile.domain.BeobachtungWertParcel;

import java.util.ArrayList;
import java.util.List;

public class BeobachtungWertSpinnerAdapter extends AbstractSpinnerAdapter {
    private List<BeobachtungWertParcel> items;

    @Override
    protected String getDropDownText(int position) {
        return items.get(position).getBezeichnung();
    }

    @Override
    protected String getItemText(int position) {
        return items.get(position).getBezeichnung();
    }

    @Override
    public BeobachtungWertParcel getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Rebuilds the list from scratch. Example: group A with 2 values and group B with 3 give A,
     * a1, a2, B, b1, b2, b3, which is 7 entries. A single group gives just its values, with no
     * header.
     */
    public void setItems(List<BeobachtungWertGruppeParcel> list) {
        items = new ArrayList<>();
        for (BeobachtungWertGruppeParcel gruppe : list) {
            BeobachtungWertParcel gruppeItem = new BeobachtungWertParcel();
            if (list.size() > 1) {
                gruppeItem.setBezeichnung(gruppe.getTitle());
                items.add(gruppeItem);
            }
            items.addAll(gruppe.getWerte());
        }
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        // Always inflates a fresh view rather than reusing convertView, because a recycled row may
        // come from the other of the two layouts.
        final BeobachtungWertParcel item = items.get(position);
        final View rootView;
        if (item.getCode() != null) {
            rootView = inflater.inflate(android.R.layout.simple_spinner_dropdown_item, parent, false);
        } else {
            rootView = inflater.inflate(R.layout.item_spinner_header, parent, false);
        }

        TextView textView = getTextView(rootView);
        textView.setText(item.getBezeichnung());
        return rootView;
    }

    @Override
    public boolean isEnabled(int position) {
        final BeobachtungWertParcel item = items.get(position);
        // header items should be displayed in dropdown but are not selectable
        return item.getCode() != null;
    }

    @Override
    public boolean areAllItemsEnabled() {
        return false;
    }
}
