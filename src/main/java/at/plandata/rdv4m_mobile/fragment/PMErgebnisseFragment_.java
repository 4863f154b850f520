/*
 * Extends PMErgebnisseFragment to fill in its dependencies, read its "title" and "subtitle"
 * arguments, inflate its layout and bind its three views. onCreate makes this fragment's own
 * notifier current around init_, so the listener registered there goes to that notifier, then puts
 * the previous one back. onCreateView keeps the root view, and onViewCreated fires the notifier,
 * which calls onViewChanged to look up the views and then run setupFragment. onDestroyView drops
 * every view reference, and builder() is the way to create an instance with an argument bundle.
 */
package at.plandata.rdv4m_mobile.fragment;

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
import at.plandata.rdv4m_mobile.view.LoadingProgressBar;
import at.plandata.rdv4m_mobile.view.NoDataView;
import at.plandata.rdv4m_mobile.view.PmErgebnisseView;
import at.plandata.rdv4m_mobile.view.util.SnackbarHelper_;
import at.plandata.rdv4m_mobile.view.util.TintManager_;

import java.util.HashMap;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class PMErgebnisseFragment_
    extends PMErgebnisseFragment
    implements HasViews, OnViewChangedListener
{

    /**
     * Root returned from onCreateView; internalFindViewById searches only inside it, and it is
     * null before onCreateView and after onDestroyView.
     */
    private View rootView;

    /**
     * Per-instance notifier that collects listeners registered while it is current (during init_)
     * and is fired from onViewCreated each time a view is created.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public PMErgebnisseFragment_() {
        new HashMap<>();
    }

    /**
     * Use this instead of the constructor to attach arguments, e.g.
     * builder().withTitle("X").build() yields a fragment whose bundle maps "title" to "X".
     */
    public static PMErgebnisseFragment_.FragmentBuilder_ builder() {
        return new PMErgebnisseFragment_.FragmentBuilder_();
    }

    /**
     * Fills the superclass fields before super.onCreate runs. The listener registration goes to
     * whichever notifier is current, which onCreate has just set to onViewChangedNotifier_.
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
    }

    /**
     * Only keys that are present overwrite title and subtitle; with no bundle or a missing key the
     * fields keep their previous values.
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
        }
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Returning null when no view exists lets lookups made too early or after destruction
        // yield null instead of throwing.
        if (rootView == null) {
            return null;
        }
        return rootView.findViewById(id);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // replaceNotifier makes this fragment's notifier current and returns the old one;
        // restoring it after super.onCreate confines registrations to this window, so they do not
        // land on another component's notifier.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup container, Bundle savedInstanceState) {
        // The superclass may supply its own view; only when it returns null is the layout
        // inflated, unattached, for the fragment manager to add.
        rootView = super.onCreateView(layoutInflater,container,savedInstanceState);
        if (rootView == null) {
            rootView = layoutInflater.inflate(R.layout.fragment_pm_ergebnisse, container, false);
        }
        return rootView;
    }

    @Override
    public void onDestroyView() {
        // Clearing after super keeps the fragment from holding the old view hierarchy;
        // onViewChanged binds fresh references when a new view is created.
        super.onDestroyView();
        rootView = null;
        resultsView = null;
        noDataView = null;
        loadingBar = null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view,savedInstanceState);
        // Runs after super so rootView is already set and internalFindViewById can resolve ids;
        // this dispatches to onViewChanged.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // An id missing from the layout leaves its field null. setupFragment must stay after the
        // lookups because it runs with these fields already bound.
        resultsView = ((PmErgebnisseView) hasViews.internalFindViewById(R.id.pm_view));
        noDataView = ((NoDataView) hasViews.internalFindViewById(R.id.no_data));
        loadingBar = ((LoadingProgressBar) hasViews.internalFindViewById(R.id.progress));
        setupFragment();
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<PMErgebnisseFragment_.FragmentBuilder_, PMErgebnisseFragment>
    {


        @Override
        public PMErgebnisseFragment build() {
            PMErgebnisseFragment_ fragment_ = new PMErgebnisseFragment_();
            // The arguments are attached before the fragment is returned, so readArguments_ finds
            // them in onCreate.
            fragment_.setArguments(args);
            return fragment_;
        }

        public PMErgebnisseFragment_.FragmentBuilder_ withTitle(String title) {
            args.putString("title", title);
            return this;
        }

    }

}
