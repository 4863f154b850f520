/*
 * Extends KaelberFragment with its lifecycle wiring. onCreate reads arguments and fetches shared
 * helpers before the parent's onCreate. onCreateView falls back to inflating fragment_kaelber.
 * onViewCreated triggers onViewChanged, which binds the RecyclerView and calls setupRecyclerView.
 * The nested builder writes title, subtitle, the Kalb list and a TierParcel into the arguments
 * Bundle, and readArguments reads them back under the same keys, so kalbs is filled before the
 * view is set up.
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
import at.plandata.rdv4m_mobile.domain.Kalb;
import at.plandata.rdv4m_mobile.domain.TierParcel;
import at.plandata.rdv4m_mobile.util.Prefs_;
import at.plandata.rdv4m_mobile.util.Validator_;
import at.plandata.rdv4m_mobile.view.util.SnackbarHelper_;
import at.plandata.rdv4m_mobile.view.util.TintManager_;

import java.util.HashMap;
import java.util.List;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.parceler.Parcels;

public final class KaelberFragment_ extends KaelberFragment implements HasViews, OnViewChangedListener {

    private View rootView;
    private final OnViewChangedNotifier viewChangedNotifier_ = new OnViewChangedNotifier();

    public KaelberFragment_() {
        new HashMap<>();
    }

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Makes this fragment's notifier current while init_ registers the listener, then restores
        // the previous one.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewChangedNotifier_);
        // Runs before super.onCreate, so kalbs and the helpers are set when the parent's onCreate
        // runs.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = super.onCreateView(inflater, container, savedInstanceState);
        // The parent supplies no view, so fragment_kaelber is inflated without attaching it to the
        // container.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_kaelber, container, false);
        }
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cleared together with the view; onViewChanged assigns recyclerView again for the next
        // view.
        rootView = null;
        recyclerView = null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Returns null before onCreateView and after onDestroyView, when no root view is held.
        return (rootView == null) ? null : (T) rootView.findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        recyclerView = ((RecyclerView) hasViews.internalFindViewById(R.id.recyclerView));
        // recyclerView is set just above, which setupRecyclerView needs.
        setupRecyclerView();
    }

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
        Bundle args_ = getArguments();
        if (args_!= null) {
            if (args_.containsKey("title")) {
                title = args_.getString("title");
            }
            if (args_.containsKey("subtitle")) {
                subtitle = args_.getString("subtitle");
            }
            if (args_.containsKey("kaelber")) {
                // Parcels.unwrap reverses the Parcels.wrap done in setKalbs; if the key is absent,
                // kalbs keeps its previous value, null on a new instance.
                kalbs = (List<at.plandata.rdv4m_mobile.domain.Kalb> ) Parcels.unwrap(args_.getParcelable("kaelber"));
            }
            if (args_.containsKey("tier")) {
                TierParcel args__ = (TierParcel) Parcels.unwrap(args_.getParcelable("tier"));
            }
        }
    }

    public static class FragmentBuilder_
            extends FragmentBuilder<FragmentBuilder_, KaelberFragment> {


        @Override
        public KaelberFragment build() {
            // Builds the subclass so the wiring applies; the Bundle holds only the keys whose
            // setters were called, and readArguments skips the rest.
            KaelberFragment_ fragment_ = new KaelberFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

        public FragmentBuilder_ setKalbs(List<Kalb> kalbs) {
            // Wraps the list with Parcels so it fits in the Bundle under the key readArguments
            // looks for.
            args.putParcelable("kaelber", Parcels.wrap(kalbs));
            return this;
        }

        public FragmentBuilder_ setTitle(String title) {
            args.putString("title", title);
            return this;
        }

        public FragmentBuilder_ setSubtitle(String subtitle) {
            args.putString("subtitle", subtitle);
            return this;
        }

        public FragmentBuilder_ setTier(TierParcel tier) {
            args.putParcelable("tier", Parcels.wrap(tier));
            return this;
        }

    }

}
