/*
 * Shows a date as three NumberPicker wheels for day, month and year, and keeps the chosen date in
 * selectedCalendar, optionally held between minCalendar and maxCalendar. The wheels are assigned
 * from outside, and the calendars stay null until init() runs, which most other methods need. A
 * wheel change flows through onValueChange: it works out the new date on the scratch tempCalendar,
 * writes it back through setCalendarDate (which clamps), rebuilds the wheel ranges and labels in
 * updatePickers, then notifies the listener. The selected, min and max instants survive recreation
 * through SavedState.
 */
package at.privinia.android.datetimepicker;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.NumberPicker;

import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;
import androidx.constraintlayout.widget.ConstraintLayout;

import at.privinia.android.commons.util.ObjectUtils;

import java.text.DateFormatSymbols;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.joda.time.LocalDate;

@RestrictTo(RestrictTo.Scope.LIBRARY)
class DatePicker extends ConstraintLayout implements NumberPicker.OnValueChangeListener {

    /**
     * Filled once when the class loads, using the default locale; month wheel values are indices
     * into this array.
     */
    private static final String[] shortMonths = new DateFormatSymbols().getShortMonths();

    private OnChangedListener changeListener;
    /**
     * whether the selected date is kept between min and max date
     */
    private boolean autoCorrect = true;
    /**
     * Scratch calendar: onValueChange and the min/max setters compute on it, so selectedCalendar
     * only changes through explicit assignments.
     */
    private Calendar tempCalendar;
    private Calendar minCalendar;
    private Calendar maxCalendar;
    private Calendar selectedCalendar;
    /**
     * Set by DatePicker_ in its constructor; hideKeyboard uses it on every wheel change.
     */
    InputMethodManager inputMethodManager;
    /**
     * Assigned by DatePicker_ after it inflates the layout; init() reads them, so they must be set
     * first.
     */
    NumberPicker dayPicker, monthPicker, yearPicker;
    /**
     * input fields of the pickers, used to hide the keyboard
     **/
    private EditText dayEditText, monthEditText, yearEditText;

    public DatePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DatePicker(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Used for user changes and setSelectedDate: besides calling the listener, it sends
     * TYPE_VIEW_SELECTED so accessibility services learn of the new selection.
     */
    private void notifyDateChanged() {
        sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_SELECTED);
        if (changeListener != null) changeListener.onDateChanged(selectedCalendar.getTime());
    }

    /**
     * Listener-only variant, used for the initial report that init() posts.
     */
    private void notifyListener() {
        if (changeListener != null) changeListener.onDateChanged(selectedCalendar.getTime());
    }

    /**
     * Sets year, month (0-based) and day while keeping the time of day, then, if autoCorrect is
     * on, snaps to the exact min or max instant. Because before and after compare milliseconds, a
     * date on the min day but earlier in the day than minCalendar is snapped as well.
     */
    private void setCalendarDate(int year, int monthOfYear, int dayOfMonth) {
        selectedCalendar.set(year, monthOfYear, dayOfMonth);
        if (autoCorrect) {
            if (selectedCalendar.before(minCalendar)) {
                selectedCalendar.setTimeInMillis(minCalendar.getTimeInMillis());
            } else if (selectedCalendar.after(maxCalendar)) {
                selectedCalendar.setTimeInMillis(maxCalendar.getTimeInMillis());
            }
        }
    }

    /**
     * isActive(view) tells whether that EditText is the current input-method target; only the
     * first match loses focus, and the keyboard is hidden through this view's window token.
     */
    private void hideKeyboard() {
        if (inputMethodManager.isActive(yearEditText)) {
            yearEditText.clearFocus();
            inputMethodManager.hideSoftInputFromWindow(getWindowToken(), 0);

        } else if (inputMethodManager.isActive(monthEditText)) {
            monthEditText.clearFocus();
            inputMethodManager.hideSoftInputFromWindow(getWindowToken(), 0);

        } else if (inputMethodManager.isActive(dayEditText)) {
            dayEditText.clearFocus();
            inputMethodManager.hideSoftInputFromWindow(getWindowToken(), 0);
        }
    }

