/*
 * Binds the birth-report form of HitGeburtFragment to its layout and runs its lifecycle through
 * AndroidAnnotations. In onCreate this fragment's own notifier is made current, then helpers,
 * adapters and arguments are injected, and only then does the base onCreate run. onCreateView
 * supplies the root view, and onViewCreated fires the notifier so that onViewChanged can look up
 * every widget, attach the save, reset and balis-selection listeners and call setupForm.
 * onDestroyView drops all view references again. FragmentBuilder_ writes the same three argument
 * keys that readArguments_ later reads.
 */
package at.plandata.rdv4m_mobile.fragment.hit;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.Spinner;

import at.privinia.android.datetimepicker.DatePickerEditText;
import at.privinia.android.reporting.library.Reporting_;
import at.plandata.rdv4m.mobile.by.R;
import at.plandata.rdv4m_mobile.RdvMobileApplication_;
import at.plandata.rdv4m_mobile.communication.RestClientImpl_;
import at.plandata.rdv4m_mobile.domain.TierParcel;
import at.plandata.rdv4m_mobile.util.HitBean_;
import at.plandata.rdv4m_mobile.util.Prefs_;
import at.plandata.rdv4m_mobile.util.Validator_;
import at.plandata.rdv4m_mobile.view.NoDefaultSpinner;
import at.plandata.rdv4m_mobile.view.adapter.spinner.HitCodesetSpinnerAdapter_;
import at.plandata.rdv4m_mobile.view.adapter.spinner.SimpleStringSpinnerAdapter_;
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

public final class HitGeburtFragment_ extends HitGeburtFragment implements HasViews, OnViewChangedListener {

    /**
     * Root view from onCreateView. internalFindViewById searches only inside it, so any lookup
     * before onCreateView or after onDestroyView yields null.
     */
    private View contentView_;

