/*
 * Spinner adapter over a list of HitCodeset entries that shows each entry's text in both spinner
 * states and returns the entry itself from getItem.
 */
package at.plandata.rdv4m_mobile.view.adapter.spinner;

import at.plandata.rdv4m_mobile.domain.hit.HitCodeset;

import java.util.ArrayList;
import java.util.List;

public class HitCodesetSpinnerAdapter extends AbstractSpinnerAdapter {
    private List<HitCodeset> items;

    @Override
    void initInflater() {
        super.initInflater();
        items = new ArrayList<>();
    }

    @Override
    protected String getDropDownText(int position) {
        return getItem(position).getText();
    }

    @Override
    protected String getItemText(int position) {
        return getItem(position).getText();
    }

    @Override
    public HitCodeset getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Keeps the given list as it is with no change notification. Callers therefore set items
     * before the spinner first draws, or notify it themselves.
     */
    public void setItems(List<HitCodeset> codesetItems) {
        this.items = codesetItems;
    }

    @Override
    public int getCount() {
        return items.size();
    }
}
