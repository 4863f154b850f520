/*
 * Subclass of ZuchtwerteExtFragment that fills its fields from the argument bundle and from shared
 * helper instances, then binds its views through AndroidAnnotations. FragmentBuilder_ stores
 * title, subtitle and tier in the argument bundle. During onCreate, init_ copies those values back
 * into fields before the parent's onCreate runs. Once the view exists, onViewCreated fires this
 * instance's notifier, and onViewChanged looks up the two LinearLayouts and then calls setup().
 * onDestroyView clears the view references again.
 */
package at.plandata.rdv4m_mobile.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import at.privinia.android.reporting.library.Reporting_;
import at.plandata.rdv4m.mobile.by.R;
import at.plandata.rdv4m_mobile.RdvMobileApplication_;
import at.plandata.rdv4m_mobile.communication.RestClientImpl_;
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

public final class ZuchtwerteExtFragment_ extends ZuchtwerteExtFragment
    implements HasViews, OnViewChangedListener
{

    private View contentView_;
    /**
     * Notifier owned by this instance: onCreate makes it the library's current notifier so the
     * registration in init_ lands here, and onViewCreated fires it.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public ZuchtwerteExtFragment_() {
        new HashMap<>();
    }

    public static ZuchtwerteExtFragment_.FragmentBuilder_ builder() {
        return new ZuchtwerteExtFragment_.FragmentBuilder_();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The swap only covers init_ and the parent's onCreate. The previous notifier is put back
        // afterwards, so a fragment created later registers with its own notifier rather than this
        // one.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Runs before super.onCreate so the injected helpers and argument values are already set
        // when the parent's onCreate runs.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            // Fallback used when the parent supplies no view. attachToRoot is false because the
            // fragment manager adds the returned view to the container itself.
            contentView_ = inflater.inflate(R.layout.fragment_zuchtwerteext, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing these lets the destroyed view hierarchy be collected; onViewChanged assigns
        // them again when a new view is created.
        contentView_ = null;
        containerLayout = null;
        chartContainer = null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Leads to onViewChanged on this fragment, once for each created view.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Yields null before onCreateView and after onDestroyView instead of throwing.
        return (contentView_ == null)?null:((T) contentView_.findViewById(id));
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        containerLayout = ((LinearLayout) hasViews.internalFindViewById(R.id.scrollContainer));
        chartContainer = ((LinearLayout) hasViews.internalFindViewById(R.id.chartContainer));
        // Called last so setup() runs with containerLayout and chartContainer already bound.
        setup();
    }

    private void init_(Bundle savedInstanceState) {
        Prefs_ _localPrefs = new Prefs_(getActivity());
        prefs = _localPrefs;
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        {
            Bundle args = getArguments();
            // Without arguments the fields keep their defaults, and each key is copied only when
            // it is present.
            if (args!= null) {
                if (args.containsKey("title")) {
                    title = args.getString("title");
                }
                if (args.containsKey("subtitle")) {
                    subtitle = args.getString("subtitle");
                }
                if (args.containsKey("tier")) {
                    // Parcels.unwrap reverses the Parcels.wrap in withTier, turning the stored
                    // Parcelable back into a TierParcel.
                    tier = Parcels.unwrap(args.getParcelable("tier"));
                }
            }
        }
        application = RdvMobileApplication_.getInstance();
        restClient = RestClientImpl_.getInstance_(getActivity());
        validator = Validator_.getInstance(getActivity());
        tintManager = TintManager_.getInstance(getActivity());
        reporting = Reporting_.getInstance(getActivity());
        snackbarHelper = SnackbarHelper_.getInstance(getActivity());
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<ZuchtwerteExtFragment_.FragmentBuilder_, ZuchtwerteExtFragment>
    {


        @Override
        public ZuchtwerteExtFragment build() {
            // The keys written by the with-methods must match the keys init_ reads; a renamed key
            // would leave that field unset.
            ZuchtwerteExtFragment_ fragment_ = new ZuchtwerteExtFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

        public ZuchtwerteExtFragment_.FragmentBuilder_ withSubtitle(final String subtitle) {
            args.putString("subtitle", subtitle);
            return this;
        }

        public ZuchtwerteExtFragment_.FragmentBuilder_ withTier(final TierParcel tier) {
            args.putParcelable("tier", Parcels.wrap(tier));
            return this;
        }

        public ZuchtwerteExtFragment_.FragmentBuilder_ withTitle(final String title) {
            args.putString("title", title);
            return this;
        }

    }

}
