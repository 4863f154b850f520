/*
 * Settings screen built on the preference library: it turns push messaging on or off through the
 * messaging REST client, clears stored hint flags and the tutorial flag, and opens a
 * data-collection info dialog. SettingsFragment_ fills the injected fields, loads the preference
 * XML and attaches the listeners that call these methods. initPrefFields runs at the end of that
 * loading step and setupFragment runs once the view exists, so both rely on the preference fields
 * being found first.
 */
package at.plandata.rdv4m_mobile.fragment;

import android.os.Bundle;
import android.os.Handler;

import androidx.preference.Preference;
import androidx.preference.PreferenceCategory;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.SwitchPreference;

import at.privinia.android.reporting.library.Reporting;
import at.plandata.rdv4m.mobile.by.R;
import at.plandata.rdv4m_mobile.RdvMobileApplication;
import at.plandata.rdv4m_mobile.activity.MainActivity;
import at.plandata.rdv4m_mobile.communication.MessagingRestClient;
import at.plandata.rdv4m_mobile.util.Prefs_;
import at.plandata.rdv4m_mobile.util.SimpleCallback;
import at.plandata.rdv4m_mobile.view.util.SnackbarHelper;
import at.plandata.rdv4m_mobile.view.util.TintManager;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.api.sharedpreferences.BooleanPrefField;

public class SettingsFragment extends PreferenceFragmentCompat implements MainActivity.BackButtonClickListener {

    Prefs_ prefs;

    Reporting reporting;

    SnackbarHelper snackbarHelper;

    TintManager tintManager;

    MessagingRestClient messagingClient;

    private MainActivity activity;

    private RdvMobileApplication app;

    /**
     * Left empty because the subclass's onCreate loads the preferences through
     * addPreferencesFromResource.
     */
    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
    }

    /**
     * The host must be a MainActivity and the application an RdvMobileApplication, or the casts
     * throw; the fragment also becomes the activity's back-button listener.
     */
    void setupFragment() {
        reporting.getAnalyticsHolder().logScreen(this);
        activity = (MainActivity) getActivity();
        app = (RdvMobileApplication) activity.getApplication();
        activity.setBackButtonListener(this);
        tintManager.setModule(3);
        tintManager.animateTint();
        activity.getToolbar().setTitle(R.string.title_einstellungen);
        activity.getToolbar().setSubtitle(null);

        // messagesCategory is looked up in addPreferencesFromResource during onCreate, so it is
        // already set here. The message settings stay hidden while the session is read-only.
        messagesCategory.setVisible(!app.isReadOnly());

    }

    /**
     * value is the switch state the user chose, and the progress indicator stays up until the
     * client reports back; on success the switch simply keeps that state.
     */
    void setPushEnabled(boolean value, SwitchPreference preference) {
        activity.showProgress();
        messagingClient.togglePush(new SimpleCallback() {
            @Override
            public void onFinished() {
                activity.hideProgress();
            }

            @Override
            public void onCancelled() {
                activity.hideProgress();
                snackbarHelper.showLong("Fehler beim \u00c4ndern der Push-Einstellungen");
                // Posting the revert makes it run after the change listener has returned true and
                // the switch has applied the new value, even if togglePush fails at once; the
                // switch then returns to !value.
                new Handler().postDelayed(() -> {
                    revertSwitch(preference, value);
                }, 300L);
            }

            private void revertSwitch(SwitchPreference preference, boolean value) {
                preference.setChecked(!value);
            }
        });
    }

    /**
     * Removing each flag drops its stored value so the next read gets the field's default;
     * prefFields must already be filled by initPrefFields.
     */
    void resetHints() {
        for (BooleanPrefField prefField : prefFields) {
            prefField.remove();
        }
        snackbarHelper.showLong("Hinweise zur\u00fcckgesetzt");
        hintsPreference.setEnabled(false);
    }

    void showDataInfo() {
        DatenerfassungInfoFragment dialog = DatenerfassungInfoFragment_.builder()
                .withTitle("Informationen")
                .withSubtitle("Details zur Datenerfassung")
                .build();
        activity.showFragment(dialog);
    }

    /**
     * Nothing in this class enables the item again after a reset.
     */
    void resetTutorial() {
        prefs.getTutorial().remove();
        snackbarHelper.showLong("Tutorial zur\u00fcckgesetzt");
        tutorialPreference.setEnabled(false);
    }

    /**
     * Null until initPrefFields runs; resetHints and updateHintsPreference both iterate it.
     */
    private List<BooleanPrefField> prefFields;

    /**
     * A hint flag missing from this list is neither cleared by resetHints nor checked for the
     * reset item.
     */
    void initPrefFields() {
        prefFields = new ArrayList<>();

        prefFields.add(prefs.getHintMultiselectTrocken());
        prefFields.add(prefs.getHintMultiselectTU());
        prefFields.add(prefs.getHintMultiselectKalben());
        prefFields.add(prefs.getHintMultiselectTierliste());

        prefFields.add(prefs.getHintAktionslistenSort());
        prefFields.add(prefs.getHintAmaSort());
        prefFields.add(prefs.getHintHitSort());
        prefFields.add(prefs.getHintTierDashboardSort());

        prefFields.add(prefs.getHintAmaRequiredFields());
        prefFields.add(prefs.getHintDigitalesKalbRequiredFields());
        prefFields.add(prefs.getHintEbbRequiredFields());
        prefFields.add(prefs.getHintTotgeburtRequiredFields());

        prefFields.add(prefs.getHintHitRequiredFields());

        updateHintsPreference();
    }

    /**
     * One false flag is enough: 12 true and 1 false enables the item. With all flags true the loop
     * leaves the item as it was, because it never disables it.
     */
    private void updateHintsPreference() {
        for (BooleanPrefField prefField : prefFields) {
            if (!prefField.get()) {
                hintsPreference.setEnabled(true);
            }
        }
    }


    @Override
    public boolean onBackIntercepted() {
        return false;
    }

    /**
     * Set when the preference XML is loaded; the reset methods and setupFragment use them without
     * null checks, so their keys must exist in that XML.
     */
    Preference hintsPreference;
    Preference tutorialPreference;
    PreferenceCategory messagesCategory;
}
