/*
 * Numeric edit text for int values that allows only digits and the locale's minus sign, converting
 * between that text and Integer.
 */
package at.privinia.android.numericedittexts.library;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;

import androidx.annotation.NonNull;

public class IntEditText extends NumericEditText<Integer> {
	public IntEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public IntEditText(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	@NonNull
	@Override
	protected char[] getSeparatorChars() {
		return new char[]{minusSign};
	}

	@Override
	protected CharSequence formatValue(Integer value) {
		if (value == null) return null;
		// Swaps the ASCII '-' for the locale minus sign so formatted negatives pass validation;
		// parseValue swaps it back before Integer.valueOf.
		return String.valueOf(value).replace('-', minusSign);
	}

	@Override
	protected Integer parseValue(CharSequence text) {
		if (TextUtils.isEmpty(text)) return null;

		try {
			// A lone minus sign or a value beyond int range, e.g. 3000000000, throws
			// NumberFormatException and yields null.
			return Integer.valueOf(text.toString().replace(minusSign, '-'));
		} catch (NumberFormatException e) {
			Log.e(simpleClassName, String.format("unparsable CharSequence %s", text), e);
		}
		return null;
	}
}
