/*
 * Provides the shared form logic for HIT report screens. Subclasses supply validation, message
 * building, spinner setup, mock data and a type string, while this class runs setup and the save
 * cycle. setupForm sets the date range and the Balis spinner, then either fixes the ear tag of a
 * preselected tier or loads candidate HIT animals for autocomplete, and resetForm simply runs it
 * again. onSaveClicked validates, builds the message, adds the selected Betrieb's Lfbis and the
 * Balis number, and hands it to submitMeldung. The response dialog then answers through the
 * Callback methods.
 */
package at.plandata.rdv4m_mobile.fragment.hit;

import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ScrollView;
import android.widget.Spinner;

import androidx.annotation.CallSuper;
import androidx.core.content.ContextCompat;

import at.privinia.android.commons.util.StringUtils;
import at.privinia.android.datetimepicker.DatePickerEditText;
import at.plandata.rdv4m.mobile.by.R;
import at.plandata.rdv4m_mobile.communication.callback.RestCallback;
import at.plandata.rdv4m_mobile.communication.callback.RestErrorCallback;
import at.plandata.rdv4m_mobile.dialog.DialogFactory;
import at.plandata.rdv4m_mobile.dialog.HitResponseDialogFragment;
import at.plandata.rdv4m_mobile.domain.TierParcel;
import at.plandata.rdv4m_mobile.domain.hit.HitMeldung;
import at.plandata.rdv4m_mobile.domain.hit.HitResponse;
import at.plandata.rdv4m_mobile.domain.hit.HitTier;
import at.plandata.rdv4m_mobile.fragment.base.BaseFragment;
import at.plandata.rdv4m_mobile.util.HitBean;
import at.plandata.rdv4m_mobile.util.Logger;
import at.plandata.rdv4m_mobile.view.adapter.autocomplete.HitTierAutocompleteAdapter;
import at.plandata.rdv4m_mobile.view.adapter.spinner.SimpleStringSpinnerAdapter;
import at.plandata.rdv4m_mobile.view.util.ViewUtils;

import com.joanzapata.iconify.widget.IconButton;
import com.joanzapata.iconify.widget.IconTextView;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import org.joda.time.DateTime;

public abstract class HitBaseFragment extends BaseFragment implements HitResponseDialogFragment.Callback {

    /**
     * Static, so the value applies to every form instance. When true, setupForm offers a snackbar
     * action that fills in sample data.
     */
    protected static boolean mockEnabled;

    protected HitBean hitBean;

    /**
     * Replaced on each setupForm when no tier is set. Its items are also what isFemale searches.
     */
    protected HitTierAutocompleteAdapter tierAdapter;

    protected SimpleStringSpinnerAdapter balisAdapter;

    /**
     * Preselected animal, or null when the user types the ear tag. It decides the tint module,
     * whether the ear tag is fixed, and where the sex comes from.
     */
    protected TierParcel tier;

    protected Spinner balisSpinner;

    protected AutoCompleteTextView ohrmarkeInput;

    protected IconTextView ohrmarkeHeader;

    DatePickerEditText datePicker;

    IconButton saveButton;

    IconButton resetButton;

    ScrollView scrollView;

    /**
     * When this returns false, onSaveClicked builds and sends nothing.
     */
    protected abstract boolean hasValidInput();

    protected abstract void fillMockData();

    /**
     * Baut die Meldung anhand der im UI eingelesenen Daten
     */
    protected abstract HitMeldung buildMeldung() throws NullPointerException, ParseException;

    /**
     * Called near the end of setupForm, after the Balis list and the ear-tag field are prepared.
     */
    protected abstract void setupSpinners();

    protected abstract String getMeldungTyp();

    @Override
    protected int getTintModule() {
        // Uses tint module 1 when an animal was preselected, otherwise module 2.
        if (tier != null) {
            return 1;
        }
        return 2;
    }

