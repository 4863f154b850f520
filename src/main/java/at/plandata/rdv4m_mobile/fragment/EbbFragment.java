/*
 * Builds a Besamung from the form, has the server check it, and passes a valid result to an
 * EbbDialogFragment, which reports back through the EbbDialogCallback methods. setupUi runs once
 * the views are bound; it attaches the three spinner adapters, which outlive view rebuilds, and
 * fetches stations and the sexing codeset only while those adapters are still empty. The chosen
 * bull and the date are held in fields while the StierAuswahlFragment is open, and they are
 * written back into the views after the view state is restored.
 */
package at.plandata.rdv4m_mobile.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import at.privinia.android.commons.util.StringUtils;
import at.privinia.android.datetimepicker.DatePickerEditText;
import at.plandata.rdv4m.mobile.by.R;
import at.plandata.rdv4m_mobile.communication.callback.RestCallback;
import at.plandata.rdv4m_mobile.communication.callback.RestErrorCallback;
import at.plandata.rdv4m_mobile.dialog.DialogFactory;
import at.plandata.rdv4m_mobile.dialog.EbbDialogFragment;
import at.plandata.rdv4m_mobile.domain.Besamung;
import at.plandata.rdv4m_mobile.domain.Codeset;
import at.plandata.rdv4m_mobile.domain.MitgliedBesamung;
import at.plandata.rdv4m_mobile.domain.Stier;
import at.plandata.rdv4m_mobile.domain.StierVorschlag;
import at.plandata.rdv4m_mobile.domain.TierParcel;
import at.plandata.rdv4m_mobile.fragment.base.BaseFragment;
import at.plandata.rdv4m_mobile.view.NoDefaultSpinner;
import at.plandata.rdv4m_mobile.view.adapter.spinner.CodesetSpinnerAdapter;
import at.plandata.rdv4m_mobile.view.adapter.spinner.EbbArtSpinnerAdapter;
import at.plandata.rdv4m_mobile.view.adapter.spinner.EbbStationSpinnerAdapter;
import at.plandata.rdv4m_mobile.view.util.ViewUtils;

import com.joanzapata.iconify.widget.IconButton;
import com.joanzapata.iconify.widget.IconTextView;

import java.util.Date;
import java.util.List;

/**
 * Formular für eine Eigenbestandsbesamung. Der Stier wird in der Stier-Auswahl gewählt oder
 * seine Nummer eingetippt; die Besamung wird vom Server geprüft und nach Bestätigung im
 * EBB-Dialog gespeichert.
 */