    /**
     * Rebuilds each wheel's range, wrap mode and month labels from the calendars, then moves the
     * wheels to the selected date; it must run after any change to the three calendars, since the
     * wheels are not bound to them.
     */
    private void updatePickers() {

        //clear displayed values before the ranges change
        monthPicker.setDisplayedValues(null);

        if (autoCorrect) {
            // Calendar.equals compares the instant and the calendar settings, so this branch is
            // taken when the selection sits exactly on the min instant, as after clamping.
            // Example: min 15 March, selection clamped there, gives days 15 to 31 and months March
            // to December, with no wrapping.
            if (selectedCalendar.equals(minCalendar)) {

                dayPicker.setMinValue(selectedCalendar.get(Calendar.DAY_OF_MONTH));
                dayPicker.setMaxValue(selectedCalendar.getActualMaximum(Calendar.DAY_OF_MONTH));
                dayPicker.setWrapSelectorWheel(false);

                monthPicker.setMinValue(selectedCalendar.get(Calendar.MONTH));
                monthPicker.setMaxValue(selectedCalendar.getActualMaximum(Calendar.MONTH));
                monthPicker.setWrapSelectorWheel(false);

            } else if (selectedCalendar.equals(maxCalendar)) {

                // Mirror case on the max instant. Example: max 10 June gives days 1 to 10 and
                // months January to June.
                dayPicker.setMinValue(1);
                dayPicker.setMaxValue(selectedCalendar.get(Calendar.DAY_OF_MONTH));
                dayPicker.setWrapSelectorWheel(false);

                monthPicker.setMinValue(selectedCalendar.getActualMinimum(Calendar.MONTH));
                monthPicker.setMaxValue(selectedCalendar.get(Calendar.MONTH));
                monthPicker.setWrapSelectorWheel(false);

            } else {

                // Strictly inside the range: all days of the month and all months, with wrapping;
                // onValueChange detects the wrap-around and carries it into the next field.
                dayPicker.setMinValue(1);
                dayPicker.setMaxValue(selectedCalendar.getActualMaximum(Calendar.DAY_OF_MONTH));
                dayPicker.setWrapSelectorWheel(true);

                monthPicker.setMinValue(0);
                monthPicker.setMaxValue(shortMonths.length - 1);
                monthPicker.setWrapSelectorWheel(true);

            }

            // Under autoCorrect the year wheel spans the min year to the max year and does not
            // wrap.
            yearPicker.setMinValue(minCalendar.get(Calendar.YEAR));
            yearPicker.setMaxValue(maxCalendar.get(Calendar.YEAR));
            yearPicker.setWrapSelectorWheel(false);

        } else {
            // Without autoCorrect the wheels ignore minCalendar and maxCalendar and use the fixed
            // years from Utils.epoch to Utils.hundredYearsAhead; wrap modes are left as they were.
            dayPicker.setMinValue(1);
            dayPicker.setMaxValue(selectedCalendar.getActualMaximum(Calendar.DAY_OF_MONTH));
            monthPicker.setMinValue(0);
            monthPicker.setMaxValue(shortMonths.length - 1);
            yearPicker.setMinValue(Utils.epoch.getYear());
            yearPicker.setMaxValue(Utils.hundredYearsAhead.getYear());
        }

        //get subset in case autoCorrect is set
        String[] subsetShortMonths = Arrays.copyOfRange(shortMonths, monthPicker.getMinValue(), monthPicker.getMaxValue() + 1);
        // Label i belongs to value min+i, so the labels must match the range. Example: range 2 to
        // 11 gives the ten names from March on.
        monthPicker.setDisplayedValues(subsetShortMonths);
        yearPicker.setValue(selectedCalendar.get(Calendar.YEAR));
        monthPicker.setValue(selectedCalendar.get(Calendar.MONTH));
        dayPicker.setValue(selectedCalendar.get(Calendar.DAY_OF_MONTH));
    }

    /**
     * Sets the current locale.
     *
     * @param locale The current locale.
     */
    private void setCurrentLocale(Locale locale) {
        // Today is only a start value for the scratch and selected calendars; init() overwrites
        // selectedCalendar with the current instant right after.
        LocalDate today = Utils.today;
        tempCalendar = Utils.toCalendar(today, locale);
        minCalendar = Utils.toCalendar(Utils.epoch, locale);
        maxCalendar = Utils.toCalendar(Utils.hundredYearsAhead, locale);
        selectedCalendar = Utils.toCalendar(today, locale);
    }

