/*
 * Inflates the count indicator layout into this view and assigns countText from it. The
 * constructor registers this object with its own OnViewChangedNotifier. onFinishInflate then
 * inflates once and notifies, which calls onViewChanged to look up the text view.
 */
package at.plandata.rdv4m_mobile.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import at.plandata.rdv4m.mobile.by.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class CountIndicatorView_
    extends CountIndicatorView
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private boolean alreadyInflated_ = false;

    public CountIndicatorView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    private void init_() {
        // The static notifier is swapped in only while registering and the previous one is
        // restored afterwards. This way the registration lands on this instance's notifier, and
        // code outside the constructor sees the old notifier again.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    @Override
    public void onFinishInflate() {
        // The flag keeps the layout from being inflated and added a second time if onFinishInflate
        // runs again.
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.widget_indicator_count, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Runs only after the inflate above, because tv_count exists only once
        // widget_indicator_count has been added.
        countText = hasViews.internalFindViewById(R.id.tv_count);
    }

}
