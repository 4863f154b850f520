/*
 * Completes the dynamic list fragment with helper wiring, argument reading and view binding, and
 * provides a builder that packs the arguments. builder() stores a title and the selected list id
 * in the arguments bundle. onCreate then fills the helper fields and reads those arguments back,
 * unwrapping the id with Parceler. After the view is created, onViewChanged looks up the no-data
 * view, progress bar and table and calls load, so the request is made again each time the view is
 * created.
 */
package at.plandata.rdv4m_mobile.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import at.privinia.android.reporting.library.Reporting_;
import at.privinia.android.tablefixheaders.library.TableFixHeaders;
import at.plandata.rdv4m.mobile.by.R;
import at.plandata.rdv4m_mobile.RdvMobileApplication_;
import at.plandata.rdv4m_mobile.communication.RestClientImpl_;
import at.plandata.rdv4m_mobile.domain.DynamischeTierlisteID;
import at.plandata.rdv4m_mobile.util.Prefs_;
import at.plandata.rdv4m_mobile.util.Validator_;
import at.plandata.rdv4m_mobile.view.LoadingProgressBar;
import at.plandata.rdv4m_mobile.view.NoDataView;
import at.plandata.rdv4m_mobile.view.util.SnackbarHelper_;
import at.plandata.rdv4m_mobile.view.util.TintManager_;

import java.util.HashMap;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.parceler.Parcels;

public final class DynamischeTierlisteFragment_
        extends DynamischeTierlisteFragment
        implements HasViews, OnViewChangedListener {

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private View contentView_;

    public DynamischeTierlisteFragment_() {
        new HashMap<>();
    }

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    /**
     * Called from onCreate before the superclass runs, so every helper the loading code uses is
     * already in place.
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
            // The id is stored inside a Parceler wrapper and must be unwrapped. Without this key,
            // selectedTierlisteId keeps its current value.
            if (args.containsKey("selectedTierliste")) {
                selectedTierlisteId = Parcels.unwrap(args.getParcelable("selectedTierliste"));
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
        // Makes this fragment's notifier current while init_ registers the listener, then restores
        // the previous notifier.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            // Inflates the layout only when the superclass returns no view. The container attaches
            // it later, so attachToRoot is false.
            contentView_ = inflater.inflate(R.layout.fragment_pm_details, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        contentView_ = null;
        // All three view fields are cleared along with the hierarchy, which is why the response
        // handler checks progressBar for null.
        noDataView = null;
        progressBar = null;
        tableView = null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // The views are bound before load is called because the response path uses all three.
        noDataView = (NoDataView) hasViews.internalFindViewById(R.id.no_data);
        progressBar = (LoadingProgressBar) hasViews.internalFindViewById(R.id.progress);
        tableView = (TableFixHeaders) hasViews.internalFindViewById(R.id.tableView);
        load();
    }

    /**
     * withSelectedTierliste wraps the id under the key that readArguments unwraps, and withTitle
     * uses the title key.
     */
    public static class FragmentBuilder_ extends FragmentBuilder<FragmentBuilder_, DynamischeTierlisteFragment> {
        @Override
        public DynamischeTierlisteFragment build() {
            DynamischeTierlisteFragment_ fragment_ = new DynamischeTierlisteFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

        public FragmentBuilder_ withSelectedTierliste(DynamischeTierlisteID selectedTierliste) {
            args.putParcelable("selectedTierliste", Parcels.wrap(selectedTierliste));
            return this;
        }

        public FragmentBuilder_ withTitle(String title) {
            args.putString("title", title);
            return this;
        }
    }
}
