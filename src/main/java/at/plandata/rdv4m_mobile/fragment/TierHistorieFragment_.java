/*
 * Builds and wires up the history fragment for one tier on top of TierHistorieFragment. Callers
 * chain FragmentBuilder_ calls to store title, subtitle and tier in the arguments bundle, and
 * onCreate reads them back into the superclass fields. onCreate also fills the shared services
 * before the superclass runs. After the view exists, onViewCreated fires the notifier, which binds
 * the NoDataView and ViewStub and then calls showContent. onDestroyView drops those view
 * references so they are bound again on the next view.
 */
package at.plandata.rdv4m_mobile.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;

import at.privinia.android.reporting.library.Reporting_;
import at.plandata.rdv4m.mobile.by.R;
import at.plandata.rdv4m_mobile.RdvMobileApplication_;
import at.plandata.rdv4m_mobile.communication.RestClientImpl_;
import at.plandata.rdv4m_mobile.domain.TierParcel;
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

public final class TierHistorieFragment_ extends TierHistorieFragment
    implements HasViews, OnViewChangedListener
{

    /**
     * Per-instance notifier. onCreate makes it the current one while init_ registers this
     * fragment, so onViewCreated's notifyViewChanged reaches only this fragment's onViewChanged.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private View contentView_;

    public TierHistorieFragment_() {
        new HashMap<>();
    }

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    /**
     * Fills prefs, the parsed arguments and the singleton services before super.onCreate runs, so
     * superclass code in onCreate can already use them. The listener registration here only lands
     * on onViewChangedNotifier_ because onCreate swapped it in first.
     */
    private void init_(Bundle savedInstanceState) {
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
     * Each field is set only when its key is present, so a missing key leaves the field's existing
     * value. The "tier" entry holds a Parcels wrapper and is unwrapped back into a TierParcel.
     */
    private void injectExtras_() {
        Bundle args = getArguments();
        if (args!= null) {
            if (args.containsKey("title")) {
                title = args.getString("title");
            }
            if (args.containsKey("subtitle")) {
                subtitle = args.getString("subtitle");
            }
            if (args.containsKey("tier")) {
                tier = Parcels.unwrap(args.getParcelable("tier"));
            }
        }
    }

    /**
     * A view returned by the superclass wins; the fragment_tierhistorie layout is inflated only
     * when the superclass returns null.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_tierhistorie, container, false);
        }
        return contentView_;
    }

    /**
     * Swaps the static current notifier for this fragment's own, runs init_ and the superclass,
     * then puts the previous notifier back so other components are not affected.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    /**
     * Clears contentView_ and the bound views after the view hierarchy is torn down, so
     * internalFindViewById returns null until the next onCreateView.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        contentView_ = null;
        noDataView = null;
        contentStub = null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    /**
     * Lookups return null whenever no view is held, for example after onDestroyView.
     */
    @Override
    public <T extends View> T internalFindViewById(int resId) {
        return (T)(contentView_ == null?null:contentView_.findViewById(resId));
    }

    /**
     * Binds the views by id and only then calls showContent, so showContent can use noDataView and
     * contentStub. Either may still be null if the layout lacks that id.
     */
    @Override
    public void onViewChanged(HasViews hasViews) {
        noDataView = (NoDataView) hasViews.internalFindViewById(R.id.no_data);
        contentStub = (ViewStub) hasViews.internalFindViewById(R.id.viewStub);

        showContent();
    }

    /**
     * Each with-method writes the same key that injectExtras_ reads, and build hands that bundle
     * to a new TierHistorieFragment_.
     */
    public static class FragmentBuilder_
        extends FragmentBuilder<FragmentBuilder_, TierHistorieFragment>
    {


        @Override
        public TierHistorieFragment build() {
            TierHistorieFragment_ fragment_ = new TierHistorieFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

        public FragmentBuilder_ withSubtitle(String subtitle) {
            args.putString("subtitle", subtitle);
            return this;
        }

        public FragmentBuilder_ withTier(TierParcel tier) {
            args.putParcelable("tier", Parcels.wrap(tier));
            return this;
        }

        public FragmentBuilder_ withTitle(String title) {
            args.putString("title", title);
            return this;
        }

    }

}
