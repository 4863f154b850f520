/*
 * Builds a HitMeldungLOMBestellung from a form whose only validated fields are the balis spinner,
 * the Ohrmarke input and the date. Bestellgrund, Ohrmarkenart and Anzahl come from optional
 * spinners filled with the type 7, 8 and 9 codesets of hitBean. The Ohrmarkenart spinner and its
 * header are hidden, so its value normally comes from the first codeset in its adapter.
 */
package at.plandata.rdv4m_mobile.fragment.hit;

import android.view.View;
import android.widget.Spinner;

import at.plandata.rdv4m_mobile.domain.hit.HitCodeset;
import at.plandata.rdv4m_mobile.domain.hit.HitMeldung;
import at.plandata.rdv4m_mobile.domain.hit.HitMeldungLOMBestellung;
import at.plandata.rdv4m_mobile.view.NoDefaultSpinner;
import at.plandata.rdv4m_mobile.view.adapter.spinner.HitCodesetSpinnerAdapter;

import com.joanzapata.iconify.widget.IconTextView;

import java.text.ParseException;
import java.util.Date;

public class HitLOMBestellungFragment extends HitBaseFragment {

    NoDefaultSpinner omArtSpinner;

    IconTextView omArtHeader;

    NoDefaultSpinner bestellgrundSpinner;

    NoDefaultSpinner anzahlSpinner;

    HitCodesetSpinnerAdapter bestellgrundAdapter;

    HitCodesetSpinnerAdapter omArtAdapter;

    HitCodesetSpinnerAdapter anzahlAdapter;

    @Override
    protected boolean hasValidInput() {
        // Only these three are checked. The other spinners are optional, which is why buildMeldung
        // guards each one against INVALID_POSITION.
        return validator.validateAll(balisSpinner, ohrmarkeInput, datePicker);
    }

    @Override
    protected void fillMockData() {
        // Fixed sample values for manual testing.
        ohrmarkeInput.setText("at891875622");
        datePicker.setSelectedDate(new Date());
        bestellgrundSpinner.setSelection(1);
    }

    @Override
    protected HitMeldung buildMeldung() throws ParseException, NullPointerException {
        HitMeldungLOMBestellung result = new HitMeldungLOMBestellung(hitBean.getLogin());
        result.setTierOhrmarke(ohrmarkeInput.getText().toString());
        result.setNachbestellungsDatum(datePicker.getDate());
        // An unselected spinner leaves the field unset rather than sending a default.
        if (bestellgrundSpinner.getSelectedItemPosition() != Spinner.INVALID_POSITION) {
            result.setBestellgrund(String.valueOf(((HitCodeset) bestellgrundSpinner.getSelectedItem()).getNumber()));
        }
        if (anzahlSpinner.getSelectedItemPosition() != Spinner.INVALID_POSITION) {
            // Unlike the other two spinners, this sends the selected item's string form rather
            // than a codeset number.
            result.setAnzahl(String.valueOf(anzahlSpinner.getSelectedItem()));
        }
        if (omArtSpinner.getSelectedItemPosition() != Spinner.INVALID_POSITION) {
            result.setOhrmarkenart(String.valueOf(((HitCodeset) omArtSpinner.getSelectedItem()).getNumber()));
        } else if (omArtSpinner.getVisibility() == View.GONE) {
            if(omArtSpinner.getItemAtPosition(0) != null) {
                result.setOhrmarkenart(String.valueOf(((HitCodeset) omArtSpinner.getItemAtPosition(0)).getNumber()));
            }
        }
        return result;
    }

    @Override
    protected void setupSpinners() {
        bestellgrundAdapter.setItems(hitBean.getType7Codesets());
        bestellgrundSpinner.setAdapter(bestellgrundAdapter);

        omArtAdapter.setItems(hitBean.getType8Codesets());
        // Hidden together with its header, which is what sends buildMeldung into the first-item
        // fallback.
        omArtSpinner.setVisibility(View.GONE);
        omArtHeader.setVisibility(View.GONE);
        omArtAdapter.setItems(hitBean.getType8Codesets());
        omArtSpinner.setAdapter(omArtAdapter);

        anzahlAdapter.setItems(hitBean.getType9Codesets());
        anzahlSpinner.setAdapter(anzahlAdapter);
    }

    @Override
    protected String getMeldungTyp() {
        // Message type string that this form hands to the base class.
        return "OM-NACHBESTELLUNG";
    }
}
