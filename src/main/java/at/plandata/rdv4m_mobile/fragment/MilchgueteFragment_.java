/*
 * Adds runtime wiring to MilchgueteFragment: it fills the inherited service fields, reads the
 * title and subtitle arguments and, once the view exists, looks up the list views and calls
 * setupFragment. onCreate installs this fragment's notifier so the listener registered in
 * initFields is attached to it. onViewCreated then fires that notifier, which leads to
 * onViewChanged. updateDateRangeSubtitle runs the inherited logic on a background thread, while
 * setSubtitle always runs on the UI thread. The nested builder creates instances with arguments
 * already set.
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
import at.plandata.rdv4m_mobile.domain.MilchgueteEintrag;
import at.plandata.rdv4m_mobile.util.Mocker_;
import at.plandata.rdv4m_mobile.util.Prefs_;
import at.plandata.rdv4m_mobile.util.Validator_;
import at.plandata.rdv4m_mobile.view.NoDataView;
import at.plandata.rdv4m_mobile.view.util.SnackbarHelper_;
import at.plandata.rdv4m_mobile.view.util.TintManager_;

import java.util.HashMap;
import java.util.List;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class MilchgueteFragment_
    extends MilchgueteFragment
    implements HasViews, OnViewChangedListener
{

    /**
     * Per-instance notifier; onViewChanged is reached only because initFields registers this
     * fragment on it while it is the current notifier during onCreate.
     */
    private final OnViewChangedNotifier viewChangedNotifier_ = new OnViewChangedNotifier();
    private View rootView;

    public MilchgueteFragment_() {
        new HashMap<>();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The parent's view wins if it supplies one; the default list layout is inflated only when
        // it returns null, without attaching it to the container.
        rootView = super.onCreateView(inflater, container, savedInstanceState);
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_recyclerview_new, container, false);
        }
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after the parent has finished, so the views are bound only once rootView holds the
        // inflated hierarchy.
        viewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Returns null before onCreateView and after onDestroyView, so view lookups outside that
        // window yield null.
        return (rootView == null)?null:((T) rootView.findViewById(id));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops every view reference when the view is destroyed, so the fragment keeps none after
        // it outlives its view; they are bound again on the next onViewChanged.
        rootView = null;
        recyclerView = null;
        noDataView = null;
        swipeRefresh = null;
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        // Makes this notifier current for the length of initFields and super.onCreate, then puts
        // the previous one back, so no other object keeps registering on it.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewChangedNotifier_);
        initFields(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    private void initFields(Bundle savedInstanceState) {
        prefs = new Prefs_(getActivity());
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        readArguments();
        application = RdvMobileApplication_.getInstance();
        restClient = RestClientImpl_.getInstance_(getActivity());
        validator = Validator_.getInstance(getActivity());
        tintManager = TintManager_.getInstance(getActivity());
        reporting = Reporting_.getInstance(getActivity());
        snackbarHelper = SnackbarHelper_.getInstance(getActivity());
        mocker = Mocker_.getInstance(getActivity());
    }

    public static MilchgueteFragment_.FragmentBuilder_ newBuilder() {
        return new MilchgueteFragment_.FragmentBuilder_();
    }

    private void readArguments() {
        Bundle args = getArguments();
        // Only keys that are present overwrite the fields; a missing key or a null bundle leaves
        // title and subtitle as they were.
        if (args!= null) {
            if (args.containsKey("title")) {
                this.title = args.getString("title");
            }
            if (args.containsKey("subtitle")) {
                this.subtitle = args.getString("subtitle");
            }
        }
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        recyclerView = ((RecyclerView) hasViews.internalFindViewById(R.id.recyclerView));
        noDataView = ((NoDataView) hasViews.internalFindViewById(R.id.no_data));
        CoordinatorLayout rootLayout = ((CoordinatorLayout) hasViews.internalFindViewById(R.id.rootLayout));
        swipeRefresh = ((SwipeRefreshLayout) hasViews.internalFindViewById(R.id.swipeRefreshLayout));
        // Runs last, after all lookups, so setupFragment sees the bound views; a view missing from
        // the layout stays null here.
        setupFragment();
    }

    @Override
    void updateDateRangeSubtitle(final List<MilchgueteEintrag> _items) {
        // Moves the inherited work off the caller's thread: the task has an empty id, no delay and
        // an empty serial, so it runs as soon as the executor allows.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    MilchgueteFragment_.super.updateDateRangeSubtitle(_items);
                } catch (Throwable e) {
                    // Errors are not swallowed: any Throwable goes to the default
                    // uncaught-exception handler, as an error on an ordinary thread would.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

    @Override
    void setSubtitle(final String _subtitle) {
        // Posts the inherited setter to the UI thread with zero delay, so it can be called from
        // the background task above.
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                MilchgueteFragment_.super.setSubtitle(_subtitle);
            }

        }, 0);
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<MilchgueteFragment_.FragmentBuilder_, MilchgueteFragment>
    {


        @Override
        public MilchgueteFragment build() {
            // Always builds this subclass, so the wiring above takes effect, and hands it the
            // collected arguments, which readArguments reads during onCreate.
            MilchgueteFragment_ fragment_ = new MilchgueteFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

        public MilchgueteFragment_.FragmentBuilder_ withTitle(String title) {
            args.putString("title", title);
            return this;
        }

    }

}
