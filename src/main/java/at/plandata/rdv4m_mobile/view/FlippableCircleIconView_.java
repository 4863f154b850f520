/*
 * Loads the vertical flip animations and the TintManager_ instance in the constructor, so they are
 * ready before any child view exists. After inflation it finds the front and rear icons and calls
 * updateColors. The color cache in the parent class is therefore filled only once onFinishInflate
 * has run.
 */
package at.plandata.rdv4m_mobile.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AnimationUtils;

import at.plandata.rdv4m.mobile.by.R;
import at.plandata.rdv4m_mobile.view.util.TintManager_;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class FlippableCircleIconView_
    extends FlippableCircleIconView
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private boolean alreadyInflated_ = false;

    public FlippableCircleIconView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    private void init_() {
        // Registration goes to this instance's notifier, and the previous static notifier is put
        // back at the end of the method.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        inAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.flip_vertical_in);
        outAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.flip_vertical_out);
        tintManager = TintManager_.getInstance(getContext());
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    @Override
    public void onFinishInflate() {
        // Only the first onFinishInflate inflates and notifies, which prevents a second copy of
        // the child views and a second color setup.
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.widget_flippable_circle_icon_view, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        frontIcon = hasViews.internalFindViewById(R.id.front);
        rearIcon = hasViews.internalFindViewById(R.id.rear);
        // Must follow both lookups, because updateColors reads the backgrounds of frontIcon and
        // rearIcon.
        updateColors();
    }

}
