/*
 * Builds the wheel layout inside the date picker and hands it to DatePicker.init. The constructor
 * registers this view with its own notifier and fetches the InputMethodManager. The first
 * onFinishInflate inflates R.layout.date_picker into this view, then fires the notifier. Its
 * onViewChanged looks up the three NumberPickers by id and only then calls init, which needs them.
 */
package at.privinia.android.datetimepicker;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.NumberPicker;

import androidx.annotation.RestrictTo;

import at.privinia.android.datetimepicker.library.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

@RestrictTo(RestrictTo.Scope.LIBRARY)
public final class DatePicker_ extends DatePicker
        implements HasViews, OnViewChangedListener {

    private final OnViewChangedNotifier notifier = new OnViewChangedNotifier();
    private boolean initialized = false;

    public DatePicker_(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init3();
    }

    public DatePicker_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init3();
    }

    private void init3() {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(notifier);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        inputMethodManager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE); //required for hiding keyboard
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    @Override
    public void onFinishInflate() {
        if (!initialized) {
            initialized = true;
            // Inflated with this view as root, so the wheels are children before they are looked
            // up; the flag prevents a second inflation.
            inflate(getContext(), R.layout.date_picker, this);
            notifier.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        dayPicker = (NumberPicker) hasViews.internalFindViewById(R.id.day_picker);
        monthPicker = (NumberPicker) hasViews.internalFindViewById(R.id.month_picker);
        yearPicker = (NumberPicker) hasViews.internalFindViewById(R.id.year_picker);
        this.init();
    }

}
