/*
 * Binds a list fragment to its layout, shared services and saved state. onCreate installs this
 * instance's notifier while init_ and super.onCreate run. init_ sets preferences, arguments and
 * helper objects, then collapsedState and displayedTsuid from the saved bundle, all before the
 * superclass's onCreate. onViewCreated fires the notifier, so onViewChanged finds the list views
 * in contentView_ and calls setupList. onSaveInstanceState writes the two state fields back,
 * onDestroyView clears the view references, and the nested builder makes instances that carry a
 * title argument.
 */
package at.plandata.rdv4m_mobile.fragment.aktionslisten;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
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

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.HashMap;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class BrunstFragment_
  extends BrunstFragment
  implements HasViews, OnViewChangedListener
{

  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
  private View contentView_;
  
  public BrunstFragment_() {
    new HashMap<>();
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // The previous notifier is handed back so it can be restored once super.onCreate has returned.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
    init_(savedInstanceState);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // The superclass's view is used if it returns one. Otherwise the shared recycler layout is
    // inflated without attaching, because the fragment manager adds it to the container.
    contentView_ = super.onCreateView(inflater, container, savedInstanceState);
    if (contentView_ == null) {
      contentView_ = inflater.inflate(at.plandata.rdv4m.mobile.by.R.layout.fragment_recyclerview, container, false);
    }
    return contentView_;
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // The cleared fields are looked up again by onViewChanged when a new view is created.
    contentView_ = null;
    recyclerView = null;
    noDataView = null;
    coordinatorLayout = null;
    contentLayout = null;
    swipeRefresh = null;
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    onViewChangedNotifier_.notifyViewChanged(this);
  }

  @Override
  public <T extends View> T internalFindViewById(int id) {
    // Null before onCreateView and after onDestroyView, so lookups at those times give null
    // fields.
    return (contentView_ == null)?null:((T) contentView_.findViewById(id));
  }

  private void init_(Bundle savedInstanceState) {
    prefs = new Prefs_(getActivity());
    // Lands on onViewChangedNotifier_ only because onCreate made it the current notifier just
    // before this call.
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    injectArguments_();
    application = RdvMobileApplication_.getInstance();
    restClient = RestClientImpl_.getInstance_(getActivity());
    validator = Validator_.getInstance(getActivity());
    tintManager = TintManager_.getInstance(getActivity());
    reporting = Reporting_.getInstance(getActivity());
    snackbarHelper = SnackbarHelper_.getInstance(getActivity());
    // Restored last in init_, so both fields are set before super.onCreate. On a first start
    // savedInstanceState is null and they keep their null defaults.
    restoreState(savedInstanceState);
  }

  private void injectArguments_() {
    Bundle args_ = getArguments();
    // A missing bundle or key leaves title and subtitle unchanged.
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
    noDataView = ((NoDataView) hasViews.internalFindViewById(at.plandata.rdv4m.mobile.by.R.id.no_data));
    coordinatorLayout = ((CoordinatorLayout) hasViews.internalFindViewById(at.plandata.rdv4m.mobile.by.R.id.rootLayout));
    contentLayout = ((LinearLayout) hasViews.internalFindViewById(at.plandata.rdv4m.mobile.by.R.id.bottomSheetContainer));
    FloatingActionButton fab = ((FloatingActionButton) hasViews.internalFindViewById(at.plandata.rdv4m.mobile.by.R.id.fab));
    swipeRefresh = ((SwipeRefreshLayout) hasViews.internalFindViewById(at.plandata.rdv4m.mobile.by.R.id.swipeRefreshLayout));
    setupList();
  }

  public static BrunstFragment_.FragmentBuilder_ builder() {
    return new BrunstFragment_.FragmentBuilder_();
  }

  @Override
  public void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    // A null collapsedState or displayedTsuid is stored as null and comes back as null in
    // restoreState. expandedPositions and firstVisiblePosition are not written here, so they do
    // not outlive this instance.
    outState.putBundle("collapsedBrunst", collapsedState);
    outState.putSerializable("displayedTsuidBrunst", displayedTsuid);
  }

  private void restoreState(Bundle savedInstanceState) {
    if (savedInstanceState == null) {
      return ;
    }
    collapsedState = savedInstanceState.getBundle("collapsedBrunst");
    // getSerializable gives back the Long written in onSaveInstanceState, or null when the key is
    // missing. The cast accepts null.
    displayedTsuid = ((Long) savedInstanceState.getSerializable("displayedTsuidBrunst"));
  }

  public static class FragmentBuilder_
      extends FragmentBuilder<BrunstFragment_.FragmentBuilder_, BrunstFragment>
  {



    @Override
    public BrunstFragment build() {
      BrunstFragment_ fragment_ = new BrunstFragment_();
      fragment_.setArguments(args);
      return fragment_;
    }

    public BrunstFragment_.FragmentBuilder_ title(String title) {
      args.putString("title", title);
      return this;
    }

  }

}
