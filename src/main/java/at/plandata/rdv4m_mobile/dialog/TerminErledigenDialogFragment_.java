/*
 * Extends TerminErledigenDialogFragment with its view and argument wiring. onCreate makes a
 * private OnViewChangedNotifier current, injects singletons and unwraps the Termin from the
 * arguments. onCreateView inflates dialog_termin_erledigen, and onViewCreated fires the notifier.
 * onViewChanged then binds the five form views, attaches the save, plus, minus and cancel
 * handlers, and finally calls populateForm. The builder packs the Termin with Parceler and returns
 * this subclass.
 */
package at.plandata.rdv4m_mobile.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import at.privinia.android.datetimepicker.DatePickerEditText;
import at.privinia.android.numericedittexts.library.IntEditText;
import at.privinia.android.reporting.library.Reporting_;
import at.plandata.rdv4m.mobile.by.R;
import at.plandata.rdv4m_mobile.RdvMobileApplication_;
import at.plandata.rdv4m_mobile.domain.Termin;
import at.plandata.rdv4m_mobile.util.Validator_;
import at.plandata.rdv4m_mobile.view.util.TintManager_;

import java.util.HashMap;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.parceler.Parcels;

public final class TerminErledigenDialogFragment_ extends TerminErledigenDialogFragment implements HasViews, OnViewChangedListener {

    /**
     * Only this fragment registers on this notifier, and it is fired from onViewCreated.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    /**
     * Holds the inflated root between onCreateView and onDestroyView; while it is null, lookups
     * return null.
     */
    private View contentView_;

    public TerminErledigenDialogFragment_() {
        new HashMap<>();
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Returning null here makes the null checks in onViewChanged skip the listeners.
        if (contentView_ == null) {
            return null;
        }
        return (T) contentView_.findViewById(id);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The swap makes registerOnViewChangedListener in init_ target this fragment's notifier;
        // the old notifier is restored once super.onCreate has run.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // init_ comes before super.onCreate, so termin and the singletons are already set when the
        // parent's onCreate runs.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The parent's view is used when it supplies one; otherwise the layout is inflated without
        // attaching it to container.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.dialog_termin_erledigen, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Every bound view is cleared, so a stale reference cannot outlive the destroyed view;
        // onViewChanged assigns them again for the next view.
        contentView_ = null;
        this.dateInput = null;
        this.daysInput = null;
        this.noteInput = null;
        this.saveButton = null;
        this.cancelButton = null;
    }

    private void init_(Bundle savedInstanceState) {
        // This registration works only because onCreate made onViewChangedNotifier_ current just
        // before.
        OnViewChangedNotifier.registerOnViewChangedListener(this);

        // populates fields of parent class
        loadArguments();

        app = RdvMobileApplication_.getInstance();
        validator = Validator_.getInstance(getActivity());
        tintManager = TintManager_.getInstance(getActivity());
        reporting = Reporting_.getInstance(getActivity());
    }

    private void loadArguments() {
        Bundle args_ = getArguments();
        // Without the "termin" key, termin stays null, and populateForm would then fail on
        // termin.getNotiz(), so the builder's withTermin is required.
        if (args_ != null && args_.containsKey("termin")) {
            termin = ((Termin) Parcels.unwrap(args_.getParcelable("termin")));
        }
    }

    @Override
    public void onViewCreated(final View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The notifier fires after contentView_ is set, so the lookups in onViewChanged can find
        // the views.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        dateInput = ((DatePickerEditText) hasViews.internalFindViewById(R.id.et_datum));
        daysInput = ((IntEditText) hasViews.internalFindViewById(R.id.et_tage));
        noteInput = ((EditText) hasViews.internalFindViewById(R.id.et_notiz));
        saveButton = ((Button) hasViews.internalFindViewById(R.id.btn_save));
        cancelButton = ((Button) hasViews.internalFindViewById(R.id.btn_cancel));
        View view_tv_tage_plus = hasViews.internalFindViewById(R.id.tv_tage_plus);
        View view_tv_tage_minus = hasViews.internalFindViewById(R.id.tv_tage_minus);
        // Each handler is attached only if its view exists in the layout; the plus and minus text
        // views act as stepper buttons for the day count.
        if (saveButton!= null) {
            saveButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    TerminErledigenDialogFragment_.this.save();
                }
            });
        }
        if (view_tv_tage_plus!= null) {
            view_tv_tage_plus.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    TerminErledigenDialogFragment_.this.incrementDays();
                }
            });
        }
        if (view_tv_tage_minus!= null) {
            view_tv_tage_minus.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    TerminErledigenDialogFragment_.this.decrementDays();
                }
            });
        }
        if (cancelButton!= null) {
            cancelButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    TerminErledigenDialogFragment_.this.onCancel();
                }
            });
        }
        // populateForm runs last, because it dereferences dateInput, noteInput, saveButton and
        // cancelButton, which are bound just above.
        populateForm();
    }

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<TerminErledigenDialogFragment_.FragmentBuilder_ , TerminErledigenDialogFragment>
    {
        /**
         * The key "termin" must match the one read in loadArguments.
         */
        public FragmentBuilder_ withTermin(Termin value) {
            args.putParcelable("termin", Parcels.wrap(value));
            return this;
        }

        @Override
        public TerminErledigenDialogFragment build() {
            // The wired subclass is created but returned as the parent type.
            TerminErledigenDialogFragment_ fragment_ = new TerminErledigenDialogFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }
    }

}
