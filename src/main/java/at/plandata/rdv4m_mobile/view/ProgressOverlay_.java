/*
 * Inflates the progress overlay layout into this view once inflation finishes, then binds its
 * progress bar. Each constructor registers the instance with its own notifier. onFinishInflate
 * inflates the layout and fires that notifier. onViewChanged then looks up the bar and shows it.
 */
package at.plandata.rdv4m_mobile.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import at.plandata.rdv4m.mobile.by.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Generated subclass of {@link ProgressOverlay} which inflates the overlay layout and binds its views.
 */
public final class ProgressOverlay_
    extends ProgressOverlay
    implements HasViews, OnViewChangedListener {

    private boolean alreadyInflated = false;

    private final OnViewChangedNotifier notifier = new OnViewChangedNotifier();

    public ProgressOverlay_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public ProgressOverlay_(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init_();
    }

    private void init_() {
        // The static current notifier is swapped for this instance's own, so the registration
        // lands on it, and then restored so other views keep theirs.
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
        // The flag keeps a repeated onFinishInflate call from inflating the layout twice.
        if (!alreadyInflated) {
            alreadyInflated = true;
            inflate(getContext(), R.layout.widget_progress_overlay, this);
            // This must run after the inflate call, because onViewChanged looks up the progress
            // bar among the inflated children.
            notifier.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

	@Override
    public void onViewChanged(HasViews hasViews) {
        progressBar = hasViews.internalFindViewById(R.id.progressBar);
        showProgressBar();
    }
}