    /**
     * Notifier owned by this instance; a listener registered while it is current in onCreate is
     * the one called back from onViewCreated.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public HitGeburtFragment_() {
        new HashMap<>();
    }

    /**
     * Entry point for creating the fragment with arguments; build() returns this subclass typed as
     * HitGeburtFragment.
     */
    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Makes this fragment's notifier the current one so the registerOnViewChangedListener call
        // inside injectFields_ attaches here; the previously current notifier is kept for
        // restoring.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Injection runs before super.onCreate, so prefs, helpers, adapters and the title,
        // subtitle and tier arguments are already set when the base onCreate runs.
        injectFields_(savedInstanceState);
        super.onCreate(savedInstanceState);
        // Puts the earlier notifier back, so registrations made after this point no longer go to
        // this fragment's notifier.
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The base class may supply its own view. The layout is inflated only when it returns
        // null, with attachToRoot false because the fragment manager adds the view to the
        // container itself.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_hit_geburt, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        // Clearing every view field lets the destroyed hierarchy be collected while the fragment
        // instance lives on, for example on the back stack. Code that reads these fields between
        // here and the next onViewChanged sees null.
        super.onDestroyView();
        contentView_ = null;
        balisSpinner = null;
        ohrmarkeInput = null;
        ohrmarkeHeader = null;
        saveButton = null;
        resetButton = null;
        datePicker = null;
        scrollView = null;
        rasseSpinner = null;
        geschlechtSpinner = null;
        geburtsverlaufSpinner = null;
        verbleibSpinner = null;
        mehrlingSpinner = null;
        embryotransferSpinner = null;
        festliegenSpinner = null;
        nabelbruchSpinner = null;
        nachgeburtsverhaltungSpinner = null;
        kalbOhrmarkeInput = null;
        kalbHeader = null;
        kalbNameInput = null;
        kalbNameHeader = null;
        verbleibHeader = null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Fires only once the view exists, so the lookups in onViewChanged can find children of
        // contentView_.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each lookup gives null if the id is absent from the inflated layout. The cast throws
        // ClassCastException if the widget there has a different type.
        balisSpinner = (Spinner) hasViews.internalFindViewById(R.id.spn_balis);
        ohrmarkeInput = (AutoCompleteTextView) hasViews.internalFindViewById(R.id.actv_ohrmarke);
        ohrmarkeHeader = (IconTextView) hasViews.internalFindViewById(R.id.actv_ohrmarke_header);
        saveButton = (IconButton) hasViews.internalFindViewById(R.id.btn_save);
        resetButton = (IconButton) hasViews.internalFindViewById(R.id.btn_reset);
        datePicker = (DatePickerEditText) hasViews.internalFindViewById(R.id.et_datum);
        scrollView = (ScrollView) hasViews.internalFindViewById(com.karumi.dexter.R.id.scrollView);
        rasseSpinner = (NoDefaultSpinner) hasViews.internalFindViewById(R.id.spn_rasse);
        geschlechtSpinner = (NoDefaultSpinner) hasViews.internalFindViewById(R.id.spn_geschlecht);
        geburtsverlaufSpinner = (NoDefaultSpinner) hasViews.internalFindViewById(R.id.spn_geburtsverlauf);
        verbleibSpinner = (NoDefaultSpinner) hasViews.internalFindViewById(R.id.spn_verbleib);
        mehrlingSpinner = (NoDefaultSpinner) hasViews.internalFindViewById(R.id.spn_mehrling);
        embryotransferSpinner = (NoDefaultSpinner) hasViews.internalFindViewById(R.id.spn_embryotransfer);
        festliegenSpinner = (NoDefaultSpinner) hasViews.internalFindViewById(R.id.spn_festliegen);
        nabelbruchSpinner = (NoDefaultSpinner) hasViews.internalFindViewById(R.id.spn_nabelbruch);
        nachgeburtsverhaltungSpinner = (NoDefaultSpinner) hasViews.internalFindViewById(R.id.spn_nachgeburtsverhaltung);
        kalbOhrmarkeInput = (AutoCompleteTextView) hasViews.internalFindViewById(R.id.actv_kalb);
        kalbHeader = (IconTextView) hasViews.internalFindViewById(R.id.actv_kalb_header);
        kalbNameInput = (EditText) hasViews.internalFindViewById(R.id.et_tiername);
        kalbNameHeader = (IconTextView) hasViews.internalFindViewById(R.id.et_tiername_header);
        verbleibHeader = (IconTextView) hasViews.internalFindViewById(R.id.tv_verbleib);
        // Only the two buttons are null-checked before listeners are attached; the other widgets
        // are stored as found.
        View btnSave = saveButton;
        if (btnSave != null) {
            btnSave.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    HitGeburtFragment_.this.onSaveClicked();
                }
            });
        }
        View btnReset = resetButton;
        if (btnReset != null) {
            btnReset.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    HitGeburtFragment_.this.resetForm();
                }
            });
        }
        AdapterView spActivity = balisSpinner;
        if (spActivity != null) {
            spActivity.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View v, int pos, long id) {
                    // The chosen item is cast to String, so the balis spinner's adapter must hold
                    // Strings. A selection passes true plus that text, while onNothingSelected
                    // below passes false and null.
                    HitGeburtFragment_.this.loadFreeOhrmarken(true, (String) parent.getAdapter().getItem(pos));
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                    HitGeburtFragment_.this.loadFreeOhrmarken(false, null);
                }

            });
        }
        // Runs last, so setupForm sees every widget field bound and the listeners already in
        // place.
        setupForm();
    }

    /**
     * Copies only the keys present. A missing key, or no bundle at all, leaves title, subtitle or
     * tier at its prior value. The tier is unwrapped with Parceler, mirroring Parcels.wrap in
     * withTier.
     */
    private void readArguments_() {
        Bundle args_ = getArguments();
        if (args_ != null) {
            if (args_.containsKey("title")) {
                title = args_.getString("title");
            }
            if (args_.containsKey("subtitle")) {
                subtitle = args_.getString("subtitle");
            }
            if (args_.containsKey("tier")) {
                tier = Parcels.unwrap(args_.getParcelable("tier"));
            }
        }
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Unchecked cast: the caller's target type decides T, and a mismatch shows up as
        // ClassCastException where the result is assigned.
        return (contentView_ == null) ? null : (T) contentView_.findViewById(id);
    }

    private void injectFields_(Bundle savedInstanceState) {
        // getActivity() is non-null here because onCreate runs after the fragment is attached.
        prefs = new Prefs_(getActivity());
        // Registers with whichever notifier is current, which onCreate has set to this fragment's
        // own.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        readArguments_();
        application = RdvMobileApplication_.getInstance();
        restClient = RestClientImpl_.getInstance_(getActivity());
        validator = Validator_.getInstance(getActivity());
        tintManager = TintManager_.getInstance(getActivity());
        reporting = Reporting_.getInstance(getActivity());
        snackbarHelper = SnackbarHelper_.getInstance(getActivity());
        hitBean = HitBean_.getInstance(getActivity());
        // Adapters are built here, before any view exists, with this fragment passed as the second
        // argument.
        balisAdapter = SimpleStringSpinnerAdapter_.create(getActivity(), this);
        rasseAdapter = HitCodesetSpinnerAdapter_.create(getActivity(), this);
        geschlechtAdapter = HitCodesetSpinnerAdapter_.create(getActivity(), this);
        geburtsverlaufAdapter = HitCodesetSpinnerAdapter_.create(getActivity(), this);
        verbleibAdapter = HitCodesetSpinnerAdapter_.create(getActivity(), this);
        mehrlingAdapter = HitCodesetSpinnerAdapter_.create(getActivity(), this);
        festliegenAdapter = HitCodesetSpinnerAdapter_.create(getActivity(), this);
        codesetAdapter = HitCodesetSpinnerAdapter_.create(getActivity(), this);
    }

    /**
     * Collects arguments in the inherited args bundle; each with-method returns the builder for
     * chaining.
     */
    public static class FragmentBuilder_ extends FragmentBuilder<FragmentBuilder_, HitGeburtFragment> {

        @Override
        public HitGeburtFragment build() {
            HitGeburtFragment_ fragment_ = new HitGeburtFragment_();
            // Arguments are set before the fragment is added, because readArguments_ reads them
            // during onCreate.
            fragment_.setArguments(args);
            return fragment_;
        }

        public FragmentBuilder_ withSubtitle(String subtitle) {
            args.putString("subtitle", subtitle);
            return this;
        }

        public FragmentBuilder_ withTier(TierParcel tier) {
            // Wrapped with Parceler because Bundle holds only Parcelable values; readArguments_
            // unwraps it under the same "tier" key.
            args.putParcelable("tier", Parcels.wrap(tier));
            return this;
        }

        public FragmentBuilder_ withTitle(String title) {
            args.putString("title", title);
            return this;
        }
    }

}
