package at.privinia.android.numericedittexts.library;

import android.content.Context;
import android.os.Build;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.DigitsKeyListener;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;

import java.text.DecimalFormatSymbols;
import java.util.Locale;

import static at.privinia.android.numericedittexts.library.Utils.concatChars;
import static at.privinia.android.numericedittexts.library.Utils.containsAnyChar;
import static at.privinia.android.numericedittexts.library.Utils.countChar;
import static at.privinia.android.numericedittexts.library.Utils.indexOfCodePoint;
import static at.privinia.android.numericedittexts.library.Utils.isEmpty;

/**
 * EditText that keeps its text to digits, at most one decimal separator and an optional leading
 * minus sign.
 */
public abstract class NumericEditText<T extends Number> extends AppCompatEditText {
	/**
	 * Read once when the class loads, so a later locale change is not picked up here.
	 */
	protected static final char decimalSeparator = DecimalFormatSymbols.getInstance().getDecimalSeparator();
	protected static final char minusSign = DecimalFormatSymbols.getInstance().getMinusSign();
	protected final String simpleClassName = getClass().getSimpleName();
	private final TextWatcher textWatcher = new InternalTextWatcher();

	public NumericEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
		setup();
	}

	public NumericEditText(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		setup();
	}

	/**
	 * at least one of allowedSymbols and separatorChars is expected not to be empty
	 */
	@NonNull
	protected abstract char[] getSeparatorChars();

	/**
	 * Empty text counts as valid so the field can always be cleared.
	 */
	private boolean isValidInput(CharSequence text) {
		if (isEmpty(text)) return true;

		// contains a character that isn't allowed -> not valid
		String allowedSymbols = getAllowedSymbols();
		if (containsAnyChar(text, allowedSymbols)) return false;

		// no point in having more than one decimal separator
		int separators = countChar(text, decimalSeparator);
		if (separators > 1) return false;

		// no point in having more than one minus sign
		int minusSigns = countChar(text, minusSign);
		if (minusSigns > 1) return false;

		// minus sign is only allowed at index 0
		int positionOfMinusSign = indexOfCodePoint(text, minusSign, 0);
		// A minus sign anywhere but index 0 rejects the text, e.g. "1-2".
		if (positionOfMinusSign > 0) return false;

		return true;
	}

	private String getAllowedSymbols() {
		return concatChars("0123456789", getSeparatorChars());
	}

	/**
	 * Detaches the watcher while setting text; otherwise afterTextChanged would call back into
	 * this method without end.
	 */
	private void setTextInternal(CharSequence text) {
		removeTextChangedListener(textWatcher);
		setText(text);
		addTextChangedListener(textWatcher);
	}

	protected abstract T parseValue(CharSequence text);

	protected abstract CharSequence formatValue(T value);

	/**
	 * Called from the constructors, while subclass fields are not yet set; getSeparatorChars must
	 * only use static values.
	 */
	void setup() {
		// the locale-aware key listener is only available from API 26 on
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			// On API 26 and later the key listener comes from the locale, not from
			// getSeparatorChars.
			setKeyListener(DigitsKeyListener.getInstance(Locale.getDefault(), true, true));
		} else {
			setKeyListener(DigitsKeyListener.getInstance(getAllowedSymbols()));
		}

		addTextChangedListener(textWatcher);

		// initial "clean slate"
		setTextInternal(null);
	}

	@Nullable
	public T getValue() {
		return parseValue(getText());
	}

	/**
	 * only valid input is set, anything else clears the text
	 */
	@Override
	public void setText(CharSequence text, TextView.BufferType type) {
		// Applies to every setText call, including the superclass's own during construction.
		if (isValidInput(text)) {
			super.setText(text, type);
		} else {
			super.setText(null, type);
		}
	}

	public void setValue(@Nullable T value) {
		setTextInternal(formatValue(value));
	}

	private final class InternalTextWatcher implements TextWatcher {
		private String previousText = "";

		@Override
		public void beforeTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
			// Kept so that an invalid edit can be undone in afterTextChanged.
			this.previousText = text.toString();
		}

		@Override
		public void onTextChanged(CharSequence text, int start, int before, int after) {
			// nothing to do here
		}

		@Override
		public void afterTextChanged(Editable editable) {
			// invalid input is replaced by the previous text
			if (!isValidInput(editable)) {
				setTextInternal(this.previousText);
			} else {
				setTextInternal(editable.toString());
			}

			// move the cursor to the end
			setSelection(getText().length());
		}
	}
}
