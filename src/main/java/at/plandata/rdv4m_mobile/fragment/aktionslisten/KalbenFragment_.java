/*
 * Supplies KalbenFragment's dependencies and views. onCreate briefly installs this fragment's own
 * OnViewChangedNotifier and runs injectServices, which registers the fragment as its listener,
 * reads the title and subtitle arguments and fetches the shared service instances. The previous
 * notifier is restored after super.onCreate. onCreateView keeps the superclass view or inflates
 * fragment_recyclerview, and onViewCreated fires the notifier so onViewChanged can bind the list
 * views and only then call setupList. onDestroyView drops those view references again.
 */
package at.plandata.rdv4m_mobile.fragment.aktionslisten;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import at.privinia.android.reporting.library.Reporting_;
import at.plandata.rdv4m.mobile.by.R;
import at.plandata.rdv4m_mobile.RdvMobileApplication_;
import at.plandata.rdv4m_mobile.communication.RestClientImpl_;
import at.plandata.rdv4m_mobile.util.Prefs_;
import at.plandata.rdv4m_mobile.util.Validator_;
import at.plandata.rdv4m_mobile.view.NoDataView;
import at.plandata.rdv4m_mobile.view.util.SnackbarHelper_;
import at.plandata.rdv4m_mobile.view.util.TintManager_;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.HashMap;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class KalbenFragment_ extends KalbenFragment
    implements HasViews, OnViewChangedListener
{

    /**
     * Own notifier, so this fragment's view change is announced only to listeners registered while
     * it was installed.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Set in onCreateView and nulled in onDestroyView; internalFindViewById depends on it.
     */
    private View rootView;

    public KalbenFragment_() {
        new HashMap<>();
    }

    /**
     * Creates the fragment with arguments; build() returns a KalbenFragment_ typed as
     * KalbenFragment.
     */
    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    private void injectServices(Bundle savedInstanceState) {
        prefs = new Prefs_(getActivity());
        // Registers on whichever notifier is current, which onCreate has just set to
        // onViewChangedNotifier_.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        readArguments();
        application = RdvMobileApplication_.getInstance();
        restClient = RestClientImpl_.getInstance_(getActivity());
        validator = Validator_.getInstance(getActivity());
        tintManager = TintManager_.getInstance(getActivity());
        reporting = Reporting_.getInstance(getActivity());
        snackbarHelper = SnackbarHelper_.getInstance(getActivity());
    }

    /**
     * Each key is read only when present, so a missing title or subtitle leaves that field
     * unchanged; the builder here writes only title.
     */
    private void readArguments() {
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

    public static class FragmentBuilder_
        extends FragmentBuilder<KalbenFragment_.FragmentBuilder_, KalbenFragment>
    {


        public KalbenFragment build() {
            KalbenFragment_ fragment_ = new KalbenFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

        public KalbenFragment_.FragmentBuilder_ withTitle(String title) {
            args.putString("title", title);
            return this;
        }

    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Returns null before onCreateView and after onDestroyView, so lookups in onViewChanged
        // would then give null views.
        if (rootView == null) {
            return null;
        }
        return rootView.findViewById(id);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The swap must surround injectServices, otherwise the registration would go to the
        // previously installed notifier; that notifier is put back after super.onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        injectServices(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = super.onCreateView(inflater, container, savedInstanceState);
        // Falls back to inflating fragment_recyclerview when the superclass supplies no view.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_recyclerview, container, false);
        }
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // View references are cleared so the destroyed view hierarchy is not held while the
        // fragment itself lives on.
        rootView = null;
        recyclerView = null;
        noDataView = null;
        coordinatorLayout = null;
        contentLayout = null;
        swipeRefresh = null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after super.onViewCreated and triggers onViewChanged on the listener registered in
        // onCreate.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        recyclerView = (RecyclerView) hasViews.internalFindViewById(R.id.recyclerView);
        noDataView = (NoDataView) hasViews.internalFindViewById(R.id.no_data);
        coordinatorLayout = (CoordinatorLayout) hasViews.internalFindViewById(R.id.rootLayout);
        contentLayout = (LinearLayout) hasViews.internalFindViewById(R.id.bottomSheetContainer);
        FloatingActionButton fab = (FloatingActionButton) hasViews.internalFindViewById(R.id.fab);
        swipeRefresh = (SwipeRefreshLayout) hasViews.internalFindViewById(R.id.swipeRefreshLayout);
        // setupList is called only after all view fields have been assigned.
        setupList();
    }

}
