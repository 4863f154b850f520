/*
 * Concrete EbbDialogFragment that supplies what the base class expects. It reads the Besamung and
 * the animal from the fragment arguments, injects singletons and the RestClient, inflates the
 * dialog_ebb layout and binds the views and click handlers. onCreate makes this fragment's
 * OnViewChangedNotifier current while injecting, so registerOnViewChangedListener attaches this
 * fragment to it. onViewCreated then fires that notifier, which calls onViewChanged to look up the
 * views and finally setupViews. FragmentBuilder_ stores both objects as Parcels-wrapped
 * parcelables under "besamung" and "tier", the keys readArguments looks for.
 */
package at.plandata.rdv4m_mobile.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import at.privinia.android.reporting.library.Reporting_;
import at.plandata.rdv4m.mobile.by.R;
import at.plandata.rdv4m_mobile.RdvMobileApplication_;
import at.plandata.rdv4m_mobile.communication.RestClientImpl_;
import at.plandata.rdv4m_mobile.domain.Besamung;
import at.plandata.rdv4m_mobile.domain.TierParcel;
import at.plandata.rdv4m_mobile.util.Validator_;
import at.plandata.rdv4m_mobile.view.util.TintManager_;

import com.joanzapata.iconify.widget.IconTextView;

import java.util.HashMap;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.parceler.Parcels;

public final class EbbDialogFragment_
    extends EbbDialogFragment
    implements HasViews, OnViewChangedListener {

/**
 * Holds this fragment's registration and triggers onViewChanged once the view exists.
 */
private final OnViewChangedNotifier viewChangedNotifier_ = new OnViewChangedNotifier();
/**
 * Set in onCreateView and cleared in onDestroyView; internalFindViewById searches only inside it.
 */
private View rootView;

public EbbDialogFragment_() {
    super();
    new HashMap<>();
}

public static FragmentBuilder_ createBuilder() {
    return new FragmentBuilder_();
}

/**
 * Runs from onCreate before super.onCreate, so arguments and services are set when the base
 * class's creation code runs.
 */
private void injectServices(final Bundle savedInstanceState) {
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    this.readArguments();
    this.app = RdvMobileApplication_.getInstance();
    this.validator = Validator_.getInstance(this.getActivity());
    this.tintManager = TintManager_.getInstance(this.getActivity());
    this.reporting = Reporting_.getInstance(this.getActivity());
    this.restClient = RestClientImpl_.getInstance_(this.getActivity());
}

/**
 * A missing bundle or key leaves the field null; values are unwrapped from the Parcels wrappers
 * the builder puts in.
 */
private void readArguments() {
    final Bundle args = this.getArguments();
    if (args != null) {
        if (args.containsKey("besamung")) {
            this.besamung = (Besamung) Parcels.unwrap(args.getParcelable("besamung"));
        }
        if (args.containsKey("tier")) {
            this.animal = (TierParcel) Parcels.unwrap(args.getParcelable("tier"));
        }
    }
}

@Override
public <T extends View> T internalFindViewById(final int id) {
    // Returns null while no view exists, before onCreateView or after onDestroyView.
    return (this.rootView == null) ? null : (T) this.rootView.findViewById(id);
}

@Override
public void onCreate(final Bundle savedInstanceState) {
    // replaceNotifier returns the notifier that was current, which is restored after
    // super.onCreate, so this fragment's notifier is current only during its own creation.
    final OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.viewChangedNotifier_);
    this.injectServices(savedInstanceState);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
}

@Override
public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // A view from the base class is used if there is one; otherwise dialog_ebb is inflated without
    // attaching it to the container.
    this.rootView = super.onCreateView(inflater, container, savedInstanceState);
    if (this.rootView == null) {
        this.rootView = inflater.inflate(R.layout.dialog_ebb, container, false);
    }
    return this.rootView;
}

@Override
public void onDestroyView() {
    // Clears every view reference so the fragment does not keep the destroyed hierarchy; they are
    // found again in onViewChanged when a new view is created.
    super.onDestroyView();
    this.rootView = null;
    this.warningView = null;
    this.cowView = null;
    this.bullView = null;
    this.orderView = null;
    this.dateView = null;
    this.sendButton = null;
    this.correctButton = null;
}

@Override
public void onViewCreated(final View view, final Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // Fires the notifier registered in onCreate, which calls onViewChanged with this fragment as
    // the view source.
    this.viewChangedNotifier_.notifyViewChanged(this);
}

@Override
public void onViewChanged(final HasViews hasViews) {
    this.warningView = (IconTextView) hasViews.internalFindViewById(R.id.tv_warning);
    this.cowView = (TextView) hasViews.internalFindViewById(R.id.tv_kuh);
    this.bullView = (TextView) hasViews.internalFindViewById(R.id.tv_stier);
    this.orderView = (TextView) hasViews.internalFindViewById(R.id.tv_reihenfolge);
    this.dateView = (TextView) hasViews.internalFindViewById(R.id.tv_datum);
    this.sendButton = (Button) hasViews.internalFindViewById(R.id.btn_send);
    this.correctButton = (Button) hasViews.internalFindViewById(R.id.btn_korrigieren);
    {
        final View view = this.sendButton;
        // Each button gets its click handler only if the layout contains it.
        if (view != null) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View view) {
                    EbbDialogFragment_.this.onSendClicked();
                }
            });
        }
    }
    {
        final View view = this.correctButton;
        if (view != null) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View view) {
                    EbbDialogFragment_.this.onCorrectClicked();
                }
            });
        }
    }
    // setupViews runs last, after every view field and listener is set, because populateFields
    // writes into these views.
    this.setupViews();
}

public static class FragmentBuilder_
        extends FragmentBuilder<FragmentBuilder_, EbbDialogFragment> {

    /**
     * Wraps the Besamung with Parcels under the key "besamung" that readArguments reads.
     */
    public FragmentBuilder_ setBesamung(Besamung besamung) {
        this.args.putParcelable("besamung", Parcels.wrap(besamung));
        return this;
    }

    @Override
    public EbbDialogFragment build() {
        // Builds this subclass rather than the plain EbbDialogFragment, so the injection and view
        // binding above take effect, and hands it the collected arguments.
        final EbbDialogFragment_ fragment_ = new EbbDialogFragment_();
        fragment_.setArguments(this.args);
        return fragment_;
    }

    /**
     * Stored under "tier", matching the key in readArguments.
     */
    public FragmentBuilder_ setTier(TierParcel animal) {
        this.args.putParcelable("tier", Parcels.wrap(animal));
        return this;
    }

}

}