    /**
     * Label shown once loading the HIT animals finishes or fails. HitGeburtFragment overrides it.
     */
    protected int getOhrmarkeLabelRes() {
        return R.string.inputlabel_hit_ohrmarke_required;
    }

    @CallSuper
    protected void setupForm() {
        if (mockEnabled) {
            snackbarHelper.showLongWithAction("MOCK ist an", getMeldungTyp() + " befüllen", new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    fillMockData();
                    ViewUtils.scrollToBottom(scrollView);
                }
            });
        }

        // Both bounds are computed at each setup. Opened now, the picker allows dates from the
        // same day one year ago up to today.
        datePicker.setMinDate(new DateTime().minusYears(1).toDate());
        datePicker.setMaxDate(new DateTime().toDate());

        // Saving stays disabled while the session is read-only.
        saveButton.setEnabled(!application.isReadOnly());

        // Einfärben der Icons
        int iconColor = ContextCompat.getColor(activity, tintManager.getContentColor());
        ViewUtils.tintViews(iconColor, saveButton, resetButton);

        // Balisadapter
        balisAdapter.setItems(hitBean.getBalisnummern());
        // The selected Balis entry is later parsed with Long.valueOf in onSaveClicked.
        balisSpinner.setAdapter(balisAdapter);

        if (tier != null) {
            // The pattern matches every character that is not an ASCII letter or digit, so "AT
            // 12.345" is shown as "AT12345". Editing is then disabled.
            ohrmarkeInput.setText(StringUtils.replaceAll(tier.getLnr(), "[^A-Za-z0-9]", ""));
            ohrmarkeInput.setEnabled(false);
        } else {
            ohrmarkeInput.setText(null);
            // A fresh empty adapter means a reset drops the animals from the previous load until
            // the new response arrives.
            tierAdapter = new HitTierAutocompleteAdapter(activity, new ArrayList<>());
            ohrmarkeInput.setAdapter(tierAdapter);
            ohrmarkeHeader.setText(R.string.inputlabel_ohrmarken_loading_required);

            // Opens the suggestion list as soon as the field gains focus, so loaded animals appear
            // without typing.
            ohrmarkeInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (hasFocus) {
                        ohrmarkeInput.showDropDown();
                    }
                }
            });

            // Loads the candidate animals for this report type. Success and error both restore the
            // normal label, and on error the list stays empty.
            restClient.getHitTiere(getMeldungTyp(), new RestCallback<List<HitTier>>(activity, this, new RestErrorCallback(activity) {
                @Override
                public void onRestError() {
                    super.onRestError();
                    ohrmarkeHeader.setText(getOhrmarkeLabelRes());
                }
            }) {
                @Override
                public void handleResponse(List<HitTier> hitTiere) {
                    ohrmarkeHeader.setText(getOhrmarkeLabelRes());
                    tierAdapter.setItems(hitTiere);
                }
            });
        }

        setupSpinners();
        // The hint comes after all field setup, and the stored preference decides whether it is
        // shown.
        snackbarHelper.showRequiredFieldsHint(prefs.getHintHitRequiredFields());
    }

    void resetForm() {
        // Rebuilds the whole form with setupForm and scrolls back to the top.
        reporting.getCrashlyticsHolder().logClick(resetButton);
        setupForm();
        ViewUtils.scrollToTop(scrollView);
    }

    /**
     * Versucht ein zu diesem Formular passendes HitMeldung-Objekt zu bauen.<br>
     * "Lfbis" aus dem ausgewählten Betrieb gesetzt
     */
    void onSaveClicked() {
        reporting.getCrashlyticsHolder().logClick(saveButton);
        if (hasValidInput()) {
            try {
                HitMeldung meldung = buildMeldung();
                meldung.setLfbis(application.getSelectedBetrieb().getLfbis());
                // If a Balis spinner has no selection, getSelectedItem returns null and toString
                // throws a NullPointerException, which the catch below turns into an error dialog.
                meldung.setSelectedBnr15(Long.valueOf(balisSpinner.getSelectedItem().toString()));

                submitMeldung(meldung);

            } catch (ParseException | NullPointerException e) {
                // A ParseException from the date or a NullPointerException from missing input ends
                // the attempt here, and nothing is sent.
                Logger.error(tag, "Fehler beim Einlesen der Eingaben", e);
                DialogFactory.showErrorDetailsDialog(activity, null, "Fehler beim Einlesen der Eingaben", e.getLocalizedMessage()).show();
            }
        }
    }

    /**
     * Hook between building and sending. Here the message is sent at once, while HitGeburtFragment
     * shows a check dialog first.
     */
    void submitMeldung(HitMeldung meldung) {
        sendMeldung(meldung);
    }

    @Override
    public void onOk(HitMeldung meldung, HitResponseDialogFragment fragment) {
        // OK and Cancel both close the dialog and leave the form through back navigation.
        fragment.dismiss();
        activity.onBackPressed();
    }

    @Override
    public void onCancel(HitMeldung meldung, HitResponseDialogFragment fragment) {
        fragment.dismiss();
        activity.onBackPressed();
    }

    @Override
    public void onCorrect(HitMeldung meldung, HitResponseDialogFragment fragment) {
        // Only closes the dialog, keeping the inputs so the user can edit them and save again.
        fragment.dismiss();
    }

    private boolean matchesOhrmarke(HitTier hitTier) {
        // Only dots and spaces are removed, then compared ignoring case. For example "AT
        // 12.345.678" becomes "AT12345678", which equals the input "at12345678".
        return hitTier.getLebensnummer().replace(".", "").replace(" ", "").equalsIgnoreCase(ohrmarkeInput.getText().toString());
    }

    @Override
    public void onForceSend(HitMeldung meldung, HitResponseDialogFragment fragment) {
        // Sends the same unchanged message again.
        fragment.dismiss();
        // erneutes Senden der Meldung
        sendMeldung(meldung);
    }

    /**
     * Liefert true, wenn das Tier nicht männlich ist.<br>
     * Wurde kein Tier vorausgewählt, wird das Geschlecht (mittels {@link at.plandata.rdv4m_mobile.view.adapter.autocomplete.HitTierAutocompleteAdapter}) anhand
     * der Hit-Tiere ermittelt; ohne Treffer gilt das Tier als weiblich.
     */
    final boolean isFemale() {
        // The first matching HIT animal wins. With a tier, "m" gives false, while "W" or a null
        // sex gives true, because only "M" in any case counts as male.
        String geschlecht;
        if (tier == null) {
            Optional<HitTier> tierOpt = tierAdapter.getItems().stream().filter(this::matchesOhrmarke).findFirst();
            geschlecht = tierOpt.isPresent() ? tierOpt.get().getGeschlecht() : "W";
        } else {
            geschlecht = tier.getGeschlecht();
        }
        return !"M".equalsIgnoreCase(geschlecht);
    }

    private void sendMeldung(HitMeldung meldung) {
        // The progress indicator is hidden on both the error and the success path. The type goes
        // in lower case, e.g. "GEBURT" becomes "geburt".
        activity.showProgress();

        restClient.saveHitMeldung(meldung, getMeldungTyp().toLowerCase(), new RestCallback<HitResponse>(activity, this, new RestErrorCallback(activity) {
            @Override
            public void onRestError() {
                super.onRestError();
                activity.hideProgress();
            }
        }) {
            @Override
            public void handleResponse(HitResponse hitResponse) {
                activity.hideProgress();
                showResponseDialog(meldung, hitResponse);
            }
        });
    }

    private void showResponseDialog(HitMeldung meldung, HitResponse hitResponse) {
        // Passes this fragment as the dialog's callback, so its answer reaches onOk, onCancel,
        // onCorrect or onForceSend.
        activity.showFragment(DialogFactory.newHitResponseDialog(meldung, hitResponse, this));
    }
}
