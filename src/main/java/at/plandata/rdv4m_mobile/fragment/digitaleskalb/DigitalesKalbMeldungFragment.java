/*
 * Edits one DigitalesKalbMeldung. setupView shows a required-fields hint, writes the header and
 * stored values into the views, and enables them according to the record's edit rights. It then
 * loads all choice values from the server, groups them by thema and fills each spinner, selecting
 * the stored code. saveButton validates the form, copies every field back into meldung and sends
 * it; on success it shows a snackbar and goes back, and on failure it hides the progress overlay.
 * Any failure while loading choices shows a dialog whose dismissal also leaves the screen. meldung
 * must be set before setupView runs.
 */
package at.plandata.rdv4m_mobile.fragment.digitaleskalb;

import android.content.DialogInterface;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import at.privinia.android.commons.util.StringUtils;
import at.privinia.android.numericedittexts.library.FloatEditText;
import at.privinia.android.numericedittexts.library.IntEditText;
import at.plandata.rdv4m.mobile.by.R;
import at.plandata.rdv4m_mobile.communication.callback.RestCallback;
import at.plandata.rdv4m_mobile.communication.callback.RestErrorCallback;
import at.plandata.rdv4m_mobile.dialog.DialogFactory;
import at.plandata.rdv4m_mobile.domain.DigitalesKalbAuswahlwert;
import at.plandata.rdv4m_mobile.domain.DigitalesKalbMeldung;
import at.plandata.rdv4m_mobile.fragment.base.BaseFragment;
import at.plandata.rdv4m_mobile.view.NoDefaultSpinner;
import at.plandata.rdv4m_mobile.view.adapter.spinner.DigitalesKalbAuswahlSpinnerAdapter;
import at.plandata.rdv4m_mobile.view.adapter.spinner.DigitalesKalbAuswahlSpinnerAdapter_;
import at.plandata.rdv4m_mobile.view.util.ViewUtils;

