/*
 * Shows appointment reminders as a list: addAllErinnerungViews builds one ErinnerungView per entry
 * through ErinnerungView_.build, binds it and appends it to container in list order. Cancel only
 * dismisses; the other button opens the appointments screen from FragmentFactory.createTermine,
 * then dismisses.
 */
package at.plandata.rdv4m_mobile.dialog;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import at.privinia.android.commons.util.StringUtils;
import at.plandata.rdv4m.mobile.by.R;
import at.plandata.rdv4m_mobile.domain.TerminErinnerung;
import at.plandata.rdv4m_mobile.fragment.FragmentFactory;
import at.plandata.rdv4m_mobile.util.TextUtils;

import java.util.List;

/**
 * Dialog zur Anzeige der Terminerinnerungen.
 */
public class TerminErinnerungDialogFragment extends BaseDialogFragment {
	List<TerminErinnerung> erinnerungen;
	
	LinearLayout container;
	
	static class ErinnerungView extends ConstraintLayout {
		TextView kategorieView, datumView, anzahlView;
		
		public ErinnerungView(@NonNull Context context) {
			super(context);
		}
		
		/**
		 * Needs kategorieView, datumView and anzahlView assigned before the call; category
		 * ausstehend gets a light red background, any other keeps the default, and returning this
		 * lets addView take the result directly.
		 */
		ErinnerungView bind(@NonNull TerminErinnerung erinnerung) {
			kategorieView.setText(erinnerung.getKategorie());
			datumView.setText(TextUtils.formatDate(erinnerung.getDatum()));
			anzahlView.setText(String.valueOf(erinnerung.getAnzahl()));
			
			if (StringUtils.isEqual(erinnerung.getKategorie(), "ausstehend"))
				setBackgroundColor(ContextCompat.getColor(getContext(), R.color.md_red_50));
			return this;
		}
		
		public ErinnerungView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
			super(context, attrs, defStyleAttr);
		}
	}
	
	void addAllErinnerungViews() {
		// erinnerungen must be non-null here, and each call appends again, so a second call
		// duplicates the rows.
		erinnerungen.forEach(this::addErinnerungView);
	}
	
	private void addErinnerungView(TerminErinnerung erinnerung) {
		container.addView(TerminErinnerungDialogFragment_.ErinnerungView_.build(activity).bind(erinnerung));
	}
	
	@Override
	protected String getDialogTitle() {
		return getString(R.string.title_terminerinnerung);
	}

	void btnCancel() {
		dismiss();
	}
	
	void btnOpenMainwindow() {
		activity.showFragment(FragmentFactory.createTermine(activity));
		dismiss();
	}
}
