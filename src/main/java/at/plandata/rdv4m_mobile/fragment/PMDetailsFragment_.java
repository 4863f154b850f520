/*
 * Wires PMDetailsFragment at runtime: onCreate injects the preferences, the shared singletons and
 * the title, subtitle and Probemelkung arguments, and registers this instance for view
 * notifications. When the view exists, onViewCreated triggers onViewChanged, which binds the
 * no-data view, progress bar and table and only then calls load(), so load never runs against
 * unbound views. onDestroyView clears those references, and the next view creation binds them
 * again. The nested builder writes the same argument keys that readArguments reads.
 */
package at.plandata.rdv4m_mobile.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;

import at.privinia.android.reporting.library.Reporting_;
import at.privinia.android.tablefixheaders.library.TableFixHeaders;
import at.plandata.rdv4m.mobile.by.R;
import at.plandata.rdv4m_mobile.RdvMobileApplication_;
import at.plandata.rdv4m_mobile.communication.RestClientImpl_;
import at.plandata.rdv4m_mobile.domain.Probemelkung;
import at.plandata.rdv4m_mobile.util.Prefs_;
import at.plandata.rdv4m_mobile.util.Validator_;
import at.plandata.rdv4m_mobile.view.LoadingProgressBar;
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
 * Subclass of PMDetailsFragment that injects collaborators and arguments in onCreate, binds the
 * table views and builds the menu. Create it through newBuilder() so the Probemelkung argument is
 * set.
 */
public final class PMDetailsFragment_
        extends PMDetailsFragment
        implements HasViews, OnViewChangedListener {

    /**
     * This notifier is installed as the current one during onCreate, so the listener registered in
     * init_ lands here and not on another component's notifier.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Holds the view returned from onCreateView. It is null before that call and after
     * onDestroyView, and then internalFindViewById returns null.
     */
    private View contentView_;

    public PMDetailsFragment_() {
        new HashMap<>();
    }

    /**
     * Use this instead of the constructor, because the arguments bundle has to be set before the
     * fragment is attached.
     */
    public static FragmentBuilder_ newBuilder() {
        return new FragmentBuilder_();
    }

    private void init_(Bundle savedInstanceState) {
        prefs = new Prefs_(getActivity());
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // A missing key leaves its field untouched, so a fragment built without withProbemelkung
        // keeps probemelkung null.
        readArguments();
        application = RdvMobileApplication_.getInstance();
        restClient = RestClientImpl_.getInstance_(getActivity());
        validator = Validator_.getInstance(getActivity());
        tintManager = TintManager_.getInstance(getActivity());
        reporting = Reporting_.getInstance(getActivity());
        snackbarHelper = SnackbarHelper_.getInstance(getActivity());
        // Without this the system never calls onCreateOptionsMenu, and the filter and column items
        // are never set up.
        setHasOptionsMenu(true);
    }

    private void readArguments() {
        Bundle args = getArguments();
        if (args != null) {
            if (args.containsKey("title")) {
                title = args.getString("title");
            }
            if (args.containsKey("subtitle")) {
                subtitle = args.getString("subtitle");
            }
            if (args.containsKey("probemelkung")) {
                probemelkung = Parcels.unwrap(args.getParcelable("probemelkung"));
            }
        }
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return (contentView_ == null) ? null : ((T) contentView_.findViewById(id));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // This fragment's notifier is swapped in around init_ and super.onCreate. The previous one
        // is restored afterwards, so notifications meant for an enclosing component are not
        // redirected.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A view from the superclass takes precedence. Only when it returns null is the details
        // layout inflated, unattached, because the fragment manager adds it to the container.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_pm_details, container, false);
        }
        return contentView_;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_pm_details, menu);
        // The menu must be inflated first. Otherwise findItem returns null for both items passed
        // to setupMenu.
        setupMenu(menu.findItem(R.id.action_filter), menu.findItem(R.id.action_columns));
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The references are dropped so the destroyed view hierarchy is not kept alive.
        // onViewChanged binds them again for the next view.
        contentView_ = null;
        noDataView = null;
        progressBar = null;
        tableView = null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs onViewChanged with this fragment as the view source, after the superclass has
        // handled the new view.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        noDataView = (NoDataView) hasViews.internalFindViewById(R.id.no_data);
        progressBar = (LoadingProgressBar) hasViews.internalFindViewById(R.id.progress);
        tableView = (TableFixHeaders) hasViews.internalFindViewById(R.id.tableView);
        // load() runs on every new view, and always after all three views are bound.
        load();
    }

    public static class FragmentBuilder_ extends FragmentBuilder<FragmentBuilder_, PMDetailsFragment> {

        @Override
        public PMDetailsFragment build() {
            PMDetailsFragment_ fragment_ = new PMDetailsFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

        /**
         * The key must match the one read in readArguments. The object is wrapped with Parcels so
         * it can be stored in the bundle, and it is unwrapped when the fragment is created.
         */
        public FragmentBuilder_ withProbemelkung(Probemelkung probemelkung) {
            args.putParcelable("probemelkung", Parcels.wrap(probemelkung));
            return this;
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
