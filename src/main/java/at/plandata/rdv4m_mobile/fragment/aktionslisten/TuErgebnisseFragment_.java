/*
 * Subclass of TuErgebnisseFragment that sets up its services, fragment arguments and views through
 * the AndroidAnnotations notifier mechanism. During onCreate, init_ runs with this instance's
 * notifier made current, so the fragment registers itself as the listener. After onViewCreated,
 * the notifier calls onViewChanged, which binds the list views and then calls setupList. View
 * fields are cleared in onDestroyView, and FragmentBuilder_ builds instances with a title
 * argument.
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

public final class TuErgebnisseFragment_ extends TuErgebnisseFragment implements HasViews, OnViewChangedListener {

    /**
     * Owned by this fragment; only listeners registered while it was the current notifier in
     * onCreate receive onViewChanged.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    /**
     * Holds the root view between onCreateView and onDestroyView. Outside that window
     * internalFindViewById answers null.
     */
    private View contentView_;

    public TuErgebnisseFragment_() {
        new HashMap<>();
    }

    public static TuErgebnisseFragment_.FragmentBuilder_ builder() {
        return new TuErgebnisseFragment_.FragmentBuilder_();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The parent's view takes precedence. fragment_recyclerview is inflated only when the
        // parent returns null, and it is not attached to container because the fragment manager
        // does that.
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
        // The returned previous notifier is restored after super.onCreate. In between,
        // registerOnViewChangedListener in init_ targets onViewChangedNotifier_.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // The fields are filled before the parent's onCreate runs, so it can use restClient, prefs
        // and the other services.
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
        contentView_ = null;
        // Clearing these fields means no reference to the destroyed view hierarchy remains.
        // onViewChanged reassigns them when a new view is created.
        recyclerView = null;
        noDataView = null;
        coordinatorLayout = null;
        contentLayout = null;
        swipeRefresh = null;
    }

    private void injectFragmentArguments_() {
        Bundle args_ = getArguments();
        // The fields are assigned only for keys that are present. Missing arguments leave title
        // and subtitle unchanged.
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
        // The unchecked cast gives each caller the view type it asks for. A wrong type only fails
        // later, at the caller's own cast.
        return (contentView_ == null)?null:((T) contentView_.findViewById(id));
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Lookups use the passed HasViews, so a missing id gives a null field rather than an error
        // here.
        recyclerView = ((RecyclerView) hasViews.internalFindViewById(R.id.recyclerView));
        noDataView = ((NoDataView) hasViews.internalFindViewById(R.id.no_data));
        coordinatorLayout = ((CoordinatorLayout) hasViews.internalFindViewById(R.id.rootLayout));
        contentLayout = ((LinearLayout) hasViews.internalFindViewById(R.id.bottomSheetContainer));
        FloatingActionButton fab = ((FloatingActionButton) hasViews.internalFindViewById(R.id.fab));
        swipeRefresh = ((SwipeRefreshLayout) hasViews.internalFindViewById(R.id.swipeRefreshLayout));
        // Called last so that setupList can rely on every view field being assigned.
        setupList();
    }

    public static class FragmentBuilder_ extends FragmentBuilder<TuErgebnisseFragment_.FragmentBuilder_, TuErgebnisseFragment> {


        public TuErgebnisseFragment build() {
            // Creates TuErgebnisseFragment_ so that the injection and view binding above take
            // effect. The builder's args Bundle becomes the fragment's arguments.
            TuErgebnisseFragment_ fragment_ = new TuErgebnisseFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

        public TuErgebnisseFragment_.FragmentBuilder_ withTitle(String title) {
            // Writes the key that injectFragmentArguments_ reads into title.
            args.putString("title", title);
            return this;
        }
    }

}
