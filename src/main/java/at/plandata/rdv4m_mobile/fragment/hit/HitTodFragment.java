/*
 * Builds a HitMeldungTod from the Ohrmarke input, the date and an optional Todesart spinner filled
 * with the type-6 codesets of hitBean. Validation demands a Todesart selection only when
 * isFemale() is true.
 */
package at.plandata.rdv4m_mobile.fragment.hit;

import android.widget.Spinner;

import at.plandata.rdv4m.mobile.by.R;
import at.plandata.rdv4m_mobile.domain.hit.HitCodeset;
import at.plandata.rdv4m_mobile.domain.hit.HitMeldung;
import at.plandata.rdv4m_mobile.domain.hit.HitMeldungTod;
import at.plandata.rdv4m_mobile.view.NoDefaultSpinner;
import at.plandata.rdv4m_mobile.view.adapter.spinner.HitCodesetSpinnerAdapter;

import com.joanzapata.iconify.widget.IconTextView;

import java.text.ParseException;
import java.util.Date;

public class HitTodFragment extends HitBaseFragment {

    NoDefaultSpinner todesartSpinner;

    IconTextView todesartLabel;

    HitCodesetSpinnerAdapter todesartAdapter;

    @Override
    protected boolean hasValidInput() {
        boolean valid;
        // The Todesart spinner joins validation only in this branch; otherwise the first three
        // fields alone decide validity.
        if (isFemale()) {
            valid = validator.validateAll(balisSpinner, ohrmarkeInput, datePicker, todesartSpinner);
        } else {
            valid = validator.validateAll(balisSpinner, ohrmarkeInput, datePicker);
        }

        return valid;
    }

    @Override
    protected void fillMockData() {
        // Fixed sample values for manual testing.
        ohrmarkeInput.setText("DE0912911401");
        datePicker.setSelectedDate(new Date());
        todesartSpinner.setSelection(1);
    }

    @Override
    protected HitMeldung buildMeldung() throws ParseException, NullPointerException {
        HitMeldungTod meldung = new HitMeldungTod(hitBean.getLogin());
        meldung.setTierOhrmarke(ohrmarkeInput.getText().toString());
        meldung.setTodesdatum(datePicker.getDate());
        // With no selection, Todesart stays unset; otherwise the chosen codeset's number is sent
        // as text, so a codeset numbered 3 becomes "3".
        if (todesartSpinner.getSelectedItemPosition() != Spinner.INVALID_POSITION) {
            meldung.setTodesart(String.valueOf(((HitCodeset) todesartSpinner.getSelectedItem()).getNumber()));
        }
        return meldung;
    }

    @Override
    protected void setupSpinners() {
        todesartAdapter.setItems(hitBean.getType6Codesets());
        todesartSpinner.setAdapter(todesartAdapter);
        todesartLabel.setText(R.string.inputlabel_hit_todesart_required);
    }

    @Override
    protected String getMeldungTyp() {
        // Message type string that this form hands to the base class.
        return "TOD";
    }

}
