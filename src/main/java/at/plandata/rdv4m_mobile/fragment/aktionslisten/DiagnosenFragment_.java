/*
 * Binds the diagnosis fragment to its layout, shared services and options menu. onCreate installs
 * this instance's notifier while init_ and super.onCreate run, and init_ sets preferences,
 * arguments and helper objects and turns on the options menu. onViewCreated fires the notifier, so
 * onViewChanged finds the recycler, refresh and empty views in contentView_ and calls initView,
 * which starts loading. onCreateOptionsMenu inflates the diagnosis menu and passes its three sort
 * items to setupSortMenu. onDestroyView clears the view references, and the nested builder makes
 * instances that carry a title argument.
 */
package at.plandata.rdv4m_mobile.fragment.aktionslisten;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import at.privinia.android.reporting.library.Reporting_;
import at.plandata.rdv4m_mobile.RdvMobileApplication_;
import at.plandata.rdv4m_mobile.communication.RestClientImpl_;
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

public final class DiagnosenFragment_
  extends DiagnosenFragment
  implements HasViews, OnViewChangedListener
{

  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
  private View contentView_;
  
  public DiagnosenFragment_() {
    new HashMap<>();
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // The returned previous notifier is restored after super.onCreate, so the static current
    // notifier changes only during this call.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
    init_(savedInstanceState);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // The superclass's view takes priority. Only a null result inflates the shared recycler
    // layout, which is not attached because the fragment manager adds it.
    contentView_ = super.onCreateView(inflater, container, savedInstanceState);
    if (contentView_ == null) {
      contentView_ = inflater.inflate(at.plandata.rdv4m.mobile.by.R.layout.fragment_recyclerview, container, false);
    }
    return contentView_;
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // These fields are looked up again by onViewChanged when the next view is created.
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
  public <T extends View> T internalFindViewById(int id) {
    // Null before onCreateView and after onDestroyView, in which case onViewChanged would bind
    // null fields.
    return (contentView_ == null)?null:((T) contentView_.findViewById(id));
  }

  private void init_(Bundle savedInstanceState) {
    prefs = new Prefs_(getActivity());
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    injectArguments_();
    application = RdvMobileApplication_.getInstance();
    restClient = RestClientImpl_.getInstance_(getActivity());
    validator = Validator_.getInstance(getActivity());
    tintManager = TintManager_.getInstance(getActivity());
    reporting = Reporting_.getInstance(getActivity());
    snackbarHelper = SnackbarHelper_.getInstance(getActivity());
    // Without this, onCreateOptionsMenu below is never called and the sort items get no listeners.
    setHasOptionsMenu(true);
  }

  private void injectArguments_() {
    Bundle args_ = getArguments();
    if (args_!= null) {
      if (args_.containsKey("title")) {
        title = args_.getString("title");
      }
      if (args_.containsKey("subtitle")) {
        subtitle = args_.getString("subtitle");
      }
    }
  }

  @Override
  public void onViewChanged(HasViews hasViews) {
    recyclerView = ((RecyclerView) hasViews.internalFindViewById(at.plandata.rdv4m.mobile.by.R.id.recyclerView));
    swipeRefreshLayout = ((SwipeRefreshLayout) hasViews.internalFindViewById(at.plandata.rdv4m.mobile.by.R.id.swipeRefreshLayout));
    noDataView = ((NoDataView) hasViews.internalFindViewById(at.plandata.rdv4m.mobile.by.R.id.no_data));
    // initView runs after the lookups because setupRecyclerView and the refresh wiring use
    // recyclerView and swipeRefreshLayout directly.
    initView();
  }

  public static DiagnosenFragment_.FragmentBuilder_ builder() {
    return new DiagnosenFragment_.FragmentBuilder_();
  }

  @Override
  public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
    inflater.inflate(at.plandata.rdv4m.mobile.by.R.menu.menu_diagnose, menu);
    // setupSortMenu expects all three ids in menu_diagnose, because it sets an icon and listeners
    // on the items without checking for null.
    setupSortMenu(menu.findItem(at.plandata.rdv4m.mobile.by.R.id.action_sortby), menu.findItem(at.plandata.rdv4m.mobile.by.R.id.action_sort_tier), menu.findItem(at.plandata.rdv4m.mobile.by.R.id.action_sort_date));
    super.onCreateOptionsMenu(menu, inflater);
  }

  public static class FragmentBuilder_
      extends FragmentBuilder<DiagnosenFragment_.FragmentBuilder_, DiagnosenFragment>
  {



    @Override
    public DiagnosenFragment build() {
      // The instance gets the builder's arguments, which injectArguments_ reads back during
      // onCreate.
      DiagnosenFragment_ fragment_ = new DiagnosenFragment_();
      fragment_.setArguments(args);
      return fragment_;
    }

    public DiagnosenFragment_.FragmentBuilder_ title(String title) {
      args.putString("title", title);
      return this;
    }

  }

}
