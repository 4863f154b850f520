/*
 * Lists animals that lack a birth weight or a birth course and lets the user fill each gap through
 * a bottom sheet. loadItems fetches the missing data, turns every weight gap and then every course
 * gap into a typed view model for the grouped adapter, and separately fetches codesets to fill the
 * course spinner. setupList adds both sheets to one container driven by a single hidden sheet
 * behavior. onItemEdited remembers the tapped row and shows the sheet that matches its type. The
 * save buttons post the entered value, hide the sheet and refresh the list, and the back key
 * closes an open sheet first.
 */
package at.plandata.rdv4m_mobile.fragment.aktionslisten;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import at.privinia.android.commons.util.StringUtils;
import at.plandata.rdv4m.mobile.by.R;
import at.plandata.rdv4m_mobile.communication.ApiError;
import at.plandata.rdv4m_mobile.communication.callback.RestCallback;
import at.plandata.rdv4m_mobile.communication.callback.RestErrorCallback;
import at.plandata.rdv4m_mobile.dialog.DialogFactory;
import at.plandata.rdv4m_mobile.domain.Codeset;
import at.plandata.rdv4m_mobile.domain.FehlendeDaten;
import at.plandata.rdv4m_mobile.domain.FehlendeDatenViewModel;
import at.plandata.rdv4m_mobile.domain.FehlenderWert;
import at.plandata.rdv4m_mobile.domain.Geburtsgewicht;
import at.plandata.rdv4m_mobile.domain.Geburtsverlauf;
import at.plandata.rdv4m_mobile.fragment.base.AbstractListGroupedFragment;
import at.plandata.rdv4m_mobile.view.NoDefaultSpinner;
import at.plandata.rdv4m_mobile.view.adapter.recyclerView.aktionslisten.FehlendeDatenAdapter;
import at.plandata.rdv4m_mobile.view.adapter.recyclerView.item.SimpleItem;
import at.plandata.rdv4m_mobile.view.adapter.spinner.CodesetSpinnerAdapter;
import at.plandata.rdv4m_mobile.view.util.BottomSheetHelper;
import at.plandata.rdv4m_mobile.view.util.ViewUtils;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.textfield.TextInputEditText;
import com.joanzapata.iconify.widget.IconButton;

import java.util.ArrayList;
import java.util.List;

public class FehlendeDatenFragment extends AbstractListGroupedFragment<FehlendeDatenAdapter, SimpleItem<FehlendeDatenViewModel>> {

  /**
   * Both sheets sit in contentLayout; onItemEdited keeps exactly one of them visible before the
   * shared behavior is expanded.
   */
  protected View gewichtSheet;
  protected View verlaufSheet;

  protected TextInputEditText gewichtInput;
  protected NoDefaultSpinner  verlaufSpinner;

  /**
   * Receives the first codeset with category 2 in loadItems and is then attached to
   * verlaufSpinner, so the spinner has no entries until that response arrives.
   */
  CodesetSpinnerAdapter codesetAdapter;

  /**
   * Last full response from getFehlendeDaten; the adapter shows the models built from it, not this
   * object.
   */
  protected FehlendeDaten          fehlendeDaten;
  /**
   * selectedModel and selectedItem are set together in onItemEdited and read by saveGewicht and
   * saveVerlauf, so a sheet is opened from a row before anything can be saved.
   */
  protected FehlendeDatenViewModel selectedModel;
  protected SimpleItem<FehlendeDatenViewModel> selectedItem;

  /**
   * A single behavior controls the whole container, so expanding or hiding it affects whichever
   * sheet is visible.
   */
  protected BottomSheetBehavior sheetBehavior;

  protected TextView sheetHeader;

  /**
   * Saved expansion and scroll state, handed unchanged to the adapter constructor.
   */
  protected List<Integer> expandedPositions;
  protected Integer       savedScrollPosition;

  /**
   * Weights come first, then courses: 2 missing weights and 1 missing course give [Gewicht,
   * Gewicht, Verlauf], and two empty lists give an empty list.
   */
  private List<FehlendeDatenViewModel> buildModels(FehlendeDaten fehlendeDaten) {
    List<FehlendeDatenViewModel> result = new ArrayList<>();

    for (final Geburtsgewicht geburtsgewicht : fehlendeDaten.getFehlendeGewichte()) {
      result.add(createGewichtModel(geburtsgewicht));
    }

    for (final Geburtsverlauf geburtsverlauf : fehlendeDaten.getFehlendeVerlaeufe()) {
      result.add(createVerlaufModel(geburtsverlauf));
    }

    return result;
  }

