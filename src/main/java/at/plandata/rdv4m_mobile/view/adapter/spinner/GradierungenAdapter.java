/*
 * Spinner adapter over a list of Location objects, showing each one's Bezeichnung both in the
 * closed spinner and in the dropdown.
 */
package at.plandata.rdv4m_mobile.view.adapter.spinner;

import at.plandata.rdv4m_mobile.domain.Location;

import java.util.ArrayList;
import java.util.List;

public class GradierungenAdapter extends AbstractSpinnerAdapter {
    private List<Location> locations;

    @Override
    void initInflater() {
        super.initInflater();
        locations = new ArrayList<>();
    }

    @Override
    protected String getDropDownText(int position) {
        return locations.get(position).getBezeichnung();
    }

    @Override
    protected String getItemText(int position) {
        return locations.get(position).getBezeichnung();
    }

    @Override
    public Location getItem(int position) {
        return locations.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Swaps in the given list without calling notifyDataSetChanged(), so a spinner already using
     * this adapter keeps its old rows until it is notified. A null list makes getCount() throw.
     */
    public void setLocations(List<Location> locations) {
        this.locations = locations;
    }

    @Override
    public int getCount() {
        return locations.size();
    }
}
