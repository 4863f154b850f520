/*
 * Form for creating a BesamungsZeitraum for a cow, given as a TierParcel or typed in as an Lnr.
 * setupUi configures the views and the bottom-sheet bull list, then starts REST loads for
 * stations, sexing codes and, when the tier is known, suggestions. When the station list arrives,
 * "AZ" is preselected. loadStierpool, called with a station, updates the spinner locks and fills
 * the bull list. A bull is chosen by clicking the list or by typing a number that filterStiere
 * matches. saveZeitraum validates, builds the Zeitraum and hands it to a dialog, whose callbacks
 * manage progress, success navigation and restoring the Belegungsart.
 */
package at.plandata.rdv4m_mobile.fragment;

import android.os.Handler;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SearchView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import at.privinia.android.commons.util.StringUtils;
import at.privinia.android.datetimepicker.DatePickerEditText;
import at.plandata.rdv4m.mobile.by.R;
import at.plandata.rdv4m_mobile.communication.callback.RestCallback;
import at.plandata.rdv4m_mobile.communication.callback.RestErrorCallback;
import at.plandata.rdv4m_mobile.dialog.DialogFactory;
import at.plandata.rdv4m_mobile.dialog.ZrbDialogFragment;
import at.plandata.rdv4m_mobile.domain.BesamungsZeitraum;
import at.plandata.rdv4m_mobile.domain.Codeset;
import at.plandata.rdv4m_mobile.domain.MitgliedBesamung;
import at.plandata.rdv4m_mobile.domain.Stier;
import at.plandata.rdv4m_mobile.domain.StierVorschlag;
import at.plandata.rdv4m_mobile.domain.TierParcel;
import at.plandata.rdv4m_mobile.fragment.base.BaseFragment;
import at.plandata.rdv4m_mobile.view.NoDefaultSpinner;
import at.plandata.rdv4m_mobile.view.adapter.recyclerView.StierAdapter;
import at.plandata.rdv4m_mobile.view.adapter.recyclerView.ViewModel;
import at.plandata.rdv4m_mobile.view.adapter.spinner.CodesetSpinnerAdapter;
import at.plandata.rdv4m_mobile.view.adapter.spinner.EbbArtSpinnerAdapter;
import at.plandata.rdv4m_mobile.view.adapter.spinner.EbbStationSpinnerAdapter;
import at.plandata.rdv4m_mobile.view.util.BottomSheetHelper;
import at.plandata.rdv4m_mobile.view.util.ViewUtils;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.joanzapata.iconify.IconDrawable;
import com.joanzapata.iconify.fonts.FontAwesomeIcons;
import com.joanzapata.iconify.widget.IconButton;
import com.joanzapata.iconify.widget.IconTextView;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.flexibleadapter.common.FlexibleItemDecoration;
import eu.davidea.flexibleadapter.common.SmoothScrollLinearLayoutManager;

import java.util.Date;
import java.util.List;

import org.joda.time.Days;
import org.joda.time.LocalDate;

