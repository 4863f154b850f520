/*
 * Subclass of AuffaelligeTiereFragment that injects its dependencies and its title and subtitle
 * arguments, binds its views and wires up the options menu through AndroidAnnotations. onCreate
 * runs init_ with this instance's notifier as the current one; init_ also turns on the options
 * menu. When the view is created, onViewChanged binds the list, empty-state and layout views and
 * then calls setupList. The menu is inflated in onCreateOptionsMenu, and its sort items are passed
 * to setupSortItems. Selections are routed to the handler methods by item id.
 */
package at.plandata.rdv4m_mobile.fragment.aktionslisten;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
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

public final class AuffaelligeTiereFragment_ extends AuffaelligeTiereFragment
    implements HasViews, OnViewChangedListener
{

    private View contentView_;
    /**
     * Made current during onCreate so init_ registers this fragment here; fired from
     * onViewCreated.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public AuffaelligeTiereFragment_() {
        new HashMap<>();
    }

    public static AuffaelligeTiereFragment_.FragmentBuilder_ builder() {
        return new AuffaelligeTiereFragment_.FragmentBuilder_();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The previous notifier is restored after the parent's onCreate, which limits the swap to
        // this creation step.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Runs before super.onCreate so the helpers and arguments are set before the parent runs.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_auffaellige_tiere, menu);
        // The menu must be inflated first so that findItem can locate the sort item and the
        // result-sort item.
        setupSortItems(menu.findItem(R.id.action_sort), menu.findItem(R.id.action_sort_ergebnis));
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            // Fallback layout used when the parent supplies no view; the container attaches it.
            contentView_ = inflater.inflate(R.layout.fragment_recyclerview, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        contentView_ = null;
        // All bound views are cleared together with the view; onViewChanged assigns them again for
        // the next view.
        recyclerView = null;
        noDataView = null;
        coordinatorLayout = null;
        contentLayout = null;
        swipeRefresh = null;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Each known id is handled and reported as consumed with true; any other id goes to the
        // parent.
        int itemId = item.getItemId();
        if (itemId == R.id.action_sort_ergebnis) {
            onSortResultSelected(item);
            return true;
        }
        if (itemId == R.id.action_sort_lakttag) {
            onSortLakttagSelected(item);
            return true;
        }
        if (itemId == R.id.action_sort_tier) {
            onSortTierSelected(item);
            return true;
        }
        if (itemId == R.id.action_choose_pm) {
            onChoosePmSelected();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Leads to onViewChanged, which binds the views and runs setupList.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Yields null when no view exists.
        return (contentView_ == null)?null:((T) contentView_.findViewById(id));
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        recyclerView = ((RecyclerView) hasViews.internalFindViewById(R.id.recyclerView));
        noDataView = ((NoDataView) hasViews.internalFindViewById(R.id.no_data));
        coordinatorLayout = ((CoordinatorLayout) hasViews.internalFindViewById(R.id.rootLayout));
        contentLayout = ((LinearLayout) hasViews.internalFindViewById(R.id.bottomSheetContainer));
        FloatingActionButton fab = ((FloatingActionButton) hasViews.internalFindViewById(R.id.fab));
        swipeRefresh = ((SwipeRefreshLayout) hasViews.internalFindViewById(R.id.swipeRefreshLayout));
        // Called after every view field is bound, because setupList and the loading it leads to
        // use recyclerView and the other views.
        setupList();
    }

    private void init_(Bundle savedInstanceState) {
        Prefs_ _localPrefs = new Prefs_(getActivity());
        prefs = _localPrefs;
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        {
            Bundle args = getArguments();
            // Each key is copied only when present; otherwise the field keeps its default.
            if (args!= null) {
                if (args.containsKey("title")) {
                    title = args.getString("title");
                }
                if (args.containsKey("subtitle")) {
                    subtitle = args.getString("subtitle");
                }
            }
        }
        application = RdvMobileApplication_.getInstance();
        restClient = RestClientImpl_.getInstance_(getActivity());
        validator = Validator_.getInstance(getActivity());
        tintManager = TintManager_.getInstance(getActivity());
        reporting = Reporting_.getInstance(getActivity());
        snackbarHelper = SnackbarHelper_.getInstance(getActivity());
        // Without this call, onCreateOptionsMenu would not be invoked, and sortItem would stay
        // null.
        setHasOptionsMenu(true);
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<AuffaelligeTiereFragment_.FragmentBuilder_, AuffaelligeTiereFragment>
    {


        @Override
        public AuffaelligeTiereFragment build() {
            // The builder only sets "title"; "subtitle" is only read in init_ if another caller
            // put it into the bundle.
            AuffaelligeTiereFragment_ fragment_ = new AuffaelligeTiereFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

        public AuffaelligeTiereFragment_.FragmentBuilder_ withTitle(final String title) {
            args.putString("title", title);
            return this;
        }

    }

}
