/*
 * Builds the time picker's content. The constructor registers this view with its notifier and
 * fetches the InputMethodManager. The first onFinishInflate inflates the time picker layout into
 * this view and fires the notifier. onViewChanged then binds the hour and minute pickers and calls
 * setup.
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
public final class TimePicker_ extends TimePicker implements HasViews, OnViewChangedListener {
	/**
	 * Ensures the layout is inflated into this view only once even if onFinishInflate repeats.
	 */
	private boolean injected = false;
	private final OnViewChangedNotifier viewChangedNotifier = new OnViewChangedNotifier();
	public TimePicker_(final Context context, final AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public TimePicker_(final Context context, final AttributeSet attrs, final int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	@Override
	public void onFinishInflate() {
		if (!injected) {
			injected = true;
			// Children are added to this view, so the id lookups in onViewChanged search the fresh
			// layout.
			inflate(getContext(), R.layout.adtp_time_picker, this);
			viewChangedNotifier.notifyViewChanged(this);
		}
		super.onFinishInflate();
	}

	private void init() {
		final OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewChangedNotifier);
		OnViewChangedNotifier.registerOnViewChangedListener(this);
		// Fetched in the constructor so it is ready before any value change calls hideKeyboard.
		inputMethodManager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		OnViewChangedNotifier.replaceNotifier(previousNotifier);
	}

	@Override
	public <T extends View> T internalFindViewById(final int id) {
		return (T) findViewById(id);
	}

	@Override
	public void onViewChanged(final HasViews hasViews) {
		hourPicker = (NumberPicker) hasViews.internalFindViewById(R.id.hour);
		minutePicker = (NumberPicker) hasViews.internalFindViewById(R.id.minute);
		// Runs after both pickers are assigned, as setup dereferences them.
		setup();
	}
}
