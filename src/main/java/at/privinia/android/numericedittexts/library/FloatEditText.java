/*
 * Numeric edit text for float values. It supplies the characters allowed beside digits and
 * converts between text and Float through a DecimalFormat built from the default locale's symbols,
 * so formatting and parsing use the same separator and minus sign that the base class checks input
 * against.
 */
package at.privinia.android.numericedittexts.library;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;

import androidx.annotation.NonNull;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.ParseException;

public class FloatEditText extends NumericEditText<Float> {
	public FloatEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public FloatEditText(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	/**
	 * A fresh format is built on each call with grouping turned off, so formatted values carry no
	 * grouping separators, which validation would reject as disallowed characters.
	 */
	private DecimalFormat getFormat() {
		DecimalFormat df = new DecimalFormat();
		DecimalFormatSymbols symbols = DecimalFormatSymbols.getInstance();
		df.setDecimalFormatSymbols(symbols);
		df.setGroupingUsed(false);
		return df;
	}

	@NonNull
	@Override
	protected char[] getSeparatorChars() {
		String separators = "" + minusSign + decimalSeparator;

		// on Samsung devices the other decimal separator is accepted as well
		String manufacturer = Build.MANUFACTURER;
		if (manufacturer != null && manufacturer.equalsIgnoreCase("samsung")) {
			char otherSeparator = decimalSeparator == '.' ? ',' : '.';
			separators += otherSeparator;
		}

		return separators.toCharArray();
	}

	@Override
	protected CharSequence formatValue(Float value) {
		if (value == null) return null;

		try {
			return getFormat().format(value);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	@Override
	protected Float parseValue(CharSequence text) {
		// Text such as a lone minus sign passes validation but cannot be parsed, so it logs and
		// yields null, the same as empty text.
		if (TextUtils.isEmpty(text)) return null;

		try {
			Number number = getFormat().parse(text.toString());
			return number != null ? number.floatValue() : null;
		} catch (NumberFormatException | ParseException e) {
			Log.e(simpleClassName, String.format("unparsable CharSequence %s", text), e);
		}
		return null;
	}
}
