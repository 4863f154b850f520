/*
 * Binds a list fragment to its layout and shared services. onCreate installs this instance's own
 * view-change notifier while init_ and super.onCreate run, so the listener registered in init_
 * lands on it, and init_ sets preferences, arguments and helper objects before the superclass's
 * onCreate. onViewCreated fires that notifier; onViewChanged then finds the list, empty-state,
 * root, bottom-sheet and refresh views inside contentView_ and calls setupList. onDestroyView
 * drops those references, and the nested builder makes instances that carry a title argument.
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

public final class BesamungenFragment_
  extends BesamungenFragment
  implements HasViews, OnViewChangedListener
{

  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
  private View contentView_;
  
  public BesamungenFragment_() {
    new HashMap<>();
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // The previous notifier is returned so it can be put back after super.onCreate, which leaves
    // the static current notifier as it was for other components.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
    init_(savedInstanceState);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // A view returned by the superclass wins. Only when it returns null is the shared recycler
    // layout inflated, with attachToRoot false because the fragment manager adds the view to the
    // container itself.
    contentView_ = super.onCreateView(inflater, container, savedInstanceState);
    if (contentView_ == null) {
      contentView_ = inflater.inflate(at.plandata.rdv4m.mobile.by.R.layout.fragment_recyclerview, container, false);
    }
    return contentView_;
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // Nulling the view fields after super.onDestroyView keeps no references to the destroyed
    // hierarchy. onViewChanged assigns them again the next time a view is created.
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
    // This runs after super.onViewCreated, so onViewChanged and setupList see the view stored in
    // contentView_ by onCreateView.
    onViewChangedNotifier_.notifyViewChanged(this);
  }

  @Override
  public <T extends View> T internalFindViewById(int id) {
    // Returns null before onCreateView or after onDestroyView, so a lookup at those times gives
    // null fields.
    return (contentView_ == null)?null:((T) contentView_.findViewById(id));
  }

  private void init_(Bundle savedInstanceState) {
    prefs = new Prefs_(getActivity());
    // Registers on whichever notifier is current, which is onViewChangedNotifier_ only because
    // onCreate swapped it in just before.
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    injectArguments_();
    application = RdvMobileApplication_.getInstance();
    restClient = RestClientImpl_.getInstance_(getActivity());
    validator = Validator_.getInstance(getActivity());
    tintManager = TintManager_.getInstance(getActivity());
    reporting = Reporting_.getInstance(getActivity());
    snackbarHelper = SnackbarHelper_.getInstance(getActivity());
  }

  private void injectArguments_() {
    Bundle args_ = getArguments();
    // With no arguments, or with a key absent, title and subtitle keep whatever value they already
    // had.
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

  public static BesamungenFragment_.FragmentBuilder_ builder() {
    return new BesamungenFragment_.FragmentBuilder_();
  }

  public static class FragmentBuilder_
      extends FragmentBuilder<BesamungenFragment_.FragmentBuilder_, BesamungenFragment>
  {



    @Override
    public BesamungenFragment build() {
      BesamungenFragment_ fragment_ = new BesamungenFragment_();
      fragment_.setArguments(args);
      return fragment_;
    }

    public BesamungenFragment_.FragmentBuilder_ title(String title) {
      args.putString("title", title);
      return this;
    }

  }

}
