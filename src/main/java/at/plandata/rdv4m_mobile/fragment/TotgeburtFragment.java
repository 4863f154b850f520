/*
 * Form for entering and saving a Totgeburt record through the REST client. refreshView runs
 * setupForm, which takes one of two paths. If a tier was passed in, the ear tag is fixed and the
 * codesets load at once. Otherwise the tier list loads first, is filtered to female animals for
 * autocomplete, and the codesets load after it. Saving validates the fields, builds a Totgeburt
 * from them and sends it to checkTotgeburt; on success it saves directly, and on an API error the
 * user is asked whether to save anyway. A successful save leaves the screen and shows a snackbar.
 * The view and adapter fields are assigned from outside this class before refreshView runs.
 */
package at.plandata.rdv4m_mobile.fragment;

import android.content.DialogInterface;
import android.widget.AutoCompleteTextView;
import android.widget.ScrollView;
import android.widget.Spinner;

import androidx.core.content.ContextCompat;

import at.privinia.android.commons.util.StringUtils;
import at.privinia.android.datetimepicker.DatePickerEditText;
import at.plandata.rdv4m.mobile.by.R;
import at.plandata.rdv4m_mobile.communication.ApiError;
import at.plandata.rdv4m_mobile.communication.callback.RestCallback;
import at.plandata.rdv4m_mobile.communication.callback.RestErrorCallback;
import at.plandata.rdv4m_mobile.dialog.DialogFactory;
import at.plandata.rdv4m_mobile.domain.Codeset;
import at.plandata.rdv4m_mobile.domain.TierParcel;
import at.plandata.rdv4m_mobile.domain.Totgeburt;
import at.plandata.rdv4m_mobile.fragment.base.BaseFragment;
import at.plandata.rdv4m_mobile.util.Logger;
import at.plandata.rdv4m_mobile.view.NoDefaultSpinner;
import at.plandata.rdv4m_mobile.view.adapter.autocomplete.TierAutocompleteAdapter;
import at.plandata.rdv4m_mobile.view.adapter.spinner.CodesetSpinnerAdapter;
import at.plandata.rdv4m_mobile.view.adapter.spinner.GeschlechtSpinnerAdapter;
import at.plandata.rdv4m_mobile.view.util.ViewUtils;

import com.joanzapata.iconify.widget.IconButton;
import com.joanzapata.iconify.widget.IconTextView;

import java.util.ArrayList;
import java.util.List;

