/*
 * Subclass that wires TagesbeobachtungenFragment through AndroidAnnotations. In onCreate it
 * injects the shared services and reads the title, subtitle and datum arguments. onCreateView
 * supplies the list layout, and once the view exists onViewChanged binds the list views and calls
 * setupList. The nested FragmentBuilder_ writes arguments under the same keys that
 * injectFragmentArguments reads, so a fragment built with datum(d) holds d in datum once onCreate
 * has run. onDestroyView clears the view references, and the binding runs again whenever the view
 * is recreated.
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

import java.util.Date;
import java.util.HashMap;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class TagesbeobachtungenFragment_
    extends TagesbeobachtungenFragment
    implements HasViews, OnViewChangedListener
{

    private View contentView_;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public TagesbeobachtungenFragment_() {
        new HashMap<>();
    }

    /**
     * Looks views up inside the current content view. It returns null before onCreateView has run
     * or after onDestroyView, when contentView_ is null.
     */
    @Override
    public <T extends View> T internalFindViewById(int id) {
        if (contentView_ == null) {
            return null;
        }
        return contentView_.findViewById(id);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // While init runs, this fragment's own notifier is installed, so
        // registerOnViewChangedListener attaches the fragment to it. The previous notifier is
        // restored afterwards, so other fragments are unaffected.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Services and arguments are assigned before super.onCreate, so these fields are already
        // set when the parent's onCreate runs.
        init(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    private void init(Bundle savedInstanceState) {
        prefs = new Prefs_(getActivity());
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectFragmentArguments();
        application = RdvMobileApplication_.getInstance();
        restClient = RestClientImpl_.getInstance_(getActivity());
        validator = Validator_.getInstance(getActivity());
        tintManager = TintManager_.getInstance(getActivity());
        reporting = Reporting_.getInstance(getActivity());
        snackbarHelper = SnackbarHelper_.getInstance(getActivity());
    }

    /**
     * Only keys that are present overwrite a field. A missing key, or no Bundle at all, leaves the
     * field unchanged; datum, for example, then stays null.
     */
    private void injectFragmentArguments() {
        Bundle arguments = getArguments();
        if (arguments != null) {
            if (arguments.containsKey("title")) {
                title = arguments.getString("title");
            }
            if (arguments.containsKey("subtitle")) {
                subtitle = arguments.getString("subtitle");
            }
            if (arguments.containsKey("datum")) {
                // The date was stored as Serializable by the builder, so it is cast back to Date
                // here.
                datum = (Date) arguments.getSerializable("datum");
            }
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Triggers onViewChanged only after the parent's own view setup has finished.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The parent may supply a view of its own; only when it returns null is the default
        // recycler layout inflated.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_recyclerview, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        // Every bound view reference is dropped, so nothing points into the destroyed hierarchy;
        // onViewChanged binds them again for the next view.
        super.onDestroyView();
        contentView_ = null;
        recyclerView = null;
        noDataView = null;
        coordinatorLayout = null;
        contentLayout = null;
        swipeRefresh = null;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        recyclerView = ((RecyclerView) hasViews.internalFindViewById(R.id.recyclerView));
        noDataView = ((NoDataView) hasViews.internalFindViewById(R.id.no_data));
        coordinatorLayout = ((CoordinatorLayout) hasViews.internalFindViewById(R.id.rootLayout));
        contentLayout = ((LinearLayout) hasViews.internalFindViewById(R.id.bottomSheetContainer));
        FloatingActionButton fab = ((FloatingActionButton) hasViews.internalFindViewById(R.id.fab));
        swipeRefresh = ((SwipeRefreshLayout) hasViews.internalFindViewById(R.id.swipeRefreshLayout));
        // Called last, once every view field above refers to the current hierarchy.
        setupList();
    }

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<FragmentBuilder_, TagesbeobachtungenFragment>
    {


        @Override
        public TagesbeobachtungenFragment build() {
            // Always builds the wiring subclass, so the injection and view binding above take
            // effect; the collected arguments become the fragment's arguments.
            TagesbeobachtungenFragment_ fragment_ = new TagesbeobachtungenFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

        public FragmentBuilder_ datum(Date datum) {
            // Stored as Serializable under "datum", the key injectFragmentArguments looks for.
            args.putSerializable("datum", datum);
            return this;
        }

        public FragmentBuilder_ subtitle(String subtitle) {
            args.putString("subtitle", subtitle);
            return this;
        }

        public FragmentBuilder_ title(String title) {
            args.putString("title", title);
            return this;
        }

    }

}
