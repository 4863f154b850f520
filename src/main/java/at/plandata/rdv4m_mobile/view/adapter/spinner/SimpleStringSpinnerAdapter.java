/*
 * Spinner adapter over plain strings, where the string at a position is both the shown text and
 * the item. There is no initInflater override, so items stay null until setItems() is called, and
 * getCount() reports 0 while they are null.
 */
package at.plandata.rdv4m_mobile.view.adapter.spinner;

import java.util.List;

public class SimpleStringSpinnerAdapter extends AbstractSpinnerAdapter {
    private List<String> items;

    @Override
    protected String getDropDownText(int position) {
        return getItem(position);
    }

    @Override
    protected String getItemText(int position) {
        return getItem(position);
    }

    @Override
    public String getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public void setItems(List<String> items) {
        this.items = items;
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }
}
