/*
 * Wires TierDashboardFragment at runtime: onCreate injects the preferences, the slide animations,
 * the column count from resources, the title, subtitle, animal and compressed-list arguments, and
 * the shared helpers. After the view is created, onViewChanged binds the recycler view and the
 * banner card with its icon and text, and then calls setupFragment(). The tiles are therefore
 * built only when the animal, the list and all views are in place. onDestroyView clears the bound
 * views, and the builder writes the argument keys that initArguments reads.
 */
package at.plandata.rdv4m_mobile.fragment;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import at.privinia.android.reporting.library.Reporting_;
import at.plandata.rdv4m.mobile.by.R;
import at.plandata.rdv4m_mobile.RdvMobileApplication_;
import at.plandata.rdv4m_mobile.communication.RestClientImpl_;
import at.plandata.rdv4m_mobile.domain.TierParcel;
import at.plandata.rdv4m_mobile.util.Prefs_;
import at.plandata.rdv4m_mobile.util.Validator_;
import at.plandata.rdv4m_mobile.view.util.SnackbarHelper_;
import at.plandata.rdv4m_mobile.view.util.TintManager_;

import com.joanzapata.iconify.widget.IconTextView;

import java.util.HashMap;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.parceler.Parcels;

/**
 * Subclass that injects dependencies and arguments, binds the dashboard views and then builds the
 * tiles of the animal.
 */
public final class TierDashboardFragment_ extends TierDashboardFragment implements HasViews, OnViewChangedListener {

    /**
     * Set in onCreateView and cleared in onDestroyView. internalFindViewById depends on it.
     */
    private View contentView_;

    /**
     * Made current during onCreate so the listener registered in init_ is stored here.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public TierDashboardFragment_() {
        new HashMap<>();
    }

    /**
     * The builder sets the animal and the list as arguments. A fragment constructed directly would
     * read neither, and tier would stay null.
     */
    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Without a content view no lookup is possible, so every bound field would receive null.
        if (contentView_ == null) return null;
        return contentView_.findViewById(id);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The previous notifier is restored after super.onCreate. This keeps the swap limited to
        // this fragment's setup.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    private void init_(Bundle savedInstanceState) {
        // getActivity() has to return the attached activity here, which holds while onCreate runs.
        Resources resources_ = getActivity().getResources();
        prefs = new Prefs_(getActivity());
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Both animations are loaded once for each fragment instance, before any view exists.
        showAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_in_from_right);
        hideAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_out_to_right);
        // An integer resource, so the value can differ between resource configurations without a
        // code change.
        columnCount = resources_.getInteger(R.integer.dashboard_colWidth);
        // Arguments are read before the helpers are set, but after the preferences, because none
        // of them depends on the other.
        initArguments();
        application = RdvMobileApplication_.getInstance();
        restClient = RestClientImpl_.getInstance_(getActivity());
        validator = Validator_.getInstance(getActivity());
        tintManager = TintManager_.getInstance(getActivity());
        reporting = Reporting_.getInstance(getActivity());
        snackbarHelper = SnackbarHelper_.getInstance(getActivity());
    }

    private void initArguments() {
        Bundle args = this.getArguments();
        if (args != null) {
            if (args.containsKey("title")) {
                title = args.getString("title");
            }
            if (args.containsKey("subtitle")) {
                subtitle = args.getString("subtitle");
            }
            if (args.containsKey("tier")) {
                tier = Parcels.unwrap(args.getParcelable("tier"));
            }
            if (args.containsKey("tiereCompressed")) {
                compressedTiere = args.getByteArray("tiereCompressed");
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The dashboard layout is inflated only when the superclass returns no view. It stays
        // unattached so the fragment manager can add it.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_dashboard, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The view references are cleared so the old hierarchy can be released. The next
        // onViewChanged binds new ones.
        contentView_ = null;
        recyclerView = null;
        bannerCard = null;
        bannerIcon = null;
        bannerText = null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding happens only after the superclass has handled the new view, and it is repeated
        // each time the view is recreated.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        recyclerView = (RecyclerView) hasViews.internalFindViewById(R.id.rv);
        bannerCard = (CardView) hasViews.internalFindViewById(R.id.card_bottom);
        bannerIcon = (IconTextView) hasViews.internalFindViewById(R.id.card_icon);
        bannerText = (TextView) hasViews.internalFindViewById(R.id.tv_card_text);
        // setupFragment runs after all four views are bound, so the base setup and the sort hint
        // find them ready.
        setupFragment();
    }

    public static class FragmentBuilder_ extends FragmentBuilder<FragmentBuilder_, TierDashboardFragment> {

        @Override
        public TierDashboardFragment build() {
            TierDashboardFragment_ fragment_ = new TierDashboardFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

        /**
         * Stored under "tiereCompressed", the key initArguments reads. The array is stored as it
         * is and is not unpacked here.
         */
        public FragmentBuilder_ withCompressedTiere(byte[] tiereCompressed) {
            args.putByteArray("tiereCompressed", tiereCompressed);
            return this;
        }

        public FragmentBuilder_ withTier(TierParcel tier) {
            // Wrapped with Parcels for the bundle and unwrapped into tier during onCreate.
            args.putParcelable("tier", Parcels.wrap(tier));
            return this;
        }

        public FragmentBuilder_ withTitle(String title) {
            args.putString("title", title);
            return this;
        }
    }
}
