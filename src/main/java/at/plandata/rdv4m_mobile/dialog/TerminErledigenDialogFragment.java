/*
 * Dialog for marking a Termin as done. populateForm fills in today's date and the appointment's
 * existing note, the day count can be stepped up or down, and save writes the completion date and
 * note into the Termin before passing it, with the day count, to the Callback. The termin and all
 * view fields are assigned by TerminErledigenDialogFragment_ before populateForm runs.
 */
package at.plandata.rdv4m_mobile.dialog;

import android.widget.Button;
import android.widget.EditText;

import androidx.core.content.ContextCompat;

import at.privinia.android.datetimepicker.DatePickerEditText;
import at.privinia.android.numericedittexts.library.IntEditText;
import at.plandata.rdv4m_mobile.domain.Termin;
import at.plandata.rdv4m_mobile.view.util.ViewUtils;

import java.util.Date;

public class TerminErledigenDialogFragment
        extends BaseDialogFragment {

    private Callback callback;

    Termin termin;
    DatePickerEditText dateInput;
    IntEditText daysInput;
    EditText noteInput;
    Button saveButton;
    Button cancelButton;

    @Override
    protected String getDialogTitle() {
        return "Termin erledigen";
    }

    private boolean validateDate() {
        return validator.validateAll(dateInput);
    }

    void populateForm() {
        dateInput.setSelectedDate(new Date());
        noteInput.setText(termin.getNotiz());
        // Saving is disabled while the session is read-only.
        saveButton.setEnabled(!app.isReadOnly());

        // Tintable Views
        ViewUtils.tintViews(ContextCompat.getColor(activity, tintManager.getContentColor()), saveButton, cancelButton);
    }

    void onCancel() {
        dismiss();
    }

    void decrementDays() {
        // An empty field resets to 0 instead of stepping; otherwise the value moves by one with no
        // lower bound, so 3 becomes 2 and 0 becomes -1.
        daysInput.setValue(daysInput.getValue()!= null ? (daysInput.getValue() - 1) : 0);
    }

    void incrementDays() {
        daysInput.setValue(daysInput.getValue() != null ? (daysInput.getValue() + 1) : 0);
    }

    void save() {
        // An invalid date leaves the dialog open and the Termin untouched. On success, an empty
        // day field reaches the callback as a null daysExtend, so setCallback must have been
        // called first.
        if (validateDate()) {
            dismiss();
            termin.setDatumErledigt(dateInput.getDate());
            termin.setNotiz(noteInput.getText().toString());
            callback.onSaved(termin, daysInput.getValue());
        }
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public interface Callback {

        void onSaved(Termin termin, Integer daysExtend);

    }

}
