package at.plandata.rdv4m_mobile.dialog;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import androidx.constraintlayout.widget.Group;
import androidx.core.content.ContextCompat;

import at.privinia.android.commons.util.StringUtils;
import at.privinia.android.datetimepicker.DatePickerEditText;
import at.privinia.android.numericedittexts.library.IntEditText;
import at.plandata.rdv4m.mobile.by.R;
import at.plandata.rdv4m_mobile.communication.RestClient;
import at.plandata.rdv4m_mobile.communication.callback.RestCallback;
import at.plandata.rdv4m_mobile.communication.callback.RestErrorCallback;
import at.plandata.rdv4m_mobile.domain.AwTerminTyp;
import at.plandata.rdv4m_mobile.domain.AwTerminWert;
import at.plandata.rdv4m_mobile.domain.Termin;
import at.plandata.rdv4m_mobile.view.LoadingProgressBar;
import at.plandata.rdv4m_mobile.view.NoDefaultSpinner;
import at.plandata.rdv4m_mobile.view.adapter.spinner.TerminTypAdapter;
import at.plandata.rdv4m_mobile.view.adapter.spinner.TerminWertAdapter;
import at.plandata.rdv4m_mobile.view.util.ViewUtils;

import com.joanzapata.iconify.widget.IconButton;
import com.joanzapata.iconify.widget.IconTextView;

import java.util.Date;
import java.util.List;

import org.joda.time.Days;
import org.joda.time.LocalDate;

/**
 * Dialog zur Bearbeitung und Erfassung eines Termins.
 */
public class TerminDialogFragment extends BaseDialogFragment {
	LoadingProgressBar progressBar;
	
	IntEditText daysEdit;
	
	EditText notizEdit;
	
	NoDefaultSpinner typSpinner, wertSpinner;
	
	IconButton btnSave, btnCancel, btnTrash;
	
	IconTextView notizRequiredView;
	
	DatePickerEditText datePicker;
	
	Group betriebsGroup;
	
	Termin termin;
	
	boolean isBetriebstermin;
	
	boolean allowDelete;
	
	RestClient restClient;
	
	TerminTypAdapter typAdapter;
	
	TerminWertAdapter wertAdapter;
	
	private TerminListener listener;
	
	private TextWatcher dateWatcher, daysWatcher;
	
	/**
	 * Listener zum Empfangen der Ergebnisse von der Bearbeitung / Erfassung eines Termins.
	 */
	public interface TerminListener {
		/**
		 * Wird ausgelöst, wenn die Speichern-Schaltfläche betätigt wurde.
		 *
		 * @param dialog Dialog-Fragment, welches den Listener ausgelöst hat
		 * @param termin der Termin, welcher bearbeitet wurde
		 */
		void onSave(TerminDialogFragment dialog, Termin termin);
		
		/**
		 * Wird ausgelöst, wenn die Löschen-Schaltfläche betätigt wurde.
		 *
		 * @param dialog Dialog-Fragment, welches den Listener ausgelöst hat
		 * @param termin der Termin der gelöscht werden soll
		 */
		void onDelete(TerminDialogFragment dialog, Termin termin);
	}
	
	/**
	 * Befüllt den Dialog mit den Daten des existierenden Termins. Sollte kein Termin vorhanden sein, wird das Feld
	 * Löschen versteckt und das Datumsfeld mit "Heute" befüllt.
	 */
	void populateForm() {
		// The adapters are set before the REST load, so the spinners are usable while the types
		// are still loading.
		typSpinner.setAdapter(typAdapter);
		wertSpinner.setAdapter(wertAdapter);
		
		if (termin != null) {
			datePicker.setSelectedDate(termin.getDatum());
			datePicker.setEnabled(true);
			notizEdit.setText(termin.getNotiz());
			// The delete button is shown only for an existing Termin, and only when allowDelete
			// was passed in the arguments.
			btnTrash.setVisibility(allowDelete ? View.VISIBLE : View.GONE);
		} else {
			datePicker.setSelectedDate(new Date());
			btnTrash.setVisibility(View.GONE);
		}
	}
	
