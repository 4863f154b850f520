/*
 * Wires EbbFragment at runtime. onCreate temporarily installs its own OnViewChangedNotifier while
 * init_ injects its fields, and then restores the previous notifier. Once the view exists,
 * onViewChanged looks up the form views, attaches the listeners and calls setupUi. onDestroyView
 * nulls every view field, so callbacks that arrive late find null instead of detached views.
 */
package at.plandata.rdv4m_mobile.fragment;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Spinner;

import at.privinia.android.datetimepicker.DatePickerEditText;
import at.privinia.android.reporting.library.Reporting_;
import at.plandata.rdv4m.mobile.by.R;
import at.plandata.rdv4m_mobile.RdvMobileApplication_;
import at.plandata.rdv4m_mobile.communication.RestClientImpl_;
import at.plandata.rdv4m_mobile.domain.TierParcel;
import at.plandata.rdv4m_mobile.util.Prefs_;
import at.plandata.rdv4m_mobile.util.Validator_;
import at.plandata.rdv4m_mobile.view.NoDefaultSpinner;
import at.plandata.rdv4m_mobile.view.adapter.spinner.CodesetSpinnerAdapter_;
import at.plandata.rdv4m_mobile.view.adapter.spinner.EbbArtSpinnerAdapter_;
import at.plandata.rdv4m_mobile.view.adapter.spinner.EbbStationSpinnerAdapter_;
import at.plandata.rdv4m_mobile.view.util.SnackbarHelper_;
import at.plandata.rdv4m_mobile.view.util.TintManager_;

import com.joanzapata.iconify.widget.IconButton;
import com.joanzapata.iconify.widget.IconTextView;

import java.util.HashMap;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.parceler.Parcels;

/**
 * Subclass of EbbFragment that injects preferences, singletons, spinner adapters and arguments,
 * then binds the form views and their listeners before setupUi runs. Create it through builder()
 * so the arguments bundle is set.
 */
public final class EbbFragment_
    extends EbbFragment
    implements HasViews, OnViewChangedListener
{

    private View rootView;
    private final OnViewChangedNotifier viewChangedNotifier_ = new OnViewChangedNotifier();

    public EbbFragment_() {
        new HashMap<>();
    }

    public static EbbFragment_.FragmentBuilder_ builder() {
        return new EbbFragment_.FragmentBuilder_();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // With this notifier installed, registerOnViewChangedListener in init_ attaches this
        // fragment to it; the previous notifier is put back after super.onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewChangedNotifier_);
        // Injection runs before super.onCreate, so every field is already set by the time the
        // superclass code runs.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    private void init_(Bundle savedInstanceState) {
        prefs = new Prefs_(getActivity());
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        readArguments_();
        application = RdvMobileApplication_.getInstance();
        restClient = RestClientImpl_.getInstance_(getActivity());
        validator = Validator_.getInstance(getActivity());
        tintManager = TintManager_.getInstance(getActivity());
        reporting = Reporting_.getInstance(getActivity());
        snackbarHelper = SnackbarHelper_.getInstance(getActivity());
        // The adapters are created once per fragment instance, so their loaded items survive view
        // rebuilds; loadData relies on this to skip repeated requests.
        artAdapter = EbbArtSpinnerAdapter_.create(getActivity(), this);
        categoryAdapter = CodesetSpinnerAdapter_.create(getActivity(), this);
        stationAdapter = EbbStationSpinnerAdapter_.create(getActivity(), this);
    }

    private void readArguments_() {
        Bundle args = getArguments();
        if (args != null) {
            // Each key is copied only when present, so a missing key leaves that field unchanged.
            if (args.containsKey("title")) {
                title = args.getString("title");
            }
            if (args.containsKey("subtitle")) {
                subtitle = args.getString("subtitle");
            }
            if (args.containsKey("tier")) {
                // Parcels.unwrap turns the stored Parcelable back into the TierParcel that
                // withTier wrapped.
                tier = Parcels.unwrap(args.getParcelable("tier"));
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Uses a view from the superclass if it supplies one; otherwise it inflates fragment_ebb
        // without attaching it, because the fragment manager adds it to the container.
        rootView = super.onCreateView(inflater, container, savedInstanceState);
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_ebb, container, false);
        }
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing the view fields lets EbbFragment's asynchronous callbacks and showSelectedStier
        // detect the missing view by their null checks.
        rootView = null;
        cowLnrInput = null;
        belegungsDateInput = null;
        besamerSpinner = null;
        belegungsArtSpinner = null;
        sexingSpinner = null;
        stierNumberInput = null;
        stierNameText = null;
        chargenNumberInput = null;
        searchButton = null;
        submitButton = null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Triggers onViewChanged, which binds the views and then calls setupUi.
        viewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Before onCreateView and after onDestroyView there is no root view, so every lookup
        // yields null.
        if (rootView == null) {
            return null;
        }
        return rootView.findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        cowLnrInput = hasViews.internalFindViewById(R.id.et_tier);
        belegungsDateInput = (DatePickerEditText) hasViews.internalFindViewById(R.id.et_datum);
        besamerSpinner = (Spinner) hasViews.internalFindViewById(R.id.spn_station);
        belegungsArtSpinner = (NoDefaultSpinner) hasViews.internalFindViewById(R.id.spn_art);
        sexingSpinner = (Spinner) hasViews.internalFindViewById(R.id.spn_sexing);
        stierNumberInput = (EditText) hasViews.internalFindViewById(R.id.et_stier);
        stierNameText = (IconTextView) hasViews.internalFindViewById(R.id.tv_stier_name);
        chargenNumberInput = (EditText) hasViews.internalFindViewById(R.id.et_chargennr);
        searchButton = (IconButton) hasViews.internalFindViewById(R.id.btn_auswahl);
        submitButton = (IconButton) hasViews.internalFindViewById(R.id.btn_send);
        // Each listener is attached only when its view exists in the inflated layout.
        if (searchButton != null) {
            searchButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    EbbFragment_.this.openStierAuswahl();
                }
            });
        }
        if (submitButton != null) {
            submitButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    EbbFragment_.this.checkBesamung();
                }
            });
        }
        if (stierNumberInput != null) {
            stierNumberInput.addTextChangedListener(new TextWatcher() {

                @Override
                public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                    // Fires on every change, including the setText from showSelectedStier;
                    // onStierNumberChanged decides by focus whether to drop the selection.
                    EbbFragment_.this.onStierNumberChanged(charSequence);
                }

                @Override
                public void afterTextChanged(Editable editable) {
                }
            });
        }
        // setupUi comes last because it reads the view fields and relies on the listeners already
        // being attached.
        setupUi();
    }

    public static class FragmentBuilder_ extends FragmentBuilder<EbbFragment_.FragmentBuilder_, EbbFragment> {

        @Override
        public EbbFragment build() {
            // The arguments are set before the fragment is returned, because readArguments_ reads
            // them in onCreate.
            EbbFragment_ fragment_ = new EbbFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

        public EbbFragment_.FragmentBuilder_ withSubtitle(String subtitle) {
            args.putString("subtitle", subtitle);
            return this;
        }

        public EbbFragment_.FragmentBuilder_ withTier(TierParcel tier) {
            // Wrapping with Parceler lets the TierParcel go into the Bundle; readArguments_
            // unwraps it under the same "tier" key.
            args.putParcelable("tier", Parcels.wrap(tier));
            return this;
        }

        public EbbFragment_.FragmentBuilder_ withTitle(String title) {
            args.putString("title", title);
            return this;
        }
    }
}
