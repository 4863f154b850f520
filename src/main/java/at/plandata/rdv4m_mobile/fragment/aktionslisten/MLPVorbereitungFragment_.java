/*
 * Supplies MLPVorbereitungFragment's dependencies and views and ties them to the fragment
 * lifecycle. During onCreate a private OnViewChangedNotifier is installed, injectServices
 * registers the fragment on it, reads optional title and subtitle arguments and fetches the shared
 * services, and the earlier notifier is restored afterwards. The view comes from the superclass or
 * from inflating fragment_recyclerview. After onViewCreated the notifier calls onViewChanged,
 * which binds the list views and then calls setupList. The view fields are cleared again in
 * onDestroyView.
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

public final class MLPVorbereitungFragment_
    extends MLPVorbereitungFragment
    implements HasViews, OnViewChangedListener
{

    /**
     * Private notifier, installed only for the duration of onCreate so the registration below
     * lands on it.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Non-null only between onCreateView and onDestroyView.
     */
    private View rootView;

    public MLPVorbereitungFragment_() {
        new HashMap<>();
    }

    private void injectServices(Bundle savedInstanceState) {
        prefs = new Prefs_(getActivity());
        // Registration goes to the notifier that onCreate installed just before this method ran.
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
     * Only keys that are present are read; an absent title or subtitle leaves that field
     * unchanged.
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

    /**
     * Builder whose build() returns this subclass typed as MLPVorbereitungFragment; withTitle
     * stores the title under the same key that readArguments reads.
     */
    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<MLPVorbereitungFragment_.FragmentBuilder_, MLPVorbereitungFragment>
    {


        public MLPVorbereitungFragment build() {
            MLPVorbereitungFragment_ fragment_ = new MLPVorbereitungFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

        public MLPVorbereitungFragment_.FragmentBuilder_ withTitle(String title) {
            args.putString("title", title);
            return this;
        }

    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Without a root view every lookup returns null, which is the case before onCreateView and
        // after onDestroyView.
        if (rootView == null) {
            return null;
        }
        return rootView.findViewById(id);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Installing this notifier before injectServices makes the listener registration target
        // it; the previous notifier is put back once super.onCreate returns.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        injectServices(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = super.onCreateView(inflater, container, savedInstanceState);
        // A view from the superclass is kept; fragment_recyclerview is inflated only when none is
        // returned.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_recyclerview, container, false);
        }
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Each view field is nulled so nothing keeps the old view hierarchy reachable after it is
        // destroyed.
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
        // Fires onViewChanged after the superclass has handled the created view.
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
        // setupList runs last, once every view field has been looked up.
        setupList();
    }

}
