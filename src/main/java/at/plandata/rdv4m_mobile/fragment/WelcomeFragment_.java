/*
 * Wires WelcomeFragment by building preferences, fetching shared helpers including hitBean and
 * amaController, and copying title and subtitle from the arguments. onCreate installs this
 * instance's notifier during init_ so the fragment receives onViewChanged, then restores the
 * previous one. onCreateView inflates the dashboard layout unless the parent supplies a view, and
 * onViewCreated fires onViewChanged, which binds the list and calls initialize. Since that happens
 * on each view creation, the list is rebuilt and prefetches restart whenever the view is
 * recreated.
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
import at.plandata.rdv4m_mobile.util.AmaController_;
import at.plandata.rdv4m_mobile.util.HitBean_;
import at.plandata.rdv4m_mobile.util.Prefs_;
import at.plandata.rdv4m_mobile.util.Validator_;
import at.plandata.rdv4m_mobile.view.util.SnackbarHelper_;
import at.plandata.rdv4m_mobile.view.util.TintManager_;

import java.util.HashMap;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class WelcomeFragment_ extends WelcomeFragment
    implements HasViews, OnViewChangedListener
{

    /**
     * Holds this fragment as listener between onCreate and onViewCreated.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private View contentView_;

    public WelcomeFragment_() {
        new HashMap();
    }

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    /**
     * hitBean and amaController must be set here because initialize calls them right after the
     * view is bound.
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
        hitBean = HitBean_.getInstance(getActivity());
        amaController = AmaController_.getInstance(getActivity());
    }

    /**
     * Present keys overwrite fields; absent keys or no arguments leave them untouched.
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
        // The swap scopes listener registration in init_ to this fragment's notifier; the previous
        // notifier returns after super.onCreate.
        OnViewChangedNotifier onviewchangednotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(bundle);
        super.onCreate(bundle);
        OnViewChangedNotifier.replaceNotifier(onviewchangednotifier);
    }

    @Override
    public View onCreateView(LayoutInflater layoutinflater, ViewGroup viewgroup, Bundle bundle) {
        contentView_ = super.onCreateView(layoutinflater, viewgroup, bundle);
        if (contentView_ == null) {
            contentView_ = layoutinflater.inflate(R.layout.fragment_welcome, viewgroup, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        contentView_ = null;
        // Clearing the list reference frees the old view hierarchy; the next onViewChanged binds a
        // new one.
        recyclerView = null;
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void onViewChanged(HasViews hasviews) {
        // initialize must follow the lookup, since setupList uses recyclerView immediately.
        recyclerView = (RecyclerView) hasviews.internalFindViewById(R.id.rv_dashboard);
        initialize();
    }

    /**
     * build returns the subclass so that injection and view binding take place; the setters fill
     * the keys read by injectExtras_.
     */
    public static class FragmentBuilder_ extends FragmentBuilder<FragmentBuilder_, WelcomeFragment> {

        @Override
        public WelcomeFragment build() {
            WelcomeFragment welcomefragment = new WelcomeFragment_();
            welcomefragment.setArguments(args);
            return welcomefragment;
        }

        public FragmentBuilder_ setSubtitle(String s) {
            args.putString("subtitle", s);
            return this;
        }

        public FragmentBuilder_ setTitle(String s) {
            args.putString("title", s);
            return this;
        }

    }

}
