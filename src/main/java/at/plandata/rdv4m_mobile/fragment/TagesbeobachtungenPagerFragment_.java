/*
 * Concrete pager fragment that creates the helpers, reads the title and subtitle arguments,
 * inflates the pager layout and wires the ViewPager into TagesbeobachtungenPagerFragment. onCreate
 * sets up helpers and arguments, onCreateView inflates the layout, and onViewChanged finds the
 * pager, attaches the page listener and builds the pages through initPager. The builder adds no
 * arguments of its own, so title and subtitle stay unset unless the arguments bundle gets them
 * elsewhere.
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
import at.plandata.rdv4m_mobile.util.Prefs_;
import at.plandata.rdv4m_mobile.util.Validator_;
import at.plandata.rdv4m_mobile.view.util.SnackbarHelper_;
import at.plandata.rdv4m_mobile.view.util.TintManager_;

import java.util.HashMap;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class TagesbeobachtungenPagerFragment_
    extends TagesbeobachtungenPagerFragment
    implements HasViews, OnViewChangedListener
{

    /**
     * Each instance has its own notifier, so the view-created callback reaches only this fragment.
     */
    private final OnViewChangedNotifier viewChangedNotifier_ = new OnViewChangedNotifier();
    private View rootView;

    public TagesbeobachtungenPagerFragment_() {
        new HashMap<>();
    }

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return ((rootView == null)?null:rootView.findViewById(id));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Making this fragment's notifier current lets init_ register on it; the previous notifier
        // is restored afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = super.onCreateView(inflater, container, savedInstanceState);
        // Only when the base fragment provides no view is the pager layout inflated.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_pager, container, false);
        }
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        rootView = null;
        // Clearing pager releases the destroyed view; a new one is found when the view is created
        // again.
        pager = null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        pager = ((ViewPager) hasViews.internalFindViewById(R.id.viewpager));
        ViewPager view_viewpager = (ViewPager) hasViews.internalFindViewById(R.id.viewpager);
        if (view_viewpager!= null) {
            // Only page selection is forwarded, to onPageChanged; scroll events are ignored.
            view_viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {


                @Override
                public void onPageSelected(int position) {
                    onPageChanged(position);
                }

                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                }

                @Override
                public void onPageScrollStateChanged(int state) {
                }
            });
        }
        // The listener is attached before initPager sets the adapter and the current page, so it
        // is in place when the pages first appear; pager must be non-null here.
        initPager();
    }

    /**
     * This fragment does not call setHasOptionsMenu, so it adds no toolbar items of its own.
     */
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

    /**
     * Only title and subtitle are read; a key missing from the bundle leaves that field unchanged.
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
        }
    }


    public static class FragmentBuilder_
        extends FragmentBuilder<FragmentBuilder_, TagesbeobachtungenPagerFragment>
    {


        @Override
        public TagesbeobachtungenPagerFragment build() {
            // Always creates the concrete subclass so the injection and view wiring above run.
            TagesbeobachtungenPagerFragment_ fragment_ = new TagesbeobachtungenPagerFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }
    }

}