  private void setupSheets() {
    // The coordinator is given as parent only for layout parameters (attach is false); the sheets
    // are attached to contentLayout just below.
    gewichtSheet = activity.getLayoutInflater().inflate(R.layout.sheet_fehlende_geburtsgewichte, coordinatorLayout, false);
    verlaufSheet = activity.getLayoutInflater().inflate(R.layout.sheet_fehlender_geburtsverlauf, coordinatorLayout, false);

    contentLayout.addView(gewichtSheet);
    contentLayout.addView(verlaufSheet);

    // The behavior is created after both sheets are added and starts hidden, so neither sheet
    // shows until onItemEdited expands it.
    sheetBehavior = BottomSheetHelper.createHiddenBehavior(contentLayout);

    // Asks the coordinator to lay out again now that the container has new children.
    coordinatorLayout.requestLayout();

    // Both binders get the whole container, so their findViewById calls rely on each sheet using
    // its own ids, such as btn_speichern versus btn_verlauf_speichern.
    bindGewichtSheet(contentLayout);
    bindVerlaufSheet(contentLayout);
  }

  /**
   * Splits the server description on semicolons, trims each part and joins the parts with
   * newlines: "a; b ;c" becomes "a\nb\nc", and "a;" becomes "a" because split drops trailing empty
   * parts. An empty description yields "".
   */
  private String formatErrorDescription(final String description) {
    if (StringUtils.isNotEmpty(description)) {
      String[] split = description.split(";");
      List<String> result = new ArrayList<>();
      for (String s : split) {
        result.add(s.trim());
      }
      return StringUtils.join(result, "\n");
    }
    return "";
  }

  private void saveGewicht() {
    String text = gewichtInput.getText().toString();

    // An empty field sends nothing and leaves the sheet open.
    if (text.isEmpty()) {
      return;
    }

    showLoadingState();
    // Locks the sheet container and shows progress while the request runs; the success and
    // REST-error paths unlock it again.
    ViewUtils.setGroupLocked(contentLayout, true);
    activity.showProgress();

    // The field text is parsed as a decimal integer.
    Integer geburtsgewicht = Integer.parseInt(text);

    // A new DTO carries only the entered weight and the animal of the tapped row.
    Geburtsgewicht dto = new Geburtsgewicht();
    dto.setGeburtsgewicht(geburtsgewicht);
    dto.setTier(selectedModel.geburtsgewicht.getTier());

    restClient.saveGeburtsgewicht(dto,
                         new RestCallback<Object>(activity,
                                                  this,
                                                  new RestErrorCallback(activity) {
                                                    @Override
                                                    public void onRestError() {
                                                      super.onRestError();
                                                      // On a REST error the container is unlocked, the
                                                      // sheet is hidden and progress ends, so the user can
                                                      // retry.
                                                      ViewUtils.setGroupLocked(FehlendeDatenFragment.this.contentLayout, false);
                                                      BottomSheetHelper.hide(FehlendeDatenFragment.this.sheetBehavior);
                                                      FehlendeDatenFragment.this.activity.hideProgress();
                                                    }

                                                    @Override
                                                    public void showApiError(ApiError error) {
                                                      // An API error is shown as a dialog titled with its
                                                      // message, with the description split into lines by
                                                      // formatErrorDescription.
                                                      DialogFactory.showTitledErrorDialog(FehlendeDatenFragment.this.activity,
                                                                                          error.getMessage(),
                                                                                          formatErrorDescription(error.getDescription())).show();
                                                      BottomSheetHelper.hide(FehlendeDatenFragment.this.sheetBehavior);
                                                    }
                                                  }) {
                        @Override
                        public void handleResponse(Object response) {
                          showResult(-1);
                          ViewUtils.setGroupLocked(FehlendeDatenFragment.this.contentLayout, false);
                          FehlendeDatenFragment.this.activity.hideProgress();
                          BottomSheetHelper.hide(FehlendeDatenFragment.this.sheetBehavior);

                          // The saved row is removed right away, at its global position in the
                          // grouped adapter, before refresh reloads the list.
                          FehlendeDatenFragment.this.adapter.removeItem(FehlendeDatenFragment.this.adapter.getGlobalPositionOf(selectedItem));

                          snackbarHelper.showLong(getString(R.string.success_save, ""));
                          // The field is cleared so the next weight sheet opens empty.
                          gewichtInput.setText("");
                          refresh();
                          restClient.clearRequstCache();
                        }
                      });
  }

