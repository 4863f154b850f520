/*
 * Subclass of TotgeburtFragment that supplies its services, spinner adapters, argument fields and
 * view references, and wires its buttons. onCreate makes this fragment's notifier current, injects
 * everything and reads the title, subtitle and tier arguments before the base onCreate runs, then
 * restores the previous notifier. Once the view exists, onViewChanged binds every form view,
 * attaches the reset and save click handlers and finally calls refreshView to build the form.
 * onDestroyView clears the view references again. The builder writes the same three argument keys
 * that injectExtras reads.
 */
package at.plandata.rdv4m_mobile.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ScrollView;

import at.privinia.android.datetimepicker.DatePickerEditText;
import at.privinia.android.reporting.library.Reporting_;
import at.plandata.rdv4m.mobile.by.R;
import at.plandata.rdv4m_mobile.RdvMobileApplication_;
import at.plandata.rdv4m_mobile.communication.RestClientImpl_;
import at.plandata.rdv4m_mobile.domain.TierParcel;
import at.plandata.rdv4m_mobile.util.Prefs_;
import at.plandata.rdv4m_mobile.util.Validator_;
import at.plandata.rdv4m_mobile.view.NoDefaultSpinner;
import at.plandata.rdv4m_mobile.view.adapter.spinner.CodesetSpinnerAdapter_;
import at.plandata.rdv4m_mobile.view.adapter.spinner.GeschlechtSpinnerAdapter_;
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

public final class TotgeburtFragment_
  extends TotgeburtFragment
  implements HasViews, OnViewChangedListener
{

  private View contentView_;

  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

  public TotgeburtFragment_() {
    new HashMap<>();
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // Making this fragment's notifier current lets the registerOnViewChangedListener call attach
    // here; the previous one is restored after the base onCreate.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
    initInjectedServices(savedInstanceState);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
  }

  /**
   * Reads the arguments and sets up the helpers and adapters used by the fragment.
   *
   * @param savedInstanceState Bundle - instance data bundle
   */
  private void initInjectedServices(Bundle savedInstanceState) {
    prefs = new Prefs_(getActivity());
    OnViewChangedNotifier.registerOnViewChangedListener(this);

    injectExtras();

    application = RdvMobileApplication_.getInstance();
    restClient = RestClientImpl_.getInstance_(getActivity());
    validator = Validator_.getInstance(getActivity());
    tintManager = TintManager_.getInstance(getActivity());
    reporting = Reporting_.getInstance(getActivity());
    snackbarHelper = SnackbarHelper_.getInstance(getActivity());
    // Three separate CodesetSpinnerAdapter instances are needed because fillCodesetSpinners gives
    // each spinner its own codeset.
    rasseAdapter = CodesetSpinnerAdapter_.create(getActivity(), this);
    geschlechtAdapter = GeschlechtSpinnerAdapter_.create(getActivity(), this);
    verlaufAdapter = CodesetSpinnerAdapter_.create(getActivity(), this);
    verbleibAdapter = CodesetSpinnerAdapter_.create(getActivity(), this);
  }


  /**
   * Sets the bundle entries of the fragment arguments as fields of the Fragment.
   */
  private void injectExtras() {
    Bundle extras = getArguments();
    if (extras != null) {
      if (extras.containsKey("title")) {
        this.title = extras.getString("title");
      }
      if (extras.containsKey("subtitle")) {
        this.subtitle = extras.getString("subtitle");
      }
      // Without a "tier" argument the field stays null, which sends the form down the path that
      // loads the tier list for autocomplete.
      if (extras.containsKey("tier")) {
        this.tier = Parcels.unwrap(extras.getParcelable("tier"));
      }
    }
  }

  @Override
  @SuppressWarnings({
      "unchecked",
      "TypeParameterUnusedInFormals"
  })
  public <T extends View> T internalFindViewById(int viewId) {
    // Returns null when there is no view, so every binding in onViewChanged becomes null as well.
    if (contentView_ == null) {
      return null;
    }
    return (T) contentView_.findViewById(viewId);
  }

  public static FragmentBuilder_ builder() {
    return new FragmentBuilder_();
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // A view from the base class wins; otherwise fragment_totgeburt is inflated without attaching
    // it to the container.
    contentView_ = super.onCreateView(inflater, container, savedInstanceState);

    if (contentView_ == null) {
      contentView_ = inflater.inflate(R.layout.fragment_totgeburt, container, false);
    }

    return contentView_;
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // Every view field bound in onViewChanged is cleared, so the old hierarchy can be released and
    // later code must not use these views until a new view is created.
    contentView_ = null;
    ohrmarkeInput = null;
    ohrmarkeHeader = null;
    geschlechtSpinner = null;
    rasseSpinner = null;
    verlaufSpinner = null;
    verbleibSpinner = null;
    saveButton = null;
    resetButton = null;
    geburtsdatumPicker = null;
    scrollView = null;
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // Runs after the base onViewCreated, which starts the binding that ends in refreshView.
    onViewChangedNotifier_.notifyViewChanged(this);
  }

  @Override
  public void onViewChanged(HasViews hasViews) {
    ohrmarkeInput = (AutoCompleteTextView) hasViews.internalFindViewById(R.id.actv_ohrmarke);
    ohrmarkeHeader = (IconTextView) hasViews.internalFindViewById(R.id.actv_ohrmarke_header);
    geschlechtSpinner = (NoDefaultSpinner) hasViews.internalFindViewById(R.id.spn_geschlecht);
    rasseSpinner = (NoDefaultSpinner) hasViews.internalFindViewById(R.id.spn_rasse);
    verlaufSpinner = (NoDefaultSpinner) hasViews.internalFindViewById(R.id.spn_verlauf);
    verbleibSpinner = (NoDefaultSpinner) hasViews.internalFindViewById(R.id.spn_verbleib);
    saveButton = (IconButton) hasViews.internalFindViewById(R.id.btn_save);
    resetButton = (IconButton) hasViews.internalFindViewById(R.id.btn_reset);
    geburtsdatumPicker = (DatePickerEditText) hasViews.internalFindViewById(R.id.et_datum);
    scrollView = (ScrollView) hasViews.internalFindViewById(com.karumi.dexter.R.id.scrollView);
    {
      Button _button = resetButton;
      // Listeners are attached only to buttons that were found, so a missing button does not
      // throw.
      if (_button != null) {
        _button.setOnClickListener(new View.OnClickListener() {

          @Override
          public void onClick(View view) {
            TotgeburtFragment_.this.onResetClicked();
          }
        });
      }
    }
    if (saveButton != null) {
      saveButton.setOnClickListener(new View.OnClickListener() {

        @Override
        public void onClick(View view) {
          TotgeburtFragment_.this.onSaveClicked();
        }
      });
    }

    // Called last because setupForm and the tinting use the save button, reset button, inputs and
    // spinners bound above.
    refreshView();
  }

  public static class FragmentBuilder_
      extends FragmentBuilder<FragmentBuilder_, TotgeburtFragment> {


    public TotgeburtFragment build() {
      // Builds the subclass so the injection and view binding above run for the new fragment.
      TotgeburtFragment_ fragment_ = new TotgeburtFragment_();
      fragment_.setArguments(args);
      return fragment_;
    }


    public FragmentBuilder_ title(String title) {
      args.putString("title", title);
      return this;
    }


    public FragmentBuilder_ subtitle(String subtitle) {
      args.putString("subtitle", subtitle);
      return this;
    }


    public FragmentBuilder_ tier(TierParcel tier) {
      args.putParcelable("tier", Parcels.wrap(tier));
      return this;
    }

  }
}