	/**
	 * Schreibt inhalte der Eingabefelder in den Termin.
	 */
	private void readForm() {
		if (termin == null) {
			termin = new Termin();
			// A new Termin takes its lfbis from the currently selected Betrieb, so a Betrieb must
			// be selected before saving a new entry.
			termin.setLfbis(app.getSelectedBetrieb().getLfbis());
		}
		
		termin.setDatum(datePicker.getDate());
		termin.setNotiz(notizEdit.getText().toString());
		termin.setTermintyp((AwTerminTyp) typSpinner.getSelectedItem());
		termin.setTerminwert((AwTerminWert) wertSpinner.getSelectedItem());
	}
	
	/**
	 * Setzt den "Notiz erforderlich"-Hinweis von den Werten der Termintypen, bzw. Wertauswahl-Spinner ab.
	 */
	private void updateNotizRequired() {
		notizEdit.setError(null);
		
		AwTerminTyp typ = (AwTerminTyp) typSpinner.getSelectedItem();
		AwTerminWert wert = (AwTerminWert) wertSpinner.getSelectedItem();
		
		// A note is required by the chosen type, by the chosen value, or always for a
		// Betriebstermin.
		boolean visible = (typ != null && typ.isNotizRequired()) || (wert != null && wert.isNotizRequired())
				|| isBetriebstermin;
		notizRequiredView.setVisibility(visible ? View.VISIBLE : View.GONE);
	}
	
