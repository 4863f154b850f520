/*
 * Concrete bull-selection fragment that creates the helpers, reads the fragment arguments,
 * inflates the list layout and builds the options menu for StierAuswahlFragment. onCreate sets up
 * the helpers and arguments, onCreateView inflates the layout, and onViewChanged finds the
 * RecyclerView before setupList runs. FragmentBuilder_ stores title, subtitle, tier and station
 * under the same keys readArguments reads back.
 */
package at.plandata.rdv4m_mobile.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import at.privinia.android.reporting.library.Reporting_;
import at.plandata.rdv4m.mobile.by.R;
import at.plandata.rdv4m_mobile.RdvMobileApplication_;
import at.plandata.rdv4m_mobile.communication.RestClientImpl_;
import at.plandata.rdv4m_mobile.domain.MitgliedBesamung;
import at.plandata.rdv4m_mobile.domain.TierParcel;
import at.plandata.rdv4m_mobile.util.Prefs_;
import at.plandata.rdv4m_mobile.util.Validator_;
import at.plandata.rdv4m_mobile.view.util.SnackbarHelper_;
import at.plandata.rdv4m_mobile.view.util.TintManager_;

import java.util.HashMap;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.parceler.Parcels;

public final class StierAuswahlFragment_
    extends StierAuswahlFragment
    implements HasViews, OnViewChangedListener
{

    /**
     * Each instance has its own notifier, so the view-created callback reaches only this fragment.
     */
    private final OnViewChangedNotifier viewChangedNotifier_ = new OnViewChangedNotifier();
    private View rootView;

    public StierAuswahlFragment_() {
        new HashMap<>();
    }

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return ((rootView == null)?null:rootView.findViewById(id));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Making this fragment's notifier current lets init_ register on it; the previous notifier
        // is restored afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = super.onCreateView(inflater, container, savedInstanceState);
        // The base fragment may provide its own view; only when it returns null is the plain
        // RecyclerView layout inflated.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_recyclerview_only, container, false);
        }
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        rootView = null;
        // Clearing the view reference stops the destroyed RecyclerView from being kept after the
        // view goes away.
        recyclerView = null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // If the layout has no view with this id, recyclerView is null and setupList fails on it.
        recyclerView = ((RecyclerView) hasViews.internalFindViewById(R.id.recyclerView));
        setupList();
    }

    private void init_(Bundle savedInstanceState) {
        prefs = new Prefs_(getActivity());
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Arguments are read before the other fields, so tier and station are set well before
        // setupList uses them.
        readArguments();
        application = RdvMobileApplication_.getInstance();
        restClient = RestClientImpl_.getInstance_(getActivity());
        validator = Validator_.getInstance(getActivity());
        tintManager = TintManager_.getInstance(getActivity());
        reporting = Reporting_.getInstance(getActivity());
        snackbarHelper = SnackbarHelper_.getInstance(getActivity());
        // Without this the fragment would never be asked to build its menu, and setupMenu would
        // not run.
        setHasOptionsMenu(true);
    }

    /**
     * A key missing from the bundle leaves that field unchanged, which for tier or station means
     * null and the matching load is skipped.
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
            if (args.containsKey("tier")) {
                // Parcels.unwrap turns back into an object what the builder stored with
                // Parcels.wrap under the same key.
                tier = Parcels.unwrap(args.getParcelable("tier"));
            }
            if (args.containsKey("station")) {
                station = Parcels.unwrap(args.getParcelable("station"));
            }
        }
    }

    /**
     * The menu must contain both action_filter and action_add_stier, since setupMenu uses both
     * items without null checks.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
        menuInflater.inflate(R.menu.menu_stierauswahl, menu);
        MenuItem searchItem_ = menu.findItem(R.id.action_filter);
        MenuItem addMenuItem_ = menu.findItem(R.id.action_add_stier);
        setupMenu(searchItem_, addMenuItem_);
        super.onCreateOptionsMenu(menu, menuInflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the add item is handled here; other items, including the search item, go to the
        // superclass.
        if (item.getItemId() == R.id.action_add_stier) {
            openAddBull();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }


    public static class FragmentBuilder_
        extends FragmentBuilder<FragmentBuilder_, StierAuswahlFragment>
    {


        @Override
        public StierAuswahlFragment build() {
            // Always creates the concrete subclass, so the arguments and injection above apply.
            StierAuswahlFragment_ fragment_ = new StierAuswahlFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

        /**
         * Both objects are wrapped with Parceler so they fit into the argument bundle.
         */
        public FragmentBuilder_ setStation(MitgliedBesamung station) {
            args.putParcelable("station", Parcels.wrap(station));
            return this;
        }

        public FragmentBuilder_ setTier(TierParcel tier) {
            args.putParcelable("tier", Parcels.wrap(tier));
            return this;
        }

        public FragmentBuilder_ setSubtitle(String subtitle) {
            args.putString("subtitle", subtitle);
            return this;
        }

        public FragmentBuilder_ setTitle(String title) {
            args.putString("title", title);
            return this;
        }

    }

}
