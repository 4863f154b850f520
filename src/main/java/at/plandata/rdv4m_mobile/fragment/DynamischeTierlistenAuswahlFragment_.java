/*
 * Completes the list-selection fragment with helper wiring, argument reading and view binding,
 * plus a builder for its arguments. onCreate fills the helper fields and reads the title, the
 * subtitle and an optional Parceler-wrapped tierlisten list from the bundle. After the view is
 * created, onViewChanged binds the recycler view and the no-data view and calls setupRecyclerView,
 * which starts the load. The builder itself stores only a title.
 */
package at.plandata.rdv4m_mobile.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import at.privinia.android.reporting.library.Reporting_;
import at.plandata.rdv4m.mobile.by.R;
import at.plandata.rdv4m_mobile.RdvMobileApplication_;
import at.plandata.rdv4m_mobile.communication.RestClientImpl_;
import at.plandata.rdv4m_mobile.util.Prefs_;
import at.plandata.rdv4m_mobile.util.Validator_;
import at.plandata.rdv4m_mobile.view.NoDataView;
import at.plandata.rdv4m_mobile.view.util.SnackbarHelper_;
import at.plandata.rdv4m_mobile.view.util.TintManager_;

import java.util.HashMap;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.parceler.Parcels;

public final class DynamischeTierlistenAuswahlFragment_
        extends DynamischeTierlistenAuswahlFragment
        implements HasViews, OnViewChangedListener {

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private View contentView_;

    public DynamischeTierlistenAuswahlFragment_() {
        new HashMap<>();
    }

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    /**
     * Runs inside onCreate while this fragment's notifier is current, so the listener registration
     * targets that notifier.
     */
    private void init_(Bundle savedInstanceState) {
        prefs = new Prefs_(getActivity());
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        readArguments();
        application = RdvMobileApplication_.getInstance();
        restClient = RestClientImpl_.getInstance_(getActivity());
        validator = Validator_.getInstance(getActivity());
        tintManager = TintManager_.getInstance(getActivity());
        reporting = Reporting_.getInstance(getActivity());
        snackbarHelper = SnackbarHelper_.getInstance(getActivity());
    }

    private void readArguments() {
        Bundle args = getArguments();
        if (args != null) {
            if (args.containsKey("title")) {
                title = args.getString("title");
            }
            if (args.containsKey("subtitle")) {
                subtitle = args.getString("subtitle");
            }
            // The list is kept in a Parceler wrapper in the bundle and is unwrapped only when the
            // key is present.
            if (args.containsKey("tierlisten")) {
                tierlisten = Parcels.unwrap(args.getParcelable("tierlisten"));
            }
        }
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Returns null before onCreateView and after onDestroyView, when no content view is held.
        return (contentView_ == null) ? null : ((T) contentView_.findViewById(id));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swaps in this fragment's notifier for the duration of init_ and the superclass onCreate,
        // then restores the previous notifier.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            // Used only when the superclass supplies no view. attachToRoot is false because the
            // fragment manager adds the view to the container.
            contentView_ = inflater.inflate(R.layout.fragment_recyclerview, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        contentView_ = null;
        // Clears the view references with the hierarchy, so the next onViewChanged binds them
        // afresh.
        recyclerView = null;
        noDataView = null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Both views are bound before setupRecyclerView, which uses the recycler view directly and
        // the no-data view later in the response handler.
        recyclerView = (RecyclerView) hasViews.internalFindViewById(R.id.recyclerView);
        noDataView = (NoDataView) hasViews.internalFindViewById(R.id.no_data);
        setupRecyclerView();
    }

    /**
     * build() creates this subclass, so the wiring above takes effect, even though the declared
     * return type is the base fragment.
     */
    public static class FragmentBuilder_ extends FragmentBuilder<FragmentBuilder_, DynamischeTierlistenAuswahlFragment> {
        @Override
        public DynamischeTierlistenAuswahlFragment build() {
            DynamischeTierlistenAuswahlFragment_ fragment_ = new DynamischeTierlistenAuswahlFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

        public FragmentBuilder_ withTitle(String title) {
            args.putString("title", title);
            return this;
        }
    }
}
