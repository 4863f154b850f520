/*
 * Handles the Geburt report form on top of HitBaseFragment. The base class handles the mother's
 * ear tag, the date and the Balis number. This class adds the calf's ear tag, breed, sex and
 * optional codeset fields, with spinners filled from HitBean lists. Saving does not send directly.
 * submitMeldung opens a check dialog, and only that dialog's onSendRequested passes the message to
 * the base sender, while onCorrectionRequested closes the dialog so the user can edit.
 * loadFreeOhrmarken fetches unused ear tags for the calf autocomplete.
 */
package at.plandata.rdv4m_mobile.fragment.hit;

import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.Spinner;

import at.plandata.rdv4m.mobile.by.R;
import at.plandata.rdv4m_mobile.communication.callback.RestCallback;
import at.plandata.rdv4m_mobile.communication.callback.RestErrorCallback;
import at.plandata.rdv4m_mobile.dialog.DialogFactory;
import at.plandata.rdv4m_mobile.dialog.HITGeburtDialogFragment;
import at.plandata.rdv4m_mobile.domain.hit.HitCodeset;
import at.plandata.rdv4m_mobile.domain.hit.HitMeldung;
import at.plandata.rdv4m_mobile.domain.hit.HitMeldungGeburt;
import at.plandata.rdv4m_mobile.view.NoDefaultSpinner;
import at.plandata.rdv4m_mobile.view.adapter.autocomplete.StringAutocompleteAdapter;
import at.plandata.rdv4m_mobile.view.adapter.spinner.HitCodesetSpinnerAdapter;

