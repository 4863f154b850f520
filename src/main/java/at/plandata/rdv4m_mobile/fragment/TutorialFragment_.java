/*
 * Binds arguments, shared helpers and views into the fields that TutorialFragment declares, using
 * the AndroidAnnotations view-notification pattern. In onCreate this instance's notifier is
 * swapped in while init_ builds preferences, fetches helper instances and copies title and
 * subtitle from the arguments. onCreateView keeps the parent's view or inflates the recycler
 * layout. onViewCreated then fires onViewChanged, which looks up the views and calls
 * setupFragment, and onDestroyView clears every view field. Instances come from builder(), whose
 * bundle is what injectExtras_ reads.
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

public final class TutorialFragment_ extends TutorialFragment
    implements HasViews, OnViewChangedListener
{

    /**
     * Collects this fragment as a listener during onCreate and fires onViewChanged once the
     * content view exists.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Root view used for every lookup; internalFindViewById returns null before onCreateView and
     * after onDestroyView.
     */
    private View contentView_;

    public TutorialFragment_() {
        new HashMap();
    }

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    /**
     * The bundle is unused; the static register call attaches this fragment to whichever notifier
     * is current, which is onViewChangedNotifier_ only because onCreate installs it first.
     */
    private void init_(Bundle bundle) {
        prefs = new Prefs_(getActivity());
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectExtras_();
        application = RdvMobileApplication_.getInstance();
        restClient = RestClientImpl_.getInstance_(getActivity());
        validator = Validator_.getInstance(getActivity());
        tintManager = TintManager_.getInstance(getActivity());
        reporting = Reporting_.getInstance(getActivity());
        snackbarHelper = SnackbarHelper_.getInstance(getActivity());
    }

    /**
     * Only keys that are present overwrite a field, so a missing key or missing arguments leave
     * the parent's value in place.
     */
    private void injectExtras_() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            if (bundle.containsKey("title")) {
                title = bundle.getString("title");
            }
            if (bundle.containsKey("subtitle")) {
                subtitle = bundle.getString("subtitle");
            }
        }
    }

    @Override
    public <T extends View> T internalFindViewById(int i) {
        if (contentView_ == null) {
            return null;
        } else {
            return contentView_.findViewById(i);
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        // The previous notifier is restored after super.onCreate, so later registrations from
        // other components do not land on this fragment's notifier.
        OnViewChangedNotifier onviewchangednotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // init_ runs before super.onCreate so the parent's onCreate already sees injected fields.
        init_(bundle);
        super.onCreate(bundle);
        OnViewChangedNotifier.replaceNotifier(onviewchangednotifier);
    }

    @Override
    public View onCreateView(LayoutInflater layoutinflater, ViewGroup viewgroup, Bundle bundle) {
        // A view from the parent takes precedence; the layout is inflated only when the parent
        // returns null.
        contentView_ = super.onCreateView(layoutinflater, viewgroup, bundle);
        if (contentView_ == null) {
            contentView_ = layoutinflater.inflate(R.layout.fragment_recyclerview_new, viewgroup, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping the references lets the destroyed hierarchy be freed; the next onViewCreated
        // binds fresh views.
        contentView_ = null;
        recyclerView = null;
        noDataView = null;
        swipeRefresh = null;
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void onViewChanged(HasViews hasviews) {
        // Each lookup searches contentView_ and yields null for an id missing from the layout;
        // setupFragment runs only after all fields are assigned.
        recyclerView = (RecyclerView) hasviews.internalFindViewById(R.id.recyclerView);
        noDataView = (NoDataView) hasviews.internalFindViewById(R.id.no_data);
        CoordinatorLayout rootLayout = (CoordinatorLayout) hasviews.internalFindViewById(R.id.rootLayout);
        swipeRefresh = (SwipeRefreshLayout) hasviews.internalFindViewById(R.id.swipeRefreshLayout);
        setupFragment();
    }

    /**
     * build creates the subclass rather than the parent, so injection and view binding happen;
     * only title can be set here.
     */
    public static class FragmentBuilder_ extends FragmentBuilder<FragmentBuilder_, TutorialFragment> {

        @Override
        public TutorialFragment build() {
            TutorialFragment tutorialfragment = new TutorialFragment_();
            tutorialfragment.setArguments(args);
            return tutorialfragment;
        }

        public FragmentBuilder_ setTitle(String s) {
            args.putString("title", s);
            return this;
        }

    }

}
