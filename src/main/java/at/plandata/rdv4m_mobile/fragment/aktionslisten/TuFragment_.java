/*
 * Subclass of TuFragment that wires in services, fragment arguments and views through the
 * AndroidAnnotations notifier. onCreate temporarily makes this fragment's notifier current, so
 * init_ can register the fragment and fill its services before the parent's onCreate. Once the
 * view exists, onViewCreated triggers onViewChanged, which binds the list, sheet container and
 * refresh views and then calls setupList. onDestroyView drops those references, and
 * FragmentBuilder_ produces instances with a title argument.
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

public final class TuFragment_ extends TuFragment implements HasViews, OnViewChangedListener {

    /**
     * Private to this fragment; it reaches only listeners registered while it was current in
     * onCreate.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    /**
     * Set in onCreateView and cleared in onDestroyView. internalFindViewById returns null whenever
     * it is null.
     */
    private View contentView_;

    public TuFragment_() {
        new HashMap<>();
    }

    public static TuFragment_.FragmentBuilder_ builder() {
        return new TuFragment_.FragmentBuilder_();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // If the parent supplies a view it is used. Otherwise fragment_recyclerview is inflated
        // without attaching, because the fragment manager adds it to container.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_recyclerview, container, false);
        }
        return contentView_;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Makes onViewChangedNotifier_ current so that init_ registers on it. The previously
        // current notifier is restored after super.onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Running init_ first means the parent's onCreate already has restClient, prefs,
        // snackbarHelper and the other services.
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
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // All view fields, including contentLayout used by the lock methods, are cleared so
        // nothing refers to the old hierarchy. onViewChanged assigns them again for a new view.
        contentView_ = null;
        recyclerView = null;
        noDataView = null;
        coordinatorLayout = null;
        contentLayout = null;
        swipeRefresh = null;
    }

    private void injectFragmentArguments_() {
        Bundle args_ = getArguments();
        // Only keys present in the arguments overwrite title and subtitle.
        if (args_!= null) {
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
        // Returns null while no root view exists, for example after onDestroyView.
        return (contentView_ == null)?null:((T) contentView_.findViewById(id));
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each id is resolved through the passed HasViews, so an id the layout lacks leaves its
        // field null.
        recyclerView = ((RecyclerView) hasViews.internalFindViewById(R.id.recyclerView));
        noDataView = ((NoDataView) hasViews.internalFindViewById(R.id.no_data));
        coordinatorLayout = ((CoordinatorLayout) hasViews.internalFindViewById(R.id.rootLayout));
        contentLayout = ((LinearLayout) hasViews.internalFindViewById(R.id.bottomSheetContainer));
        FloatingActionButton fab = ((FloatingActionButton) hasViews.internalFindViewById(R.id.fab));
        swipeRefresh = ((SwipeRefreshLayout) hasViews.internalFindViewById(R.id.swipeRefreshLayout));
        // setupList is called after every view field, contentLayout included, has been assigned.
        setupList();
    }

    public static class FragmentBuilder_ extends FragmentBuilder<TuFragment_.FragmentBuilder_, TuFragment> {


        public TuFragment build() {
            // Returns a TuFragment_, so the wiring above applies, with the builder's args Bundle
            // as the fragment's arguments.
            TuFragment_ fragment_ = new TuFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

        public TuFragment_.FragmentBuilder_ withTitle(String title) {
            // Uses the "title" key that injectFragmentArguments_ reads during onCreate.
            args.putString("title", title);
            return this;
        }
    }

}