import com.joanzapata.iconify.widget.IconTextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class DigitalesKalbMeldungFragment extends BaseFragment {

    /**
     * Read by the bind methods and by validateQuantity, and overwritten only in
     * writeValuesToMeldung just before saving, so until then it still holds the loaded values.
     */
    DigitalesKalbMeldung meldung;

    IconTextView kalbHeaderView;
    IconTextView ohrmarkeKuhView;
    IntEditText geburtszeitpunktInput;
    NoDefaultSpinner trennungVonKuhSpinner;
    NoDefaultSpinner geburtsortSpinner;
    NoDefaultSpinner kalbungSpinner;
    NoDefaultSpinner geburtsverlaufSpinner;
    NoDefaultSpinner vitalitaetSpinner;
    FloatEditText geburtsgewichtInput;
    /**
     * When checked, the birth weight is recorded as -1.
     */
    CheckBox unknownWeightCheckBox;
    NoDefaultSpinner nabeldesinfektionSpinner;
    NoDefaultSpinner kolostrumZeitpunktSpinner;
    NoDefaultSpinner gewinnungSpinner;
    NoDefaultSpinner kolostrumSpinner;
    FloatEditText brixwertInput;
    FloatEditText mengeErsteTraenkeInput;
    NoDefaultSpinner gedrenchtSpinner;
    NoDefaultSpinner ergaenzungspraeparatSpinner;
    Button saveButton;

    @Override
    protected int getTintModule() {
        // Module number 2 selects this screen's tint.
        return 2;
    }

    private void bindFormFields() {

        geburtsgewichtInput.setValue(meldung.getGeburtsgewicht());

        // The null check comes first because the comparison with -1 unboxes the value. A stored -1
        // leaves the input disabled and the box checked.
        if (meldung.getGeburtsgewicht() != null && meldung.getGeburtsgewicht() == -1) {

            geburtsgewichtInput.setEnabled(false);
            unknownWeightCheckBox.setChecked(true);
        }

        brixwertInput.setValue(meldung.getBrixwert());
        mengeErsteTraenkeInput.setValue(meldung.getMengeErsteTraenke());
        geburtszeitpunktInput.setValue(meldung.getGeburtszeitpunkt());

        // A record that is neither insertable nor editable makes the whole form read-only,
        // including the save button.
        boolean enabled = meldung.isInsertable() || meldung.isEditable();

        geburtszeitpunktInput.setEnabled(enabled);
        trennungVonKuhSpinner.setEnabled(enabled);
        geburtsortSpinner.setEnabled(enabled);
        kalbungSpinner.setEnabled(enabled);
        // only enable if allowed..
        geburtsverlaufSpinner.setEnabled(enabled && !meldung.isGeburtsverlaufFix());
        vitalitaetSpinner.setEnabled(enabled);
        // Even in an editable form the weight stays disabled while the unknown-weight box is
        // checked.
        geburtsgewichtInput.setEnabled(enabled && !unknownWeightCheckBox.isChecked());
        unknownWeightCheckBox.setEnabled(enabled);
        nabeldesinfektionSpinner.setEnabled(enabled);
        kolostrumZeitpunktSpinner.setEnabled(enabled);
        gewinnungSpinner.setEnabled(enabled);
        kolostrumSpinner.setEnabled(enabled);
        brixwertInput.setEnabled(enabled);
        mengeErsteTraenkeInput.setEnabled(enabled);
        gedrenchtSpinner.setEnabled(enabled);
        ergaenzungspraeparatSpinner.setEnabled(enabled);
        saveButton.setEnabled(enabled);

        // The save button is looked up through the activity by id btn_speichern and tinted with
        // the module's content color.
        ViewUtils.tintViews(ContextCompat.getColor(activity, tintManager.getContentColor()),
                activity.findViewById(R.id.btn_speichern));
    }

    private void bindHeader(){

        // Shows the calf's ear tag, then a venus icon when the sex is "w" (case-insensitive) or a
        // mars icon for any other value, then the multiple-birth value or nothing; the icon tokens
        // are drawn by the IconTextView.
        kalbHeaderView.setText(String.format("%s  %s  %s", meldung.getOhrmarkeKalb(),
                (meldung.getGeschlecht().equalsIgnoreCase("w") ? "{fa-venus}" : "{fa-mars}"),
                StringUtils.nullToEmpty(meldung.getMehrling())));

        ohrmarkeKuhView.setText(meldung.getOhrmarkeKuh());
    }

    private void writeValuesToMeldung(){

        // Every input is copied, overwriting the loaded values. A weight of -1 set by the checkbox
        // is saved as is.
        meldung.setGeburtszeitpunkt(geburtszeitpunktInput.getValue());
        meldung.setTrennungVonKuh(getSelectedCode(trennungVonKuhSpinner));
        meldung.setGeburtsort(getSelectedCode(geburtsortSpinner));
        meldung.setKalbung(getSelectedCode(kalbungSpinner));
        meldung.setGeburtsverlauf(getSelectedCode(geburtsverlaufSpinner));
        meldung.setVitalitaet(getSelectedCode(vitalitaetSpinner));
        meldung.setGeburtsgewicht(geburtsgewichtInput.getValue());
        meldung.setNabeldesinfektion(getSelectedCode(nabeldesinfektionSpinner));
        meldung.setKolostrumZeitpunkt(getSelectedCode(kolostrumZeitpunktSpinner));
        meldung.setGewinnung(getSelectedCode(gewinnungSpinner));
        meldung.setKolostrum(getSelectedCode(kolostrumSpinner));
        meldung.setBrixwert(brixwertInput.getValue());
        meldung.setMengeErsteTraenke(mengeErsteTraenkeInput.getValue());
        meldung.setGedrencht(getSelectedCode(gedrenchtSpinner));
        meldung.setErgaenzungspraeparat(getSelectedCode(ergaenzungspraeparatSpinner));
    }

    private String getSelectedCode(Spinner spinner) {
        // The selected item is a DigitalesKalbAuswahlwert from the adapter built in fillSpinner;
        // only its code is stored in the record.
        return ((DigitalesKalbAuswahlwert)spinner.getSelectedItem()).getCode();
    }

    /**
     * When the map or the list for the thema is missing or empty, a load error is shown and the
     * spinner keeps no adapter. Otherwise the list and the exclusivity flag go to a new adapter,
     * and the index of the stored code becomes the selection.
     */
    private void fillSpinner(Map<String, List<DigitalesKalbAuswahlwert>> choices, String thema, NoDefaultSpinner spinner,
                             boolean isSelectionExclusive, String selectedCode) {

        // Each call reports on its own, so one failed load can open a dialog for every thema.
        if(choices == null  || choices.isEmpty()) {
            showLoadError(String.format("Keine Werte für Thema '%s'", thema));
            return;
        }

        List<DigitalesKalbAuswahlwert> list = choices.get(thema);

        if(list == null || list.isEmpty()) {
            showLoadError(String.format("Keine Werte für Thema '%s'", thema));
            return;
        }

        DigitalesKalbAuswahlSpinnerAdapter adapter = DigitalesKalbAuswahlSpinnerAdapter_.create(activity);

        adapter.setItems(list, isSelectionExclusive);
        spinner.setAdapter(adapter);
        spinner.setSelection(adapter.indexOfCode(selectedCode));
    }

    private void fillAllSpinners(Map<String, List<DigitalesKalbAuswahlwert>> choices) {

        // Only TRENNUNG_VON_KUH and GEWINNUNG are filled with isSelectionExclusive set to true.
        fillSpinner(choices, "TRENNUNG_VON_KUH", trennungVonKuhSpinner, true, meldung.getTrennungVonKuh());
        fillSpinner(choices, "GEBURTSORT", geburtsortSpinner, false, meldung.getGeburtsort());
        fillSpinner(choices, "KALBUNG", kalbungSpinner, false, meldung.getKalbung());
        fillSpinner(choices, "GEBURTSVERLAUF", geburtsverlaufSpinner, false, meldung.getGeburtsverlauf());
        fillSpinner(choices, "VITALITAET", vitalitaetSpinner, false, meldung.getVitalitaet());
        fillSpinner(choices, "NABELDESINFEKTION", nabeldesinfektionSpinner, false, meldung.getNabeldesinfektion());
        fillSpinner(choices, "KOLOSTRUM_ZEITPUNKT", kolostrumZeitpunktSpinner, false, meldung.getKolostrumZeitpunkt());
        fillSpinner(choices, "GEWINNUNG", gewinnungSpinner, true, meldung.getGewinnung());
        fillSpinner(choices, "KOLOSTRUM", kolostrumSpinner, false, meldung.getKolostrum());
        fillSpinner(choices, "GEDRENCHT", gedrenchtSpinner, false,  meldung.getGedrencht());
        fillSpinner(choices, "ERGAENZUNGSPRAEPARAT", ergaenzungspraeparatSpinner, false, meldung.getErgaenzungspraeparat());
    }

    private boolean validateForm() {

        // The && chain stops at the first failing group, so later checks don't run and don't mark
        // their fields. The birth hour is checked against bounds 0 and 23. trennungVonKuh,
        // gewinnung and brixwert are not in any check.
        return validator.validateAll(geburtszeitpunktInput)
                && validator.validateRange(geburtszeitpunktInput, 0, 23)
                && validator.validateAll(geburtsortSpinner, kalbungSpinner, geburtsverlaufSpinner,
                        vitalitaetSpinner, geburtsgewichtInput, nabeldesinfektionSpinner,
                        kolostrumZeitpunktSpinner, kolostrumSpinner, mengeErsteTraenkeInput)
                && validateQuantity()
                && validator.validateAll(gedrenchtSpinner, ergaenzungspraeparatSpinner);
    }

    private void onErrorDialogDismissed(DialogInterface dialog, int which) {

        // Closing the error dialog leaves the form, because it can't be used without its choice
        // lists.
        activity.onBackPressed();
    }

    private void showLoadError(String details)    {

        // details is null when the request failed or returned nothing, and holds the thema name
        // when one list is missing.
        DialogFactory.showErrorDialogWithListener(activity, "Fehler", "Beim Laden der Auswahllisten ist ein Fehler aufgetreten",
                details, (dialog, which) -> onErrorDialogDismissed(dialog, which)).show();
    }

    private boolean validateQuantity() {

        // With lower limit 0.5 and upper limit 4, an input of 0.3 fails with "Muss >= 0.50 sein"
        // and 4.5 fails with "Muss <= 4.00 sein". A null limit skips that side.
        Float mengeErsteTraenke = mengeErsteTraenkeInput.getValue();
        Float mengengrenzeUnten = meldung.getMengengrenzeUnten();
        Float mengengrenzeOben = meldung.getMengengrenzeOben();

        if(mengeErsteTraenke == null) {
            mengeErsteTraenkeInput.requestFocus();
            mengeErsteTraenkeInput.setError("Pflichtfeld");
            return false;
        }

        if(mengengrenzeUnten != null && mengeErsteTraenke < mengengrenzeUnten) {

            mengeErsteTraenkeInput.requestFocus();
            // Formatted with the device locale, so the decimal separator follows the user's
            // settings, for example 0,50.
            mengeErsteTraenkeInput.setError(String.format(Locale.getDefault(), "Muss >= %.2f sein", mengengrenzeUnten));
            return false;
        }

        if(mengengrenzeOben != null && mengeErsteTraenke > mengengrenzeOben) {

            mengeErsteTraenkeInput.requestFocus();
            mengeErsteTraenkeInput.setError(String.format(Locale.getDefault(), "Muss <= %.2f sein", mengengrenzeOben));
            return false;
        }

        return true;
    }


    private void loadChoices() {

        // On a REST error the shared error handling runs first, then the load-error dialog opens
        // without details.
        restClient.getDigitalesKalbAuswahlwerte(new RestCallback<List<DigitalesKalbAuswahlwert>>(activity, this, new RestErrorCallback(activity){
            @Override
            public void onRestError() {
                super.onRestError();
                showLoadError(null);
            }
        }) {

            @Override
            public void handleResponse(List<DigitalesKalbAuswahlwert> response) {

                // An empty list counts as a failed load.
                if(response.isEmpty()) {
                    showLoadError(null);
                    return;
                }

                // Groups values by thema, keeping server order within each group; for example
                // A(GEBURTSORT), B(KALBUNG), C(GEBURTSORT) becomes GEBURTSORT=[A, C] and
                // KALBUNG=[B].
                Map<String, List<DigitalesKalbAuswahlwert>> map = new HashMap<>();

                List<DigitalesKalbAuswahlwert> list;

                for(DigitalesKalbAuswahlwert auswahlwert: response) {

                    list = map.get(auswahlwert.getThema());

                    if(list == null) {
                        list = new ArrayList<>();
                    }

                    list.add(auswahlwert);

                    // Putting an existing list back is harmless; the call matters only for a newly
                    // created list.
                    map.put(auswahlwert.getThema(), list);
                }

                // Spinners get adapters only here, after the asynchronous load, so until then they
                // have none.
                fillAllSpinners(map);
            }
        });
    }

    /**
     * Checking disables the input and sets -1; unchecking restores the weight held in meldung,
     * which is still the loaded value because meldung changes only on save, for example 42.5
     * becomes -1 and then 42.5 again.
     */
    void unknownWeightCheckBox(boolean checked) {

        geburtsgewichtInput.setEnabled(!checked);

        if (checked) {
            geburtsgewichtInput.setValue(-1f);
        }

        else {
            geburtsgewichtInput.setValue(meldung.getGeburtsgewicht());
        }
    }

    void saveButton() {

        // Validation runs before the progress overlay appears, so a failed check leaves the screen
        // interactive.
        if(!validateForm()) {
            return;
        }

        activity.showProgress();
        writeValuesToMeldung();

        // Both the error path and the success path hide the progress overlay shown above.
        restClient.saveDigitalesKalbMeldung(meldung, new RestCallback(activity, this, new RestErrorCallback(activity){

            @Override
            public void onRestError() {
                super.onRestError();
                activity.hideProgress();
            }
        }) {
            @Override
            public void handleResponse(Object response) {

                activity.hideProgress();
                // success_save is filled with the word "Meldung".
                snackbarHelper.showLong(getString(R.string.success_save, "Meldung"));
                activity.onBackPressed();
            }
        });
    }

    void setupView(){

        // Whether the hint appears is decided by the value read from prefs.
        snackbarHelper.showRequiredFieldsHint(prefs.getHintDigitalesKalbRequiredFields());

        // Header and fields are bound from meldung right away; the spinners follow once
        // loadChoices gets its response.
        bindHeader();
        bindFormFields();
        loadChoices();
    }

    void clearError(TextView textView) {

        // Removes the error marker a failed validation left on this field.
        textView.setError(null);
    }
}
