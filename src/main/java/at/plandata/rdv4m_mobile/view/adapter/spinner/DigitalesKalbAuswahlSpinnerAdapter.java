/*
 * Spinner adapter over a list of selection values, showing each value's Bezeichnung and letting
 * callers find a value's position by its code.
 */
package at.plandata.rdv4m_mobile.view.adapter.spinner;

import at.privinia.android.commons.util.StringUtils;
import at.plandata.rdv4m_mobile.domain.DigitalesKalbAuswahlwert;

import java.util.ArrayList;
import java.util.List;

public class DigitalesKalbAuswahlSpinnerAdapter extends AbstractSpinnerAdapter {
    private List<DigitalesKalbAuswahlwert> items;
    @Override
    void initInflater() {
        super.initInflater();
        items = new ArrayList<>();
    }

    @Override
    protected String getDropDownText(int position) {
        return getItem(position).getBezeichnung();
    }

    @Override
    protected String getItemText(int position) {
        return getItem(position).getBezeichnung();
    }

    @Override
    public DigitalesKalbAuswahlwert getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Scans linearly and returns the first position whose code equals the given one, or -1 if none
     * does. With a placeholder in place, real values start at position 1.
     */
    public int indexOfCode(String code) {
        for (int ii = 0; ii < items.size(); ii++) {
            if (StringUtils.isEqual(items.get(ii).getCode(), code)) {
                return ii;
            }
        }

        return -1;
    }


    /**
     * Stores the given list itself, so the placeholder built with the no-argument constructor is
     * inserted at index 0 of that same list object.
     */
    public void setItems(List<DigitalesKalbAuswahlwert> auswahlwerte, boolean setPlaceholder) {
        this.items = auswahlwerte;

        if (setPlaceholder) {
            DigitalesKalbAuswahlwert placeholderItem = new DigitalesKalbAuswahlwert();
            this.items.add(0, placeholderItem);
        }
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }
}