public class ZrbFragment
    extends BaseFragment
    implements FlexibleAdapter.OnItemClickListener, SearchView.OnQueryTextListener, MenuItem.OnActionExpandListener, ZrbDialogFragment.ZrbDialogCallback
{

    IconButton searchButton;

    /** Belegungsdatum. */
    DatePickerEditText belegungsDateInput;

    /** Ende des Besamungszeitraums. */
    DatePickerEditText endDateInput;

    /** Nummer des Stiers. */
    EditText stierNumberInput;

    /** Name des ausgewählten Stiers. */
    IconTextView stierNameText;

    /** Chargennummer. */
    EditText chargenNumberInput;

    IconButton submitButton;

    /** Belegungsart. */
    NoDefaultSpinner belegungsArtSpinner;

    /** Sexing. */
    Spinner sexingSpinner;

    /** Besamungsanstalt. */
    Spinner besamerSpinner;

    /** Liste der Stiere. */
    RecyclerView stierList;

    /** Lnr der Kuh, falls kein Tier übergeben wurde. */
    EditText cowLnrInput;

    /** BesamungsAnstalt-Adapter. */
    EbbStationSpinnerAdapter stationAdapter;

    /** Sexing-Adapter. */
    CodesetSpinnerAdapter categoryAdapter;

    /** Ebb-Art-Adapter. */
    EbbArtSpinnerAdapter artAdapter;

    /** Adapter der Stiere. */
    private StierAdapter stierAdapter;

    /** Wird verwendet, um die Stier-Ansicht zu öffnen/schließen. */
    private BottomSheetBehavior sheetBehavior;

    /** Suchfeld innerhalb der Toolbar. */
    private SearchView searchView;

    /** Such-Menüpunkt. */
    private MenuItem searchMenuItem;

    /** Der ausgewählte Stier. */
    private Object selectedStier;

    /** Das Tier, zu dem der Besamungszeitraum angelegt werden soll. */
    TierParcel tier;

	void onInitialize() {
	}

    /**
     * Order matters: the adapter must exist before setupSheetAndList attaches it and before
     * loadData, whose suggestion callback adds to it.
     */
    void setupUi() {
        // Submitting stays disabled while the session is read-only.
        submitButton.setEnabled(!application.isReadOnly());
        // Created here rather than in a field initializer because it takes this fragment as its
        // item-click listener.
        stierAdapter = new StierAdapter(this);

        // damit die Icons mit der Theme-Farbe eingefärbt sind:
        ViewUtils.tintViews(ContextCompat.getColor(activity, tintManager.getContentColor()), searchButton, submitButton);

        // Spinner adapters are attached before loadData, so the REST callbacks only have to fill
        // them.
        setupViews();
        setupSheetAndList();
        loadData();
        snackbarHelper.showRequiredFieldsHint(prefs.getHintEbbRequiredFields());
    }

    /**
     * Tint module 1 is used when a tier was passed in, 2 when the cow is entered by hand.
     */
    @Override
    protected int getTintModule() {
    	if (tier != null) {
    		return 1;
		}

    	return 2;
    }

    /**
     * Setup.
     */
    private void setupViews() {
		if (tier != null) {
			// Tier ist bereits bekannt, die Eingabe der Kuh-Lnr entfällt
			cowLnrInput.setVisibility(View.GONE);
			activity.findViewById(R.id.tv_tier_header).setVisibility(View.GONE);
		}

		// Both dates start at today, so the default period is 0 days and passes the
		// negative-period check in validateInput.
		belegungsDateInput.setSelectedDate(new Date());
		endDateInput.setSelectedDate(new Date());
		belegungsArtSpinner.setAdapter(artAdapter);
		sexingSpinner.setAdapter(categoryAdapter);
		besamerSpinner.setAdapter(stationAdapter);

		sexingSpinner.setVisibility(View.GONE);
		activity.findViewById(R.id.tv_sexing_header).setVisibility(View.GONE);

		chargenNumberInput.setVisibility(View.GONE);
		activity.findViewById(R.id.tv_chargennr_header).setVisibility(View.GONE);

		// Preselects the "N" Belegungsart and locks it and the station, matching the AZ branch of
		// updateSpinnerState; the "AZ" station is preselected once the stations have arrived.
		besamerSpinner.setEnabled(false);
		belegungsArtSpinner.setSelection(artAdapter.getValues().indexOf("N"));
		belegungsArtSpinner.setEnabled(false);
		sexingSpinner.setEnabled(false);
    }

    private void onAnstaltenLoaded() {
		// The selection reaches loadStierpool, whose updateSpinnerState keeps "N" locked for "AZ".
		for (int i = 0; i < stationAdapter.getCount(); i++) {
			// The loop does not break, so if several stations carried "AZ" the last one would be
			// selected; the placeholder's empty RdvNummer never matches.
			if ("AZ".equals(stationAdapter.getItem(i).getRdvNummer())) {
				besamerSpinner.setSelection(i);
			}
		}
    }

	private void updateSpinnerState() {
		// The appended placeholder has RdvNummer "", so choosing it takes the else branch and
		// unlocks both spinners.
		String rdvNummer = ((MitgliedBesamung) besamerSpinner.getSelectedItem()).getRdvNummer();
		if (rdvNummer.equals("AZ")) {
			belegungsArtSpinner.setSelection(artAdapter.getValues().indexOf("N"));
			belegungsArtSpinner.setEnabled(false);
			sexingSpinner.setEnabled(false);
		} else {
			belegungsArtSpinner.setEnabled(true);
			sexingSpinner.setEnabled(true);
		}
	}

    /**
     * Erzeugt den Besamungszeitraum aus der Eingabe.
     * @return Besamungszeitraum
     */
    private BesamungsZeitraum createZeitraum() {
        BesamungsZeitraum zeitraum = new BesamungsZeitraum();
        MitgliedBesamung besamer = (MitgliedBesamung) besamerSpinner.getSelectedItem();

		// Assigns the field, so later calls reuse this TierParcel until resetTier clears it;
		// validateInput and saveZeitraum each call this method, and the second call finds the tier
		// already built.
		if (tier == null) {
			tier = new TierParcel();
			tier.setLnr(cowLnrInput.getText().toString());
		}

		zeitraum.setKuhLnr(tier.getLnr());
		zeitraum.setKuhTsuid(tier.getTsuid());

		Date begin = belegungsDateInput.getDate();
		zeitraum.setBelegungsDatum(begin);
		LocalDate end = LocalDate.fromDateFields(endDateInput.getDate());

		// Whole days from begin to end, e.g. begin on the 1st and end on the 10th gives 9; an end
		// before the begin gives a negative value, which validateInput rejects.
		zeitraum.setBesamungsZeitraum(Days.daysBetween(LocalDate.fromDateFields(begin), end).getDays());

		zeitraum.setLfbis(String.valueOf(application.getSelectedBetrieb().getLfbis()));
        zeitraum.setBesamerNummer(besamer.getBesamerNummer());
        zeitraum.setAnstaltRdvNummer(besamer.getRdvNummer());
        zeitraum.setChargenNummer(chargenNumberInput.getText().toString());


		zeitraum.setBelegungsArt((String) belegungsArtSpinner.getSelectedItem());

		// Sexing
		if (sexingSpinner.getSelectedItemPosition() != Spinner.INVALID_POSITION) {
			String sexingCode = ((Codeset.Item) sexingSpinner.getSelectedItem()).getCode();
			zeitraum.setSpermaCode(sexingCode);
		}

		zeitraum.setReihenfolge(null);

        // A Stier supplies Lnr, Tsuid and name; a StierVorschlag only its tsuid, as text in the
        // Lnr field; with no selection, the typed number is used trimmed.
        if (selectedStier != null) {
			if (selectedStier instanceof Stier) {
				Stier stier = (Stier) selectedStier;
				zeitraum.setStierLnr(stier.getLnr());
				zeitraum.setStierTsuid(stier.getTsuid());
				zeitraum.setStierName(stier.getName());
			} else if (selectedStier instanceof StierVorschlag) {
				StierVorschlag stier = (StierVorschlag) selectedStier;
				zeitraum.setStierLnr(String.valueOf(stier.getTsuid()));
			}
        } else {
        	// kein Stier ausgewählt: eingegebene Nummer verwenden
        	zeitraum.setStierLnr(stierNumberInput.getText().toString().trim());
		}

        return zeitraum;
    }

    /**
     * The three requests are independent; suggestions need the tier's tsuid, so they load only
     * when a tier was given.
     */
    private void loadData() {
        loadAnstalten();
        loadCodesets();

		if (tier != null) {
			loadSuggestions();
		}
    }

    /** Lädt die Liste der Anstalten. */
    private void loadAnstalten() {
        restClient.getBesamungsanstalten(new RestCallback<List<MitgliedBesamung>>(activity, this, new RestErrorCallback(activity) {
        }) {
            @Override
            public void handleResponse(List<MitgliedBesamung> anstalten) {
				// The "keine Angabe" entry goes at the end of the received list, with an empty
				// RdvNummer, so it never matches "AZ".
				MitgliedBesamung placeholder = new MitgliedBesamung();
				placeholder.setName(getString(R.string.common_keine_angabe));
				placeholder.setRdvNummer("");
				anstalten.add(placeholder);

                // Anstalten einem Adapter zuweisen und anzeigen
                stationAdapter.setItems(anstalten);

                onAnstaltenLoaded();
            }
        });
    }

	/** Lädt die Sexing-Codes. */
	private void loadCodesets() {
		restClient.getRdvCodeset(new RestCallback<List<Codeset>>(activity, this) {
			@Override
			public void handleResponse(List<Codeset> data) {
				// Only the first codeset of category 4 is used; the adapter is reassigned after
				// being filled.
				for (Codeset codeset : data) {
					// Kategorie 4: Sexing
					if (codeset.getCategory() == 4) {
						categoryAdapter.setCodesetWithPlaceholder(codeset, true);
						sexingSpinner.setAdapter(categoryAdapter);
						break;
					}
				}
			}
		});
	}

	/** Lädt die Liste der Stier-Vorschläge. */
	private void loadSuggestions() {
		restClient.getStiervorschlaege(tier.getTsuid(), new RestCallback<List<StierVorschlag>>(activity, this, new RestErrorCallback(activity) {
		}) {
			@Override
			public void handleResponse(List<StierVorschlag> data) {
				stierAdapter.addSuggestions(data);
			}
		});
	}

    /**
     * validateInput builds its own Zeitraum to check the dates; a second one is built from the
     * same input for the dialog.
     */
    void saveZeitraum() {
        if (validateInput()) {
            activity.showFragment(DialogFactory.newZrbDialog(createZeitraum(), tier, this));
        }
    }

    /**
     * Validiert die Eingaben im Formular.
     * @return Formular valide?
     */
    private boolean validateInput() {
        BesamungsZeitraum zeitraum = createZeitraum();

		// A negative period marks the end date and returns before the field validator runs; a
		// valid period clears any earlier error.
		if (zeitraum.getBesamungsZeitraum() < 0) {
			endDateInput.setError(getString(R.string.error_date_too_early));
			return false;
		} else {
			endDateInput.setError(null);
		}

        return validator.validateAll(cowLnrInput, stierNumberInput);
    }

    // ------------------------------------ Stiere -------------------------------------------
    /**
     * Initialisiert die Komponenten für die Stierliste.
     */
    private void setupSheetAndList() {
        // Stier-List: Seitenansicht als bottom sheet
        View bottomSheet = activity.findViewById(R.id.sheet_ebb);
        // The sheet starts hidden and is opened only through openSearch.
        sheetBehavior = BottomSheetHelper.createHiddenBehavior(bottomSheet);
        sheetBehavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState) {
                // wenn das Sheet zugeklappt ist, wird auch die Suche geschlossen
                if (newState >= BottomSheetBehavior.STATE_COLLAPSED) {
                    // Fires for states numbered at or above STATE_COLLAPSED, which include
                    // STATE_HIDDEN; searchMenuItem must already be set by setupSearchItem at that
                    // point.
                    searchMenuItem.collapseActionView();
                }
            }

            @Override
            public void onSlide(@NonNull View bottomSheet, float slideOffset) {
            }
        });

        // Stier-List: Seitenansicht Rand mit der Theme-Farbe versehen
        ViewUtils.setBorderColor(activity, (ViewGroup) bottomSheet, tintManager.getContentColor());

        // Stier-List: Adapter
        stierList.setLayoutManager(new SmoothScrollLinearLayoutManager(activity));
        stierList.addItemDecoration(new FlexibleItemDecoration(activity)
                .withDefaultDivider()
                .withDrawDividerOnLastItem(true));
        stierList.setAdapter(stierAdapter);
    }

    void openSearch() {
        // Opens the sheet and the search field together; collapsing the search field in turn hides
        // the sheet after a delay.
        BottomSheetHelper.expand(sheetBehavior);
        searchMenuItem.expandActionView();
    }

    /** Verwirft das bisherige Tier, wenn die Kuh-Lnr geändert wurde. */
    void resetTier(CharSequence cowLnr) {
    	// Dropping the tier makes the next createZeitraum build a new TierParcel from the typed
    	// Lnr.
    	tier = null;
	}

	void filterStiere(CharSequence lnr) {
		// Reacts only to typing in the focused field, so text set from code while the field lacks
		// focus does not clear the selection.
		if (!stierNumberInput.hasFocus()) {
			return;
		}

		selectedStier = null;
    	stierNameText.setText(null);

		// The first bull whose Lnr or Hbnr equals the input, ignoring case, is selected; with no
		// match, selectedStier stays null and createZeitraum falls back to the typed number.
		for (Stier stier : stierAdapter.getStiers()) {
			if (StringUtils.equalsIgnoreCase(StringUtils.defaultString(stier.getLnr()), lnr.toString()) || StringUtils.equalsIgnoreCase(StringUtils.nullToEmpty(stier.getHbnr()), lnr.toString())) {
				selectedStier = stier;
				// "{fa-check}" is Iconify markup that the IconTextView shows as a check icon after
				// the name.
				String name = StringUtils.defaultIfEmpty(stier.getName(), "<Kein Name>") + " {fa-check}";
				stierNameText.setText(name);
				break;
			}
		}
	}

	void loadStierpool(boolean init, MitgliedBesamung besamungsAnstalt) {
		// Locks or unlocks the Belegungsart and sexing spinners before the pool loads; the
		// progress shown next is hidden in the success callback.
		updateSpinnerState();

		activity.showProgress();
		restClient.getStierpool(besamungsAnstalt, new RestCallback<List<Stier>>(activity, this, new RestErrorCallback(activity) {
		}) {
			@Override
			public void handleResponse(List<Stier> data) {
				activity.hideProgress();
				stierAdapter.setStiers(data);
			}
		});
	}

	// --------------------------------- Menu ---------------------------------

	/**
	 * Setup.
	 * @param item Menüpunkt, der verwendet wird, um in den Suchmodus zu wechseln
	 */
	void setupSearchItem(MenuItem item) {
		// Kept for the sheet callback, openSearch and onItemClick, which collapse or expand it.
		searchMenuItem = item;

    	// Suche wird beim Start ausgeblendet
		item.setVisible(false);
		item.setIcon(new IconDrawable(activity, FontAwesomeIcons.fa_search).colorRes(R.color.icons).actionBarSize());
		searchView = (SearchView) item.getActionView();
		searchView.setOnQueryTextListener(this);
		// Keeps the query field open inside the action view, with no search icon to tap first.
		searchView.setIconifiedByDefault(false);
		item.setOnActionExpandListener(this);
	}

	// --------------------------------------- Callbacks -------------------------------------------

    @Override
    public boolean onBackIntercepted() {
        // Back first hides an open sheet and is consumed. Otherwise it goes to the base class.
        if (BottomSheetHelper.isOpen(sheetBehavior)) {
            // zuerst das Sheet schließen
            BottomSheetHelper.hide(sheetBehavior);
            return true;
        }

        return super.onBackIntercepted();
	}

	@Override
	public boolean onItemClick(View view, int position) {
		// A Stier fills the number field with its Hbnr, or with its Lnr when the Hbnr is blank,
		// and leaves the field editable. A StierVorschlag shows its optibull value and disables
		// the field, so it cannot take focus and clear the selection through filterStiere.
		ViewModel stier = stierAdapter.getItem(position).getModel();

		// Collapsing the search field also hides the sheet, through onMenuItemActionCollapse.
		searchMenuItem.collapseActionView();
		stierNumberInput.setError(null);
		selectedStier = stier;

		if (stier instanceof Stier) {
			stierNumberInput.setEnabled(true);
			Stier stiereintrag = (Stier) stier;
			if (StringUtils.isNotBlank(stiereintrag.getHbnr())) {
				stierNumberInput.setText(stiereintrag.getHbnr());
			} else {
				stierNumberInput.setText(StringUtils.nullToEmpty(stiereintrag.getLnr()));
			}
			String name = StringUtils.defaultIfEmpty(stiereintrag.getName(), "<Kein Name>") + " {fa-check}";
			stierNameText.setText(name);
		} else if (stier instanceof StierVorschlag) {
			stierNumberInput.setEnabled(false);
			stierNumberInput.setText(((StierVorschlag) stier).getOptibull());
			stierNameText.setText("Optibull {fa-check}");
		}

		return true;
	}

	// Search ----------------------------------------------------------------------------------

	@Override
	public boolean onQueryTextSubmit(String query) {
		// Returning false leaves submit handling to the SearchView; filtering already happens as
		// the user types.
		return false;
	}

	@Override
	public boolean onQueryTextChange(String newText) {
		// The list is filtered on every keystroke.
		stierAdapter.setFilter(newText);
		stierAdapter.filterItems();
		return true;
	}

	@Override
	public boolean onMenuItemActionExpand(MenuItem item) {
		return true;
	}

	@Override
	public boolean onMenuItemActionCollapse(MenuItem item) {
		activity.hideKeyboard();
		// Clearing the query also passes "" to onQueryTextChange, which resets the list filter.
		searchView.setQuery("", false);
		searchView.clearFocus();

		// das Sheet wird verzögert zugeklappt
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				BottomSheetHelper.hide(sheetBehavior);
			}
		}, 400L);
		return true;
	}

	// --------------------------- Dialog Callback ---------------------------------------

	@Override
	public void onSendStarted(ZrbDialogFragment fragment, BesamungsZeitraum zeitraum) {
		activity.showProgress();
	}

	@Override
	public void onSaved() {
		// The request cache is cleared so that later loads fetch fresh data, and then the fragment
		// is left through back navigation.
		restClient.clearRequstCache();
		activity.hideProgress();

		snackbarHelper.showLong(getString(R.string.success_save, getString(R.string.common_belegung)));
		activity.onBackPressed();
	}

	@Override
	public void onSaveFailed(ZrbDialogFragment fragment, BesamungsZeitraum zeitraum) {
		activity.hideProgress();
		// The Belegungsart returned by the dialog is selected again; an empty one leaves the
		// spinner as it is.
		if (StringUtils.isNotEmpty(zeitraum.getBelegungsArt())) {
			belegungsArtSpinner.setSelection(artAdapter.getValues().indexOf(zeitraum.getBelegungsArt()));
		}
	}

	@Override
	public void onCorrect(ZrbDialogFragment fragment, BesamungsZeitraum zeitraum) {
		// Same as onSaveFailed: a returned Belegungsart updates the spinner selection.
		if (StringUtils.isNotEmpty(zeitraum.getBelegungsArt())) {
			belegungsArtSpinner.setSelection(artAdapter.getValues().indexOf(zeitraum.getBelegungsArt()));
		}
	}
}