    /**
     * Wires up the three wheels and creates the calendars; the pickers must already be assigned,
     * which DatePicker_ does in onViewChanged before calling this.
     */
    void init() {

        setCurrentLocale(Locale.getDefault());

        // day
        dayPicker.setFormatter(new Utils.TwoDigitFormatter());
        // Long-press repeat interval in milliseconds; the month wheel repeats at 200 instead.
        dayPicker.setOnLongPressUpdateInterval(100);
        dayPicker.setOnValueChangedListener(this);
        // Relies on the NumberPicker's first child being its EditText; hideKeyboard uses these
        // references.
        dayEditText = (EditText) dayPicker.getChildAt(0);

        // month
        monthPicker.setMinValue(0);
        monthPicker.setMaxValue(shortMonths.length - 1);
        // Starts with the full label set; updatePickers replaces it with the subset for the
        // current range.
        monthPicker.setDisplayedValues(shortMonths);
        monthPicker.setOnLongPressUpdateInterval(200);
        monthPicker.setOnValueChangedListener(this);
        monthEditText = (EditText) monthPicker.getChildAt(0);

        // year
        yearPicker.setOnLongPressUpdateInterval(100);
        yearPicker.setOnValueChangedListener(this);
        yearEditText = (EditText) yearPicker.getChildAt(0);

        // Replaces today's start value with the current instant, including the time of day, before
        // the first updatePickers.
        selectedCalendar.setTimeInMillis(System.currentTimeMillis());
        // An explicit accessibility setting made by the app is kept; only AUTO is raised to YES.
        if (getImportantForAccessibility() == View.IMPORTANT_FOR_ACCESSIBILITY_AUTO) {
            setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
        }

        updatePickers();

        // posted so that a listener set after init() gets the initial date
        post(new Runnable() {
            @Override
            public void run() {
                notifyListener();
            }
        });

    }

    /**
     * Null before init() has created the calendars.
     */
    public Date getSelectedDate() {
        return selectedCalendar != null ? selectedCalendar.getTime() : null;
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        // The cast holds because onSaveInstanceState always returns this SavedState type.
        DatePicker.SavedState ss = (DatePicker.SavedState) state;
        super.onRestoreInstanceState(ss.getSuperState());
        // Rebuilt with the default time zone and locale, not through Utils.toCalendar.
        selectedCalendar = Calendar.getInstance();
        selectedCalendar.setTimeInMillis(ss.selectedTime);
        minCalendar = Calendar.getInstance();
        minCalendar.setTimeInMillis(ss.minTime);
        maxCalendar = Calendar.getInstance();
        maxCalendar.setTimeInMillis(ss.maxTime);
        // Wheels are refreshed from the restored calendars; the listener is not called.
        updatePickers();
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        Parcelable superState = super.onSaveInstanceState();
        // Only the three instants are saved; autoCorrect and the listener are not.
        return new DatePicker.SavedState(superState, selectedCalendar, minCalendar, maxCalendar);
    }

    /**
     * Derives the new date from the single wheel that moved instead of reading all three, so a
     * wrap on one wheel can carry into the next field.
     */
    @Override
    public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
        hideKeyboard();
        tempCalendar.setTimeInMillis(selectedCalendar.getTimeInMillis());
        if (picker == dayPicker) {
            final int maxDayOfMonth = tempCalendar.getActualMaximum(Calendar.DAY_OF_MONTH);
            // Example: in a 31-day month, old 31 and new 1 means the wheel wrapped forward, so one
            // day is added and the month rolls over instead of going back 30 days.
            if (oldVal == maxDayOfMonth && newVal == 1) {
                tempCalendar.add(Calendar.DAY_OF_MONTH, 1);
            } else if (oldVal == 1 && newVal == maxDayOfMonth) {
                tempCalendar.add(Calendar.DAY_OF_MONTH, -1);
            } else {
                // Plain step: old 10 and new 12 adds two days.
                tempCalendar.add(Calendar.DAY_OF_MONTH, newVal - oldVal);
            }
        } else if (picker == monthPicker) {
            // Same wrap detection for months. Adding months keeps the day inside the new month, so
            // 31 January plus one month gives the last day of February.
            if (oldVal == shortMonths.length - 1 && newVal == 0) {
                tempCalendar.add(Calendar.MONTH, 1);
            } else if (oldVal == 0 && newVal == shortMonths.length - 1) {
                tempCalendar.add(Calendar.MONTH, -1);
            } else {
                tempCalendar.add(Calendar.MONTH, newVal - oldVal);
            }
        } else if (picker == yearPicker) {
            // The year comes straight from the wheel, keeping month and day.
            tempCalendar.set(Calendar.YEAR, newVal);
        } else {
            // Only the three own wheels register this listener.
            throw new IllegalArgumentException();
        }

