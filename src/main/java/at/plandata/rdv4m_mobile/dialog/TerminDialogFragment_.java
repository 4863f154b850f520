/*
 * Wires the appointment dialog declared by TerminDialogFragment. onCreate makes this class's
 * notifier current while init_ registers the fragment, reads the termin, isBetriebstermin and
 * allowDelete arguments and obtains the services and both spinner adapters. onCreateView inflates
 * dialog_termin if the superclass returns no view, and onViewCreated fires the notifier. That
 * makes onViewChanged look up the widgets, attach click and selection handlers and finally call
 * loadTypes. onDestroyView clears the bound widgets, and FragmentBuilder_ packs the three
 * arguments under the keys loadArguments reads.
 */
package at.plandata.rdv4m_mobile.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;

import androidx.constraintlayout.widget.Group;

import at.privinia.android.datetimepicker.DatePickerEditText;
import at.privinia.android.numericedittexts.library.IntEditText;
import at.privinia.android.reporting.library.Reporting_;
import at.plandata.rdv4m.mobile.by.R;
import at.plandata.rdv4m_mobile.RdvMobileApplication_;
import at.plandata.rdv4m_mobile.communication.RestClientImpl_;
import at.plandata.rdv4m_mobile.domain.AwTerminTyp;
import at.plandata.rdv4m_mobile.domain.AwTerminWert;
import at.plandata.rdv4m_mobile.domain.Termin;
import at.plandata.rdv4m_mobile.util.Validator_;
import at.plandata.rdv4m_mobile.view.LoadingProgressBar;
import at.plandata.rdv4m_mobile.view.NoDefaultSpinner;
import at.plandata.rdv4m_mobile.view.adapter.spinner.TerminTypAdapter_;
import at.plandata.rdv4m_mobile.view.adapter.spinner.TerminWertAdapter_;
import at.plandata.rdv4m_mobile.view.util.TintManager_;

import com.joanzapata.iconify.widget.IconButton;
import com.joanzapata.iconify.widget.IconTextView;

import java.util.HashMap;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.parceler.Parcels;

public final class TerminDialogFragment_ extends TerminDialogFragment implements HasViews, OnViewChangedListener {
	private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
	private View contentView_;
	
	public TerminDialogFragment_() {
		new HashMap<>();
	}
	
	@Override
	public void onCreate(final Bundle savedInstanceState) {
		// init_ registers through a static call aimed at the current notifier; swapping in
		// onViewChangedNotifier_ first is what lets notifyViewChanged in onViewCreated reach
		// onViewChanged, and the old notifier is restored afterwards.
		OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
		init_(savedInstanceState);
		super.onCreate(savedInstanceState);
		OnViewChangedNotifier.replaceNotifier(previousNotifier);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup viewGroup, Bundle savedInstanceState) {
		contentView_ = super.onCreateView(inflater, viewGroup, savedInstanceState);
		if (contentView_ == null) {
			// Fallback when the superclass builds no view; attachToRoot is false because the
			// fragment attaches the returned view itself.
			contentView_ = inflater.inflate(R.layout.dialog_termin, viewGroup, false);
		}
		return contentView_;
	}
	
