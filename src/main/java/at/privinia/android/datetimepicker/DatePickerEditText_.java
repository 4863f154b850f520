/*
 * Extends the date field so that initView runs once the view has been inflated. Each constructor
 * registers this view with its own OnViewChangedNotifier, briefly swapping it in as the current
 * global notifier and then restoring the previous one. The first onFinishInflate fires that
 * notifier, which calls onViewChanged and so initView.
 */
package at.privinia.android.datetimepicker;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class DatePickerEditText_ extends DatePickerEditText
        implements HasViews, OnViewChangedListener {

    private final OnViewChangedNotifier notifier = new OnViewChangedNotifier();
    private boolean initialized = false;

    public DatePickerEditText_(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public DatePickerEditText_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(notifier);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    @Override
    public void onFinishInflate() {
        // The flag keeps initView from running again if onFinishInflate is called more than once.
        if (!initialized) {
            initialized = true;
            notifier.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        this.initView();
    }
}
