/*
 * Concrete BetriebDashboardFragment wired through the AndroidAnnotations runtime. onCreate injects
 * preferences, animations, the column count, arguments and shared singletons before the base
 * onCreate runs. onCreateView inflates fragment_dashboard when the parent supplies no view.
 * onViewCreated then fires the notifier, so onViewChanged binds four views and calls
 * setupFragment, and onDestroyView clears them again. FragmentBuilder_ packs title and subtitle
 * into the argument Bundle that initArguments reads back.
 */
package at.plandata.rdv4m_mobile.fragment;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;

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

public final class BetriebDashboardFragment_ extends BetriebDashboardFragment implements HasViews, OnViewChangedListener {

    private View contentView_;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public BetriebDashboardFragment_() {
        new HashMap<>();
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Null before onCreateView and after onDestroyView, so lookups at those times return null.
        if (contentView_ == null) return null;
        return contentView_.findViewById(id);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Installs this fragment's notifier while init_ runs, so registerOnViewChangedListener
        // attaches to onViewChangedNotifier_; the previous notifier is restored afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Fields are injected before super.onCreate so the base class already sees them set.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    private void init_(Bundle savedInstanceState) {
        Resources resources_ = getActivity().getResources();
        prefs = new Prefs_(getActivity());
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        showAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_in_from_right);
        hideAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_out_to_right);
        // Read from an integer resource, so the column count can differ per device configuration.
        columnCount = resources_.getInteger(R.integer.dashboard_colWidth);
        initArguments();
        application = RdvMobileApplication_.getInstance();
        restClient = RestClientImpl_.getInstance_(getActivity());
        validator = Validator_.getInstance(getActivity());
        tintManager = TintManager_.getInstance(getActivity());
        reporting = Reporting_.getInstance(getActivity());
        snackbarHelper = SnackbarHelper_.getInstance(getActivity());
    }

    private void initArguments() {
        // A null Bundle skips both keys, and a missing key leaves that field at its current value.
        Bundle args = this.getArguments();
        if (args != null) {
            if (args.containsKey("title")) {
                title = args.getString("title");
            }
            if (args.containsKey("subtitle")) {
                subtitle = args.getString("subtitle");
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A view from the superclass takes precedence; the layout is inflated only as a fallback,
        // with attachToRoot false because the fragment manager adds it to the container itself.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_dashboard, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping the references after super.onDestroyView stops the fragment from holding the
        // old hierarchy; the next onViewChanged binds the new views.
        contentView_ = null;
        recyclerView = null;
        bannerCard = null;
        bannerIcon = null;
        bannerText = null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Triggers onViewChanged, which binds the views and only then calls setupFragment.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // An id absent from the layout yields null, and setupFragment runs regardless.
        recyclerView = hasViews.internalFindViewById(R.id.rv);
        bannerCard = hasViews.internalFindViewById(R.id.card_bottom);
        bannerIcon = hasViews.internalFindViewById(R.id.card_icon);
        bannerText = hasViews.internalFindViewById(R.id.tv_card_text);
        setupFragment();
    }

    public static FragmentBuilder_ newBuilder() {
        return new FragmentBuilder_();
    }

    public static class FragmentBuilder_ extends FragmentBuilder<FragmentBuilder_, BetriebDashboardFragment> {

        public BetriebDashboardFragment build() {
            BetriebDashboardFragment_ fragment_ = new BetriebDashboardFragment_();
            // args is the builder's Bundle, read again by initArguments during onCreate.
            fragment_.setArguments(args);
            return fragment_;
        }

        public FragmentBuilder_ withSubtitle(String subtitle) {
            args.putString("subtitle", subtitle);
            return this;
        }

        public FragmentBuilder_ withTitle(String title) {
            args.putString("title", title);
            return this;
        }

    }
}
