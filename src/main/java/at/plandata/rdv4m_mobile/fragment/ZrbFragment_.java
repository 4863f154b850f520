/*
 * Builds and wires up the ZrbFragment screen: it fills the parent's fields, binds its views and
 * routes user input to the parent's handlers. onCreate swaps in this instance's
 * OnViewChangedNotifier so that init_ can register the fragment with it. init_ then reads the
 * arguments, fetches the shared helpers and spinner adapters, and calls onInitialize. Once the
 * view exists, onViewCreated fires the notifier, and onViewChanged looks up every widget by id,
 * attaches click, selection and text listeners, and calls setupUi. onDestroyView clears all the
 * view fields, and FragmentBuilder_ packs title, subtitle and tier into the argument bundle that
 * readArguments_ later reads back.
 */
package at.plandata.rdv4m_mobile.fragment;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import at.privinia.android.datetimepicker.DatePickerEditText;
import at.privinia.android.reporting.library.Reporting_;
import at.plandata.rdv4m.mobile.by.R;
import at.plandata.rdv4m_mobile.RdvMobileApplication_;
import at.plandata.rdv4m_mobile.communication.RestClientImpl_;
import at.plandata.rdv4m_mobile.domain.MitgliedBesamung;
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

public final class ZrbFragment_
    extends ZrbFragment
    implements HasViews, OnViewChangedListener
{

    private View rootView;
    /**
     * Per-instance notifier that collects the listeners registered while init_ runs; onViewCreated
     * fires it once the view exists.
     */
    private final OnViewChangedNotifier viewChangedNotifier_ = new OnViewChangedNotifier();

    public ZrbFragment_() {
        new HashMap<>();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // replaceNotifier installs this instance's notifier globally so the registration in init_
        // lands here. The old notifier is restored afterwards so later registrations elsewhere
        // don't reach this fragment. init_ runs before super.onCreate so that the parent's
        // onCreate already sees the filled fields.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    private void init_(Bundle savedInstanceState) {
        prefs = new Prefs_(getActivity());
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Arguments are read before onInitialize runs, so title, subtitle and tier are already set
        // when it is called.
        readArguments_();
        application = RdvMobileApplication_.getInstance();
        restClient = RestClientImpl_.getInstance_(getActivity());
        validator = Validator_.getInstance(getActivity());
        tintManager = TintManager_.getInstance(getActivity());
        reporting = Reporting_.getInstance(getActivity());
        snackbarHelper = SnackbarHelper_.getInstance(getActivity());
        // Each spinner adapter is created with this fragment as its second argument.
        artAdapter = EbbArtSpinnerAdapter_.create(getActivity(), this);
        categoryAdapter = CodesetSpinnerAdapter_.create(getActivity(), this);
        stationAdapter = EbbStationSpinnerAdapter_.create(getActivity(), this);
        onInitialize();
        // Without this flag, onCreateOptionsMenu below would never be called.
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The parent gets the first chance to supply a view; fragment_zrb is inflated only when it
        // returns null. attachToRoot is false because the fragment machinery attaches the returned
        // view itself.
        rootView = super.onCreateView(inflater, container, savedInstanceState);
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_zrb, container, false);
        }
        return rootView;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
        menuInflater.inflate(R.menu.menu_zrb, menu);
        // The action_filter item from menu_zrb is handed to setupSearchItem, so the menu must
        // define that id.
        MenuItem encodedMenuItem = menu.findItem(R.id.action_filter);
        setupSearchItem(encodedMenuItem);
        super.onCreateOptionsMenu(menu, menuInflater);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // References to the destroyed views are dropped so the fragment does not keep them alive;
        // onViewChanged binds them again for the next view.
        rootView = null;
        this.cowLnrInput = null;
        this.besamerSpinner = null;
        this.belegungsDateInput = null;
        this.endDateInput = null;
        this.stierNumberInput = null;
        this.searchButton = null;
        this.chargenNumberInput = null;
        this.belegungsArtSpinner = null;
        this.sexingSpinner = null;
        this.submitButton = null;
        this.stierList = null;
        this.stierNameText = null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Calls onViewChanged on this fragment, which registered itself in init_.
        viewChangedNotifier_.notifyViewChanged(this);
    }

    public static ZrbFragment_.FragmentBuilder_ builder() {
        return new ZrbFragment_.FragmentBuilder_();
    }

    @Override
    public<T extends View> T internalFindViewById(int id) {
        if (rootView == null) {
            return null;
        }
        return rootView.findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each cast assumes the widget type used in the layout; a different type at one of these
        // ids throws ClassCastException.
        this.cowLnrInput = ((EditText) hasViews.internalFindViewById(R.id.et_tier));
        this.besamerSpinner = ((Spinner) hasViews.internalFindViewById(R.id.spn_station));
        this.belegungsDateInput = ((DatePickerEditText) hasViews.internalFindViewById(R.id.et_datum));
        this.endDateInput = ((at.privinia.android.datetimepicker.DatePickerEditText) hasViews.internalFindViewById(R.id.et_datumBis));
        this.stierNumberInput = ((EditText) hasViews.internalFindViewById(R.id.et_stier));
        this.searchButton = ((IconButton) hasViews.internalFindViewById(R.id.btn_auswahl));
        this.chargenNumberInput = ((EditText) hasViews.internalFindViewById(R.id.et_chargennr));
        this.belegungsArtSpinner = ((NoDefaultSpinner) hasViews.internalFindViewById(R.id.spn_art));
        this.sexingSpinner = ((Spinner) hasViews.internalFindViewById(R.id.spn_sexing));
        this.submitButton = ((IconButton) hasViews.internalFindViewById(R.id.btn_send));
        this.stierList = ((RecyclerView) hasViews.internalFindViewById(R.id.rv_stiere));
        this.stierNameText = ((IconTextView) hasViews.internalFindViewById(R.id.tv_stier_name));
        {
            Button searchButton = this.searchButton;
            // Each listener is attached only if its view exists, so a layout without one of these
            // ids is tolerated.
            if (searchButton!= null) {
                searchButton.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        ZrbFragment_.this.openSearch();
                    }
                }
                );
            }
        }
        {
            Button submitButton = this.submitButton;
            if (submitButton!= null) {
                submitButton.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        ZrbFragment_.this.saveZeitraum();
                    }
                }
                );
            }
        }
        {
            AdapterView stationSpinner = this.besamerSpinner;
            if (stationSpinner!= null) {
                stationSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

                    @Override
                    public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                        // The selected adapter item is cast to MitgliedBesamung, so the station
                        // adapter must hold only such items. A selection calls loadStierpool(true,
                        // item); losing the selection calls loadStierpool(false, null).
                        ZrbFragment_.this.loadStierpool(true, ((MitgliedBesamung) adapterView.getAdapter().getItem(position)));
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> adapterView) {
                        ZrbFragment_.this.loadStierpool(false, null);
                    }
                }
                );
            }
        }
        {
            // The animal field is looked up again by id, the same view as cowLnrInput. resetTier
            // receives the full current text on every change, including changes made by setText.
            TextView cloneNumberInput = ((TextView) hasViews.internalFindViewById(R.id.et_tier));
            if (cloneNumberInput!= null) {
                cloneNumberInput.addTextChangedListener(new TextWatcher() {


                    @Override
                    public void afterTextChanged(Editable charSequence) {
                    }

                    @Override
                    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
                    }

                    @Override
                    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                        ZrbFragment_.this.resetTier(charSequence);
                    }
                }
                );
            }
        }
        {
            TextView stierFilterInput = ((TextView) hasViews.internalFindViewById(R.id.et_stier));
            if (stierFilterInput!= null) {
                stierFilterInput.addTextChangedListener(new TextWatcher() {


                    @Override
                    public void afterTextChanged(Editable charSequence) {
                    }

                    @Override
                    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
                    }

                    @Override
                    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                        // Every edit of the bull field passes the whole current text to
                        // filterStiere.
                        ZrbFragment_.this.filterStiere(charSequence);
                    }
                }
                );
            }
        }
        // setupUi runs last, after every field and listener has been bound.
        setupUi();
    }

    private void readArguments_() {
        // Each key is read only when present, so a missing argument leaves the field at whatever
        // value it already has.
        Bundle args = getArguments();
        if (args!= null) {
            if (args.containsKey("title")) {
                title = args.getString("title");
            }
            if (args.containsKey("subtitle")) {
                subtitle = args.getString("subtitle");
            }
            if (args.containsKey("tier")) {
                // Reverses the Parcels.wrap done in the builder's tier method.
                tier = Parcels.unwrap(args.getParcelable("tier"));
            }
        }
    }

    /**
     * Fluent builder that collects values in the inherited args bundle and returns a new
     * ZrbFragment_ carrying them.
     */
    public static class FragmentBuilder_
        extends FragmentBuilder<ZrbFragment_.FragmentBuilder_, ZrbFragment>
    {


        @Override
        public ZrbFragment build() {
            ZrbFragment_ fragment_ = new ZrbFragment_();
            // These arguments are read back by readArguments_ during onCreate.
            fragment_.setArguments(args);
            return fragment_;
        }

        public ZrbFragment_.FragmentBuilder_ subtitle(String subtitle) {
            args.putString("subtitle", subtitle);
            return this;
        }

        public ZrbFragment_.FragmentBuilder_ tier(TierParcel tier) {
            args.putParcelable("tier", Parcels.wrap(tier));
            return this;
        }

        public ZrbFragment_.FragmentBuilder_ title(String title) {
            args.putString("title", title);
            return this;
        }
    }

}
