/*
 * Arrival report form: checks the balis spinner, the ohrmarke input and the date, then turns the
 * ohrmarke text and the picked date into a HitMeldungZugang for the current login, typed as
 * ZUGANG.
 */
package at.plandata.rdv4m_mobile.fragment.hit;

import at.plandata.rdv4m_mobile.domain.hit.HitMeldung;
import at.plandata.rdv4m_mobile.domain.hit.HitMeldungZugang;

import java.text.ParseException;
import java.util.Date;

public class HitZugangFragment extends HitBaseFragment {

    @Override protected boolean hasValidInput() {
        return validator.validateAll(balisSpinner, ohrmarkeInput, datePicker);
    }

    @Override protected void fillMockData() {
        ohrmarkeInput.setText("DE0912911401");
        datePicker.setSelectedDate(new Date());
    }

    @Override protected HitMeldung buildMeldung() throws ParseException, NullPointerException {
        HitMeldungZugang zugang = new HitMeldungZugang(hitBean.getLogin());
        zugang.setTierOhrmarke(ohrmarkeInput.getText().toString());
        // getDate is declared to throw ParseException, and that exception passes straight out of
        // buildMeldung to its caller.
        zugang.setZugangsdatum(datePicker.getDate());
        return zugang;
    }

    @Override protected void setupSpinners() {
        // A null adapter leaves the ohrmarke field with no autocomplete suggestions.
        ohrmarkeInput.setAdapter(null);
    }

    @Override protected String getMeldungTyp() {
        return "ZUGANG";
    }
}