import com.joanzapata.iconify.widget.IconTextView;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class HitGeburtFragment extends HitBaseFragment implements HITGeburtDialogFragment.HITDialogCallback {

    /**
     * Holds the yes/no codesets and is shared by the embryotransfer, nabelbruch and
     * nachgeburtsverhaltung spinners, so all three show the same list.
     */
    HitCodesetSpinnerAdapter codesetAdapter;
    HitCodesetSpinnerAdapter rasseAdapter;
    HitCodesetSpinnerAdapter geschlechtAdapter;
    HitCodesetSpinnerAdapter geburtsverlaufAdapter;
    HitCodesetSpinnerAdapter verbleibAdapter;
    HitCodesetSpinnerAdapter mehrlingAdapter;
    HitCodesetSpinnerAdapter festliegenAdapter;
    AutoCompleteTextView kalbOhrmarkeInput;
    IconTextView kalbHeader;
    EditText kalbNameInput;
    IconTextView kalbNameHeader;
    NoDefaultSpinner geschlechtSpinner;
    NoDefaultSpinner rasseSpinner;
    NoDefaultSpinner geburtsverlaufSpinner;
    NoDefaultSpinner verbleibSpinner;
    NoDefaultSpinner mehrlingSpinner;
    NoDefaultSpinner festliegenSpinner;
    NoDefaultSpinner nabelbruchSpinner;
    NoDefaultSpinner nachgeburtsverhaltungSpinner;
    NoDefaultSpinner embryotransferSpinner;
    IconTextView verbleibHeader;
    /**
     * Recreated empty in setupSpinners and refilled by loadFreeOhrmarken.
     */
    private StringAutocompleteAdapter kalbOhrmarkeAdapter;

    @Override
    public void onSendRequested(HITGeburtDialogFragment dialog, HitMeldungGeburt meldung) {
        // Calling super skips this class's submitMeldung override, so the confirmed message goes
        // straight to sending instead of reopening the dialog.
        super.submitMeldung(meldung);
    }

    @Override
    protected boolean hasValidInput() {
        // Only these inputs are required. The other spinners are not checked and are copied in
        // buildMeldung only when something is selected.
        return validator.validateAll(balisSpinner, ohrmarkeInput, datePicker,
                kalbOhrmarkeInput, rasseSpinner, geschlechtSpinner, mehrlingSpinner
        );
    }

    @Override
    void submitMeldung(HitMeldung meldung) {
        // The cast holds because buildMeldung here creates a HitMeldungGeburt and onSaveClicked
        // passes its result.
        activity.showFragment(DialogFactory.newHitBirthDialog((HitMeldungGeburt) meldung, this));
    }

    /**
     * Lädt alle freien Ohrmarken für das Kalb
     */
    final void loadFreeOhrmarken(boolean hasFocus, String bnr15) {
        // Clears the old list and the typed text before the request, so ear tags from a previous
        // load cannot be picked while the new one runs.
        kalbOhrmarkeAdapter.clear();
        kalbOhrmarkeInput.setText(null);

        kalbHeader.setText(getString(R.string.inputlabel_ohrmarken_loading_required));
        restClient.postForHitFreieOhrmarken(this.hitBean.getLogin(), bnr15, new RestCallback<List<String>>(activity, this, new RestErrorCallback(activity) {
            @Override
            public void onRestError() {
                super.onRestError();
                // kalbHeader is null once onDestroyView has run, hence the check.
                if (kalbHeader != null) {
                    kalbHeader.setText(R.string.inputlabel_hit_kalb_required);
                }
            }
        }) {
            @Override
            public void handleResponse(List<String> ohrmarken) {
                // Skips the update when the view is already gone, because the view fields may be
                // null then.
                if (getView() == null) {
                    return;
                }
                kalbHeader.setText(R.string.inputlabel_hit_kalb_required);
                kalbOhrmarkeAdapter.setItems(ohrmarken);
            }
        });
    }

    @Override
    public void onCorrectionRequested(HITGeburtDialogFragment dialog, HitMeldungGeburt meldung) {
        // Only closes the dialog, leaving the form filled for corrections.
        dialog.dismiss();
    }

    @Override
    protected void fillMockData() {
        // Sample selections for the mock snackbar action. Each index must exist in the respective
        // adapter.
        ohrmarkeInput.setText("DE0912911401");
        embryotransferSpinner.setSelection(1);
        festliegenSpinner.setSelection(1);
        nabelbruchSpinner.setSelection(1);
        nachgeburtsverhaltungSpinner.setSelection(1);
        geburtsverlaufSpinner.setSelection(1);
        datePicker.setSelectedDate(new Date());
        geschlechtSpinner.setSelection(1);
        kalbOhrmarkeInput.setText("0925600004");
        mehrlingSpinner.setSelection(1);
        rasseSpinner.setSelection(11);
        verbleibSpinner.setSelection(1);
    }

    @Override
    protected HitMeldung buildMeldung() throws NullPointerException, ParseException {
        HitMeldungGeburt meldung = new HitMeldungGeburt(hitBean.getLogin());
        meldung.setMutterOhrmarke(ohrmarkeInput.getText().toString());
        meldung.setGeburtsdatum(datePicker.getDate());
        meldung.setKalbOhrmarke(kalbOhrmarkeInput.getText().toString());
        // Rasse is sent as the string form of the codeset number, while Geschlecht passes the
        // number directly. Both are required by hasValidInput and are cast without a position
        // check.
        meldung.setRasse(String.valueOf((((HitCodeset) rasseSpinner.getSelectedItem()).getNumber())));
        meldung.setKalbName(kalbNameInput.getText().toString());
        meldung.setGeschlecht(((HitCodeset) geschlechtSpinner.getSelectedItem()).getNumber());

        // For each optional spinner, INVALID_POSITION means nothing was picked, and the field
        // stays unset.
        if (geburtsverlaufSpinner.getSelectedItemPosition() != Spinner.INVALID_POSITION) {
            meldung.setGeburtsverlauf((((HitCodeset) geburtsverlaufSpinner.getSelectedItem()).getNumber()));
        }

        if (verbleibSpinner.getSelectedItemPosition() != Spinner.INVALID_POSITION) {
            meldung.setVerbleib(((HitCodeset) verbleibSpinner.getSelectedItem()).getNumber());
        }

        if (mehrlingSpinner.getSelectedItemPosition() != Spinner.INVALID_POSITION) {
            meldung.setMehrling(((HitCodeset) mehrlingSpinner.getSelectedItem()).getNumber());
        }

        if (festliegenSpinner.getSelectedItemPosition() != Spinner.INVALID_POSITION) {
            meldung.setFestliegen(((HitCodeset) festliegenSpinner.getSelectedItem()).getNumber());
        }

        if (nabelbruchSpinner.getSelectedItemPosition() != Spinner.INVALID_POSITION) {
            meldung.setNabelbruch(((HitCodeset) nabelbruchSpinner.getSelectedItem()).getNumber());
        }

        if (nachgeburtsverhaltungSpinner.getSelectedItemPosition() != Spinner.INVALID_POSITION) {
            meldung.setNachgeburtsverhaltung(((HitCodeset) nachgeburtsverhaltungSpinner.getSelectedItem()).getNumber());
        }

        if (embryotransferSpinner.getSelectedItemPosition() != Spinner.INVALID_POSITION) {
            meldung.setEmbryotransfer(((HitCodeset) embryotransferSpinner.getSelectedItem()).getNumber());
        }

        return meldung;
    }

    /**
     * Name und Verbleib werden ausgeblendet
     */
    @Override
    protected void setupSpinners() {
        // The shared yes/no adapter is filled once and then set on three spinners further down.
        codesetAdapter.setItems(hitBean.getYesNoCodesets());

        // On a reset the calf ear tag is cleared and gets a fresh empty adapter. Focus opens the
        // dropdown like the mother's ear-tag field.
        kalbOhrmarkeInput.setText(null);
        kalbOhrmarkeAdapter = new StringAutocompleteAdapter(activity, new ArrayList<>());
        kalbOhrmarkeInput.setAdapter(kalbOhrmarkeAdapter);
        kalbOhrmarkeInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    kalbOhrmarkeInput.showDropDown();
                }
            }
        });

        rasseAdapter.setItems(hitBean.getType1Codesets());
        rasseSpinner.setAdapter(rasseAdapter);

        geschlechtAdapter.setItems(hitBean.getGenders());
        geschlechtSpinner.setAdapter(geschlechtAdapter);

        geburtsverlaufAdapter.setItems(hitBean.getType3Codesets());
        geburtsverlaufSpinner.setAdapter(geburtsverlaufAdapter);

        verbleibAdapter.setItems(hitBean.getType2Codesets());
        verbleibSpinner.setAdapter(verbleibAdapter);
        // The Verbleib spinner still receives its adapter but is hidden together with its header.
        verbleibSpinner.setVisibility(View.GONE);
        verbleibHeader.setVisibility(View.GONE);

        mehrlingAdapter.setItems(hitBean.getType4Codesets());
        mehrlingSpinner.setAdapter(mehrlingAdapter);

        embryotransferSpinner.setAdapter(codesetAdapter);

        festliegenAdapter.setItems(hitBean.getType5Codesets());
        festliegenSpinner.setAdapter(festliegenAdapter);

        nabelbruchSpinner.setAdapter(codesetAdapter);
        nachgeburtsverhaltungSpinner.setAdapter(codesetAdapter);

        kalbNameInput.setVisibility(View.GONE);
        kalbNameHeader.setVisibility(View.GONE);
        // The button text switches to the check label, because saving opens the check dialog
        // first.
        saveButton.setText(R.string.fa_pruefen);
    }

    @Override
    protected String getMeldungTyp() {
        // Used by the base class to load HIT animals, in the mock snackbar and, lower-cased, when
        // sending.
        return "GEBURT";
    }

    @Override
    protected int getOhrmarkeLabelRes() {
        // Replaces the base label shown after the HIT animals have loaded.
        return R.string.inputlabel_hit_geburt_ohrmarke_required;
    }
}
