/*
 * Wires lifecycle and dependencies into DigitalesKalbMeldungenFragment using AndroidAnnotations.
 * onCreate installs this fragment's notifier, then init_ registers the listener, reads title and
 * subtitle, and fills the shared helpers before the base onCreate runs. Once the view exists,
 * onViewCreated fires the notifier, and onViewChanged binds recyclerView and calls
 * setupRecyclerView. That call starts a fresh REST load every time the view is created again.
 * onDestroyView clears the references, and FragmentBuilder_ passes only title and subtitle.
 */
package at.plandata.rdv4m_mobile.fragment.digitaleskalb;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import at.privinia.android.reporting.library.Reporting_;
import at.plandata.rdv4m.mobile.by.R;
import at.plandata.rdv4m_mobile.RdvMobileApplication_;
import at.plandata.rdv4m_mobile.communication.RestClientImpl_;
import at.plandata.rdv4m_mobile.util.Prefs_;
import at.plandata.rdv4m_mobile.util.Validator_;
import at.plandata.rdv4m_mobile.view.util.SnackbarHelper_;
import at.plandata.rdv4m_mobile.view.util.TintManager_;

import java.util.HashMap;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class DigitalesKalbMeldungenFragment_ extends DigitalesKalbMeldungenFragment implements HasViews, OnViewChangedListener {

    private View contentView_;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public DigitalesKalbMeldungenFragment_() {
        super();
        new HashMap<>();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The notifier swap around init_ lets registerOnViewChangedListener attach this fragment
        // to its own notifier. Restoring the previous one afterwards keeps other objects off it.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A non-null view from the base class is kept. Otherwise fragment_digitaleskalb_meldungen
        // is inflated without attaching it to the container.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_digitaleskalb_meldungen, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        // Clearing contentView_ and recyclerView releases the destroyed view hierarchy. Both are
        // set again on the next onViewCreated.
        super.onDestroyView();
        contentView_ = null;
        recyclerView = null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // recyclerView must be bound before setupRecyclerView, because that method calls
        // setLayoutManager and setAdapter on it directly.
        recyclerView = hasViews.internalFindViewById(R.id.recyclerView);
        setupRecyclerView();
    }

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
        // Returns null outside the span between onCreateView and onDestroyView, so lookups then
        // yield null.
        if (contentView_ == null) {
            return null;
        }
        return contentView_.findViewById(id);
    }

    public static FragmentBuilder_ newBuilder() {
        return new FragmentBuilder_();
    }

    /**
     * Only title and subtitle are read, each only if present. A null argument Bundle leaves both
     * fields unchanged.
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
        }
    }

    /**
     * Collects title and subtitle in the argument Bundle. build always returns this subclass, so
     * the lifecycle wiring above is in effect.
     */
    public static class FragmentBuilder_ extends FragmentBuilder<FragmentBuilder_, DigitalesKalbMeldungenFragment> {

        public FragmentBuilder_() {
            super();
        }

        @Override
        public DigitalesKalbMeldungenFragment build() {
            DigitalesKalbMeldungenFragment_ fragment_ = new DigitalesKalbMeldungenFragment_();
            fragment_.setArguments(args);
            return fragment_;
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
