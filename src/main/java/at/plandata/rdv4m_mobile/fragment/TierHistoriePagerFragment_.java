/*
 * Builds and wires up the tier history pager on top of TierHistoriePagerFragment. The builder
 * stores title, the current tier and the compressed tier list as arguments, and onCreate unpacks
 * them into the superclass fields together with the shared services and the compressor. Because
 * init_ turns the options menu on, onCreateOptionsMenu inflates the history menu and passes its
 * filter and info items to the superclass. Once the view is created, the notifier binds the pager,
 * lists, FAB, bottom sheet and flipper, attaches the FAB and page listeners, and then starts
 * loadTiere.
 */
package at.plandata.rdv4m_mobile.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

import at.privinia.android.reporting.library.Reporting_;
import at.plandata.rdv4m.mobile.by.R;
import at.plandata.rdv4m_mobile.RdvMobileApplication_;
import at.plandata.rdv4m_mobile.communication.RestClientImpl_;
import at.plandata.rdv4m_mobile.domain.TierParcel;
import at.plandata.rdv4m_mobile.util.Compressor_;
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

public final class TierHistoriePagerFragment_ extends TierHistoriePagerFragment
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private View contentView_;

    public TierHistoriePagerFragment_() {
        new HashMap<>();
    }

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    /**
     * Assigns the services in this order before super.onCreate, including the compressor used for
     * the byte-array tier list. It then calls setHasOptionsMenu(true), so the host calls
     * onCreateOptionsMenu.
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
        compressor = Compressor_.getInstance(getActivity());
        setHasOptionsMenu(true);
    }

    /**
     * The "currentTier" argument is unwrapped into the field tier, and "tiereCompressed" is kept
     * as raw bytes for later decompression. Keys that are absent leave their fields untouched.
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
            if (args.containsKey("currentTier")) {
                tier = Parcels.unwrap(args.getParcelable("currentTier"));
            }
            if (args.containsKey("tiereCompressed")) {
                compressedTiere = args.getByteArray("tiereCompressed");
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Uses the superclass view if one is returned; otherwise it inflates
        // fragment_pager_tierhistorie without attaching it to the container.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_pager_tierhistorie, container, false);
        }
        return contentView_;
    }

    /**
     * Keeps the static notifier pointed at this fragment's notifier only for the span of init_ and
     * super.onCreate, then restores the previous one.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    /**
     * Inflates menu_tierhistorie first so that findItem can resolve the filter and info items
     * passed to the setup methods. If an id were missing from that menu, the setup method would
     * receive null.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
        menuInflater.inflate(R.menu.menu_tierhistorie, menu);
        setupFilterMenu(menu.findItem(R.id.action_filter));
        setupInfoMenu(menu.findItem(R.id.action_info));
        super.onCreateOptionsMenu(menu, menuInflater);
    }

    /**
     * Clears every view bound in onViewChanged, so stale views from a destroyed hierarchy are not
     * used. They are bound again after the next onViewCreated.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        contentView_ = null;
        viewPager = null;
        actionList = null;
        gruppenList = null;
        typList = null;
        fab = null;
        bottomSheet = null;
        flipper = null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public <T extends View> T internalFindViewById(int resId) {
        return (T)(contentView_ == null?null:contentView_.findViewById(resId));
    }

    /**
     * Binds all views before attaching listeners. The null checks skip a listener when its view id
     * is missing from the layout.
     */
    @Override
    public void onViewChanged(HasViews hasViews) {
        viewPager = hasViews.internalFindViewById(R.id.viewpager);
        actionList = hasViews.internalFindViewById(R.id.rv_main);
        gruppenList = hasViews.internalFindViewById(R.id.rv_gruppen);
        typList = hasViews.internalFindViewById(R.id.rv_typen);
        fab = hasViews.internalFindViewById(R.id.fab);
        bottomSheet = hasViews.internalFindViewById(R.id.bottomSheet);
        flipper = hasViews.internalFindViewById(R.id.viewflipper);
        if (fab!= null) {
            // Tapping the FAB calls resetSheet on this fragment.
            fab.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(android.view.View view) {
                    TierHistoriePagerFragment_.this.resetSheet();
                }

            }
            );
        }
        if (viewPager!= null) {
            // Only page selection is acted on: the selected position is passed to showTier. Scroll
            // and scroll-state events are ignored.
            viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {


                @Override
                public void onPageSelected(int position) {
                    TierHistoriePagerFragment_.this.showTier(position);
                }

                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }

                }
            );
        }

        // Starts loading only after the views and listeners are in place, so page changes during
        // loading already reach showTier.
        loadTiere();
    }

    /**
     * The with-methods fill the keys injectExtras_ reads, for example withCompressedTier feeds the
     * "tiereCompressed" byte array.
     */
    public static class FragmentBuilder_
        extends FragmentBuilder<FragmentBuilder_, TierHistoriePagerFragment>
    {


        @Override
        public TierHistoriePagerFragment build() {
            TierHistoriePagerFragment_ fragment_ = new TierHistoriePagerFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

        public FragmentBuilder_ withCurrentTier(TierParcel currentTier) {
            args.putParcelable("currentTier", Parcels.wrap(currentTier));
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
