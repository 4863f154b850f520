/*
 * Spinner adapter over AwTerminTyp entries, showing each one's Bezeichnung and letting callers map
 * a code back to a spinner position.
 */
package at.plandata.rdv4m_mobile.view.adapter.spinner;

import at.privinia.android.commons.util.StringUtils;
import at.plandata.rdv4m_mobile.domain.AwTerminTyp;

import java.util.ArrayList;
import java.util.List;

public class TerminTypAdapter extends AbstractSpinnerAdapter {
    private List<AwTerminTyp> terminTypes;

    @Override
    void initInflater() {
        super.initInflater();
        terminTypes = new ArrayList<>();
    }

    @Override
    protected String getDropDownText(int position) {
        return terminTypes.get(position).getBezeichnung();
    }

    @Override
    protected String getItemText(int position) {
        return terminTypes.get(position).getBezeichnung();
    }

    @Override
    public AwTerminTyp getItem(int position) {
        return terminTypes.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Returns the first position whose code StringUtils.isMatch accepts for the given code, or -1.
     * A caller can pass a result other than -1 to setSelection to show the row for a stored code.
     */
    public int indexOfCode(String code) {
        for (int ii = 0; ii < terminTypes.size(); ii++) {
            if (StringUtils.isMatch(code, terminTypes.get(ii).getCode())) {
                return ii;
            }
        }

        return -1;
    }

    /**
     * Notifies the adapter so the spinner redraws with the new types at once.
     */
    public void setItems(List<AwTerminTyp> terminTypes) {
        this.terminTypes = terminTypes;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return terminTypes.size();
    }
}
