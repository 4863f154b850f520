/*
 * Subclass of IntentHandlerActivity that tells view-binding listeners when content views are set.
 * During onCreate its own OnViewChangedNotifier is installed as the current one, and each
 * setContentView overload notifies it after the view is in place. injectExtras reads nothing,
 * because the activity takes no extras.
 */
package at.plandata.rdv4m_mobile.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import java.util.HashMap;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class IntentHandlerActivity_
    extends IntentHandlerActivity
    implements HasViews
{


    private final OnViewChangedNotifier viewChangedNotifier = new OnViewChangedNotifier();

    public IntentHandlerActivity_() {
        new HashMap<Class<?>, Object>();
    }

    /**
     * Unchecked cast: the caller chooses T, and a mismatch shows up as a ClassCastException at the
     * call site.
     */
    @Override
    public <T extends View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The previous notifier is put back after super.onCreate, so registration only lasts for
        // this activity's creation.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewChangedNotifier);
        injectExtras(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        viewChangedNotifier.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        viewChangedNotifier.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        viewChangedNotifier.notifyViewChanged(this);
    }

    private void injectExtras(Bundle savedInstanceState) {
    }

}
