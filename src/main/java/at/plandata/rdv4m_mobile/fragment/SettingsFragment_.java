/*
 * Concrete settings fragment that creates the injected helpers, loads the settings XML and binds
 * each preference to a method of SettingsFragment. onCreate sets up the helpers, then loads the
 * XML; the overridden addPreferencesFromResource finds the preferences, attaches click and change
 * listeners and fills the hint flag list. Once the view is created, the view-changed notifier
 * calls onViewChanged, which runs setupFragment.
 */
package at.plandata.rdv4m_mobile.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.preference.Preference;
import androidx.preference.PreferenceCategory;
import androidx.preference.SwitchPreference;

import at.privinia.android.reporting.library.Reporting_;
import at.plandata.rdv4m.mobile.by.R;
import at.plandata.rdv4m_mobile.communication.MessagingRestClient_;
import at.plandata.rdv4m_mobile.communication.RestClientImpl_;
import at.plandata.rdv4m_mobile.util.Prefs_;
import at.plandata.rdv4m_mobile.view.util.SnackbarHelper_;
import at.plandata.rdv4m_mobile.view.util.TintManager_;

import java.util.HashMap;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SettingsFragment_
    extends SettingsFragment
    implements HasViews, OnViewChangedListener
{

    /**
     * Each instance has its own notifier, so the view-created callback reaches only this fragment.
     */
    private final OnViewChangedNotifier viewChangedNotifier_ = new OnViewChangedNotifier();
    private View rootView;

    public SettingsFragment_() {
        new HashMap<>();
    }

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    /**
     * Runs before super.onCreate so the fields exist before any preference loading uses them;
     * registration goes to whichever notifier onCreate has just made current.
     */
    private void init_(Bundle savedInstanceState) {
        prefs = new Prefs_(getActivity());
        reporting = Reporting_.getInstance(getActivity());
        snackbarHelper = SnackbarHelper_.getInstance(getActivity());
        tintManager = TintManager_.getInstance(getActivity());
        RestClientImpl_.getInstance_(getActivity());
        messagingClient = MessagingRestClient_.getInstance_(getActivity());
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    /**
     * Returns null before onCreateView and after onDestroyView, when rootView is null.
     */
    @Override
    public <T extends View> T internalFindViewById(int id) {
        return ((rootView == null)?null:rootView.findViewById(id));
    }

    /**
     * Each preference is looked up by the key from its string resource; a key missing from the XML
     * gives null, and that preference simply gets no listener.
     */
    @Override
    public void addPreferencesFromResource(int resId) {
        super.addPreferencesFromResource(resId);
        hintsPreference = findPreference(getString(R.string.settings_allgemein_hinweise));
        tutorialPreference = findPreference(getString(R.string.settings_allgemein_tutorial));
        messagesCategory = ((PreferenceCategory) findPreference(getString(R.string.settings_messages)));
        {
            Preference _settingsMessagesPushKeyPref = findPreference(getString(R.string.settings_messages_push_key));
           
            if (_settingsMessagesPushKeyPref!= null) {
                _settingsMessagesPushKeyPref.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {


                    @Override
                    public boolean onPreferenceChange(Preference preference, Object newValue) {
                        // newValue is cast to Boolean, so the key must belong to a switch.
                        // Returning true accepts the change before the push call finishes, and
                        // setPushEnabled reverts it on failure.
                        setPushEnabled(((Boolean) newValue), ((SwitchPreference) preference));
                        return true;
                    }
                });
            }
        }
        {
            // Reuses hintsPreference found above instead of looking it up again.
            Preference _settingsAllgemeinHinweisePref = hintsPreference;
           
            if (_settingsAllgemeinHinweisePref!= null) {
                _settingsAllgemeinHinweisePref.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {


                    @Override
                    public boolean onPreferenceClick(Preference preference) {
                        resetHints();
                        return true;
                    }
                });
            }
        }
        {
            Preference _settingsAllgemeinTutorialPref = tutorialPreference;
           
            if (_settingsAllgemeinTutorialPref!= null) {
                _settingsAllgemeinTutorialPref.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {


                    @Override
                    public boolean onPreferenceClick(Preference preference) {
                        resetTutorial();
                        return true;
                    }
                });
            }
        }
        {
            // Clicking this item only opens the info dialog and changes no stored value.
            Preference _settingsCrashlyticsInfoPref = findPreference(getString(R.string.settings_crashlytics_info));
           
            if (_settingsCrashlyticsInfoPref!= null) {
                _settingsCrashlyticsInfoPref.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {


                    @Override
                    public boolean onPreferenceClick(Preference preference) {
                        showDataInfo();
                        return true;
                    }
                });
            }
        }
        // Runs last so hintsPreference is already found when updateHintsPreference enables it.
        initPrefFields();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Making this fragment's notifier current lets init_ register on it; the previous notifier
        // is put back afterwards, so other components keep their own.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        // Called after super.onCreate because the preference library sets up its preference
        // manager there, which loading the XML needs.
        addPreferencesFromResource(R.xml.settings);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The preference library builds the view; keeping it lets internalFindViewById search it.
        rootView = super.onCreateView(inflater, container, savedInstanceState);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        rootView = null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewChangedNotifier_.notifyViewChanged(this);
    }

    /**
     * Runs after onViewCreated notifies, by which time the activity and toolbar are available to
     * setupFragment.
     */
    @Override
    public void onViewChanged(HasViews hasViews) {
        setupFragment();
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<FragmentBuilder_, SettingsFragment>
    {


        @Override
        public SettingsFragment build() {
            // Always creates the concrete subclass, so the injection above runs for fragments
            // built this way.
            SettingsFragment_ fragment_ = new SettingsFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }
    }

}
