/*
 * Wires lifecycle and dependencies into DigitalesKalbMeldungFragment using AndroidAnnotations. In
 * onCreate, init_ registers this fragment with its own OnViewChangedNotifier, reads the title,
 * subtitle and meldung arguments, and fills the shared helpers before the base class runs.
 * onCreateView inflates the layout only when the base class returns none. onViewCreated then fires
 * the notifier, and onViewChanged binds every view field, attaches the listeners and calls
 * setupView. onDestroyView clears those fields again, and FragmentBuilder_ packs the arguments
 * that readArguments later unpacks.
 */
package at.plandata.rdv4m_mobile.fragment.digitaleskalb;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import at.privinia.android.reporting.library.Reporting_;
import at.plandata.rdv4m.mobile.by.R;
import at.plandata.rdv4m_mobile.RdvMobileApplication_;
import at.plandata.rdv4m_mobile.communication.RestClientImpl_;
import at.plandata.rdv4m_mobile.domain.DigitalesKalbMeldung;
import at.plandata.rdv4m_mobile.util.Prefs_;
import at.plandata.rdv4m_mobile.util.Validator_;
import at.plandata.rdv4m_mobile.view.util.SnackbarHelper_;
import at.plandata.rdv4m_mobile.view.util.TintManager_;

import java.util.HashMap;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.parceler.Parcels;

public final class DigitalesKalbMeldungFragment_ extends DigitalesKalbMeldungFragment implements HasViews, OnViewChangedListener {

