/*
 * Concrete BrunstradFragment wired through the AndroidAnnotations runtime. onCreate injects
 * preferences, arguments and shared singletons and enables the options menu before the base
 * onCreate runs. onCreateOptionsMenu inflates menu_brunstrad and passes the four filter items to
 * initFilterMenu, which starts the first load. onViewCreated separately triggers onViewChanged,
 * which binds the list, refresh layout and no-data view and calls setupSwipeRefresh. onDestroyView
 * clears those bindings.
 */
package at.plandata.rdv4m_mobile.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;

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

public final class BrunstradFragment_ extends BrunstradFragment implements HasViews, OnViewChangedListener {

	private View contentView_;

	private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

	public BrunstradFragment_() {
		new HashMap<>();
	}

	@Override
	public <T extends View> T internalFindViewById(int id) {
		// Null before onCreateView and after onDestroyView.
		if (contentView_ == null) return null;
		return contentView_.findViewById(id);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Installs this fragment's notifier while init_ registers the listener, then restores the
		// previous one.
		OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
		init_(savedInstanceState);
		super.onCreate(savedInstanceState);
		OnViewChangedNotifier.replaceNotifier(previousNotifier);
	}

	private void init_(Bundle savedInstanceState) {
		prefs = new Prefs_(getActivity());
		OnViewChangedNotifier.registerOnViewChangedListener(this);
		initArguments();
		application = RdvMobileApplication_.getInstance();
		restClient = RestClientImpl_.getInstance_(getActivity());
		validator = Validator_.getInstance(getActivity());
		tintManager = TintManager_.getInstance(getActivity());
		reporting = Reporting_.getInstance(getActivity());
		snackbarHelper = SnackbarHelper_.getInstance(getActivity());
		// Without this onCreateOptionsMenu is never called, so no filter menu is built and the
		// initial load never starts.
		setHasOptionsMenu(true);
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
		}
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		inflater.inflate(R.menu.menu_brunstrad, menu);
		// The menu must contain action_display, action_display_kuehe, action_display_jungtiere and
		// action_display_alle; a missing id passes null and initFilterMenu throws
		// NullPointerException on it.
		initFilterMenu(menu.findItem(R.id.action_display), menu.findItem(R.id.action_display_kuehe),
				menu.findItem(R.id.action_display_jungtiere), menu.findItem(R.id.action_display_alle));
		super.onCreateOptionsMenu(menu, inflater);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		contentView_ = super.onCreateView(inflater, container, savedInstanceState);
		if (contentView_ == null) {
			// Falls back to the fragment_recyclerview layout when the superclass returns no view.
			contentView_ = inflater .inflate(R.layout.fragment_recyclerview, container, false);
		}
		return contentView_;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// The null checks on swipeRefreshLayout and noDataView in BrunstradFragment depend on
		// these being cleared for responses that arrive late.
		contentView_ = null;
		recyclerView = null;
		swipeRefreshLayout = null;
		noDataView = null;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		onViewChangedNotifier_.notifyViewChanged(this);
	}

	@Override
	public void onViewChanged(HasViews hasViews) {
		// An id missing from the layout yields null, and setupSwipeRefresh would then fail on
		// recyclerView or swipeRefreshLayout.
		recyclerView = hasViews.internalFindViewById(R.id.recyclerView);
		swipeRefreshLayout = hasViews.internalFindViewById(R.id.swipeRefreshLayout);
		noDataView = hasViews.internalFindViewById(R.id.no_data);
		setupSwipeRefresh();
	}

	public static FragmentBuilder_ newBuilder() {
		return new FragmentBuilder_();
	}

	public static class FragmentBuilder_ extends FragmentBuilder<FragmentBuilder_, BrunstradFragment> {

		public BrunstradFragment build() {
			BrunstradFragment_ fragment_ = new BrunstradFragment_();
			fragment_.setArguments(args);
			return fragment_;
		}

		/**
		 * Only a title can be set here, though initArguments still reads a subtitle if the Bundle
		 * holds one.
		 */
		public FragmentBuilder_ withTitle(String title) {
			args.putString("title", title);
			return this;
		}
	}
}