  private void saveVerlauf() {
    // With no spinner selection (position below 0) nothing is sent.
    if (verlaufSpinner.getSelectedItemPosition() < 0) {
      return;
    }

    showLoadingState();
    activity.showProgress();

    // The DTO is the tapped model's own Geburtsverlauf object, so setVerlauf below also changes
    // that model in place.
    Geburtsverlauf dto = selectedModel.geburtsverlauf;
    // The code sent is taken from the codeset entry at the spinner's selected position.
    String verlauf = codesetAdapter.getItem(verlaufSpinner.getSelectedItemPosition()).getCode();

    dto.setTier(selectedModel.geburtsverlauf.getTier());
    dto.setVerlauf(verlauf);

    restClient.saveGeburtsverlauf(dto,
                         new RestCallback<Object>(activity,
                                                  this,
                                                  new RestErrorCallback(activity) {
                                                    @Override
                                                    public void onRestError() {
                                                      super.onRestError();
                                                      // A REST error shows the list's error state, ends
                                                      // progress and hides the sheet.
                                                      FehlendeDatenFragment.this.showError();
                                                      FehlendeDatenFragment.this.activity.hideProgress();
                                                      BottomSheetHelper.hide(FehlendeDatenFragment.this.sheetBehavior);
                                                    }

                                                    @Override
                                                    public void showApiError(ApiError error) {
                                                      DialogFactory.showTitledErrorDialog(FehlendeDatenFragment.this.activity,
                                                                                          error.getMessage(),
                                                                                          formatErrorDescription(error.getDescription())).show();
                                                      BottomSheetHelper.hide(FehlendeDatenFragment.this.sheetBehavior);
                                                    }
                                                  }) {
                        @Override
                        public void handleResponse(Object response) {
                          showResult(-1);
                          FehlendeDatenFragment.this.activity.hideProgress();
                          BottomSheetHelper.hide(FehlendeDatenFragment.this.sheetBehavior);
                          snackbarHelper.showLong(getString(R.string.success_save, ""));
                          refresh();
                          restClient.clearRequstCache();
                        }
                      });
  }

  /**
   * Exactly one payload field is set and typ records which one; onItemEdited chooses the sheet
   * from typ.
   */
  public FehlendeDatenViewModel createGewichtModel(Geburtsgewicht gewicht) {
    FehlendeDatenViewModel result = new FehlendeDatenViewModel();

    result.typ = FehlenderWert.FehlenderWertTyp.Gewicht;
    result.geburtsgewicht = gewicht;
    result.geburtsverlauf = null;

    return result;
  }

  @Override
  public boolean onBackIntercepted() {
    // When a sheet is open, back only hides it and consumes the press (returns true); otherwise
    // the parent decides.
    if (BottomSheetHelper.isOpen(sheetBehavior)) {
      BottomSheetHelper.hide(sheetBehavior);
      return true;
    }

    return super.onBackIntercepted();
  }

  public FehlendeDatenViewModel createVerlaufModel(Geburtsverlauf verlauf) {
    FehlendeDatenViewModel result = new FehlendeDatenViewModel();

    result.typ = FehlenderWert.FehlenderWertTyp.Verlauf;
    result.geburtsgewicht = null;
    result.geburtsverlauf = verlauf;

    return result;
  }

  @Override
  protected FehlendeDatenAdapter createAdapter() {
    // Passes this fragment and the saved expansion and scroll state to the adapter.
    return new FehlendeDatenAdapter(activity, this, tintManager, expandedPositions, savedScrollPosition);
  }

  protected void bindGewichtSheet(ViewGroup sheet) {
    // The button is looked up in the whole container passed in, not in gewichtSheet alone.
    Button saveButton = (IconButton) sheet.findViewById(R.id.btn_speichern);

    gewichtInput = sheet.findViewById(R.id.gewicht_picker);
    saveButton.setOnClickListener(view -> saveGewicht());

    // Saving is disabled while the session is read-only.
    saveButton.setEnabled(!application.isReadOnly());

    // The button and the border of the container's first child are tinted with the content colour
    // from tintManager.
    ViewUtils.tintViews(ContextCompat.getColor(activity, tintManager.getContentColor()), saveButton);
    ViewUtils.setBorderColor(activity, (ViewGroup) sheet.getChildAt(0), tintManager.getContentColor());
  }