	/**
	 * Setzt die benötigten TextWatcher für die Tage-Differenz und den Tage-Zähler.
	 */
	private void setupTextWatchers() {
		dateWatcher = new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				// entferne den Watcher vom Tage-Zähler damit dieser nicht wieder das Datum aktualisiert und wir nicht
				// in einer Endlosschleife stecken bleiben üòâ
				daysEdit.removeTextChangedListener(daysWatcher);
			}
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// fülle den Zähler für die Anzahl der Tage basierend auf dem Datum
				daysEdit.setValue(Days.daysBetween(new LocalDate(), new LocalDate(datePicker.getDate())).getDays());
			}
			@Override
			public void afterTextChanged(Editable s) {
				// füge den Watcher wieder dem Tage-Zähler hinzu
				daysEdit.addTextChangedListener(daysWatcher);
			}
		};
		daysWatcher = new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				// entferne den Watcher vom Datum damit dieser nicht wieder den Tage-Zähler aktualisiert und wir nicht
				// in einer Endlosschleife stecken bleiben üòâ
				datePicker.removeTextChangedListener(dateWatcher);
			}
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// fülle das Datum basierend auf der Anzahl der Tage
				Integer days = daysEdit.getValue();
				// An empty day count resets the date to today.
				if (days == null) datePicker.setSelectedDate(new Date());
				else datePicker.setSelectedDate(new LocalDate().plusDays(days).toDate());
			}
			@Override
			public void afterTextChanged(Editable s) {
				// füge den Watcher wieder dem Datum hinzu
				datePicker.addTextChangedListener(dateWatcher);
			}
		};
		
		// Both watchers are attached only after being created, because each one removes and
		// re-adds the other.
		datePicker.addTextChangedListener(dateWatcher);
		daysEdit.addTextChangedListener(daysWatcher);
	}
	
	/**
	 * Validiert das Eingabeformular
	 *
	 * @return true wenn alle Felder korrekt sind, false wenn nicht
	 */
	private boolean validateForm() {
		boolean valid = validator.validateAll(datePicker, typSpinner);
		// This relies on updateNotizRequired having already set the visibility of the hint.
		if (notizRequiredView.getVisibility() == View.VISIBLE && StringUtils.isEmpty(notizEdit.getText())) {
			notizEdit.setError(getString(R.string.common_pflichtfeld));
			valid = false;
		}
		return valid;
	}
	
	/**
	 * Wechselt die Darstellung von Lade-Ansicht auf Eingabeformular und umgekehrt.
	 *
	 * @param loading true für die Lade-Ansicht
	 */
	public void setLoading(boolean loading) {
		if (loading) {
			progressBar.show();
			btnSave.setVisibility(View.INVISIBLE);
			btnCancel.setVisibility(View.INVISIBLE);
			datePicker.setEnabled(false);
			notizEdit.setEnabled(false);
		} else {
			progressBar.hide();
			btnSave.setVisibility(View.VISIBLE);
			btnCancel.setVisibility(View.VISIBLE);
			datePicker.setEnabled(true);
			notizEdit.setEnabled(true);
		}
	}
	
	void loadTypes() {
		if (isBetriebstermin) {
			// Bei einem Betriebstermin werden die Tiertermin-Elemente ausgeblendet und die Notiz ist Pflicht.
			betriebsGroup.setVisibility(View.GONE);
			notizRequiredView.setVisibility(View.VISIBLE);
		}
		
		setupTextWatchers();
		
		// Saving stays disabled while a login request is pending.
		btnSave.setEnabled(!app.isReadOnly());
		ViewUtils.tintViews(ContextCompat.getColor(activity, tintManager.getContentColor()), btnSave, btnCancel, btnTrash);
		
		populateForm();
		
		progressBar.show();
		restClient.getTerminAuswahltypen(new RestCallback<List<AwTerminTyp>>(activity, this, new RestErrorCallback(activity) {
			@Override
			public void onRestError() {
				super.onRestError();
				progressBar.hide();
			}
		}) {
			@Override
			public void handleResponse(List<AwTerminTyp> response) {
				// The view may already be destroyed when the response arrives, because
				// onDestroyView nulls progressBar.
				if (progressBar != null) progressBar.hide();
				
				typAdapter.setItems(response);
				typSpinner.setAdapter(typAdapter);
				
				if (termin != null && termin.getTermintyp() != null) {
					// Restores the saved type for an existing Termin; the selection then triggers
					// typSpinner, which loads its values.
					typSpinner.setSelection(typAdapter.indexOfCode(termin.getTermintyp().getCode()), true);
					updateNotizRequired();
				}
			}
		});
	}
	
	void btnCancel() {
		dismiss();
	}
	
	void btnTrash() {
		if (listener != null) listener.onDelete(this, termin);
	}
	
	void btnSave() {
		// Nothing is written into termin unless the whole form validates.
		if (!validateForm()) return;
		
		readForm();
		if (listener != null) listener.onSave(this, termin);
	}
	
	void tageMinus() {
		// When the field is empty, both buttons set 0, i.e. today, instead of moving a step.
		daysEdit.setValue(daysEdit.getValue() != null ? daysEdit.getValue() - 1 : 0);
	}
	
	void tagePlus() {
		daysEdit.setValue(daysEdit.getValue() != null ? daysEdit.getValue() + 1 : 0);
	}
	
	void typSpinner(boolean selected, AwTerminTyp item) {
		updateNotizRequired();
		// With nothing selected, the value list from the previous type is kept.
		if (item == null) return;
		
		wertAdapter.setItems(item.getWerte());
		wertSpinner.setAdapter(wertAdapter);
		
		// The saved value is restored only when the chosen type is the Termin's own type.
		if (termin != null && item.equals(termin.getTermintyp()) && termin.getTerminwert() != null) {
			wertSpinner.setSelection(wertAdapter.indexOfCode(termin.getTerminwert().getCode()));
			updateNotizRequired();
		}
	}
	
	void wertSpinner(boolean selected, AwTerminWert item) {
		updateNotizRequired();
	}
	
	@Override
	protected String getDialogTitle() {
		// Having a Termin means edit mode; otherwise the dialog is creating a new entry.
		return getString(termin != null ? R.string.title_termin_bearbeiten : R.string.title_termin_erfassen);
	}
	
	public void setListener(TerminListener listener) {
		this.listener = listener;
	}
}
