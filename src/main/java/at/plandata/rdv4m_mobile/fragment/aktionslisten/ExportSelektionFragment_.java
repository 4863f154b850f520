/*
 * Subclass of ExportSelektionFragment that supplies the fields its parent relies on. onCreate
 * makes this fragment's view-change notifier the active one, creates the preferences, copies the
 * title and subtitle arguments and obtains the REST client, tint manager and other helpers through
 * their factory methods, all before the parent onCreate runs. onCreateView keeps the parent's view
 * or inflates the recycler layout. onViewCreated then fires onViewChanged, which looks up the
 * views by id and calls setupList. A static builder creates instances that carry a title argument.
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
import at.plandata.rdv4m_mobile.view.util.SnackbarHelper_;
import at.plandata.rdv4m_mobile.view.util.TintManager_;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.HashMap;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ExportSelektionFragment_ extends ExportSelektionFragment
    implements HasViews, OnViewChangedListener {

  /**
   * Root view returned by onCreateView; internalFindViewById searches only inside it and returns
   * null while it is unset, that is before onCreateView and after onDestroyView.
   */
  private View contentView_;
  /**
   * Per-fragment notifier; the listener registered in init_ lands here because this notifier is
   * the active one while onCreate runs.
   */
  private final OnViewChangedNotifier viewChangedNotifier_ = new OnViewChangedNotifier();

  public ExportSelektionFragment_() {
    new HashMap<>();
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // Swapping this notifier in makes registerOnViewChangedListener in init_ attach to it, and the
    // previous notifier is restored afterwards, so the swap lasts only for this onCreate.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewChangedNotifier_);
    // init_ runs before super.onCreate, so the REST client, prefs and helpers are already set when
    // the parent's onCreate uses the fragment.
    init_(savedInstanceState);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // The parent's view wins; fragment_recyclerview is inflated only when the parent returns null.
    contentView_ = super.onCreateView(inflater, container, savedInstanceState);
    if (contentView_ == null) {
      contentView_ = inflater.inflate(R.layout.fragment_recyclerview, container, false);
    }
    return contentView_;
  }

  @Override
  public void onDestroyView() {
    // After the parent has torn down the view, every view reference is cleared so the fragment
    // holds no destroyed views; the next onViewChanged fills them again.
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
    // Runs after super.onViewCreated and passes this fragment as HasViews, so the lookups in
    // onViewChanged search contentView_.
    viewChangedNotifier_.notifyViewChanged(this);
  }

  @Override
  public void onViewChanged(HasViews hasViews) {
    // Each lookup goes through internalFindViewById, so an id that is absent from the layout
    // leaves that field null.
    recyclerView = (RecyclerView) hasViews.internalFindViewById(R.id.recyclerView);
    noDataView = (NoDataView) hasViews.internalFindViewById(R.id.no_data);
    coordinatorLayout = (CoordinatorLayout) hasViews.internalFindViewById(R.id.rootLayout);
    contentLayout = (LinearLayout) hasViews.internalFindViewById(R.id.bottomSheetContainer);
    FloatingActionButton floatingActionButton = (FloatingActionButton) hasViews.internalFindViewById(R.id.fab);
    swipeRefresh = (SwipeRefreshLayout) hasViews.internalFindViewById(R.id.swipeRefreshLayout);
    // setupList is called last because it uses the view fields assigned just above.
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
  }

  /**
   * Only keys present in the bundle are copied; with no arguments, or a missing key, title and
   * subtitle keep their current values.
   */
  private void initArguments() {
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
   * Entry point for creating the fragment with arguments, e.g. builder().withTitle(t).build().
   */
  public static FragmentBuilder_ builder() {
    return new FragmentBuilder_();
  }

  public static class FragmentBuilder_ extends FragmentBuilder<FragmentBuilder_, ExportSelektionFragment> {

    @Override
    public ExportSelektionFragment build() {
      // Each build returns a new instance and attaches the builder's accumulated arguments before
      // the fragment is used.
      ExportSelektionFragment_ fragment_ = new ExportSelektionFragment_();
      fragment_.setArguments(args);
      return fragment_;
    }

    /**
     * Stored under "title", the same key that initArguments reads back during onCreate.
     */
    public FragmentBuilder_ withTitle(String withTitle) {
      args.putString("title", withTitle);
      return this;
    }
  }
}