  protected void bindVerlaufSheet(ViewGroup sheet) {
    Button saveButton = (IconButton) sheet.findViewById(R.id.btn_verlauf_speichern);
    // The spinner has no adapter until the codeset response in loadItems sets one.
    verlaufSpinner = sheet.findViewById(R.id.verlauf_picker);
    saveButton.setOnClickListener(view -> saveVerlauf());

    // Like the weight button, this one is disabled while the application reports read-only.
    saveButton.setEnabled(!application.isReadOnly());

    ViewUtils.tintViews(ContextCompat.getColor(activity, tintManager.getContentColor()), saveButton);
    ViewUtils.setBorderColor(activity, (ViewGroup) sheet.getChildAt(0), tintManager.getContentColor());
  }

  @Override
  public void onItemEdited(SimpleItem<FehlendeDatenViewModel> item) {
    // The selection is stored before the type check, so it is updated even for a type neither
    // branch handles.
    selectedModel = item.getModel();
    selectedItem = item;

    if (item.getModel().typ == FehlenderWert.FehlenderWertTyp.Gewicht) {
      // The header is looked up in the container each time and gets the animal's identification,
      // e.g. "Gewicht setzen für " followed by that identification.
      sheetHeader = contentLayout.findViewById(R.id.sheetHeaderGewicht);
      sheetHeader.setText("Gewicht setzen für " + item.getModel().geburtsgewicht.getTier().getTieridentifikation());
      // The other sheet is hidden first so that only the matching sheet shows when the shared
      // behavior expands.
      verlaufSheet.setVisibility(View.GONE);
      gewichtSheet.setVisibility(View.VISIBLE);

      BottomSheetHelper.expand(sheetBehavior);
    } else if (item.getModel().typ == FehlenderWert.FehlenderWertTyp.Verlauf) {
      sheetHeader = contentLayout.findViewById(R.id.sheetHeaderVerlauf);
      sheetHeader.setText("Verlauf setzen für " + item.getModel().geburtsverlauf.getTier().getTieridentifikation());
      gewichtSheet.setVisibility(View.GONE);
      verlaufSheet.setVisibility(View.VISIBLE);

      BottomSheetHelper.expand(sheetBehavior);
    }
  }

  @Override
  protected void setupList() {
    // The parent's list setup runs first, and then the sheets are added; setupSheets needs
    // contentLayout and coordinatorLayout to be assigned already.
    super.setupList();

    setupSheets();
  }

  @Override
  protected void loadItems(boolean forceReload) {
    // Two independent requests start here, and their responses may arrive in either order.
    showLoadingState();

    restClient.getFehlendeDaten(forceReload,
                       new RestCallback<FehlendeDaten>(activity,
                                                       this,
                                                       new RestErrorCallback(activity) {
                                                         @Override
                                                         public void onRestError() {
                                                           super.onRestError();
                                                           FehlendeDatenFragment.this.showError();
                                                         }
                                                       }) {
                        @Override
                        public void handleResponse(FehlendeDaten result) {
                          List<FehlenderWert> fehlendeWerte = result.getFehlendeWerte();

                          // The count comes from getFehlendeWerte, while the rows are built from
                          // the separate weight and course lists.
                          showResult(fehlendeWerte.size());

                          fehlendeDaten = result;
                          // Each successful load replaces models with a freshly built list before
                          // it is given to the adapter.
                          models = buildModels(result);
                          adapter.loadData(models);
                        }
                      });

    // This request passes null as its error callback.
    restClient.getRdvCodeset(new RestCallback<List<Codeset>>(activity,
                                                    this,
                                                    null) {
                      @Override
                      public void handleResponse(List<Codeset> response) {
                        // Only the first codeset with category 2 is used and the loop stops there;
                        // if none matches, the spinner keeps whatever adapter it had.
                        for (Codeset codeset : response) {
                          if (codeset.getCategory() == 2) {
                            codesetAdapter.setCodeset(codeset);
                            verlaufSpinner.setAdapter(codesetAdapter);
                            break;
                          }
                        }
                      }
                    });
  }

  @Override
  protected int getTintModule() {
    return 2;
  }

  /**
   * List most recently built in loadItems and shown by the adapter.
   */
  List<FehlendeDatenViewModel> models;
}