public class TotgeburtFragment
    extends BaseFragment {

  TierParcel tier;

  AutoCompleteTextView ohrmarkeInput;

  IconTextView ohrmarkeHeader;

  NoDefaultSpinner geschlechtSpinner;

  NoDefaultSpinner rasseSpinner;

  NoDefaultSpinner verlaufSpinner;

  NoDefaultSpinner verbleibSpinner;

  IconButton saveButton;

  IconButton resetButton;

  DatePickerEditText geburtsdatumPicker;

  ScrollView scrollView;

  CodesetSpinnerAdapter rasseAdapter;

  GeschlechtSpinnerAdapter geschlechtAdapter;

  CodesetSpinnerAdapter verlaufAdapter;

  CodesetSpinnerAdapter verbleibAdapter;

  private TierAutocompleteAdapter tierAdapter;


  private void checkThenSave(final Totgeburt data) {
    // Progress is shown here and hidden again on each callback path: error, API error and success.
    activity.showProgress();

    restClient.checkTotgeburt(data, new RestCallback<Object>(activity, this, new RestErrorCallback(activity) {
      @Override
      public void onRestError() {
        activity.hideProgress();
        super.onRestError();
      }

      @Override
      public void showApiError(ApiError apiError) {
        activity.hideProgress();
        // Calls the base onRestError for the default handling before showing the confirmation
        // dialog instead of a plain error.
        super.onRestError();
        // Yes calls saveTotgeburt, which shows progress again; No only closes the dialog and
        // leaves the form as entered.
        DialogFactory.showYesNoDialog(activity, apiError.getMessage(), apiError.getDescription() + "\nTrotzdem speichern?",
            new DialogInterface.OnClickListener() {
              @Override
              public void onClick(DialogInterface dialog, int which) {
                saveTotgeburt(data);
              }
            },
            new DialogInterface.OnClickListener() {
              @Override
              public void onClick(DialogInterface dialog, int which) {
              }
            }).show();
      }
    }) {
      @Override
      public void handleResponse(Object response) {
        // The check returned no API error, so the data is saved with no question asked.
        activity.hideProgress();
        saveTotgeburt(data);
      }
    });
  }

  @Override
  protected int getTintModule() {
    // Picks the tint module by whether a tier was passed in.
    return tier != null ? 1 : 2;
  }

  private void loadCodesets() {
    restClient.getRdvCodeset(new RestCallback<List<Codeset>>(activity, this, new RestErrorCallback(activity) {
      @Override
      public void onRestError() {
        super.onRestError();
        // A codeset failure opens a dialog whose button leaves the screen, since the spinners
        // cannot be filled without codesets.
        showLoadError("Codeset konnte nicht geladen werden");
      }
    }) {
      @Override
      public void handleResponse(List<Codeset> response) {
        snackbarHelper.showRequiredFieldsHint(prefs.getHintTotgeburtRequiredFields());
        fillCodesetSpinners(response);
      }
    });
  }

  private void loadTierList() {
    // The header shows the loading label until the response arrives; on error it shows the
    // required label plus the error suffix.
    ohrmarkeHeader.setText(R.string.inputlabel_ohrmarken_loading_required);

    restClient.getTierliste(true, new RestCallback<List<TierParcel>>(activity, this, new RestErrorCallback(activity) {
      @Override
      public void onRestError() {
        ohrmarkeHeader.setText(getString(R.string.inputlabel_totgeburt_ohrmarke_required) + getString(R.string.inputlabel_suffix_error_fetching));
        super.onRestError();
      }
    }) {
      @Override
      public void handleResponse(List<TierParcel> response) {
        ohrmarkeHeader.setText(R.string.inputlabel_totgeburt_ohrmarke_required);
        fillTierAdapter(response);
        // On this path the codesets are requested only after the tier list arrives, so a tier list
        // error also leaves the spinners unfilled.
        loadCodesets();
      }
    });
  }

  private void fillCodesetSpinners(List<Codeset> codesets) {
    // Category 1 fills rasse, 2 fills verlauf and 3 fills verbleib; other categories are ignored.
    // A spinner receives its adapter only when its category is present, and a later codeset of the
    // same category is set again on the same adapter.
    for (Codeset item : codesets) {
      switch (item.getCategory()) {
        case 1: {
          rasseAdapter.setCodeset(item);
          rasseSpinner.setAdapter(rasseAdapter);
          break;
        }
        case 2: {
          verlaufAdapter.setCodeset(item);
          verlaufSpinner.setAdapter(verlaufAdapter);
          break;
        }
        case 3: {
          verbleibAdapter.setCodeset(item);
          verbleibSpinner.setAdapter(verbleibAdapter);
          break;
        }
      }
    }
  }

  private void fillTierAdapter(List<TierParcel> response) {
    List<TierParcel> filtered = new ArrayList<>();
    for (TierParcel tier : response) {
      // Only tiers whose Geschlecht matches "w" regardless of case are kept; for example "W" and
      // "w" are kept and "m" is dropped.
      if (StringUtils.equalsIgnoreCase(tier.getGeschlecht(), "w")) {
        filtered.add(tier);
      }
    }

    // An empty result changes the header to the empty suffix, but the adapter is still given the
    // empty list.
    if (filtered.isEmpty()) {
      ohrmarkeHeader.setText(getString(R.string.inputlabel_totgeburt_ohrmarke_required) + getString(R.string.inputlabel_suffix_empty));
    }
    tierAdapter.setItems(filtered);
  }

  private Totgeburt buildTotgeburt() {
    Totgeburt res = new Totgeburt();
    res.setOhrmarke(ohrmarkeInput.getText().toString());
    res.setGeburtsdatum(geburtsdatumPicker.getDate());
    // Rasse and Geschlecht are read without a position check, so both must be selected; nothing
    // selected makes these casts or calls fail, and onSaveClicked catches the
    // NullPointerException.
    res.setRasse(((Codeset.Item) rasseSpinner.getSelectedItem()).getCode());
    res.setGeschlecht((String) geschlechtSpinner.getSelectedItem());
    // Verlauf and Verbleib are optional; when nothing is selected the position is INVALID_POSITION
    // and the field stays unset on the record.
    if (verlaufSpinner.getSelectedItemPosition() != Spinner.INVALID_POSITION) {
      res.setVerlauf(((Codeset.Item) verlaufSpinner.getSelectedItem()).getCode());
    }
    if (verbleibSpinner.getSelectedItemPosition() != Spinner.INVALID_POSITION) {
      res.setVerbleib(((Codeset.Item) verbleibSpinner.getSelectedItem()).getCode());
    }

    return res;
  }

  private void setupForm() {
    // Saving stays disabled while the session is read-only.
    saveButton.setEnabled(!application.isReadOnly());

    if (tier != null) {
      // Strips every character outside A-Z, a-z and 0-9, e.g. "AT 123-456" becomes "AT123456"; the
      // input is then disabled so the passed tier's tag cannot change.
      ohrmarkeInput.setText(StringUtils.replacePattern(tier.getLnr(), "[^A-Za-z0-9]", ""));
      ohrmarkeInput.setEnabled(false);
      loadCodesets();
    }
    else {
      ohrmarkeInput.setText(null);
      // Each reset in free-entry mode creates a fresh empty adapter, so the list from the earlier
      // load is replaced before loadTierList fills it again.
      tierAdapter = new TierAutocompleteAdapter(activity, new ArrayList<TierParcel>());
      ohrmarkeInput.setAdapter(tierAdapter);
      loadTierList();
    }

    // The Geschlecht adapter is set in both branches, so it does not wait for any network call.
    geschlechtSpinner.setAdapter(geschlechtAdapter);
  }

  private boolean validateInput() {
    return validator.validateAll(ohrmarkeInput, geburtsdatumPicker, rasseSpinner, geschlechtSpinner, verlaufSpinner, verbleibSpinner);
  }

  /**
   * Reached from the successful check and from the dialog's yes button.
   */
  final void saveTotgeburt(Totgeburt data) {
    activity.showProgress();

    restClient.saveTotgeburt(data, new RestCallback<Object>(activity, this, new RestErrorCallback(activity) {
      @Override
      public void onRestError() {
        activity.hideProgress();
        super.onRestError();
      }
    }) {
      @Override
      public void handleResponse(Object response) {
        activity.hideProgress();
        // Leaves the form first, then shows the snackbar naming the saved report type.
        activity.onBackPressed();
        snackbarHelper.showShort(getString(R.string.success_save, getString(R.string.title_meldung_totgeburt)));
      }
    });
  }

  private void scrollToTop() {
    if (scrollView != null) {
      // The 500 ms delay lets the reset layout settle before scrolling to the top; the null check
      // covers a view that has already been destroyed.
      scrollView.postDelayed((new Runnable() {
        public void run() {
          scrollView.fullScroll(ScrollView.FOCUS_UP);
        }
      }), 500L);
    }
  }

  void showLoadError(String message) {
    activity.hideProgress();
    DialogFactory.showErrorDialogWithListener(activity, null, getString(R.string.error_loading_data), message,
        new DialogInterface.OnClickListener() {
          // Dismissing the error leaves the screen and clears the activity's HTML message.
          public void onClick(DialogInterface dialog, int which) {
            activity.onBackPressed();
            activity.setMessageHtml(null);
          }
        }).show();
  }

  void refreshView() {
    activity.hideProgress();

    // Re-running setupForm is what lets refreshView also act as the reset, since it reloads data
    // and resets the ear tag input.
    setupForm();

    ViewUtils.tintViews(
        ContextCompat.getColor(activity, tintManager.getContentColor()),
        saveButton, resetButton
    );
  }

  void onResetClicked() {
    reporting.getCrashlyticsHolder().logClick(resetButton);
    // Reset reuses refreshView, so the lists load again from the REST client.
    refreshView();
    scrollToTop();
  }

  void onSaveClicked() {
    reporting.getCrashlyticsHolder().logClick(saveButton);
    // Invalid input sends nothing to the server.
    if (validateInput()) {
      try {
        checkThenSave(buildTotgeburt());
      }
      catch (NullPointerException e) {
        Logger.error(tag, "Fehler beim Einlesen der Eingaben", e);
        DialogFactory.showErrorDetailsDialog(activity, null, "Fehler beim Einlesen der Eingaben", e.getLocalizedMessage()).show();
      }
    }
  }
}
