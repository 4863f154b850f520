/*
 * Subclass of TrockenFragment that fills in its services, its arguments and its view references
 * through the AndroidAnnotations runtime. onCreate makes this instance's notifier current while
 * init_ registers the fragment and sets the service fields. onCreateView keeps or inflates the
 * root view, and onViewCreated fires the notifier, whose callback onViewChanged looks up the views
 * and then calls setupList. onDestroyView clears those references again, and the nested builder
 * creates instances that carry a title argument.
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

public final class TrockenFragment_ extends TrockenFragment implements HasViews, OnViewChangedListener {

    /**
     * Notifier owned by this instance; a listener is told in onViewCreated only if it registered
     * while this notifier was current during onCreate.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    /**
     * Root view from onCreateView. It is null before that call and after onDestroyView, and
     * internalFindViewById returns null in those periods.
     */
    private View contentView_;

    public TrockenFragment_() {
        new HashMap<>();
    }

    public static TrockenFragment_.FragmentBuilder_ builder() {
        return new TrockenFragment_.FragmentBuilder_();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A view from the parent's onCreateView is kept. Only when that returns null is
        // fragment_recyclerview inflated, with attachToRoot false because the fragment manager
        // adds the view to container itself.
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
        // replaceNotifier makes onViewChangedNotifier_ the current notifier and returns the
        // previous one, so the registration in init_ lands on this fragment's own notifier. The
        // previous notifier is put back once super.onCreate has returned.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Services and arguments are set before super.onCreate, so the parent's onCreate already
        // sees prefs, restClient and the other fields.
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
        // Every view field is cleared when the view hierarchy goes away, and onViewChanged sets
        // them again for the next view. Between those two points no field points into the
        // destroyed hierarchy.
        contentView_ = null;
        recyclerView = null;
        noDataView = null;
        coordinatorLayout = null;
        contentLayout = null;
        swipeRefresh = null;
    }

    private void injectFragmentArguments_() {
        Bundle args_ = getArguments();
        // Without arguments, or when a key is absent, title and subtitle keep their current
        // values.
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
        return (contentView_ == null)?null:((T) contentView_.findViewById(id));
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each lookup goes through the internalFindViewById of the passed HasViews, so an id the
        // layout lacks yields null.
        recyclerView = ((RecyclerView) hasViews.internalFindViewById(R.id.recyclerView));
        noDataView = ((NoDataView) hasViews.internalFindViewById(R.id.no_data));
        coordinatorLayout = ((CoordinatorLayout) hasViews.internalFindViewById(R.id.rootLayout));
        contentLayout = ((LinearLayout) hasViews.internalFindViewById(R.id.bottomSheetContainer));
        FloatingActionButton fab = ((FloatingActionButton) hasViews.internalFindViewById(R.id.fab));
        swipeRefresh = ((SwipeRefreshLayout) hasViews.internalFindViewById(R.id.swipeRefreshLayout));
        // setupList runs only after every view field has been assigned.
        setupList();
    }

    public static class FragmentBuilder_ extends FragmentBuilder<TrockenFragment_.FragmentBuilder_, TrockenFragment> {


        /**
         * Instantiates TrockenFragment_ rather than the parent class, so the wiring above runs.
         * args is the builder's Bundle, filled by methods such as withTitle.
         */
        public TrockenFragment build() {
            TrockenFragment_ fragment_ = new TrockenFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

        public TrockenFragment_.FragmentBuilder_ withTitle(String title) {
            // Uses the "title" key that injectFragmentArguments_ reads back in onCreate.
            args.putString("title", title);
            return this;
        }
    }

}
