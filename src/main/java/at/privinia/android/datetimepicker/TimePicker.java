/*
 * Hour and minute picker built from two NumberPickers, ranging 0–23 and 0–59. A subclass assigns
 * the pickers and then calls setup. From then on, every value change hides the soft keyboard and
 * reports both current values to the listener. The selection survives recreation through
 * SavedState. setSelectedDate fills the pickers from a Date.
 */
package at.privinia.android.datetimepicker;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.NumberPicker;

import androidx.annotation.RestrictTo;
import androidx.constraintlayout.widget.ConstraintLayout;

import java.util.Date;

import org.joda.time.DateTime;

@RestrictTo(RestrictTo.Scope.LIBRARY)
class TimePicker extends ConstraintLayout implements NumberPicker.OnValueChangeListener {
	NumberPicker hourPicker;
	NumberPicker minutePicker;

	private OnChangedListener listener;

	/**
	 * Set by the subclass constructor; hideKeyboard dereferences it on every value change.
	 */
	InputMethodManager inputMethodManager;

	private EditText hourInput;
	private EditText minuteInput;

	public TimePicker(final Context context, final AttributeSet attrs, final int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	public TimePicker(final Context context, final AttributeSet attrs) {
		super(context, attrs);
	}

	private void notifyChanged() {
		if (listener != null) {
			listener.onTimeChanged(hourPicker.getValue(), minutePicker.getValue());
		}
	}

	private void hideKeyboard() {
		// Checks the minute field before the hour field; the keyboard is hidden only when one of
		// them is the active input.
		if (inputMethodManager.isActive(minuteInput)) {
			minuteInput.clearFocus();
			inputMethodManager.hideSoftInputFromWindow(getWindowToken(), 0);
		} else if (inputMethodManager.isActive(hourInput)) {
			hourInput.clearFocus();
			inputMethodManager.hideSoftInputFromWindow(getWindowToken(), 0);
		}
	}

	void setup() {
		hourPicker.setMinValue(0);
		hourPicker.setMaxValue(23);
		hourPicker.setFormatter(new Utils.TwoDigitFormatter());
		// Holding a button steps the hour every 100 ms and the minute every 200 ms.
		hourPicker.setOnLongPressUpdateInterval(100);
		hourPicker.setOnValueChangedListener(this);
		// Without wrapping, scrolling stops at the range ends instead of jumping from 23 to 0.
		hourPicker.setWrapSelectorWheel(false);

		// The picker's first child is taken as its text input; the cast assumes that layout.
		hourInput = ((EditText) hourPicker.getChildAt(0));

		minutePicker.setMinValue(0);
		minutePicker.setMaxValue(59);
		minutePicker.setFormatter(new Utils.TwoDigitFormatter());
		minutePicker.setOnLongPressUpdateInterval(200);
		minutePicker.setOnValueChangedListener(this);
		minutePicker.setWrapSelectorWheel(false);

		minuteInput = ((EditText) minutePicker.getChildAt(0));

		if (getImportantForAccessibility() == IMPORTANT_FOR_ACCESSIBILITY_AUTO) {
			setImportantForAccessibility(IMPORTANT_FOR_ACCESSIBILITY_YES);
		}

		// Deferred to a later pass of the UI thread, so a listener and selected date set in the
		// meantime are in place when the first report fires.
		post(new Runnable() {
			@Override
			public void run() {
				notifyChanged();
			}
		});
	}

	public int getSelectedHour() {
		return hourPicker.getValue();
	}

	public int getSelectedMinute() {
		return minutePicker.getValue();
	}

	@Override
	protected void onRestoreInstanceState(final Parcelable state) {
		// The cast assumes the state came from onSaveInstanceState here.
		final SavedState customState = (SavedState) state;
		super.onRestoreInstanceState(customState.getSuperState());

		hourPicker.setValue(customState.hour);
		minutePicker.setValue(customState.minute);
	}

	@Override
	protected Parcelable onSaveInstanceState() {
		final Parcelable superState = super.onSaveInstanceState();

		return new SavedState(superState, hourPicker.getValue(), minutePicker.getValue());
	}

	@Override
	public void onValueChange(final NumberPicker picker, final int oldVal, final int newVal) {
		hideKeyboard();
		notifyChanged();
	}

	@RestrictTo(RestrictTo.Scope.LIBRARY)
	public interface OnChangedListener {
		void onTimeChanged(int hourOfDay, int minute);
	}

	public void setOnChangeListener(final OnChangedListener listener) {
		this.listener = listener;
	}

	public void setSelectedDate(final Date date) {
		// Read in the default time zone; a null date means the current time, so a dialog without a
		// selectedDate opens at now.
		final DateTime dateTime = new DateTime(date);

		hourPicker.setValue(dateTime.getHourOfDay());
		minutePicker.setValue(dateTime.getMinuteOfHour());
	}

	/**
	 * Holds the hour and minute; writeToParcel and the Parcel constructor must keep the same
	 * order, hour then minute.
	 */
	private static class SavedState extends BaseSavedState {
		final int hour;

		final int minute;

		@Override
		public void writeToParcel(final Parcel dest, final int flags) {
			super.writeToParcel(dest, flags);
			dest.writeInt(hour);
			dest.writeInt(minute);
		}

		SavedState(final Parcelable superState, final int hour, final int minute) {
			super(superState);

			this.hour = hour;
			this.minute = minute;
		}

		private SavedState(final Parcel in) {
			super(in);

			hour = in.readInt();
			minute = in.readInt();
		}

		/**
		 * Required by Parcelable so the framework can rebuild the state from a Parcel.
		 */
		public static final Creator<SavedState> CREATOR = new Creator<SavedState>() {
			@Override
			public SavedState createFromParcel(final Parcel in) {
				return new SavedState(in);
			}

			@Override
			public SavedState[] newArray(final int size) {
				return new SavedState[size];
			}
		};
	}
}
