/*
 * Inflates the table layout into the scroll view and finds the row-header container, the
 * column-header row and the data table. The constructor gets the inflater from the context's
 * layout inflater service. Both constructors run the same init_, and onFinishInflate does the
 * one-time inflation followed by the view lookup through OnViewChangedNotifier.
 */
package at.plandata.rdv4m_mobile.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import at.plandata.rdv4m.mobile.by.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class PmErgebnisseView_
    extends PmErgebnisseView
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private boolean alreadyInflated_ = false;

    public PmErgebnisseView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    private void init_() {
        // Registration is directed to this instance's notifier and the outer notifier is restored
        // afterwards. As a result, onViewChanged is reached only through notifyViewChanged in
        // onFinishInflate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        inflater = ((LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE));
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public PmErgebnisseView_(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init_();
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    @Override
    public void onFinishInflate() {
        // Only the first call inflates and looks up the views; later calls go straight to the
        // superclass.
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            // This is the static View.inflate with this view as the root, so the layout's content
            // is added to the scroll view. NestedScrollView accepts one direct child, so the
            // layout has to supply exactly one.
            FrameLayout.inflate(getContext(), R.layout.widget_pm_ergebnisse, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        rowHeaders = hasViews.internalFindViewById(R.id.ll_rowheaders);
        columnHeaders = hasViews.internalFindViewById(R.id.tr_column_headers);
        // populate relies on all three views, so it must not be called before this lookup has run.
        dataTable = hasViews.internalFindViewById(R.id.tl_data);
    }

}
