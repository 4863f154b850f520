/*
 * Spinner adapter that shows labels[position] but returns values[position] from getItem. The two
 * arrays are paired by index and must be the same length.
 */
package at.plandata.rdv4m_mobile.view.adapter.spinner;

public class GeschlechtSpinnerAdapter extends AbstractSpinnerAdapter {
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

    @Override
    public int getCount() {
        return values.length;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
