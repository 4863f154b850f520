/*
 * Spinner adapter over two parallel string arrays: the label at a position is what is shown, and
 * getItem returns the value at the same position. Both arrays need the same length, because the
 * count comes from values alone.
 */
package at.plandata.rdv4m_mobile.view.adapter.spinner;

import java.util.Arrays;
import java.util.List;

public class EbbArtSpinnerAdapter extends AbstractSpinnerAdapter {
    String[] labels;
    String[] values;

    @Override
    protected String getDropDownText(int position) {
        return labels[position];
    }

    @Override
    protected String getItemText(int position) {
        return labels[position];
    }

    @Override
    public String getItem(int position) {
        return values[position];
    }

    public List<String> getValues() {
        return Arrays.asList(values);
    }

    @Override
    public int getCount() {
        return values.length;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
