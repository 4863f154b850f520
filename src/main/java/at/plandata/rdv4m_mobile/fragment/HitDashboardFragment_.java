/*
 * Wires the dashboard fragment into the fragment lifecycle. onCreate first fills preferences,
 * slide animations, the column count, shared helpers and the title, subtitle and tier arguments,
 * and only then runs the parent's onCreate. onCreateView inflates the dashboard layout when the
 * parent returns no view. After the view exists, the private notifier calls onViewChanged, which
 * binds the recycler and banner views and then calls setupFragment. onDestroyView drops those
 * views, the options menu sends the logout item to confirmLogout, and the nested builder stores
 * arguments under the keys that readArguments reads back.
 */
package at.plandata.rdv4m_mobile.fragment;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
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
import at.plandata.rdv4m_mobile.util.HitBean_;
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

public final class HitDashboardFragment_ extends HitDashboardFragment
    implements HasViews, OnViewChangedListener
{

    /**
     * Made the current notifier only during onCreate, so the registration in init_ attaches this
     * fragment to its own notifier and to no other.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private View contentView_;

    public HitDashboardFragment_() {
        new HashMap();
    }

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    /**
     * Runs before super.onCreate, so every field below is set before the parent's onCreate code
     * runs. getActivity() is dereferenced at once, so the fragment must be attached.
     */
    private void init_(Bundle savedInstanceState) {
        Resources resources = getActivity().getResources();
        prefs = new at.plandata.rdv4m_mobile.util.Prefs_(getActivity());
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        showAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_in_from_right);
        hideAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_out_to_right);
        columnCount = resources.getInteger(R.integer.dashboard_colWidth);
        // Arguments are read before the helpers are fetched. A key that is absent leaves its field
        // at the parent's value.
        readArguments();
        application = RdvMobileApplication_.getInstance();
        restClient = RestClientImpl_.getInstance_(getActivity());
        validator = Validator_.getInstance(getActivity());
        tintManager = TintManager_.getInstance(getActivity());
        reporting = Reporting_.getInstance(getActivity());
        snackbarHelper = SnackbarHelper_.getInstance(getActivity());
        hitBean = HitBean_.getInstance(getActivity());
        // Without this call, the menu callbacks below would not be invoked for this fragment.
        setHasOptionsMenu(true);
    }

    /**
     * A null Bundle, as when the fragment is built without the builder, skips all three keys. The
     * tier is unwrapped from the Parceler wrapper that withTier stored.
     */
    private void readArguments() {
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

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Returns null before onCreateView and after onDestroyView. The cast to T is unchecked, so
        // a wrong view type surfaces as a ClassCastException in onViewChanged.
        return ((contentView_) == null)?null:((T) contentView_.findViewById(id));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swaps in this fragment's notifier for the span of init_ and super.onCreate, then
        // restores the previous one so registrations don't spill into another fragment's creation.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
        menuInflater.inflate(R.menu.menu_hit, menu);
        // The logout item is passed to setLogoutIcon right after inflation, before the parent adds
        // to the menu.
        setLogoutIcon(menu.findItem(R.id.action_hit_logout));
        super.onCreateOptionsMenu(menu, menuInflater);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A view from the parent takes precedence. Otherwise the layout is inflated without
        // attaching it to the container, because the framework adds it.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_dashboard, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // References are cleared after the parent's teardown, because the fragment can outlive its
        // view and must not hold stale views.
        contentView_ = null;
        recyclerView = null;
        bannerCard = null;
        bannerIcon = null;
        bannerText = null;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the logout item is consumed, by asking for confirmation; every other id goes to the
        // parent.
        if (item.getItemId() == R.id.action_hit_logout) {
            confirmLogout();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // contentView_ is already set at this point, so the lookups in onViewChanged can find the
        // child views.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // An id missing from the layout leaves its field null. setupFragment runs only after all
        // four lookups.
        recyclerView = ((RecyclerView) hasViews.internalFindViewById(R.id.rv));
        bannerCard = ((CardView) hasViews.internalFindViewById(R.id.card_bottom));
        bannerIcon = ((IconTextView) hasViews.internalFindViewById(R.id.card_icon));
        bannerText = ((TextView) hasViews.internalFindViewById(R.id.tv_card_text));
        setupFragment();
    }

    /**
     * build() always creates this subclass, so the wiring above runs. The keys used here must
     * match those in readArguments.
     */
    public static class FragmentBuilder_
        extends FragmentBuilder<FragmentBuilder_, HitDashboardFragment>
    {

        @Override
        public HitDashboardFragment build() {
            HitDashboardFragment_ fragment_ = new HitDashboardFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

        public FragmentBuilder_ withSubtitle(String subtitle) {
            args.putString("subtitle", subtitle);
            return this;
        }

        public FragmentBuilder_ withTier(TierParcel tier) {
            args.putParcelable("tier", org.parceler.Parcels.wrap(tier));
            return this;
        }

        public FragmentBuilder_ withTitle(String title) {
            args.putString("title", title);
            return this;
        }

    }

}
