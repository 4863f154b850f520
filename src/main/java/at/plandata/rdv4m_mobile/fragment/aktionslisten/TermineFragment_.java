/*
 * Extends TermineFragment with the wiring it depends on. onCreate fills the injected fields and
 * reads the arguments before super.onCreate. onCreateView inflates fragment_recyclerview if the
 * superclass returns no view. onViewCreated triggers onViewChanged, which binds the views and
 * calls setupFragment. The builder writes the title into the arguments that
 * injectFragmentArguments_ reads back, and onDestroyView drops every view reference.
 */
package at.plandata.rdv4m_mobile.fragment.aktionslisten;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;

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

/**
 * Subclass that wires TermineFragment: it injects dependencies and arguments in onCreate, binds
 * the views once they exist and builds the filter menu.
 */
public final class TermineFragment_ extends TermineFragment implements HasViews, OnViewChangedListener {

    /**
     * Kept per instance; onCreate makes it the current notifier, so the registration in init_
     * lands on it.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    private View contentView_;

    public TermineFragment_() {
        new HashMap<>();
    }

    public static TermineFragment_.FragmentBuilder_ builder() {
        return new TermineFragment_.FragmentBuilder_();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A view from the superclass takes precedence; fragment_recyclerview is used only if it
        // returns null.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_recyclerview, container, false);
        }
        return contentView_;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after super.onViewCreated, so onViewChanged binds the views and calls setupFragment
        // once the hierarchy exists.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Installs this fragment's notifier only for the duration of init_ and super.onCreate and
        // then restores the previous one, so registrations made during that window go to this
        // fragment.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    private void init_(Bundle savedInstanceState) {
        prefs = new Prefs_(getActivity());
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectFragmentArguments_();
        application = RdvMobileApplication_.getInstance();
        restClient = RestClientImpl_.getInstance_(getActivity());
        validator = Validator_.getInstance(getActivity());
        tintManager = TintManager_.getInstance(getActivity());
        reporting = Reporting_.getInstance(getActivity());
        snackbarHelper = SnackbarHelper_.getInstance(getActivity());
        // Required for onCreateOptionsMenu to be called at all.
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_termine, menu);
        // All four ids must exist in menu_termine, because findItem returns null for a missing id
        // and setupFilterMenu uses every item without a check.
        setupFilterMenu(menu.findItem(R.id.action_filter), menu.findItem(R.id.action_termine_aktuell),
                menu.findItem(R.id.action_termine_erledigt), menu.findItem(R.id.action_termine_alle));
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public void onDestroyView() {
        // fab is cleared too, so setupFragment must not run again until the next onViewChanged
        // binds fresh views.
        super.onDestroyView();
        contentView_ = null;
        recyclerView = null;
        noDataView = null;
        swipeRefresh = null;
        fab = null;
    }

    /**
     * A missing key leaves the field unchanged. The builder writes only title, so subtitle is read
     * only if the caller put it in the bundle itself.
     */
    private void injectFragmentArguments_() {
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

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Returns null before onCreateView and after onDestroyView, because contentView_ is null
        // at those times.
        return (contentView_ == null) ? null : ((T) contentView_.findViewById(id));
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        recyclerView = ((RecyclerView) hasViews.internalFindViewById(R.id.recyclerView));
        noDataView = ((NoDataView) hasViews.internalFindViewById(R.id.no_data));
        swipeRefresh = ((SwipeRefreshLayout) hasViews.internalFindViewById(R.id.swipeRefreshLayout));
        fab = ((FloatingActionButton) hasViews.internalFindViewById(R.id.fab));
        // Runs on every view creation, after all four views are bound, because setupFragment uses
        // fab.
        setupFragment();
    }

    public static class FragmentBuilder_ extends FragmentBuilder<TermineFragment_.FragmentBuilder_, TermineFragment> {

        @Override
        public TermineFragment build() {
            // The arguments are attached right after construction, before the fragment is added
            // anywhere, as Android requires for setArguments.
            TermineFragment_ fragment_ = new TermineFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

        public TermineFragment_.FragmentBuilder_ withTitle(String title) {
            args.putString("title", title);
            return this;
        }
    }

}
