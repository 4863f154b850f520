/*
 * Binds HitZugangFragment to its views and services at runtime. onCreate fills the service fields,
 * the balis adapter and the title, subtitle and tier arguments before the superclass runs.
 * onViewCreated triggers onViewChanged, which finds seven form widgets, routes save and reset
 * clicks to onSaveClicked and resetForm, then calls setupForm. onDestroyView clears those
 * references, and the nested builder writes arguments under the keys readArguments_ expects.
 */
package at.plandata.rdv4m_mobile.fragment.hit;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.Spinner;

import at.privinia.android.datetimepicker.DatePickerEditText;
import at.privinia.android.reporting.library.Reporting_;
import at.plandata.rdv4m.mobile.by.R;
import at.plandata.rdv4m_mobile.RdvMobileApplication_;
import at.plandata.rdv4m_mobile.communication.RestClientImpl_;
import at.plandata.rdv4m_mobile.domain.TierParcel;
import at.plandata.rdv4m_mobile.util.HitBean_;
import at.plandata.rdv4m_mobile.util.Prefs_;
import at.plandata.rdv4m_mobile.util.Validator_;
import at.plandata.rdv4m_mobile.view.adapter.spinner.SimpleStringSpinnerAdapter_;
import at.plandata.rdv4m_mobile.view.util.SnackbarHelper_;
import at.plandata.rdv4m_mobile.view.util.TintManager_;

import com.joanzapata.iconify.widget.IconButton;
import com.joanzapata.iconify.widget.IconTextView;

import java.util.HashMap;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.parceler.Parcels;

public final class HitZugangFragment_ extends HitZugangFragment
    implements HasViews, OnViewChangedListener {

  /**
   * Notifier private to this instance; onCreate installs it temporarily so this fragment's
   * listener registers on it.
   */
  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

  /**
   * Set by onCreateView and cleared by onDestroyView. While it is null, internalFindViewById
   * returns null for every id.
   */
  private View contentView_;

  public HitZugangFragment_() {
    new HashMap<>();
  }

  @Override
  public <T extends View> T internalFindViewById(int id) {
    return (contentView_ == null) ? null : (T) contentView_.findViewById(id);
  }

  /**
   * Has to run before super.onCreate so the base class sees prefs, the services, the balis adapter
   * and the argument fields already set. No todesart adapter is created here.
   */
  private void injectDependencies_(Bundle savedInstanceState) {
    prefs = new Prefs_(getActivity());
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    readArguments_();
    application = RdvMobileApplication_.getInstance();
    restClient = RestClientImpl_.getInstance_(getActivity());
    validator = Validator_.getInstance(getActivity());
    tintManager = TintManager_.getInstance(getActivity());
    reporting = Reporting_.getInstance(getActivity());
    snackbarHelper = SnackbarHelper_.getInstance(getActivity());
    hitBean = HitBean_.getInstance(getActivity());
    balisAdapter = SimpleStringSpinnerAdapter_.create(getActivity(), this);
  }

  /**
   * A field changes only if its key is present. For example, a bundle holding just subtitle leaves
   * title and tier untouched.
   */
  private void readArguments_() {
    Bundle args_ = getArguments();
    if (args_!= null) {
      if (args_.containsKey("title")) {
        title = args_.getString("title");
      }
      if (args_.containsKey("subtitle")) {
        subtitle = args_.getString("subtitle");
      }
      if (args_.containsKey("tier")) {
        // Undoes the Parcels.wrap from withTier.
        tier = Parcels.unwrap(args_.getParcelable("tier"));
      }
    }
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // The previous notifier is restored right after super.onCreate, so the swap affects only this
    // fragment's setup.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
    injectDependencies_(savedInstanceState);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    contentView_ = super.onCreateView(inflater, container, savedInstanceState);
    if (contentView_ == null) {
      // Used only when the superclass returns no view. attachToRoot is false because the fragment
      // manager attaches the view itself.
      contentView_ = inflater.inflate(R.layout.fragment_hit_zugang, container, false);
    }
    return contentView_;
  }

  @Override
  public void onDestroyView() {
    // Dropping widget references lets the fragment outlive its view without keeping detached
    // widgets alive; the next onViewChanged rebinds them.
    super.onDestroyView();
    contentView_ = null;
    balisSpinner = null;
    ohrmarkeInput = null;
    ohrmarkeHeader = null;
    saveButton = null;
    resetButton = null;
    datePicker = null;
    scrollView = null;
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // This call is what makes onViewChanged run, after the view exists and internalFindViewById
    // can find children.
    onViewChangedNotifier_.notifyViewChanged(this);
  }

  public static FragmentBuilder_ builder() {
    return new FragmentBuilder_();
  }

  @Override
  public void onViewChanged(HasViews hasViews) {
    balisSpinner = (Spinner) hasViews.internalFindViewById(R.id.spn_balis);
    ohrmarkeInput = (AutoCompleteTextView) hasViews.internalFindViewById(R.id.actv_ohrmarke);
    ohrmarkeHeader = (IconTextView) hasViews.internalFindViewById(R.id.actv_ohrmarke_header);
    saveButton = (IconButton) hasViews.internalFindViewById(R.id.btn_save);
    resetButton = (IconButton) hasViews.internalFindViewById(R.id.btn_reset);
    datePicker = (DatePickerEditText) hasViews.internalFindViewById(R.id.et_datum);
    scrollView = (ScrollView) hasViews.internalFindViewById(com.karumi.dexter.R.id.scrollView);
    {
      // A missing save button in the layout means no click handler is attached, rather than a
      // crash.
      Button button = saveButton;
      if (button!= null) {
        button.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View view) {
            HitZugangFragment_.this.onSaveClicked();
          }
        });
      }
    }
    {
      Button button = resetButton;
      if (button!= null) {
        button.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View view) {
            HitZugangFragment_.this.resetForm();
          }
        });
      }
    }
    // Called once all widgets and handlers are bound, so setupForm can rely on them.
    setupForm();
  }

  /**
   * Fills a bundle through the with* methods and builds HitZugangFragment_, so the result gets the
   * injection and binding above.
   */
  public static class FragmentBuilder_ extends FragmentBuilder<FragmentBuilder_, HitZugangFragment> {

    @Override
    public HitZugangFragment build() {
      HitZugangFragment_ fragment_ = new HitZugangFragment_();
      fragment_.setArguments(args);
      return fragment_;
    }

    public FragmentBuilder_ withTitle(String title) {
      args.putString("title", title);
      return this;
    }

    public FragmentBuilder_ withSubtitle(String subtitle) {
      args.putString("subtitle", subtitle);
      return this;
    }

    public FragmentBuilder_ withTier(TierParcel tier) {
      // Parceler wrapping lets the TierParcel be stored in the bundle under the key readArguments_
      // reads.
      args.putParcelable("tier", Parcels.wrap(tier));
      return this;
    }

  }
}
