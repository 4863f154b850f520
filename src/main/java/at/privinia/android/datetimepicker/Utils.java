/*
 * Shared date helpers for the pickers, with fixed reference dates and a formatter that pads picker
 * numbers to two digits.
 */
package at.privinia.android.datetimepicker;

import android.widget.NumberPicker;

import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;

import java.text.DecimalFormatSymbols;
import java.util.Calendar;
import java.util.Formatter;
import java.util.Locale;

import org.joda.time.LocalDate;

@RestrictTo(RestrictTo.Scope.LIBRARY)
final class Utils {
	/**
	 * All three are evaluated once, when the class loads. The first and third use the date at that
	 * moment, and epoch is the day of time zero in the default zone.
	 */
	static final LocalDate today = new LocalDate();
	static final LocalDate epoch = new LocalDate(0L);
	static final LocalDate hundredYearsAhead = new LocalDate().plusYears(100);

	private Utils() {}

	static Calendar toCalendar(@NonNull final LocalDate localDate, final Locale locale) {
		// Uses the start of that day in the default time zone.
		return localDate.toDateTimeAtStartOfDay().toCalendar(locale);
	}

	@RestrictTo(RestrictTo.Scope.LIBRARY)
	static class TwoDigitFormatter implements NumberPicker.Formatter {
		final StringBuilder buffer = new StringBuilder();
		final Object[] formatArgs = new Object[1];
		char zeroDigit;

		Formatter formatter;

		TwoDigitFormatter() {
			updateLocale(Locale.getDefault());
		}

		private java.util.Formatter createFormatter(final Locale locale) {
			return new Formatter(buffer, locale);
		}

		private static char zeroDigitOf(final Locale locale) {
			return DecimalFormatSymbols.getInstance(locale).getZeroDigit();
		}

		private void updateLocale(final Locale locale) {
			formatter = createFormatter(locale);
			zeroDigit = zeroDigitOf(locale);
		}

		@Override
		public String format(final int value) {
			final Locale currentLocale = Locale.getDefault();

			// Rebuilds the formatter when the default locale's zero digit has changed, so digits
			// follow the current locale.
			if (zeroDigit != zeroDigitOf(currentLocale)) {
				updateLocale(currentLocale);
			}

			formatArgs[0] = value;
			// The formatter writes into the shared buffer, so it is cleared first and its toString
			// returns just this value, for example 7 as "07".
			buffer.delete(0, buffer.length());
			formatter.format("%02d", formatArgs);

			return formatter.toString();
		}
	}
}
