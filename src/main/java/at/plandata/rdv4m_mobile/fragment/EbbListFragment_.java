/*
 * Builds an EbbListFragment from a Bundle of arguments and wires up its collaborators and views
 * through the AndroidAnnotations view-change mechanism. Callers get instances from builder(),
 * which stores title, subtitle and tier under fixed keys. onCreate then reads those keys back and
 * fetches the shared helpers. onCreateView keeps the root view, and onViewCreated makes
 * onViewChanged look up the list widgets and call initList. onDestroyView clears every view
 * reference again, so the view fields are only valid between onCreateView and onDestroyView.
 */
package at.plandata.rdv4m_mobile.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import at.privinia.android.reporting.library.Reporting_;
import at.plandata.rdv4m.mobile.by.R;
import at.plandata.rdv4m_mobile.RdvMobileApplication_;
import at.plandata.rdv4m_mobile.communication.RestClientImpl_;
import at.plandata.rdv4m_mobile.domain.TierParcel;
import at.plandata.rdv4m_mobile.util.Prefs_;
import at.plandata.rdv4m_mobile.util.Validator_;
import at.plandata.rdv4m_mobile.view.NoDataView;
import at.plandata.rdv4m_mobile.view.util.SnackbarHelper_;
import at.plandata.rdv4m_mobile.view.util.TintManager_;

import java.util.HashMap;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.parceler.Parcels;

/**
 * Adds argument reading, helper lookup and view binding on top of EbbListFragment; it is created
 * through builder() so the arguments Bundle is set before onCreate.
 */
public final class EbbListFragment_ extends EbbListFragment implements HasViews, OnViewChangedListener {

    /**
     * Root view from onCreateView; internalFindViewById searches only within it, and it is reset
     * to null in onDestroyView.
     */
    private View contentView_;

    /**
     * Per-instance notifier that collects the listener registered during onCreate and is fired
     * once the view exists.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public EbbListFragment_() {
        new HashMap();
    }

    /**
     * Each key is copied only if present, so a missing key leaves the field at its current value;
     * the tier comes back through Parcels.unwrap because withTier stored it wrapped.
     */
    private void readArguments() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            if (bundle.containsKey("title")) {
                this.title = bundle.getString("title");
            }
            if (bundle.containsKey("subtitle")) {
                this.subtitle = bundle.getString("subtitle");
            }
            if (bundle.containsKey("tier")) {
                this.tier = (TierParcel) Parcels.unwrap(bundle.getParcelable("tier"));
            }
        }
    }

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    /**
     * Runs before super.onCreate, so arguments and helpers are already assigned when the base
     * class's onCreate runs; the helpers come from getInstance-style lookups keyed on the
     * activity.
     */
    private void init_(Bundle savedInstanceState) {
        prefs = new Prefs_(getActivity());
        // Registers with whichever notifier is current; onCreate swaps in onViewChangedNotifier_
        // first, so this fragment's own notifier receives the registration.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        readArguments();
        application = RdvMobileApplication_.getInstance();
        restClient = RestClientImpl_.getInstance_(getActivity());
        validator = Validator_.getInstance(getActivity());
        tintManager = TintManager_.getInstance(getActivity());
        reporting = Reporting_.getInstance(getActivity());
        snackbarHelper = SnackbarHelper_.getInstance(getActivity());
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Before onCreateView or after onDestroyView there is no root view, so lookups return null
        // instead of failing.
        if (contentView_ == null) {
            return null;
        }
        return (T) contentView_.findViewById(id);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swaps in this fragment's notifier only for the duration of init_ and super.onCreate,
        // then restores the previous one, so registrations made elsewhere keep going to their own
        // notifier.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        // Inflates fragment_recyclerview_new only when the base class supplies no view, without
        // attaching it to the container.
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_recyclerview_new, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the root and each bound widget so the fragment keeps no reference to a view
        // hierarchy that has been torn down.
        contentView_ = null;
        recyclerView = null;
        noDataView = null;
        swipeRefresh = null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Fires onViewChanged after the base class's own setup, with this fragment as the view
        // source.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        recyclerView = (RecyclerView) hasViews.internalFindViewById(R.id.recyclerView);
        noDataView = (NoDataView) hasViews.internalFindViewById(R.id.no_data);
        CoordinatorLayout rootLayout = (CoordinatorLayout) hasViews.internalFindViewById(R.id.rootLayout);
        swipeRefresh = (SwipeRefreshLayout) hasViews.internalFindViewById(R.id.swipeRefreshLayout);
        initList();
    }

    /**
     * Each with-method writes the same key that readArguments reads; build attaches the collected
     * Bundle to a fresh EbbListFragment_.
     */
    public static class FragmentBuilder_ extends FragmentBuilder<FragmentBuilder_, EbbListFragment> {

        @Override
        public EbbListFragment build() {
            EbbListFragment_ fragment_ = new EbbListFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

        public FragmentBuilder_ withSubtitle(String subtitle) {
            args.putString("subtitle", subtitle);
            return this;
        }

        public FragmentBuilder_ withTier(TierParcel tier) {
            args.putParcelable("tier", Parcels.wrap(tier));
            return this;
        }

        public FragmentBuilder_ withTitle(String title) {
            args.putString("title", title);
            return this;
        }
    }

}
