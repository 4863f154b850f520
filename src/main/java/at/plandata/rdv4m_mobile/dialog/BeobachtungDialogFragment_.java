/*
 * Concrete observation dialog created through FragmentBuilder_, which puts the arguments into a
 * Bundle. On creation it reads them back, looks up the shared services and fills the value adapter
 * before the base onCreate logs the screen. Once the view exists it finds all widgets by id, wires
 * the save, trash and cancel clicks and starts the location request. populate is always posted to
 * the UI thread, and onDestroyView nulls every widget so a late answer finds no view.
 */
package at.plandata.rdv4m_mobile.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.recyclerview.widget.RecyclerView;

import at.privinia.android.datetimepicker.DatePickerEditText;
import at.privinia.android.reporting.library.Reporting_;
import at.plandata.rdv4m.mobile.by.R;
import at.plandata.rdv4m_mobile.RdvMobileApplication_;
import at.plandata.rdv4m_mobile.communication.RestClientImpl_;
import at.plandata.rdv4m_mobile.domain.BeobachtungTypParcel;
import at.plandata.rdv4m_mobile.domain.TierHistorieEintrag;
import at.plandata.rdv4m_mobile.domain.TierParcel;
import at.plandata.rdv4m_mobile.util.Validator_;
import at.plandata.rdv4m_mobile.view.LoadingProgressBar;
import at.plandata.rdv4m_mobile.view.adapter.spinner.BeobachtungWertSpinnerAdapter_;
import at.plandata.rdv4m_mobile.view.util.TintManager_;

import com.joanzapata.iconify.widget.IconButton;
import com.joanzapata.iconify.widget.IconTextView;

import java.util.HashMap;

import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.parceler.Parcels;

public final class BeobachtungDialogFragment_ extends BeobachtungDialogFragment
        implements HasViews, OnViewChangedListener {

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private View contentView_;

    public BeobachtungDialogFragment_() {
        new HashMap<>();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swapping the notifier makes registerOnViewChangedListener inside init_ attach this
        // fragment to its own notifier; the previous one is put back afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // init_ must run before super.onCreate, because the base onCreate uses reporting, which
        // init_ sets.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Falls back to inflating dialog_neue_beobachtung when the superclass supplies no view.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.dialog_neue_beobachtung, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // With the widgets nulled, a location answer that arrives after the view is gone reaches
        // populate's wertSpinner check and returns.
        contentView_ = null;
        wertSpinner = null;
        datumHeader = null;
        datumEdit = null;
        bemerkungHeader = null;
        bemerkung = null;
        pinnedHeader = null;
        pinning = null;
        locationList = null;
        saveButton = null;
        trashButton = null;
        cancelButton = null;
        progressBar = null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Leads to onViewChanged, which finds the widgets in the view just created.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        wertSpinner = (Spinner) hasViews.internalFindViewById(R.id.spn_wert);
        datumHeader = (IconTextView) hasViews.internalFindViewById(R.id.tv_datum_header);
        datumEdit = (DatePickerEditText) hasViews.internalFindViewById(R.id.et_datum);
        bemerkungHeader = (IconTextView) hasViews.internalFindViewById(R.id.tv_bemerkung_header);
        bemerkung = (EditText) hasViews.internalFindViewById(R.id.et_bemerkung);
        pinnedHeader = (IconTextView) hasViews.internalFindViewById(R.id.tv_pinned_header);
        pinning = (CheckBox) hasViews.internalFindViewById(R.id.cb_pinning);
        locationList = (RecyclerView) hasViews.internalFindViewById(R.id.lv_locationen);
        saveButton = (IconButton) hasViews.internalFindViewById(R.id.btn_save);
        trashButton = (IconButton) hasViews.internalFindViewById(R.id.btn_trash);
        cancelButton = (IconButton) hasViews.internalFindViewById(R.id.btn_cancel);
        progressBar = (LoadingProgressBar) hasViews.internalFindViewById(R.id.progress);

        if (saveButton != null) {
            saveButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    BeobachtungDialogFragment_.this.onSave();
                }
            });
        }
        if (trashButton != null) {
            trashButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    BeobachtungDialogFragment_.this.onTrash();
                }
            });
        }
        if (cancelButton != null) {
            cancelButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    BeobachtungDialogFragment_.this.close();
                }
            });
        }
        loadLocationen();
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Returns null before onCreateView and after onDestroyView.
        return contentView_ == null ? null : (T) contentView_.findViewById(id);
    }

    /**
     * readArguments runs first because loadWerte at the end needs typ; wertAdapter is created for
     * this fragment.
     */
    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        readArguments();

        app = RdvMobileApplication_.getInstance();
        validator = Validator_.getInstance(getActivity());
        tintManager = TintManager_.getInstance(getActivity());
        reporting = Reporting_.getInstance(getActivity());
        wertAdapter = BeobachtungWertSpinnerAdapter_.create(getActivity(), this);
        restClient = RestClientImpl_.getInstance_(getActivity());
        loadWerte();
    }

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    @Override
    void populate() {
        // Posts the base populate to the main thread with an empty id and no delay, whichever
        // thread delivers the REST answer.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                BeobachtungDialogFragment_.super.populate();
            }
        }
                , 0L);
    }

    /**
     * Only keys that are present are read, so missing ones leave their fields null. typ is a plain
     * Parcelable, tier is unwrapped with Parceler and oldEntry is read as Serializable; the keys
     * must match the ones FragmentBuilder_ writes.
     */
    private void readArguments() {
        Bundle args = getArguments();
        if (args != null) {
            if (args.containsKey("beobachtungsTyp")) {
                typ = args.getParcelable("beobachtungsTyp");
            }
            if (args.containsKey("tier")) {
                tier = (TierParcel) Parcels.unwrap(args.getParcelable("tier"));
            }
            if (args.containsKey("tiergruppe")) {
                tiergruppe = args.getString("tiergruppe");
            }
            if (args.containsKey("wert")) {
                wert = args.getString("wert");
            }
            if (args.containsKey("alteBeobachtung")) {
                oldEntry = (TierHistorieEintrag) args.getSerializable("alteBeobachtung");
            }
        }
    }

    /**
     * build always returns this concrete subclass with the collected Bundle as arguments, so
     * readArguments can restore the fields from it when the fragment is created again.
     */
    public static class FragmentBuilder_
            extends FragmentBuilder<FragmentBuilder_, BeobachtungDialogFragment> {

        public BeobachtungDialogFragment build() {
            BeobachtungDialogFragment_ fragment_ = new BeobachtungDialogFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

        public FragmentBuilder_ withTyp(BeobachtungTypParcel tag) {
            args.putParcelable("beobachtungsTyp", tag);
            return this;
        }

        public FragmentBuilder_ withTier(TierParcel tag) {
            args.putParcelable("tier", Parcels.wrap(tag));
            return this;
        }

        public FragmentBuilder_ withWert(String tag) {
            args.putString("wert", tag);
            return this;
        }

        public FragmentBuilder_ withOldEntry(TierHistorieEintrag tag) {
            args.putSerializable("alteBeobachtung", tag);
            return this;
        }
    }
}
