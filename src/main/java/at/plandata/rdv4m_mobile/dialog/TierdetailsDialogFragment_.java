/*
 * Extends TierdetailsDialogFragment with its dependency, argument and view wiring. onCreate makes
 * a private OnViewChangedNotifier current, injects the singletons including the RestClient, and
 * unwraps the tier from the arguments. onCreateView inflates dialog_update_tierdetails, and
 * onViewCreated fires the notifier. onViewChanged then binds the six views, attaches the save and
 * cancel handlers, and calls bindViews. The builder wraps the tier with Parceler under
 * SELECTED_TIER_PARCEL and returns this subclass.
 */
package at.plandata.rdv4m_mobile.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import at.privinia.android.reporting.library.Reporting_;
import at.plandata.rdv4m.mobile.by.R;
import at.plandata.rdv4m_mobile.RdvMobileApplication_;
import at.plandata.rdv4m_mobile.communication.RestClientImpl_;
import at.plandata.rdv4m_mobile.domain.BeobachtungTypParcel;
import at.plandata.rdv4m_mobile.domain.TierParcel;
import at.plandata.rdv4m_mobile.util.Validator_;
import at.plandata.rdv4m_mobile.view.util.TintManager_;

import com.joanzapata.iconify.widget.IconButton;

import java.util.HashMap;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.parceler.Parcels;

public final class TierdetailsDialogFragment_ extends TierdetailsDialogFragment implements HasViews, OnViewChangedListener {

    /**
     * This fragment is the only listener on this notifier; it is fired from onViewCreated.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    /**
     * Holds the inflated root between onCreateView and onDestroyView; while it is null, lookups
     * return null.
     */
    private View contentView_;

    public TierdetailsDialogFragment_() {
        new HashMap<>();
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // A null result leaves saveButton and cancelButton unset, so their listeners are skipped.
        if (contentView_ == null) {
            return null;
        }
        return (T) contentView_.findViewById(id);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The notifier swap directs the registration in init_ to this fragment; the previous
        // notifier is restored after super.onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Running init_ first means restClient, tier and the other injected fields exist when the
        // parent's onCreate runs.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A view supplied by the parent wins; otherwise the layout is inflated unattached.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.dialog_update_tierdetails, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing every bound view keeps references to the destroyed hierarchy from lingering;
        // they are rebound in onViewChanged.
        contentView_ = null;
        this.nameView = null;
        this.snrView = null;
        this.nameInput = null;
        this.snrInput = null;
        this.saveButton = null;
        this.cancelButton = null;
    }

    private void init_(Bundle savedInstanceState) {
        // This registration depends on onCreate having made onViewChangedNotifier_ current.
        OnViewChangedNotifier.registerOnViewChangedListener(this);

        // populates fields of parent class
        loadArguments();

        app = RdvMobileApplication_.getInstance();
        validator = Validator_.getInstance(getActivity());
        tintManager = TintManager_.getInstance(getActivity());
        reporting = Reporting_.getInstance(getActivity());
        // The RestClient implementation is taken from RestClientImpl_ for the hosting activity and
        // used by save.
        restClient = RestClientImpl_.getInstance_(getActivity());
    }

    private void loadArguments() {
        Bundle args_ = getArguments();
        if (args_!= null) {
            if (args_.containsKey(SELECTED_TYP_PARCEL)) {
                BeobachtungTypParcel beobachtungsTyp = ((BeobachtungTypParcel) args_.getParcelable(SELECTED_TYP_PARCEL));
            }
            // Without this key, tier stays null; getDialogTitle and setupInputs dereference it, so
            // withTier is required.
            if (args_.containsKey(SELECTED_TIER_PARCEL)) {
                tier = ((TierParcel) Parcels.unwrap(args_.getParcelable(SELECTED_TIER_PARCEL)));
            }
        }
    }

    @Override
    public void onViewCreated(final View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The notifier is fired once contentView_ exists, so every lookup in onViewChanged
        // searches the new view.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        nameView = ((TextView) hasViews.internalFindViewById(R.id.tv_name));
        snrView = ((TextView) hasViews.internalFindViewById(R.id.tv_snr));
        nameInput = ((EditText) hasViews.internalFindViewById(R.id.et_name));
        snrInput = ((EditText) hasViews.internalFindViewById(R.id.et_snr));
        saveButton = ((IconButton) hasViews.internalFindViewById(R.id.btn_save));
        cancelButton = ((IconButton) hasViews.internalFindViewById(R.id.btn_cancel));
        // Handlers are attached only for buttons present in the layout.
        if (saveButton!= null) {
            saveButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    TierdetailsDialogFragment_.this.save();
                }
            });
        }
        if (cancelButton!= null) {
            cancelButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    TierdetailsDialogFragment_.this.onCancel();
                }
            });
        }
        // bindViews runs last because setupInputs uses all six views bound above.
        bindViews();
    }

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<TierdetailsDialogFragment_.FragmentBuilder_ , TierdetailsDialogFragment>
    {
        public FragmentBuilder_ withTier(TierParcel value) {
            // The parent's constant is reused as the key, so it matches loadArguments.
            args.putParcelable(SELECTED_TIER_PARCEL, Parcels.wrap(value));
            return this;
        }

        @Override
        public TierdetailsDialogFragment build() {
            TierdetailsDialogFragment_ fragment_ = new TierdetailsDialogFragment_();
            // The wired subclass is created and returned as the parent type.
            fragment_.setArguments(args);
            return fragment_;
        }
    }

}
