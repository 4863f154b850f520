/*
 * Dialog for entering, editing or deleting one observation of an animal: a value from a spinner, a
 * date, a remark, a pinned flag and optional findings per location. The arguments (typ, tier,
 * tiergruppe, wert, oldEntry) and the widget fields are filled in from outside before the view
 * methods run. loadWerte fills the value adapter; loadLocationen fetches all locations over REST
 * and then calls populate, which binds the widgets from oldEntry in edit mode or with defaults for
 * a new entry. Save collects the widgets into a new TierHistorieEintrag, checks it and hands it to
 * the BeobachtungListener as created or updated, and trash hands oldEntry over for deletion.
 */
package at.plandata.rdv4m_mobile.dialog;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import at.privinia.android.commons.util.StringUtils;
import at.privinia.android.datetimepicker.DatePickerEditText;
import at.plandata.rdv4m.mobile.by.R;
import at.plandata.rdv4m_mobile.communication.RestClient;
import at.plandata.rdv4m_mobile.communication.callback.RestCallback;
import at.plandata.rdv4m_mobile.communication.callback.RestErrorCallback;
import at.plandata.rdv4m_mobile.domain.BeobachtungTypParcel;
import at.plandata.rdv4m_mobile.domain.BeobachtungWertParcel;
import at.plandata.rdv4m_mobile.domain.Location;
import at.plandata.rdv4m_mobile.domain.LocationsBeobachtung;
import at.plandata.rdv4m_mobile.domain.LocationsData;
import at.plandata.rdv4m_mobile.domain.TierHistorieEintrag;
import at.plandata.rdv4m_mobile.domain.TierParcel;
import at.plandata.rdv4m_mobile.view.LoadingProgressBar;
import at.plandata.rdv4m_mobile.view.adapter.recyclerView.LocationenAdapter;
import at.plandata.rdv4m_mobile.view.adapter.spinner.BeobachtungWertSpinnerAdapter;
import at.plandata.rdv4m_mobile.view.util.ViewUtils;

import com.joanzapata.iconify.widget.IconButton;
import com.joanzapata.iconify.widget.IconTextView;

