/*
 * Subclass of FehlendeDatenFragment that supplies the fields its parent relies on. During
 * onCreate, before the parent's onCreate runs, it creates the preferences, copies the title and
 * subtitle arguments, obtains the REST client, tint manager, snackbar helper and other helpers,
 * and creates the codeset spinner adapter. Once the view exists, onViewChanged looks up the
 * recycler, container and refresh views by id and then calls setupList, which the parent extends
 * to add its bottom sheets. A static builder creates instances that carry a title argument.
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
import at.plandata.rdv4m.mobile.by.R;
import at.plandata.rdv4m_mobile.RdvMobileApplication_;
import at.plandata.rdv4m_mobile.communication.RestClientImpl_;
import at.plandata.rdv4m_mobile.util.Prefs_;
import at.plandata.rdv4m_mobile.util.Validator_;
import at.plandata.rdv4m_mobile.view.NoDataView;
import at.plandata.rdv4m_mobile.view.adapter.spinner.CodesetSpinnerAdapter_;
import at.plandata.rdv4m_mobile.view.util.SnackbarHelper_;
import at.plandata.rdv4m_mobile.view.util.TintManager_;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.HashMap;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class FehlendeDatenFragment_ extends FehlendeDatenFragment
    implements HasViews, OnViewChangedListener {

  /**
   * View returned by onCreateView and the only place internalFindViewById searches; it is null
   * before creation and after onDestroyView, and lookups then return null.
   */
  private View contentView_;
  /**
   * Notifier owned by this fragment; it collects the listener that init_ registers while it is the
   * active notifier.
   */
  private final OnViewChangedNotifier viewChangedNotifier_ = new OnViewChangedNotifier();

  public FehlendeDatenFragment_() {
    new HashMap<>();
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // This notifier is the active one only during this onCreate; the previous notifier is put back
    // at the end.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewChangedNotifier_);
    // Running init_ first means codesetAdapter, restClient and the helpers exist before the
    // parent's onCreate and before any codeset response needs the adapter.
    init_(savedInstanceState);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // The parent's view is used if it returns one; otherwise the recycler layout is inflated
    // without attaching it to the container.
    contentView_ = super.onCreateView(inflater, container, savedInstanceState);
    if (contentView_ == null) {
      contentView_ = inflater.inflate(R.layout.fragment_recyclerview, container, false);
    }
    return contentView_;
  }

  @Override
  public void onDestroyView() {
    // View references are dropped once the parent has torn down the view; onViewChanged fills them
    // again for the next view.
    super.onDestroyView();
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
    // Fires onViewChanged with this fragment as the view source, after the parent's onViewCreated
    // has run.
    viewChangedNotifier_.notifyViewChanged(this);
  }

  @Override
  public void onViewChanged(HasViews hasViews) {
    recyclerView = (RecyclerView) hasViews.internalFindViewById(R.id.recyclerView);
    noDataView = (NoDataView) hasViews.internalFindViewById(R.id.no_data);
    coordinatorLayout = (CoordinatorLayout) hasViews.internalFindViewById(R.id.rootLayout);
    // coordinatorLayout and contentLayout must be assigned before setupList, because setupSheets
    // inflates the sheets against the coordinator and adds them to this container.
    contentLayout = (LinearLayout) hasViews.internalFindViewById(R.id.bottomSheetContainer);
    FloatingActionButton floatingActionButton = (FloatingActionButton) hasViews.internalFindViewById(R.id.fab);
    swipeRefresh = (SwipeRefreshLayout) hasViews.internalFindViewById(R.id.swipeRefreshLayout);
    // setupList runs only after every view field above is set.
    setupList();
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
    // Created with this fragment; the parent's loadItems later gives it a codeset and attaches it
    // to the course spinner.
    codesetAdapter = CodesetSpinnerAdapter_.create(getActivity(), this);
  }

  private void initArguments() {
    // A missing bundle or key leaves title and subtitle unchanged.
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
  public <T extends View> T internalFindViewById(int id) {
    View view = contentView_;
    if (view == null) {
      return null;
    }
    return view.findViewById(id);
  }

  /**
   * Creates the builder used to make the fragment with arguments, e.g.
   * builder().withTitle(t).build().
   */
  public static FragmentBuilder_ builder() {
    return new FragmentBuilder_();
  }

  public static class FragmentBuilder_ extends FragmentBuilder<FragmentBuilder_, FehlendeDatenFragment> {

    @Override
    public FehlendeDatenFragment build() {
      // Each build returns a new instance that carries the builder's arguments.
      FehlendeDatenFragment_ fragment_ = new FehlendeDatenFragment_();
      fragment_.setArguments(args);
      return fragment_;
    }

    /**
     * Uses the "title" key that initArguments reads during onCreate.
     */
    public FragmentBuilder_ withTitle(String withTitle) {
      args.putString("title", withTitle);
      return this;
    }
  }
}
