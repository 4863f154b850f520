/*
 * Spinner adapter over a list of MitgliedBesamung entries, showing each entry's header string both
 * in the closed spinner and in the dropdown.
 */
package at.plandata.rdv4m_mobile.view.adapter.spinner;

import at.plandata.rdv4m_mobile.domain.MitgliedBesamung;

import java.util.ArrayList;
import java.util.List;

public class EbbStationSpinnerAdapter extends AbstractSpinnerAdapter {
    private List<MitgliedBesamung> items;

    @Override
    void initInflater() {
        super.initInflater();
        items = new ArrayList<>();
    }

    @Override
    protected String getDropDownText(int position) {
        return getItem(position).getHeaderString();
    }

    @Override
    protected String getItemText(int position) {
        return getItem(position).getHeaderString();
    }

    @Override
    public MitgliedBesamung getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Returns the live list, not a copy, and changes to it show only after notifyDataSetChanged()
     * is called.
     */
    public List<MitgliedBesamung> getItems() {
        return items;
    }

    /**
     * Calls notifyDataSetChanged() so an attached spinner redraws with the new list right away.
     */
    public void setItems(List<MitgliedBesamung> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }
}
