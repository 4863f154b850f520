package at.privinia.android.datetimepicker;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Date;

import net.danlew.android.joda.JodaTimeAndroid;

/**
 * Entry point: call initialize before showing a picker, then build dialogs with DialogBuilder.
 */
public final class DateTimePickers {
	private DateTimePickers() {}

	public static class DialogBuilder {
		private String title;
		private boolean withTime;
		private Date selectedDate;
		private Date minDate;
		private Date maxDate;
		private OnDateSetListener listener;
		/**
		 * Defaults to false, unlike the dialog's own default of true; the builder always passes
		 * this value.
		 */
		private boolean autoCorrect;

		public DateTimePickerDialogFragment build() {
			return createFragment(title, withTime, selectedDate, minDate, maxDate, listener, autoCorrect);
		}

		public DialogBuilder setMaxDate(final Date maxDate) {
			this.maxDate = maxDate;

			return this;
		}

		public DialogBuilder setMinDate(final Date minDate) {
			this.minDate = minDate;

			return this;
		}

		public DialogBuilder setSelectedDate(final Date selectedDate) {
			this.selectedDate = selectedDate;

			return this;
		}

		public DialogBuilder setTitle(final String title) {
			this.title = title;

			return this;
		}

		public DialogBuilder setAutoCorrect(final boolean autoCorrect) {
			this.autoCorrect = autoCorrect;

			return this;
		}

		public DialogBuilder setListener(final OnDateSetListener listener) {
			this.listener = listener;

			return this;
		}

		public DialogBuilder setWithTime(final boolean withTime) {
			this.withTime = withTime;

			return this;
		}
	}

	private static DateTimePickerDialogFragment createFragment(@Nullable final String title, final boolean withTime,
			@Nullable final Date selectedDate, @Nullable final Date minDate, @Nullable final Date maxDate,
			@Nullable final OnDateSetListener listener, final boolean autoCorrect) {
		final DateTimePickerDialogFragment dateTimePickerDialogFragment = DateTimePickerDialogFragment_.builder()
				.title(title)
				.withTime(withTime)
				.selectedDate(selectedDate)
				.minDate(minDate)
				.maxDate(maxDate)
				.autoCorrect(autoCorrect)
				.build();

		// The listener is set on the instance, not in the arguments.
		dateTimePickerDialogFragment.setOnDateSetListener(listener);

		return dateTimePickerDialogFragment;
	}

	/**
	 * Initialize DateTimePickers with formats for date and time, with auto-correction enabled.
	 *
	 * <p>This method also initializes joda-time.
	 *
	 * @param context    The {@link Context} to use.
	 * @param dateFormat The {@link String} {@link java.text.DateFormat date format}.
	 * @param timeFormat The {@link String} {@link java.text.DateFormat time format}.
	 */
	public static void initialize(@NonNull final Context context, @NonNull final String dateFormat,
			@NonNull final String timeFormat) {
		initializeConfig(context, dateFormat, timeFormat, true);
	}

	/**
	 * Initialize DateTimePickers with formats for date and time.
	 *
	 * <p>This method also initializes joda-time.
	 *
	 * @param context     The {@link Context} to use.
	 * @param dateFormat  The {@link String} {@link java.text.DateFormat date format}.
	 * @param timeFormat  The {@link String} {@link java.text.DateFormat time format}.
	 */
	public static void initializeConfig(@NonNull final Context context, @NonNull final String dateFormat,
			@NonNull final String timeFormat, final boolean autoCorrect) {
		// Joda-Time is initialized first because the pickers build Joda dates.
		JodaTimeAndroid.init(context);

		Config.init(context, dateFormat, timeFormat, autoCorrect);
	}
}
