/*
 * Subclass of ColumnHeaderView that inflates column_header_view into itself and binds the header
 * container and both icons through the AndroidAnnotations OnViewChangedNotifier. Construction
 * registers the view as a listener. onFinishInflate then inflates the layout once and notifies the
 * listener, and onViewChanged looks the three views up by id.
 */
package at.privinia.android.datatable.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ColumnHeaderView_
        extends ColumnHeaderView
        implements HasViews, OnViewChangedListener
{

    private boolean alreadyInflated = false;

    private final OnViewChangedNotifier viewChangedNotifier = new OnViewChangedNotifier();

    public ColumnHeaderView_(Context context) {
        super(context);
        initNotifiers();
    }

    public ColumnHeaderView_(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initNotifiers();
    }

    /**
     * @param context
     * @return The fully inflated ColumnHeaderView.
     */
    public static ColumnHeaderView create(Context context) {
        // A view built in code never gets onFinishInflate from a layout inflater, so create calls
        // it itself to inflate and bind the children before handing the view out.
        ColumnHeaderView_ instance = new ColumnHeaderView_(context);
        instance.onFinishInflate();
        return instance;
    }

    private void initNotifiers() {
        // The static current notifier is swapped for this view's own one only while registering
        // and is then restored, so the listener lands on viewChangedNotifier alone.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewChangedNotifier);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    @Override
    public void onFinishInflate() {
        // The flag stops a second call from inflating the layout again and adding duplicate
        // children.
        if (!alreadyInflated) {
            alreadyInflated = true;
            inflate(getContext(), R.layout.column_header_view, this);
            viewChangedNotifier.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        headerContainer = ((FrameLayout) hasViews.internalFindViewById(R.id.header_container));
        descendingIcon = ((ImageView) hasViews.internalFindViewById(R.id.descending_icon));
        ascendingIcon = ((ImageView) hasViews.internalFindViewById(R.id.ascending_icon));
    }

}
