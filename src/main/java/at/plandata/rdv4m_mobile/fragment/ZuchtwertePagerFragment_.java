/*
 * Subclass of ZuchtwertePagerFragment that fills its fields from the argument bundle and from
 * shared helper instances, and binds its ViewPager through AndroidAnnotations. The builder stores
 * the current tier as a wrapped Parcelable and the tier list as a compressed byte array. During
 * onCreate, init_ reads these back before the parent's onCreate runs. After the view is created,
 * onViewChanged finds the pager and then calls loadTiers, so decompression only starts once the
 * pager reference is set.
 */
package at.plandata.rdv4m_mobile.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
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

public final class ZuchtwertePagerFragment_ extends ZuchtwertePagerFragment
    implements HasViews, OnViewChangedListener
{

    private View contentView_;
    /**
     * Made current during onCreate so the registration in init_ targets this instance, then fired
     * from onViewCreated.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public ZuchtwertePagerFragment_() {
        new HashMap<>();
    }

    public static ZuchtwertePagerFragment_.FragmentBuilder_ builder() {
        return new ZuchtwertePagerFragment_.FragmentBuilder_();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The swap only covers init_ and the parent's onCreate. The previous notifier is restored
        // afterwards so later registrations are not routed here.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Must run before super.onCreate so compressor, the tier data and the helpers are set by
        // the time the parent runs.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            // Fallback used when the parent returns no view; the fragment manager attaches it,
            // hence attachToRoot is false.
            contentView_ = inflater.inflate(R.layout.fragment_pager, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        contentView_ = null;
        // The pager reference goes away with the view; onViewChanged assigns it again for the next
        // view.
        viewPager = null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Yields null when no view currently exists.
        return (contentView_ == null)?null:((T) contentView_.findViewById(id));
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        viewPager = ((ViewPager) hasViews.internalFindViewById(R.id.viewpager));
        // Runs on every new view, so a recreated view decompresses the tiers again and rebuilds
        // the adapter.
        loadTiers();
    }

    private void init_(Bundle savedInstanceState) {
        Prefs_ _localPrefs = new Prefs_(getActivity());
        prefs = _localPrefs;
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        {
            Bundle args = getArguments();
            if (args!= null) {
                if (args.containsKey("title")) {
                    title = args.getString("title");
                }
                if (args.containsKey("subtitle")) {
                    subtitle = args.getString("subtitle");
                }
                // Unwrapped here from the Parcelable that withCurrentTier wrapped.
                if (args.containsKey("currentTier")) {
                    currentTier = Parcels.unwrap(args.getParcelable("currentTier"));
                }
                if (args.containsKey("tiereCompressed")) {
                    // The bytes are kept compressed here; they are only decompressed later in
                    // loadTiers.
                    compressedTiers = args.getByteArray("tiereCompressed");
                }
            }
        }
        application = RdvMobileApplication_.getInstance();
        restClient = RestClientImpl_.getInstance_(getActivity());
        validator = Validator_.getInstance(getActivity());
        tintManager = TintManager_.getInstance(getActivity());
        reporting = Reporting_.getInstance(getActivity());
        snackbarHelper = SnackbarHelper_.getInstance(getActivity());
        // loadTiers uses compressor from onViewChanged, which comes after onCreate, so it must be
        // assigned here.
        compressor = Compressor_.getInstance(getActivity());
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<ZuchtwertePagerFragment_.FragmentBuilder_, ZuchtwertePagerFragment>
    {


        @Override
        public ZuchtwertePagerFragment build() {
            ZuchtwertePagerFragment_ fragment_ = new ZuchtwertePagerFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

        public ZuchtwertePagerFragment_.FragmentBuilder_ withCurrentTier(final TierParcel currentTier) {
            args.putParcelable("currentTier", Parcels.wrap(currentTier));
            return this;
        }

        public ZuchtwertePagerFragment_.FragmentBuilder_ withCompressedTiers(final byte[] compressedTiers) {
            // The key "tiereCompressed" is the one init_ reads; the key and the reader must change
            // together.
            args.putByteArray("tiereCompressed", compressedTiers);
            return this;
        }

        public ZuchtwertePagerFragment_.FragmentBuilder_ withTitle(final String title) {
            args.putString("title", title);
            return this;
        }

    }

}
