/*
 * Subclass that wires TageslisteFragment through AndroidAnnotations. onCreate injects the services
 * and reads the title, subtitle and eintraege arguments, and onCreateView falls back to the
 * recycler layout. After the view is created, onViewChanged binds the list views and calls
 * setupList. FragmentBuilder_ wraps the entry list with Parceler so it can travel in the argument
 * Bundle. injectFragmentArguments unwraps it under the same key, so entries passed to the builder
 * reach loadItems unchanged.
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
import at.plandata.rdv4m_mobile.domain.TageslisteEintragParcel;
import at.plandata.rdv4m_mobile.util.Prefs_;
import at.plandata.rdv4m_mobile.util.Validator_;
import at.plandata.rdv4m_mobile.view.NoDataView;
import at.plandata.rdv4m_mobile.view.util.SnackbarHelper_;
import at.plandata.rdv4m_mobile.view.util.TintManager_;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.HashMap;
import java.util.List;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.parceler.Parcels;

public final class TageslisteFragment_
    extends TageslisteFragment
    implements HasViews, OnViewChangedListener
{

    private View contentView_;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public TageslisteFragment_() {
        new HashMap<>();
    }

    /**
     * Returns null whenever no content view exists, that is before onCreateView and after
     * onDestroyView.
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
        // This fragment's notifier is current only during init, so the listener registration lands
        // on it; the previous notifier is put back right after super.onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Runs before the parent's onCreate, so services and arguments are already assigned when
        // that code executes.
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
     * Fields change only for keys that are present. Without the "eintraege" key, or without any
     * arguments, the entry list stays null.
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
            if (arguments.containsKey("eintraege")) {
                // The Parceler wrapper stored by the builder is turned back into a List of
                // TageslisteEintragParcel.
                eintraege = Parcels.unwrap(arguments.getParcelable("eintraege"));
            }
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding happens only after the parent has finished its own onViewCreated work.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The default recycler layout is inflated only when the parent returns no view.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_recyclerview, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        // All view references are released with the view hierarchy and are set again by the next
        // onViewChanged.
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
        // Runs after every view field has been bound to the current hierarchy.
        setupList();
    }

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<FragmentBuilder_, TageslisteFragment>
    {


        @Override
        public TageslisteFragment build() {
            // The returned fragment is the wiring subclass, which is what makes the argument
            // injection and view binding happen.
            TageslisteFragment_ fragment_ = new TageslisteFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

        public FragmentBuilder_ eintraege(List<TageslisteEintragParcel> eintraege) {
            // Parcels.wrap makes the list Parcelable so it can be put into the Bundle; the same
            // key is read back in injectFragmentArguments.
            args.putParcelable("eintraege", Parcels.wrap(eintraege));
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
