/*
 * Hosts the date picker and an optional time picker in a dialog, as tabs of a pager. A subclass
 * fills the view fields and calls setupPickers once the view exists. From then on, every picker
 * change calls updateTitle. Confirm checks the chosen day against minDate and maxDate. Only if the
 * day is in range does it hand the result to the listener and close the dialog.
 */
package at.privinia.android.datetimepicker;

import android.app.Dialog;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatDialog;
import androidx.appcompat.app.AppCompatDialogFragment;
import androidx.viewpager.widget.ViewPager;

import at.privinia.android.commons.util.StringUtils;
import at.privinia.android.datetimepicker.library.R;

import com.google.android.material.tabs.TabLayout;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.joda.time.DateTime;
import org.joda.time.LocalDate;

public class DateTimePickerDialogFragment extends AppCompatDialogFragment
		implements DatePicker.OnChangedListener, TimePicker.OnChangedListener {
	/**
	 * When true, the time tab is shown and the picked hour and minute are merged into the result;
	 * when false, only the date page and no tabs appear.
	 */
	boolean withTime;
	String title;
	Date selectedDate;
	Date minDate;
	Date maxDate;
	ViewPager viewPager;
	TabLayout tabLayout;
	DatePicker datePicker;
	TimePicker timePicker;
	TextView errorView;
	boolean autoCorrect = true;
	private OnDateSetListener listener;

	@Override
	public void onTimeChanged(final int hourOfDay, final int minute) {
		// Ignores the arguments and reads both pickers, so the title always shows the picked day
		// combined with the picked time.
		final DateTime dateTime = new DateTime(datePicker.getSelectedDate())
				.withHourOfDay(timePicker.getSelectedHour())
				.withMinuteOfHour(timePicker.getSelectedMinute());

		updateTitle(dateTime.toDate());
	}

	@Override
	public void onDateChanged(final Date date) {
		updateTitle(date);
	}

	private void updateTitle(final Date date) {
		// Any change clears an error left by a rejected confirm.
		errorView.setVisibility(View.INVISIBLE);

		// A title supplied by the caller is kept; the picked value is shown as the title only when
		// none was given.
		if (StringUtils.isNotEmpty(title)) {
			return;
		}

		final Dialog dialog = getDialog();

		if (dialog != null) {
			final SimpleDateFormat simpleDateFormat = Config.getInstance().getDateFormat();

			dialog.setTitle((withTime ? Config.getInstance().getTimeFormat() : simpleDateFormat).format(date));
		}
	}

	void setupPickers() {
		// Listeners are attached before the values are set, so the pickers can report their
		// initial values to this dialog.
		datePicker.setOnChangeListener(this);
		timePicker.setOnChangeListener(this);

		final PagerAdapter pagerAdapter = new PagerAdapter();

		viewPager.setAdapter(pagerAdapter);
		tabLayout.setupWithViewPager(viewPager);

		datePicker.setAutoCorrect(autoCorrect);
		datePicker.setSelectedDate(selectedDate);
		datePicker.setMinDate(minDate);
		datePicker.setMaxDate(maxDate);
		timePicker.setSelectedDate(selectedDate);

		if (!withTime) {
			tabLayout.setVisibility(View.GONE);
		}
	}

	void cancel() {
		dismiss();
	}

	void confirm() {
		final Date selected = datePicker.getSelectedDate();
		// Bounds are compared as calendar days, so the time of day is ignored: with maxDate at 10
		// March 18:00, any time on 10 March passes.
		final LocalDate selectedLocalDate = new LocalDate(selected);

		// maxDate is checked before minDate, so if both fail only the max error shows; on either
		// error the dialog stays open.
		if (maxDate != null && selectedLocalDate.isAfter(new LocalDate(maxDate))) {
			errorView.setText(getString(R.string.adtp_error_max_date, Config.getInstance().getDateFormat().format(maxDate)));
			errorView.setVisibility(View.VISIBLE);
		} else if (minDate != null && selectedLocalDate.isBefore(new LocalDate(minDate))) {
			errorView.setText(getString(R.string.adtp_error_min_date, Config.getInstance().getDateFormat().format(minDate)));
			errorView.setVisibility(View.VISIBLE);
		} else {
			errorView.setVisibility(View.INVISIBLE);

			Date result = selected;

			// Without time, the date picker's Date is passed on unchanged.
			if (withTime) {
				result = new DateTime(result)
						.withHourOfDay(timePicker.getSelectedHour())
						.withMinuteOfHour(timePicker.getSelectedMinute())
						.toDate();
			}
			if (listener != null) {
				listener.onDateSet(result);
			}
			dismiss();
		}
	}

	public void setOnDateSetListener(final OnDateSetListener listener) {
		this.listener = listener;
	}

	@NonNull
	@Override
	public Dialog onCreateDialog(final Bundle savedInstanceState) {
		final TypedValue typedValue = new TypedValue();

		// Resolves the theme's alertDialogTheme so the dialog is styled like an alert dialog.
		getContext().getTheme().resolveAttribute(android.R.attr.alertDialogTheme, typedValue, true);

		final Dialog dialog = new AppCompatDialog(getContext(), typedValue.resourceId);
		dialog.setTitle(title);

		return dialog;
	}

	private class PagerAdapter extends androidx.viewpager.widget.PagerAdapter {
		@Override
		public int getCount() {
			// Page 0 is the date picker and page 1 the time picker; with one page the time tab
			// never appears.
			return withTime ? 2 : 1;
		}

		@Nullable
		@Override
		public CharSequence getPageTitle(final int position) {
			return position == 0 ? getString(R.string.adtp_date) : getString(R.string.adtp_time);
		}

		@NonNull
		@Override
		public Object instantiateItem(final ViewGroup container, final int position) {
			// No page is inflated; the existing picker view with the matching id is returned from
			// the layout, so isViewFromObject can compare by identity.
			return container.findViewById(position == 0 ? R.id.datePicker : R.id.timePicker);
		}

		@Override
		public boolean isViewFromObject(@NonNull final View view, @NonNull final Object object) {
			return view == object;
		}
	}
}
