/*
 * Builds and wires up the tier info fragment on top of TierinfoFragment. The builder stores title,
 * subtitle, the tier and the compressed tier list as arguments. onCreate unpacks them, assigns the
 * services and turns on the options menu before the superclass runs. When the view is created, the
 * notifier binds the NoDataView and info text view and calls refreshTierInfo. refreshTierInfo
 * turns the menu off until the response arrives, so onCreateOptionsMenu normally runs only once
 * tierInfo is loaded.
 */
package at.plandata.rdv4m_mobile.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import at.privinia.android.reporting.library.Reporting_;
import at.plandata.rdv4m.mobile.by.R;
import at.plandata.rdv4m_mobile.RdvMobileApplication_;
import at.plandata.rdv4m_mobile.communication.RestClientImpl_;
import at.plandata.rdv4m_mobile.domain.TierParcel;
import at.plandata.rdv4m_mobile.util.Compressor_;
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

public final class TierinfoFragment_ extends TierinfoFragment
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private View contentView_;

    public TierinfoFragment_() {
        new HashMap<>();
    }

    /**
     * The Compressor instance is fetched but not stored here. setHasOptionsMenu(true) is later
     * reversed by refreshTierInfo until the info text has loaded.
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
        Compressor_.getInstance(getActivity());
        setHasOptionsMenu(true);
    }

    /**
     * "tier" holds a Parcels wrapper and is unwrapped. "tierinfo" is read directly as a
     * Parcelable, and "tiereCompressed" as raw bytes. Each field is set only when its key exists.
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
            if (args.containsKey("tierinfo")) {
                tierInfo = args.getParcelable("tierinfo");
            }
            if (args.containsKey("tiereCompressed")) {
                compressedTiere = args.getByteArray("tiereCompressed");
            }
        }
    }

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    /**
     * A non-null view from the superclass is kept; otherwise fragment_tierinfo is inflated without
     * attaching it.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_tierinfo, container, false);
        }
        return contentView_;
    }

    /**
     * Makes this fragment's notifier current only while init_ registers the listener and the
     * superclass onCreate runs, then restores the previous notifier.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    /**
     * Clears the held view and both bound views, so callbacks arriving after the view is gone see
     * null and skip their UI updates.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        contentView_ = null;
        noDataView = null;
        infoView = null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    /**
     * Returns null once contentView_ has been cleared, so late lookups do not reach a destroyed
     * hierarchy.
     */
    @Override
    public <T extends View> T internalFindViewById(int resId) {
        return (T)(contentView_ == null?null:contentView_.findViewById(resId));
    }

    /**
     * The views are bound before refreshTierInfo, because loadTierInfo checks noDataView and the
     * response handler writes into infoView.
     */
    @Override
    public void onViewChanged(HasViews hasViews) {
        noDataView = (NoDataView) hasViews.internalFindViewById(R.id.no_data);
        infoView = (TextView) hasViews.internalFindViewById(R.id.tv_info);

        refreshTierInfo();
    }

    /**
     * Menu items are looked up after menu_tierinfo is inflated. setupMutterItem reads tierInfo, so
     * this depends on the menu being enabled only after a successful load.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
        menuInflater.inflate(R.menu.menu_tierinfo, menu);
        setupMutterItem(menu.findItem(R.id.action_showmutter));
        setupTierDetailItem(menu.findItem(R.id.action_showTierdetail));
        setupTiernameItem(menu.findItem(R.id.action_tiername));
        super.onCreateOptionsMenu(menu, menuInflater);
    }

    /**
     * withTier wraps the tier with Parcels and withCompressedTier stores the byte array under the
     * key injectExtras_ reads. build attaches the bundle to a new TierinfoFragment_.
     */
    public static class FragmentBuilder_
        extends FragmentBuilder<FragmentBuilder_, TierinfoFragment>
    {


        @Override
        public TierinfoFragment build() {
            TierinfoFragment_ fragment_ = new TierinfoFragment_();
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

        public FragmentBuilder_ withCompressedTier(byte[] tiereCompressed) {
            args.putByteArray("tiereCompressed", tiereCompressed);
            return this;
        }

        public FragmentBuilder_ withTitle(String title) {
            args.putString("title", title);
            return this;
        }

    }

}
