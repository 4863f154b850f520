/*
 * Loads the default header and description strings and the scale-up animation in the constructor.
 * After inflation it finds the header, icon and description views and calls updateContent. Because
 * the strings are set before inflation, the first applyContent shows the defaults.
 */
package at.plandata.rdv4m_mobile.view;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AnimationUtils;

import at.plandata.rdv4m.mobile.by.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class NoDataView_
    extends NoDataView
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private boolean alreadyInflated_ = false;

    public NoDataView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    private void init_() {
        // The static notifier is replaced only for registration and restored at the end, so code
        // outside this constructor sees the previous notifier again.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        Resources resources_ = getContext().getResources();
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        header = resources_.getString(R.string.nodata_header_default);
        description = resources_.getString(R.string.nodata_description_default);
        showAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.scale_up);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    @Override
    public void onFinishInflate() {
        // The guard keeps the layout from being added a second time.
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.widget_no_data, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        headerView = hasViews.internalFindViewById(R.id.tv_header);
        iconView = hasViews.internalFindViewById(R.id.tv_icon);
        descriptionView = hasViews.internalFindViewById(R.id.tv_description);
        // updateContent writes to all three views found above, so it has to run last.
        updateContent();
    }

}
