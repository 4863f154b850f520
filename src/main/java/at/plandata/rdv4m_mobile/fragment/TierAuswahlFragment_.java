/*
 * Wires TierAuswahlFragment at runtime: onCreate installs this fragment's notifier, injects the
 * preferences, the title and subtitle arguments and the shared helpers, and requests an options
 * menu. After the view is created, onViewChanged binds the flipper, three recycler views, the data
 * table and the bottom sheet, and only then calls initialize(). The menu connects the filter and
 * search items, and item selection routes filter and column clicks to their dialogs. onDestroyView
 * clears all bound references until the next view is created.
 */
package at.plandata.rdv4m_mobile.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ViewFlipper;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import at.privinia.android.datatable.library.DataTableView;
import at.privinia.android.reporting.library.Reporting_;
import at.plandata.rdv4m.mobile.by.R;
import at.plandata.rdv4m_mobile.RdvMobileApplication_;
import at.plandata.rdv4m_mobile.communication.RestClientImpl_;
import at.plandata.rdv4m_mobile.util.Prefs_;
import at.plandata.rdv4m_mobile.util.Validator_;
import at.plandata.rdv4m_mobile.view.util.SnackbarHelper_;
import at.plandata.rdv4m_mobile.view.util.TintManager_;

import java.util.HashMap;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Subclass that wires TierAuswahlFragment: it injects dependencies and arguments in onCreate, binds
 * the table and the bottom sheet once the view exists and connects the menu items.
 */
public final class TierAuswahlFragment_ extends TierAuswahlFragment implements HasViews, OnViewChangedListener {

    /**
     * Receives the listener registered during onCreate, and is triggered from onViewCreated.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    /**
     * Non-null only between onCreateView and onDestroyView.
     */
    private View contentView_;

    public TierAuswahlFragment_() {
        new HashMap<>();
    }

    /**
     * Returns a builder whose build() creates this subclass with the collected arguments. Plain
     * construction would leave the arguments empty.
     */
    public static TierAuswahlFragment_.FragmentBuilder_ builder() {
        return new TierAuswahlFragment_.FragmentBuilder_();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // fragment_tierauswahl is inflated only if the superclass supplies no view. Passing false
        // for attachToRoot leaves attaching to the fragment manager.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_tierauswahl, container, false);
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
        // The swap makes registerOnViewChangedListener in init_ target this fragment's notifier.
        // The previous notifier is restored after super.onCreate, so an outer component keeps its
        // own.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    private void init_(Bundle savedInstanceState) {
        prefs = new Prefs_(getActivity());
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Only keys present in the bundle overwrite fields. The builder offers no subtitle setter,
        // so subtitle changes only if the bundle carries one from elsewhere.
        injectFragmentArguments_();
        application = RdvMobileApplication_.getInstance();
        restClient = RestClientImpl_.getInstance_(getActivity());
        validator = Validator_.getInstance(getActivity());
        tintManager = TintManager_.getInstance(getActivity());
        reporting = Reporting_.getInstance(getActivity());
        snackbarHelper = SnackbarHelper_.getInstance(getActivity());
        // This is required for the system to call onCreateOptionsMenu at all.
        setHasOptionsMenu(true);
    }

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
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_tierauswahl, menu);
        // setupFilterItem runs first, because the search listeners hide and show the filter item.
        setupFilterItem(menu.findItem(R.id.action_filter));
        setupSearch(menu.findItem(R.id.action_search));
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId_ = item.getItemId();
        // Returning true marks the click as handled. Any other id, the search item included, falls
        // through to the superclass.
        if (itemId_ == R.id.action_filter) {
            showGroupFilterDialog();
            return true;
        }
        if (itemId_ == R.id.action_columns) {
            showColumnChooser();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        contentView_ = null;
        // Every bound view is set to null so nothing holds the old hierarchy. Code that touches
        // them before the next onViewChanged finds null.
        flipper = null;
        actionRecycler = null;
        groupRecycler = null;
        typeRecycler = null;
        table = null;
        bottomSheet = null;
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Returns null before onCreateView and after onDestroyView, so a lookup at those times
        // binds nothing.
        return (contentView_ == null) ? null : ((T) contentView_.findViewById(id));
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        flipper = ((ViewFlipper) hasViews.internalFindViewById(R.id.viewflipper));
        actionRecycler = ((RecyclerView) hasViews.internalFindViewById(R.id.rv_main));
        groupRecycler = ((RecyclerView) hasViews.internalFindViewById(R.id.rv_gruppen));
        typeRecycler = ((RecyclerView) hasViews.internalFindViewById(R.id.rv_typen));
        table = ((DataTableView) hasViews.internalFindViewById(R.id.table));
        bottomSheet = ((ConstraintLayout) hasViews.internalFindViewById(R.id.bottomSheet));
        // Called after every view creation, once all six references are bound.
        initialize();
    }

    public static class FragmentBuilder_ extends FragmentBuilder<TierAuswahlFragment_.FragmentBuilder_, TierAuswahlFragment> {

        @Override
        public TierAuswahlFragment build() {
            TierAuswahlFragment_ fragment_ = new TierAuswahlFragment_();
            // args is the bundle filled by the with-methods. It has to be set here, before the
            // fragment is added, because init_ reads it during onCreate.
            fragment_.setArguments(args);
            return fragment_;
        }

        public TierAuswahlFragment_.FragmentBuilder_ withTitle(String title) {
            args.putString("title", title);
            return this;
        }
    }

}
