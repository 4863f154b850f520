/*
 * Hooks view setup into inflation. Each constructor registers this view with its own notifier. The
 * first onFinishInflate fires that notifier, so onViewChanged runs initView exactly once, before
 * the base onFinishInflate.
 */
package at.privinia.android.datetimepicker;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class DateTimePickerEditText_ extends DateTimePickerEditText implements HasViews, OnViewChangedListener {
	/**
	 * Keeps a repeated onFinishInflate from running initView a second time.
	 */
	private boolean injected = false;
	private final OnViewChangedNotifier viewChangedNotifier = new OnViewChangedNotifier();
	public DateTimePickerEditText_(final Context context, final AttributeSet attrs, final int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	public DateTimePickerEditText_(final Context context, final AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	@Override
	public void onFinishInflate() {
		if (!injected) {
			injected = true;
			viewChangedNotifier.notifyViewChanged(this);
		}
		super.onFinishInflate();
	}

	private void init() {
		// Registration goes to this view's notifier, and the previous current notifier is restored
		// so other views are unaffected.
		final OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewChangedNotifier);
		OnViewChangedNotifier.registerOnViewChangedListener(this);
		OnViewChangedNotifier.replaceNotifier(previousNotifier);
	}

	@Override
	public <T extends View> T internalFindViewById(final int id) {
		return (T) findViewById(id);
	}

	@Override
	public void onViewChanged(final HasViews hasViews) {
		initView();
	}
}
