/*
 * Binds the HitLOMBestellungFragment form to the fragment_hit_ombestellung layout and runs its
 * lifecycle through AndroidAnnotations. onCreate injects helpers, four spinner adapters and the
 * arguments while this fragment's notifier is current, then calls the base onCreate. When the view
 * is ready, onViewChanged looks up the shared form widgets plus the Bestellgrund, Ohrmarkenart and
 * Anzahl spinners, hooks up save and reset, and calls setupForm. FragmentBuilder_ stores the
 * title, subtitle and tier under the keys readArguments_ expects.
 */
package at.plandata.rdv4m_mobile.fragment.hit;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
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

public final class HitLOMBestellungFragment_ extends HitLOMBestellungFragment implements HasViews, OnViewChangedListener {

    /**
     * Root view searched by internalFindViewById; it is null before onCreateView and after
     * onDestroyView.
     */
    private View contentView_;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public HitLOMBestellungFragment_() {
        new HashMap<>();
    }

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swapping in this fragment's notifier makes the registration inside injectFields_ attach
        // to it, and restoring the previous one afterwards limits that to this call.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Runs before super.onCreate, so injected helpers, adapters and arguments are already set
        // when the base onCreate runs.
        injectFields_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        // The layout is inflated only when the base class returns no view; attachToRoot is false
        // because the fragment manager attaches it.
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_hit_ombestellung, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        // Dropping the view references releases the old hierarchy while the fragment may be kept;
        // these fields stay null until onViewChanged runs again.
        super.onDestroyView();
        contentView_ = null;
        balisSpinner = null;
        ohrmarkeInput = null;
        ohrmarkeHeader = null;
        saveButton = null;
        resetButton = null;
        datePicker = null;
        scrollView = null;
        bestellgrundSpinner = null;
        omArtSpinner = null;
        omArtHeader = null;
        anzahlSpinner = null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Triggers onViewChanged only after onCreateView has stored contentView_, so the lookups
        // can succeed.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Lookups return null for ids missing from the layout; a widget of another type makes the
        // cast throw.
        balisSpinner = (Spinner) hasViews.internalFindViewById(R.id.spn_balis);
        ohrmarkeInput = (AutoCompleteTextView) hasViews.internalFindViewById(R.id.actv_ohrmarke);
        ohrmarkeHeader = (IconTextView) hasViews.internalFindViewById(R.id.actv_ohrmarke_header);
        saveButton = (IconButton) hasViews.internalFindViewById(R.id.btn_save);
        resetButton = (IconButton) hasViews.internalFindViewById(R.id.btn_reset);
        datePicker = (DatePickerEditText) hasViews.internalFindViewById(R.id.et_datum);
        scrollView = (ScrollView) hasViews.internalFindViewById(com.karumi.dexter.R.id.scrollView);
        bestellgrundSpinner = (NoDefaultSpinner) hasViews.internalFindViewById(R.id.spn_bestellgrund);
        // looked up, but not kept in a field
        IconTextView bestellgrundHeader = (IconTextView) hasViews.internalFindViewById(R.id.spn_bestellgrund_header);
        // The Ohrmarkenart spinner and header are bound even though setupSpinners hides both,
        // because buildMeldung still reads the spinner's first item.
        omArtSpinner = (NoDefaultSpinner) hasViews.internalFindViewById(R.id.spn_OM_Art);
        omArtHeader = (IconTextView) hasViews.internalFindViewById(R.id.spn_OM_Art_header);
        anzahlSpinner = (NoDefaultSpinner) hasViews.internalFindViewById(R.id.spn_anzahl);
        View btnSave = saveButton;
        // Listeners are attached only when the button exists in the layout.
        if (btnSave != null) {
            btnSave.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    HitLOMBestellungFragment_.this.onSaveClicked();
                }

            });
        }
        View btnReset = resetButton;
        if (btnReset != null) {
            btnReset.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    HitLOMBestellungFragment_.this.resetForm();
                }

            });
        }
        // Last step, so setupForm sees every widget field already bound.
        setupForm();
    }

    /**
     * Only keys present in the bundle overwrite the fields; absent keys leave them unchanged. The
     * tier goes through Parceler, matching withTier.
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
        // Unchecked cast to the caller's type; a wrong type surfaces where the result is assigned.
        return (contentView_ == null) ? null : (T) contentView_.findViewById(id);
    }

    private void injectFields_(Bundle savedInstanceState) {
        prefs = new Prefs_(getActivity());
        // Registers with the notifier that onCreate made current, which is this fragment's own.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        readArguments_();
        application = RdvMobileApplication_.getInstance();
        restClient = RestClientImpl_.getInstance_(getActivity());
        validator = Validator_.getInstance(getActivity());
        tintManager = TintManager_.getInstance(getActivity());
        reporting = Reporting_.getInstance(getActivity());
        snackbarHelper = SnackbarHelper_.getInstance(getActivity());
        hitBean = HitBean_.getInstance(getActivity());
        balisAdapter = SimpleStringSpinnerAdapter_.create(getActivity(), this);
        // Three codeset adapters, one each for the Bestellgrund, Ohrmarkenart and Anzahl spinners;
        // setupSpinners fills and attaches them.
        bestellgrundAdapter = HitCodesetSpinnerAdapter_.create(getActivity(), this);
        omArtAdapter = HitCodesetSpinnerAdapter_.create(getActivity(), this);
        anzahlAdapter = HitCodesetSpinnerAdapter_.create(getActivity(), this);
    }

    /**
     * Collects arguments in the inherited bundle; each with-method returns the builder for
     * chaining.
     */
    public static class FragmentBuilder_ extends FragmentBuilder<FragmentBuilder_, HitLOMBestellungFragment> {

        @Override
        public HitLOMBestellungFragment build() {
            HitLOMBestellungFragment_ fragment_ = new HitLOMBestellungFragment_();
            // Arguments must be set before the fragment is added, since readArguments_ reads them
            // in onCreate.
            fragment_.setArguments(args);
            return fragment_;
        }

        public FragmentBuilder_ withSubtitle(String subtitle) {
            args.putString("subtitle", subtitle);
            return this;
        }

        public FragmentBuilder_ withTier(TierParcel tier) {
            // Bundle takes only Parcelable values, so the tier is wrapped here and unwrapped under
            // the same key.
            args.putParcelable("tier", Parcels.wrap(tier));
            return this;
        }

        public FragmentBuilder_ withTitle(String title) {
            args.putString("title", title);
            return this;
        }
    }

}