import eu.davidea.flexibleadapter.common.SmoothScrollLinearLayoutManager;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class BeobachtungDialogFragment extends BaseDialogFragment {

    /**
     * Receives the create, update and delete results; onSave skips the call when it is null.
     */
    private BeobachtungListener listener;
    BeobachtungWertSpinnerAdapter wertAdapter;
    Spinner wertSpinner;
    IconTextView datumHeader;
    DatePickerEditText datumEdit;
    IconTextView bemerkungHeader;
    EditText bemerkung;
    IconTextView pinnedHeader;
    CheckBox pinning;
    RecyclerView locationList;
    IconButton saveButton;
    IconButton trashButton;
    IconButton cancelButton;
    LoadingProgressBar progressBar;

    /**
     * Supplies the title, the type code, the spinner values (getGruppen) and the allowed location
     * codes; every method here treats it as non-null.
     */
    BeobachtungTypParcel typ;
    TierParcel tier;
    /**
     * Preselection hint that is only used for type GRP when neither wert nor oldEntry is set.
     */
    String tiergruppe;
    /**
     * Value code to preselect, compared ignoring case; it takes priority over oldEntry.
     */
    String wert;
    /**
     * When non-null the dialog is in edit mode: value and date are locked, trash is shown and save
     * reports an update instead of a create.
     */
    TierHistorieEintrag oldEntry;

    protected RestClient restClient;

    /**
     * Stays null until the location request answers; collectEntry and populate build no locations
     * while it is null.
     */
    LocationsData locationsData;
    LocationenAdapter locationenAdapter;
    /**
     * Replaced on every save attempt by collectEntry.
     */
    private TierHistorieEintrag entry;

    /**
     * Reads the current widget state into a new entry. The code comes from the selected spinner
     * item and stays unset when nothing is selected. Locations are only set when the type allows
     * some and the server data has arrived, and then only checked items that carry a finding are
     * kept, so an unchecked location or one without a finding is dropped.
     */
    private void collectEntry() {
        entry = new TierHistorieEintrag();

        if (tier != null) {
            entry.setTsuid(tier.getTsuid());
        }

        entry.setDatum(datumEdit.getDate());
        entry.setTyp(typ.getTyp());

        if (wertSpinner.getSelectedItem() != null) {
            entry.setCode(((BeobachtungWertParcel) wertSpinner.getSelectedItem()).getCode());
        }
        entry.setBemerkung(bemerkung.getText().toString());
        entry.setPinned(pinning.isChecked());

        if (typ.getLocationen().size() > 0 && locationsData != null) {
            List<LocationsBeobachtung> list = new ArrayList<>();

            for (LocationenAdapter.Item item : locationenAdapter.getCurrentItems()) {
                if (item.beobachtung != null && item.isChecked()) {
                    list.add(item.beobachtung);
                }
            }
            entry.setLocationen(list);
        }
    }

    /**
     * Checks in order and stops at the first failure, marking only that field: missing date, date
     * after the current instant, remark longer than 200 characters. A remark of 201 characters
     * fails with error_string_too_long; 200 passes.
     */
    private boolean validateEntry() {
        if (entry.getDatum() == null) {
            datumEdit.setError(getString(R.string.common_pflichtfeld));
            return false;
        }

        if (entry.getDatum().after(new Date())) {
            datumEdit.setError(getString(R.string.error_datum_zukunft));
            return false;
        }

        if (entry.getBemerkung() != null && entry.getBemerkung().length() > 200) {
            bemerkung.setError(getString(R.string.error_string_too_long));
            return false;
        }

        return true;
    }

    /**
     * Chooses the spinner position in priority order: the wert argument ignoring case, else the
     * value or code of oldEntry, else the tiergruppe code for type GRP. If the chosen branch finds
     * no match, or no branch applies, it falls back to the first item with a non-null code; if
     * every code is null the selection is left as it is.
     */
    private void selectWert() {
        if (StringUtils.isNotEmpty(wert)) {
            // select value
            for (int i = 0; i < wertAdapter.getCount(); i++) {
                if (wert.equalsIgnoreCase(wertAdapter.getItem(i).getCode())) {
                    wertSpinner.setSelection(i);
                    return;
                }
            }
        } else if (oldEntry != null) {
            // Each item is checked against oldEntry's value and then its code, so the first item
            // that matches either one wins.
            for (int i = 0; i < wertAdapter.getCount(); i++) {
                if (wertAdapter.getItem(i).getCode() != null && wertAdapter.getItem(i).getCode().equals(oldEntry.getWert())) {
                    wertSpinner.setSelection(i);
                    return;
                } else if (wertAdapter.getItem(i).getCode() != null && wertAdapter.getItem(i).getCode().equals(oldEntry.getCode())) {
                    wertSpinner.setSelection(i);
                    return;
                }
            }
        } else if (typ.getTyp().equalsIgnoreCase("GRP") && tiergruppe != null) {
            for (int i = 0; i < wertAdapter.getCount(); i++) {
                // select tiergruppe
                if (tiergruppe.equals(wertAdapter.getItem(i).getCode())) {
                    wertSpinner.setSelection(i);
                    return;
                } else if (tiergruppe.equals(wertAdapter.getItem(i).getCode())) {
                    wertSpinner.setSelection(i);
                    return;
                }
            }
        }

        for (int i = 0; i < wertAdapter.getCount(); i++) {
            // first entry
            if (wertAdapter.getItem(i).getCode() != null) {
                wertSpinner.setSelection(i);
                return;
            }
        }
    }

    @Override
    protected String getDialogTitle() {
        return typ.getTitle();
    }

    /**
     * Only fills the adapter; it is attached to the spinner later in populate.
     */
    void loadWerte() {
        wertAdapter.setItems(typ.getGruppen());
    }

    /**
     * Sets up the location list with an empty adapter, disables save and trash when the app is
     * read-only and tints the buttons, then asks for all locations. The answer is stored and
     * populate runs, so the form is only filled after a successful request; errors go to the
     * RestErrorCallback and populate is not called.
     */
    void loadLocationen() {
        locationList.setLayoutManager(new SmoothScrollLinearLayoutManager(activity));
        locationenAdapter = new LocationenAdapter(null);
        locationList.setAdapter(locationenAdapter);

        saveButton.setEnabled(!app.isReadOnly());
        trashButton.setEnabled(!app.isReadOnly());
        ViewUtils.tintViews(ContextCompat.getColor(activity, tintManager.getContentColor()), saveButton, cancelButton, trashButton);

        // get all locations
        restClient.getLocationen(new RestCallback<LocationsData>(activity, this, new RestErrorCallback(activity) {}) {

            @Override
            public void handleResponse(LocationsData response) {
                locationsData = response;
                populate();
            }
        });
    }

    void close() {
        dismiss();
    }

    void onTrash() {
        listener.onEntryDeleted(BeobachtungDialogFragment.this, oldEntry, typ.getTitle());
    }

    /**
     * The dialog stays open after a valid save; the listener gets the fragment so it can call
     * setLoading or dismiss. An update passes the old entry together with the new one, and a
     * create always passes false for pinnEntry. On invalid input the field error set by
     * validateEntry is the only feedback.
     */
    void onSave() {
        collectEntry();

        if (validateEntry()) {
            if (listener != null) {

                if (oldEntry != null) {
                    listener.onEntryUpdated(BeobachtungDialogFragment.this, oldEntry, entry, typ.getTitle());
                } else {
                    listener.onEntryCreated(BeobachtungDialogFragment.this, entry, false, typ.getTitle());
                }
            }
        }
    }

    /**
     * Returns early when wertSpinner is null, because the view fields are nulled once the view is
     * destroyed and the location answer can arrive after that.
     */
    void populate() {
        if (wertSpinner == null) {
            return;
        }

        wertSpinner.setAdapter(wertAdapter);
        selectWert();

        if (oldEntry != null) {
            wertSpinner.setClickable(false);
            wertSpinner.setEnabled(false);
            datumEdit.setClickable(false);
            datumEdit.setEnabled(false);
            // Pinned is a Boolean that may be null; null shows as unchecked.
            if (oldEntry.getPinned() != null) {
                pinning.setChecked(oldEntry.getPinned());
            } else {
                pinning.setChecked(false);
            }
            datumEdit.setSelectedDate(oldEntry.getDatum());

            // The prefix is the label of the selected value; for any type other than U it becomes
            // title, space, label, space, and every occurrence is removed from the stored remark.
            // Title T and label L give "T L ", so the remark "T L left hind" shows as "left hind".
            String prefix = wertAdapter
                    .getItem(wertSpinner.getSelectedItemPosition())
                    .getBezeichnung();

            if (!oldEntry.getTyp().equalsIgnoreCase("U")) {
                prefix = typ.getTitle() + " " + prefix + " ";
            }

            if (oldEntry.getBemerkung() != null) {
                String bemerkung = oldEntry.getBemerkung().replace(prefix, "");
                this.bemerkung.setText(bemerkung);
            }

            trashButton.setVisibility(View.VISIBLE);

            List<LocationenAdapter.Item> list = new ArrayList<>();
            // For each allowed code, every server location with that code (ignoring case) gets one
            // item. A finding in oldEntry for that code is attached and flagged as found; codes
            // without a matching server location give no item.
            if (typ.getLocationen().size() > 0 && locationsData != null) {

                // add all locations to the list
                for (String location : typ.getLocationen()) {
                    for (Location loc : locationsData.getLocationen()) {
                        boolean foundBeobachtung = false;
                        LocationsBeobachtung locationsBeobachtung = null;

                        if (loc.getCode().equalsIgnoreCase(location)) {
                            // find a beobachtung in the oldEntry

                            for (LocationsBeobachtung b : oldEntry.getLocationen()) {
                                // The loop does not stop, so if several findings share the code
                                // the last one becomes locationsBeobachtung.
                                if (b.getLocationen().getCode().equalsIgnoreCase(location)) {
                                    foundBeobachtung = true;
                                    locationsBeobachtung = b;
                                    for (Location gradierungLoc : locationsData.getGradierung()) {
                                        if (b.getGradierung() != null && gradierungLoc.getCode()
                                                .equalsIgnoreCase(b.getGradierung().getCode())) {
                                            // The grade label is looked up in the server grade
                                            // list by code and written into oldEntry's own finding
                                            // objects.
                                            b.getGradierung().setBezeichnung(gradierungLoc.getBezeichnung());
                                        }
                                    }
                                }
                            }

                            list.add(new LocationenAdapter.Item(loc, locationsBeobachtung,
                                    locationsData.getGradierung(), false, foundBeobachtung));
                        }
                    }
                }
                locationenAdapter.updateDataSet(list);
            } else {
                locationList.setVisibility(View.GONE);
            }
        } else {
            // New entries default to the current date and unpinned, and trash is hidden since
            // there is nothing to delete.
            datumEdit.setSelectedDate(new Date());
            trashButton.setVisibility(View.GONE);
            pinning.setChecked(false);
            List<LocationenAdapter.Item> list = new ArrayList<>();

            if (typ.getLocationen().size() > 0 && locationsData != null) {
                // add all locations to the list
                for (String location : typ.getLocationen()) {
                    for (Location loc : locationsData.getLocationen()) {
                        if (loc.getCode().equalsIgnoreCase(location)) {
                            list.add(new LocationenAdapter.Item(loc, null,
                                    locationsData.getGradierung(), true, false));
                        }
                    }
                }
                locationenAdapter.updateDataSet(list);
            } else {
                locationList.setVisibility(View.GONE);
            }
        }

        // Wenn Typ = Tiergruppe, dann einige Felder ausblenden
        if (typ.getTyp().equalsIgnoreCase("GRP")) {
            datumEdit.setVisibility(View.GONE);
            bemerkung.setVisibility(View.GONE);
            pinning.setVisibility(View.GONE);
            datumHeader.setVisibility(View.GONE);
            bemerkungHeader.setVisibility(View.GONE);
            pinnedHeader.setVisibility(View.GONE);
        }
    }

    public void setListener(BeobachtungListener listener) {
        this.listener = listener;
    }

    /**
     * @param loading whether to show the progress bar and block the input fields
     */
    public void setLoading(boolean loading) {
        if (loading) {
            progressBar.show();
            saveButton.setVisibility(View.INVISIBLE);
            cancelButton.setVisibility(View.INVISIBLE);

            wertSpinner.setEnabled(false);
            datumEdit.setEnabled(false);
            bemerkung.setEnabled(false);
        } else {
            progressBar.hide();
            saveButton.setVisibility(View.VISIBLE);
            cancelButton.setVisibility(View.VISIBLE);

            wertSpinner.setEnabled(true);
            datumEdit.setEnabled(true);
            bemerkung.setEnabled(true);
        }
    }

    /**
     * Callbacks for the three outcomes, each given the fragment and the type title; onEntryUpdated
     * gets the unchanged old entry and the newly collected one.
     */
    public interface BeobachtungListener {

        void onEntryUpdated(BeobachtungDialogFragment fragment, TierHistorieEintrag eintrag, TierHistorieEintrag newEintrag, String typ);

        void onEntryCreated(BeobachtungDialogFragment fragment, TierHistorieEintrag eintrag, boolean pinnEntry, String typ);

        void onEntryDeleted(BeobachtungDialogFragment fragment, TierHistorieEintrag oldEntry, String typ);
    }
}