public class EbbFragment extends BaseFragment
        implements StierAuswahlFragment.Callback, EbbDialogFragment.EbbDialogCallback {

    /** Die Kuh; null, wenn die Lnr im Formular eingegeben wird. */
    TierParcel tier;

    /** Lnr der Kuh, falls kein Tier übergeben wurde. */
    EditText cowLnrInput;

    DatePickerEditText belegungsDateInput;

    /** Besamungsanstalt. */
    Spinner besamerSpinner;

    NoDefaultSpinner belegungsArtSpinner;

    Spinner sexingSpinner;

    /** Nummer des Stiers. */
    EditText stierNumberInput;

    /** Name des ausgewählten Stiers. */
    IconTextView stierNameText;

    EditText chargenNumberInput;

    IconButton searchButton;

    IconButton submitButton;

    EbbStationSpinnerAdapter stationAdapter;

    CodesetSpinnerAdapter categoryAdapter;

    EbbArtSpinnerAdapter artAdapter;

    /** Der in der Stier-Auswahl gewählte Stier oder Vorschlag; null bei eingetippter Nummer. */
    private Object selectedStier;

    /** Das gewählte Belegungsdatum; bleibt wie der Stier erhalten, während die Stier-Auswahl offen ist. */
    private Date belegungsDatum;

    @Override
    protected int getTintModule() {
        // Returns 1 when a cow was handed in and 2 otherwise; EbbListFragment makes the same
        // choice.
        return tier != null ? 1 : 2;
    }

    void setupUi() {
        // In a read-only session the form can still be filled in, but checkBesamung is reachable
        // only through this button, so nothing is submitted.
        submitButton.setEnabled(!application.isReadOnly());
        ViewUtils.tintViews(ContextCompat.getColor(activity, tintManager.getContentColor()), searchButton, submitButton);

        if (tier != null) {
            // Die Kuh ist bekannt, ihre Lnr muss nicht eingegeben werden
            cowLnrInput.setVisibility(View.GONE);
            // getView is not null here, because setupUi is called from onViewChanged after the
            // view has been created.
            getView().findViewById(R.id.tv_tier_header).setVisibility(View.GONE);
        }

        // Shows today on first display. After a return from the bull selection, it shows the date
        // stored in openStierAuswahl.
        belegungsDateInput.setSelectedDate(belegungsDatum != null ? belegungsDatum : new Date());
        besamerSpinner.setAdapter(stationAdapter);
        belegungsArtSpinner.setAdapter(artAdapter);
        sexingSpinner.setAdapter(categoryAdapter);

        loadData();
        snackbarHelper.showRequiredFieldsHint(prefs.getHintEbbRequiredFields());
    }

    /**
     * Die gespeicherten Eingaben kommen nach setupUi zurück; erst danach wird der gewählte Stier
     * eingetragen, damit er nicht überschrieben wird.
     */
    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        showSelectedStier();
    }

    private void loadData() {
        // Die Listen bleiben im Fragment, auch wenn die Ansicht neu aufgebaut wird
        if (stationAdapter.getCount() == 0) {
            loadAnstalten();
        }
        if (categoryAdapter.getCount() == 0) {
            loadCodesets();
        }
    }

    private void loadAnstalten() {
        // The anonymous RestErrorCallback overrides nothing, so errors get its default handling;
        // on success the station adapter's items are replaced with the returned list.
        restClient.getBesamungsanstalten(new RestCallback<List<MitgliedBesamung>>(activity, this, new RestErrorCallback(activity) {
        }) {
            @Override
            public void handleResponse(List<MitgliedBesamung> anstalten) {
                stationAdapter.setItems(anstalten);
            }
        });
    }

    private void loadCodesets() {
        restClient.getRdvCodeset(new RestCallback<List<Codeset>>(activity, this, new RestErrorCallback(activity) {
        }) {
            @Override
            public void handleResponse(List<Codeset> codesets) {
                // Takes only the first codeset with category 4 and ignores all others; if none
                // matches, the sexing spinner stays empty.
                for (Codeset codeset : codesets) {
                    // Kategorie 4: Sexing
                    if (codeset.getCategory() == 4) {
                        categoryAdapter.setCodesetWithPlaceholder(codeset, true);
                        // The answer may arrive after onDestroyView has cleared the view fields,
                        // so the spinner is checked for null before the adapter is attached again.
                        if (sexingSpinner != null) {
                            sexingSpinner.setAdapter(categoryAdapter);
                        }
                        break;
                    }
                }
            }
        });
    }

    /** Öffnet die Stier-Auswahl für die gewählte Anstalt. */
    void openStierAuswahl() {
        // This is null when no station has been loaded or selected yet, and it is passed on
        // unchanged.
        MitgliedBesamung station = (MitgliedBesamung) besamerSpinner.getSelectedItem();
        // The date is saved now so that setupUi, when it runs again after the selection, shows
        // this date rather than today.
        belegungsDatum = belegungsDateInput.getDate();
        activity.showFragment(FragmentFactory.createStierAuswahl(activity, tier, station, this));
    }

    /** Eine eingetippte Nummer ersetzt den gewählten Stier. */
    void onStierNumberChanged(CharSequence number) {
        // The focus check separates typing from the setText in showSelectedStier, which also fires
        // this watcher; only typing drops the selected bull and clears its name.
        if (stierNumberInput.hasFocus()) {
            selectedStier = null;
            stierNameText.setText(null);
        }
    }

    private void showSelectedStier() {
        // Runs both on selection and after view restore; when the views are not bound or nothing
        // is selected, there is nothing to show.
        if (stierNumberInput == null || selectedStier == null) {
            return;
        }
        stierNumberInput.setError(null);
        if (selectedStier instanceof Stier) {
            Stier stier = (Stier) selectedStier;
            // The herd book number takes precedence, then the Lnr, then an empty field. For
            // example, hbnr " " and lnr "AT123" show "AT123", because a blank hbnr does not count.
            stierNumberInput.setText(StringUtils.isNotBlank(stier.getHbnr()) ? stier.getHbnr() : StringUtils.nullToEmpty(stier.getLnr()));
            // {fa-check} is an Iconify placeholder that the IconTextView draws as a check icon
            // after the name.
            stierNameText.setText(StringUtils.defaultIfEmpty(stier.getName(), "<Kein Name>") + " {fa-check}");
        } else if (selectedStier instanceof StierVorschlag) {
            StierVorschlag vorschlag = (StierVorschlag) selectedStier;
            stierNumberInput.setText(vorschlag.getOptibull());
            stierNameText.setText(StringUtils.defaultIfEmpty(vorschlag.getName(), "Optibull") + " {fa-check}");
        }
    }

    /** Die Kuh der Besamung: das übergebene Tier oder eines mit der eingegebenen Lnr. */
    private TierParcel getKuh() {
        if (tier != null) {
            return tier;
        }
        // A new TierParcel is built on every call and carries only the trimmed Lnr typed into the
        // form.
        TierParcel kuh = new TierParcel();
        kuh.setLnr(cowLnrInput.getText().toString().trim());
        return kuh;
    }

    private Besamung createBesamung() {
        Besamung besamung = new Besamung();
        TierParcel kuh = getKuh();
        besamung.setKuhTsuid(kuh.getTsuid());
        besamung.setKuhLnr(kuh.getLnr());
        // The farm number is sent as text built from the selected farm's lfbis.
        besamung.setLfbis(String.valueOf(application.getSelectedBetrieb().getLfbis()));
        besamung.setBelegungsDatum(belegungsDateInput.getDate());
        // The art spinner holds plain strings, so the selected item is the art value itself.
        besamung.setBelegungsArt((String) belegungsArtSpinner.getSelectedItem());

        MitgliedBesamung station = (MitgliedBesamung) besamerSpinner.getSelectedItem();
        // With no station selected, both station fields stay unset; validateInput has already
        // checked the spinner by the time this runs from checkBesamung.
        if (station != null) {
            besamung.setAnstaltRdvNummer(station.getRdvNummer());
            besamung.setBesamerNummer(station.getBesamerNummer());
        }

        // INVALID_POSITION means nothing is selected, and in that case no sperm code is sent.
        if (sexingSpinner.getSelectedItemPosition() != Spinner.INVALID_POSITION) {
            besamung.setSpermaCode(((Codeset.Item) sexingSpinner.getSelectedItem()).getCode());
        }
        besamung.setChargenNummer(chargenNumberInput.getText().toString().trim());

        // A bull from the selection supplies its tsuid, Lnr, name and breed, while a suggestion
        // supplies only its tsuid and name. With neither, the typed number is sent as the bull's
        // Lnr.
        if (selectedStier instanceof Stier) {
            Stier stier = (Stier) selectedStier;
            besamung.setStierTsuid(stier.getTsuid());
            besamung.setStierLnr(stier.getLnr());
            besamung.setStierName(stier.getName());
            besamung.setStierRasse(stier.getRasse());
        } else if (selectedStier instanceof StierVorschlag) {
            StierVorschlag vorschlag = (StierVorschlag) selectedStier;
            besamung.setStierTsuid(vorschlag.getTsuid());
            besamung.setStierName(vorschlag.getName());
        } else {
            besamung.setStierLnr(stierNumberInput.getText().toString().trim());
        }
        return besamung;
    }

    private boolean validateInput() {
        Date datum = belegungsDateInput.getDate();
        // A date after the current moment is refused before the generic checks run; a null date is
        // left for validateAll to report.
        if (datum != null && datum.after(new Date())) {
            belegungsDateInput.setError(getString(R.string.error_datum_zukunft));
            return false;
        }
        // Clears a future-date error left over from an earlier attempt.
        belegungsDateInput.setError(null);

        return validator.validateAll(cowLnrInput, belegungsDateInput, besamerSpinner, belegungsArtSpinner, stierNumberInput);
    }

    /** Lässt die Besamung vom Server prüfen und zeigt sie danach zur Bestätigung. */
    void checkBesamung() {
        if (!validateInput()) {
            return;
        }
        // The progress indicator is hidden again on both the error path and the success path of
        // the callback.
        activity.showProgress();
        restClient.checkBesamung(createBesamung(), new RestCallback<Besamung>(activity, this, new RestErrorCallback(activity) {
            @Override
            public void onRestError() {
                super.onRestError();
                activity.hideProgress();
            }
        }) {
            @Override
            public void handleResponse(Besamung checked) {
                activity.hideProgress();
                // A response marked invalid shows the server message, or an empty one when that
                // message is null, and leaves the form unchanged for correction.
                if (!checked.isValid()) {
                    DialogFactory.showErrorDialog(activity, StringUtils.nullToEmpty(checked.getMessage())).show();
                    return;
                }
                // The dialog receives the Besamung as returned by the server, not the one that was
                // sent, together with the cow as currently given by the form.
                activity.showFragment(DialogFactory.newEbbDialog(checked, getKuh(), EbbFragment.this));
            }
        });
    }

    /* StierAuswahlFragment.Callback */

    @Override
    public void onBullSelected(Stier bull) {
        // This may be called while the form's views are unbound; showSelectedStier then returns
        // early, and onViewStateRestored shows the bull once the view is back.
        selectedStier = bull;
        showSelectedStier();
    }

    @Override
    public void onSuggestionSelected(StierVorschlag suggestion) {
        selectedStier = suggestion;
        showSelectedStier();
    }

    /* EbbDialogFragment.EbbDialogCallback */

    @Override
    public void onSendStarted(EbbDialogFragment dialog, Besamung besamung) {
        activity.showProgress();
    }

    @Override
    public void onSent() {
        activity.hideProgress();
        // Cached responses are dropped before leaving, so later screens request their data again.
        restClient.clearRequstCache();
        snackbarHelper.showLong(getString(R.string.success_save, getString(R.string.common_belegung)));
        // Once the record has been saved, going back leaves the form.
        activity.onBackPressed();
    }

    @Override
    public void onSendFailed(EbbDialogFragment dialog, Besamung besamung) {
        activity.hideProgress();
    }

    @Override
    public void onCorrectionRequested(EbbDialogFragment dialog, Besamung besamung) {
        // Eine vom Server geänderte Belegungsart wird ins Formular übernommen
        if (StringUtils.isNotEmpty(besamung.getBelegungsArt())) {
            // The position comes from looking up the returned art in the adapter's values list.
            belegungsArtSpinner.setSelection(artAdapter.getValues().indexOf(besamung.getBelegungsArt()));
        }
    }
}
