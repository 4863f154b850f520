/*
 * Date field whose dialog also offers a time tab. It shows the picked value with the configured
 * time format instead of the date format.
 */
package at.privinia.android.datetimepicker;

import android.content.Context;
import android.util.AttributeSet;

import androidx.fragment.app.FragmentActivity;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DateTimePickerEditText extends DatePickerEditText {
	public DateTimePickerEditText(final Context context, final AttributeSet attrs) {
		this(context, attrs, android.R.attr.editTextStyle);
	}

	public DateTimePickerEditText(final Context context, final AttributeSet attrs, final int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	@Override
	protected void showDialog() {
		// The title, date and bounds are the inherited fields. A confirmed Date goes back to this
		// field through setDateInternal.
		DateTimePickers.DialogBuilder builder = new DateTimePickers.DialogBuilder()
				.setTitle(dialogTitle)
				.setSelectedDate(date)
				.setMinDate(minDate)
				.setMaxDate(maxDate)
				.setWithTime(true)
				.setListener(new OnDateSetListener() {
					@Override
					public void onDateSet(final Date date) {
						setDateInternal(date);
					}
				})
				.setAutoCorrect(autoCorrect);

		builder
				.build()
				.show(((FragmentActivity) context).getSupportFragmentManager(), DateTimePickerEditText.class.getSimpleName());
	}

	@Override
	protected SimpleDateFormat getSimpleDateFormat() {
		// Displays the picked value with the Config time format.
		return Config.getInstance().getTimeFormat();
	}
}