    private View contentView_;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public DigitalesKalbMeldungFragment_() {
        super();
        new HashMap<>();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // replaceNotifier makes this fragment's notifier the current one, so the
        // registerOnViewChangedListener call inside init_ attaches to it. init_ runs before
        // super.onCreate, so dependencies and arguments are already set when the base onCreate
        // executes.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        // Restoring the previous notifier keeps later-created objects from registering on this
        // fragment's notifier.
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The base class may supply its own view. Only a null result falls back to inflating
        // fragment_digitaleskalb_meldung, with attachToRoot false because the fragment manager
        // adds the view to the container itself.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_digitaleskalb_meldung, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        contentView_ = null;
        kalbHeaderView = null;
        ohrmarkeKuhView = null;
        geburtszeitpunktInput = null;
        trennungVonKuhSpinner = null;
        geburtsortSpinner = null;
        kalbungSpinner = null;
        geburtsverlaufSpinner = null;
        vitalitaetSpinner = null;
        geburtsgewichtInput = null;
        unknownWeightCheckBox = null;
        nabeldesinfektionSpinner = null;
        kolostrumZeitpunktSpinner = null;
        gewinnungSpinner = null;
        kolostrumSpinner = null;
        brixwertInput = null;
        mengeErsteTraenkeInput = null;
        gedrenchtSpinner = null;
        ergaenzungspraeparatSpinner = null;
        saveButton = null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // This runs after super.onViewCreated and calls onViewChanged on this fragment, the only
        // listener registered in init_.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        kalbHeaderView = hasViews.internalFindViewById(R.id.tv_kalb);
        ohrmarkeKuhView = hasViews.internalFindViewById(R.id.tv_kuh);
        geburtszeitpunktInput = hasViews.internalFindViewById(R.id.et_geburtszeitpunkt);
        trennungVonKuhSpinner = hasViews.internalFindViewById(R.id.spn_trennung);
        geburtsortSpinner = hasViews.internalFindViewById(R.id.spn_geburtsort);
        kalbungSpinner = hasViews.internalFindViewById(R.id.spn_kalbung);
        geburtsverlaufSpinner = hasViews.internalFindViewById(R.id.spn_geburtsverlauf);
        vitalitaetSpinner = hasViews.internalFindViewById(R.id.spn_vitalitaet);
        geburtsgewichtInput = hasViews.internalFindViewById(R.id.et_geburtsgewicht);
        unknownWeightCheckBox = hasViews.internalFindViewById(R.id.cb_geburtsgewicht_keine_angabe);
        nabeldesinfektionSpinner = hasViews.internalFindViewById(R.id.spn_nabeldesinfektion);
        kolostrumZeitpunktSpinner = hasViews.internalFindViewById(R.id.spn_zeitpunkt_nach_geburt);
        gewinnungSpinner = hasViews.internalFindViewById(R.id.spn_gewinnung);
        kolostrumSpinner = hasViews.internalFindViewById(R.id.spn_kolostrum);
        brixwertInput = hasViews.internalFindViewById(R.id.et_brixwert);
        mengeErsteTraenkeInput = hasViews.internalFindViewById(R.id.et_menge_erste_traenke);
        gedrenchtSpinner = hasViews.internalFindViewById(R.id.spn_gedrencht);
        ergaenzungspraeparatSpinner = hasViews.internalFindViewById(R.id.spn_ergaenzungspraeparat);
        saveButton = hasViews.internalFindViewById(R.id.btn_speichern);

        if (saveButton != null) {
            // A click forwards to the superclass method saveButton(), which takes no arguments.
            saveButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    saveButton();
                }
            });
        }
        if (unknownWeightCheckBox != null) {
            // Every change of the checkbox passes its new checked state to
            // unknownWeightCheckBox(boolean).
            unknownWeightCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    unknownWeightCheckBox(isChecked);
                }
            });
        }
        // The weight input is fetched again as a TextView to attach a watcher. After any edit,
        // clearError runs on that field, so a shown error disappears as soon as the user types.
        final TextView geburtsgewichtView = hasViews.internalFindViewById(R.id.et_geburtsgewicht);
        if (geburtsgewichtView != null) {
            geburtsgewichtView.addTextChangedListener(new TextWatcher() {
                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                }

                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                }

                @Override
                public void afterTextChanged(Editable editable) {
                    clearError(geburtsgewichtView);
                }
            });
        }
        // Same pattern for the Brix value input: any text change clears its error.
        final TextView brixwertView = hasViews.internalFindViewById(R.id.et_brixwert);
        if (brixwertView != null) {
            brixwertView.addTextChangedListener(new TextWatcher() {
                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                }

                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                }

                @Override
                public void afterTextChanged(Editable editable) {
                    clearError(brixwertView);
                }
            });
        }
        // Same pattern for the first-drink amount input.
        final TextView mengeErsteTraenkeView = hasViews.internalFindViewById(R.id.et_menge_erste_traenke);
        if (mengeErsteTraenkeView != null) {
            mengeErsteTraenkeView.addTextChangedListener(new TextWatcher() {
                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                }

                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                }

                @Override
                public void afterTextChanged(Editable editable) {
                    clearError(mengeErsteTraenkeView);
                }
            });
        }
        // setupView runs last, once all view fields are bound and all listeners attached.
        this.setupView();
    }

    /**
     * Prefs_ is built fresh from the activity. The other helpers come from getInstance calls, so
     * the fragment receives whatever instances those methods hand out.
     */
    private void init_(Bundle savedInstanceState) {
        prefs = new Prefs_(getActivity());
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        this.readArguments();
        application = RdvMobileApplication_.getInstance();
        restClient = RestClientImpl_.getInstance_(getActivity());
        validator = Validator_.getInstance(getActivity());
        tintManager = TintManager_.getInstance(getActivity());
        reporting = Reporting_.getInstance(getActivity());
        snackbarHelper = SnackbarHelper_.getInstance(getActivity());
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        if (contentView_ == null) {
            return null;
        }
        return contentView_.findViewById(id);
    }

    public static FragmentBuilder_ newBuilder() {
        return new FragmentBuilder_();
    }

    /**
     * Each key is read only if present, so a missing key leaves its field at its default value. A
     * missing argument Bundle changes nothing.
     */
    private void readArguments() {
        Bundle args_ = getArguments();
        if (args_ != null) {
            if (args_.containsKey("title")) {
                title = args_.getString("title");
            }
            if (args_.containsKey("subtitle")) {
                subtitle = args_.getString("subtitle");
            }
            if (args_.containsKey("meldung")) {
                // Parcels.unwrap turns the Parcelable stored by withMeldung back into a
                // DigitalesKalbMeldung.
                meldung = Parcels.unwrap(args_.getParcelable("meldung"));
            }
        }
    }

    /**
     * Collects arguments in a Bundle. build always creates this subclass, so the lifecycle
     * overrides above run even though the declared return type is the base fragment.
     */
    public static class FragmentBuilder_ extends FragmentBuilder<FragmentBuilder_, DigitalesKalbMeldungFragment> {

        public FragmentBuilder_() {
            super();
        }

        @Override
        public DigitalesKalbMeldungFragment build() {
            DigitalesKalbMeldungFragment_ fragment_ = new DigitalesKalbMeldungFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

        public FragmentBuilder_ withMeldung(DigitalesKalbMeldung meldung) {
            // The meldung is wrapped with Parceler, because putParcelable accepts only a
            // Parcelable.
            args.putParcelable("meldung", Parcels.wrap(meldung));
            return this;
        }

        public FragmentBuilder_ withSubtitle(String subtitle) {
            args.putString("subtitle", subtitle);
            return this;
        }

        public FragmentBuilder_ withTitle(String title) {
            args.putString("title", title);
            return this;
        }
    }
}