	@Override
	public void onViewCreated(final View view, final Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		onViewChangedNotifier_.notifyViewChanged(this);
	}
	
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// After this, internalFindViewById yields null and every widget field is null until
		// onViewChanged runs for a new view.
		contentView_ = null;
		datePicker = null;
		notizEdit = null;
		btnSave = null;
		btnCancel = null;
		btnTrash = null;
		progressBar = null;
		daysEdit = null;
		typSpinner = null;
		wertSpinner = null;
		notizRequiredView = null;
		betriebsGroup = null;
	}
	
	/**
	 * Like {@link Activity#findViewById(int)} but scoped to this fragment.
	 */
	@Override
	public <T extends View> T internalFindViewById(int id) {
		return contentView_==null ? null : contentView_.findViewById(id);
	}
	
	public static FragmentBuilder_ newBuilder() {
		return new FragmentBuilder_();
	}
	
	private void init_(Bundle savedInstanceState) {
		OnViewChangedNotifier.registerOnViewChangedListener(this);
		// Arguments are read before anything else, so termin and the flags are set before any view
		// code runs; both adapters receive this fragment as well as the activity.
		loadArguments();
		app = RdvMobileApplication_.getInstance();
		validator = Validator_.getInstance(getActivity());
		tintManager = TintManager_.getInstance(getActivity());
		reporting = Reporting_.getInstance(getActivity());
		restClient = RestClientImpl_.getInstance_(getActivity());
		typAdapter = TerminTypAdapter_.create(getActivity(), this);
		wertAdapter = TerminWertAdapter_.newInstance(getActivity(), this);
	}
	
	private void loadArguments() {
		Bundle args = getArguments();
		if (args != null) {
			if (args.containsKey("termin")) {
				// Reverses Parcels.wrap from FragmentBuilder_.termin. With no termin argument the
				// field stays null, and populateForm, readForm and getDialogTitle treat that as a
				// new appointment: today's date, no delete button and a fresh Termin on save.
				termin = Parcels.unwrap(args.getParcelable("termin"));
			}
			// An absent flag leaves its field unchanged, which is false on a fresh instance.
			if (args.containsKey("isBetriebstermin")) {
				isBetriebstermin = args.getBoolean("isBetriebstermin");
			}
			if (args.containsKey("allowDelete")) {
				allowDelete = args.getBoolean("allowDelete");
			}
		}
	}
	
	@Override
	public void onViewChanged(HasViews hasViews) {
		datePicker = (DatePickerEditText) hasViews.internalFindViewById(R.id.et_datum);
		notizEdit = (EditText) hasViews.internalFindViewById(R.id.et_notiz);
		btnSave = (IconButton) hasViews.internalFindViewById(R.id.btn_save);
		btnCancel = (IconButton) hasViews.internalFindViewById(R.id.btn_cancel);
		btnTrash = (IconButton) hasViews.internalFindViewById(R.id.btn_trash);
		progressBar = (LoadingProgressBar) hasViews.internalFindViewById(R.id.progress);
		daysEdit = (IntEditText) hasViews.internalFindViewById(R.id.et_tage);
		typSpinner = (NoDefaultSpinner) hasViews.internalFindViewById(R.id.spn_typ);
		wertSpinner = (NoDefaultSpinner) hasViews.internalFindViewById(R.id.spn_wert);
		notizRequiredView = (IconTextView) hasViews.internalFindViewById(R.id.tv_notiz_required);
		betriebsGroup = (Group) hasViews.internalFindViewById(R.id.grp_tiertermin);
		View view_tageMinus = hasViews.internalFindViewById(R.id.tv_tage_minus);
		View view_tagePlus = hasViews.internalFindViewById(R.id.tv_tage_plus);
		// Each handler is attached only if its view exists in the layout, so a missing ID leaves
		// that action unreachable rather than failing.
		if (btnSave != null) {
			btnSave.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					TerminDialogFragment_.this.btnSave();
				}
			});
		}
		if (btnTrash != null) {
			btnTrash.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					TerminDialogFragment_.this.btnTrash();
				}
			});
		}
		if (view_tageMinus != null) {
			view_tageMinus.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					TerminDialogFragment_.this.tageMinus();
				}
			});
		}
		if (view_tagePlus != null) {
			view_tagePlus.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					// Example: a day count of 3 becomes 4, and daysWatcher then moves the date to
					// today plus 4 days; an empty count becomes 0, which means today.
					TerminDialogFragment_.this.tagePlus();
				}
			});
		}
		if (btnCancel != null) {
			btnCancel.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					TerminDialogFragment_.this.btnCancel();
				}
			});
		}
		if (typSpinner!= null) {
			typSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
				@Override
				public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
					// The chosen type refreshes the note-required hint and reloads the value
					// spinner with that type's values, reselecting the saved value when the type
					// matches the edited termin.
					TerminDialogFragment_.this.typSpinner(true, (AwTerminTyp) adapterView.getAdapter().getItem(position));
				}
				@Override
				public void onNothingSelected(AdapterView<?> adapterView) {
					// A null item makes typSpinner only refresh the note-required hint and return
					// early, leaving the value spinner unchanged.
					TerminDialogFragment_.this.typSpinner(false, null);
				}
			});
		}
		if (wertSpinner!= null) {
			wertSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
				@Override
				public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
					// A value change or deselection only re-evaluates whether a note is required.
					TerminDialogFragment_.this.wertSpinner(true, (AwTerminWert) adapterView.getAdapter().getItem(position));
				}
				@Override
				public void onNothingSelected(AdapterView<?> adapterView) {
					TerminDialogFragment_.this.wertSpinner(false, null);
				}
			});
		}
		// Runs last because loadTypes needs the bound widgets: it hides the Tiertermin group for a
		// Betriebstermin, links the date and day-count watchers, fills the form and starts the
		// REST request whose response fills and preselects the type spinner.
		this.loadTypes();
	}
	
	public static class FragmentBuilder_ extends FragmentBuilder<FragmentBuilder_, TerminDialogFragment> {
		public TerminDialogFragment build() {
			TerminDialogFragment_ fragment_ = new TerminDialogFragment_();
			// Hands over the bundle filled by the setter methods below, which loadArguments reads
			// in onCreate.
			fragment_.setArguments(args);
			return fragment_;
		}
		
		public FragmentBuilder_ allowDelete(boolean allowDelete) {
			args.putBoolean("allowDelete", allowDelete);
			return this;
		}
		
		public FragmentBuilder_ isBetriebstermin(boolean isBetriebstermin) {
			args.putBoolean("isBetriebstermin", isBetriebstermin);
			return this;
		}
		
		public FragmentBuilder_ termin(Termin termin) {
			args.putParcelable("termin", Parcels.wrap(termin));
			return this;
		}
	}
}