        // now set the date to the adjusted one
        setCalendarDate(tempCalendar.get(Calendar.YEAR), tempCalendar.get(Calendar.MONTH), tempCalendar.get(Calendar.DAY_OF_MONTH));
        // Ranges must be recomputed because the date may now sit on a bound or in a month of a
        // different length; for example, moving into February shrinks the day range to 28 or 29.
        updatePickers();
        notifyDateChanged();
    }

    /**
     * Takes effect on the next setCalendarDate or updatePickers; the current selection and wheels
     * are not touched here.
     */
    public void setAutoCorrect(boolean autoCorrect) {
        this.autoCorrect = autoCorrect;
    }

    /**
     * A null max falls back to Utils.hundredYearsAhead. Only year and day of year are compared, so
     * a new max on the same day as the old one changes nothing, not even the time of day. The
     * selection is clamped whether or not autoCorrect is on, and the listener is not told.
     */
    public void setMaxDate(@Nullable Date maxDate) {

        maxDate = ObjectUtils.firstNonNull(maxDate, Utils.hundredYearsAhead.toDate());

        // no need to invalidate if this does nothing
        tempCalendar.setTimeInMillis(maxDate.getTime());
        if (tempCalendar.get(Calendar.YEAR) != maxCalendar.get(Calendar.YEAR) ||
                tempCalendar.get(Calendar.DAY_OF_YEAR) != maxCalendar.get(Calendar.DAY_OF_YEAR)) {

            maxCalendar.setTimeInMillis(maxDate.getTime());
            if (selectedCalendar.after(maxCalendar)) {
                selectedCalendar.setTimeInMillis(maxCalendar.getTimeInMillis());
            }

            updatePickers();

        }
    }

    /**
     * Mirror of setMaxDate, with Utils.epoch as the fallback. Example: the min moves to 1 May
     * while the selection is 20 April, so the selection jumps to the new min instant and, with
     * autoCorrect, the wheels narrow to start there.
     */
    public void setMinDate(@Nullable Date minDate) {

        minDate = ObjectUtils.firstNonNull(minDate, Utils.epoch.toDate());

        // no need to invalidate if this does nothing
        tempCalendar.setTimeInMillis(minDate.getTime());
        if (tempCalendar.get(Calendar.YEAR) != minCalendar.get(Calendar.YEAR) ||
                tempCalendar.get(Calendar.DAY_OF_YEAR) != minCalendar.get(Calendar.DAY_OF_YEAR)) {

            minCalendar.setTimeInMillis(minDate.getTime());
            if (selectedCalendar.before(minCalendar)) {
                selectedCalendar.setTimeInMillis(minCalendar.getTimeInMillis());
            }

            updatePickers();

        }

    }

    public void setOnChangeListener(OnChangedListener callback) {
        this.changeListener = callback;
    }

    /**
     * A null date means today. LocalDate months run 1 to 12 and Calendar months 0 to 11, hence the
     * minus one: March is 3 in LocalDate and 2 here.
     */
    public void setSelectedDate(Date date) {
        date = ObjectUtils.firstNonNull(date, Utils.today.toDate());
        LocalDate localDate = new LocalDate(date);
        setCalendarDate(localDate.getYear(), localDate.getMonthOfYear() - 1, localDate.getDayOfMonth());
        updatePickers();
        notifyDateChanged();
    }

    @RestrictTo(RestrictTo.Scope.LIBRARY)
    public interface OnChangedListener {
        void onDateChanged(Date date);
    }

    /**
     * Carries the three instants as epoch milliseconds across recreation.
     */
    private static class SavedState extends BaseSavedState {

        final long selectedTime;
        final long minTime, maxTime;

        /**
         * Parcelable needs this static CREATOR to rebuild the state from a parcel.
         */
        public static final Parcelable.Creator<DatePicker.SavedState> CREATOR =
                new Parcelable.Creator<DatePicker.SavedState>() {
                    @Override
                    public DatePicker.SavedState createFromParcel(Parcel in) {
                        return new DatePicker.SavedState(in);
                    }

                    @Override
                    public DatePicker.SavedState[] newArray(int size) {
                        return new DatePicker.SavedState[size];
                    }
                };

        /**
         * The write order (selected, min, max) must match the read order in the Parcel
         * constructor.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            super.writeToParcel(dest, flags);
            dest.writeLong(selectedTime);
            dest.writeLong(minTime);
            dest.writeLong(maxTime);
        }

        /**
         * The milliseconds are read at save time, so later changes to the calendars do not alter
         * the saved state.
         */
        SavedState(Parcelable superState, Calendar selectedTime,
                   Calendar minTime, Calendar maxTime) {
            super(superState);
            this.selectedTime = selectedTime.getTimeInMillis();
            this.minTime = minTime.getTimeInMillis();
            this.maxTime = maxTime.getTimeInMillis();
        }

        private SavedState(Parcel in) {
            super(in);
            this.selectedTime = in.readLong();
            this.minTime = in.readLong();
            this.maxTime = in.readLong();
        }

    }

}
