/*
 * Subclass that is actually instantiated for the Abgang form. It fills in the dependencies, reads
 * the fragment arguments, binds views by id and forwards clicks and ear-tag edits to the parent's
 * handlers. The order of the lifecycle steps matters. init_ runs inside onCreate before
 * super.onCreate, views are looked up in onViewChanged after onViewCreated, and only then does
 * setupForm run, because it uses those views. onDestroyView drops the view references again, and
 * FragmentBuilder_ writes exactly the argument keys that readArguments_ reads.
 */
package at.plandata.rdv4m_mobile.fragment.hit;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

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

public final class HitAbgangFragment_
        extends HitAbgangFragment
        implements HasViews, OnViewChangedListener
{

    /**
     * Collects this fragment as a listener during onCreate and is fired once per view creation
     * from onViewCreated.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    /**
     * Root view from onCreateView. It is null before that call and after onDestroyView.
     */
    private View contentView_;

    public HitAbgangFragment_() {
        new HashMap<>();
    }

    /**
     * Typical use: builder().tier(t).title(s).build() returns a HitAbgangFragment_ whose arguments
     * are already set.
     */
    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    /**
     * Needs an attached activity, because every singleton and adapter is obtained through
     * getActivity(). registerOnViewChangedListener adds this fragment to whichever notifier is
     * current, and onCreate makes that onViewChangedNotifier_.
     */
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
        hitBean = HitBean_.getInstance(getActivity());
        balisAdapter = SimpleStringSpinnerAdapter_.create(getActivity(), this);
        abgangsursacheAdapter = SimpleStringSpinnerAdapter_.create(getActivity(), this);
    }

    /**
     * Absent keys leave the fields unchanged. A missing "tier" leaves tier null, so the base class
     * treats the form as having no preselected animal.
     */
    private void readArguments_() {
        Bundle args = getArguments();
        if (args!= null) {
            if (args.containsKey("title")) {
                title = args.getString("title");
            }
            if (args.containsKey("subtitle")) {
                subtitle = args.getString("subtitle");
            }
            if (args.containsKey("tier")) {
                // The tier is stored as a Parceler wrapper by FragmentBuilder_.tier and is
                // unwrapped back into a TierParcel here.
                tier = (at.plandata.rdv4m_mobile.domain.TierParcel) Parcels.unwrap(args.getParcelable("tier"));
            }
        }
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Lookups before onCreateView or after onDestroyView return null instead of throwing.
        if (contentView_ == null) {
            return null;
        }
        return contentView_.findViewById(id);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swaps in this fragment's notifier so that the registration inside init_ lands on it.
        // Afterwards the previous notifier is restored for whatever was using it. init_ runs
        // before super.onCreate so the injected fields are set before the base onCreate runs.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Uses the view from super if it gives one. Otherwise it inflates fragment_hit_abgang
        // without attaching it, because the container attaches the returned view.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_hit_abgang, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing these references keeps the fragment from holding a destroyed view hierarchy.
        // Late REST callbacks then see null fields.
        contentView_ = null;
        balisSpinner = null;
        ohrmarkeInput = null;
        ohrmarkeHeader = null;
        saveButton = null;
        resetButton = null;
        datePicker = null;
        scrollView = null;
        abgangsursacheSpinner = null;
        abgangsursacheHeader = null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after the base view setup so that onViewChanged can bind against a finished view.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each lookup yields null if the layout lacks that id.
        balisSpinner = (Spinner) hasViews.internalFindViewById(R.id.spn_balis);
        ohrmarkeInput = (AutoCompleteTextView) hasViews.internalFindViewById(R.id.actv_ohrmarke);
        ohrmarkeHeader = (IconTextView) hasViews.internalFindViewById(R.id.actv_ohrmarke_header);
        saveButton = (IconButton) hasViews.internalFindViewById(R.id.btn_save);
        resetButton = (IconButton) hasViews.internalFindViewById(R.id.btn_reset);
        datePicker = (DatePickerEditText) hasViews.internalFindViewById(R.id.et_datum);
        scrollView = (ScrollView) hasViews.internalFindViewById(R.id.scrollView);
        abgangsursacheSpinner = (NoDefaultSpinner) hasViews.internalFindViewById(R.id.spn_abgangsursache);
        abgangsursacheHeader = (IconTextView) hasViews.internalFindViewById(R.id.spn_abgangsursache_header);
        if (saveButton != null) {
            saveButton.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    HitAbgangFragment_.this.onSaveClicked();
                }
            });
        }
        if (resetButton != null) {
            resetButton.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    HitAbgangFragment_.this.resetForm();
                }
            });
        }
        {
            // Only afterTextChanged forwards to the fragment. The watcher is attached before
            // setupForm runs, so the setText calls in setupForm also reach onOhrmarkeChanged.
            View view = hasViews.internalFindViewById(R.id.actv_ohrmarke);
            if (view!= null) {
                ((TextView) view).addTextChangedListener(new TextWatcher() {


                    @Override
                    public void afterTextChanged(Editable s) {
                        HitAbgangFragment_.this.onOhrmarkeChanged(s);
                    }

                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }
                });
            }
        }
        // Called last because it uses the views bound above.
        setupForm();
    }

    /**
     * Collects the arguments in the bundle inherited from FragmentBuilder, and build() attaches
     * that bundle.
     */
    public static class FragmentBuilder_
            extends FragmentBuilder<FragmentBuilder_, HitAbgangFragment>
    {


        @Override
        public HitAbgangFragment build() {
            // Creates this subclass, not the plain parent, so that the injection and view binding
            // above take place.
            HitAbgangFragment_ fragment_ = new HitAbgangFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

        public FragmentBuilder_ subtitle(String subtitle) {
            args.putString("subtitle", subtitle);
            return this;
        }

        public FragmentBuilder_ tier(TierParcel tier) {
            // Stored under "tier" as a Parceler wrapper, matching the unwrap in readArguments_.
            args.putParcelable("tier", Parcels.wrap(tier));
            return this;
        }

        public FragmentBuilder_ title(String title) {
            args.putString("title", title);
            return this;
        }
    }
}
