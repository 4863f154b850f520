/*
 * Subclass of DataTableView that inflates data_table_view into itself, binds the RecyclerView and
 * TableHeaderView, and wraps the saved state in a Bundle. It runs sorting on a background thread
 * and data updates on the UI thread. The adapter is created during construction, before inflation,
 * so setupLayoutManager can attach it from onViewChanged.
 */
package at.privinia.android.datatable.library;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.Comparator;
import java.util.List;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class DataTableView_<T>
        extends DataTableView<T>
        implements HasViews, OnViewChangedListener {

    private boolean alreadyInflated = false;

    private final OnViewChangedNotifier viewChangedNotifier = new OnViewChangedNotifier();

    public DataTableView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        initNotifiers();
    }

    public DataTableView_(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initNotifiers();
    }

    private void saveState(Bundle state_) {
        state_.putSerializable("savedState", savedState);
    }

    private void initNotifiers() {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewChangedNotifier);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // setupAdapter runs here, during construction, so the adapter exists before
        // onFinishInflate triggers onViewChanged.
        setupAdapter();
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated) {
            alreadyInflated = true;
            inflate(getContext(), R.layout.data_table_view, this);
            viewChangedNotifier.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        Bundle state_ = ((Bundle) state);
        Parcelable superState = state_.getParcelable("instanceState");
        // savedState is read before super runs, because DataTableView.onRestoreInstanceState calls
        // restoreSavedState, which needs it.
        this.savedState = (SavedState) state_.getSerializable("savedState");
        super.onRestoreInstanceState(superState);
    }

    @Override
    public Parcelable onSaveInstanceState() {
        // super rebuilds savedState first, so the serialized snapshot is current; the parent's own
        // state is stored under instanceState beside it.
        Parcelable superState = super.onSaveInstanceState();
        Bundle state_ = new Bundle();
        state_.putParcelable("instanceState", superState);
        saveState(state_);
        return state_;
    }

    @Override
    void updateData(List<T> data) {
        // Runs the base update through UiThreadExecutor with no delay, so calls coming from the
        // background sort still touch the adapter on the UI thread.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                DataTableView_.super.updateData(data);
            }
        }, 0);
    }

    @Override
    void sortData(Comparator<T> comparator) {
        // The whole base sortData, Collections.sort included, runs on a BackgroundExecutor thread,
        // and its updateData call returns to the UI thread through the override above. Any
        // Throwable is handed to the default uncaught exception handler.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {
            @Override
            public void execute() {
                try {
                    DataTableView_.super.sortData(comparator);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        recyclerView = (RecyclerView) hasViews.internalFindViewById(R.id.recycler_view);
        headerView = (TableHeaderView<T>) hasViews.internalFindViewById(R.id.table_header);
        // setupLayoutManager needs both views bound, so it runs only after they are looked up.
        setupLayoutManager();
    }

}
