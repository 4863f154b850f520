/*
 * Provides one process-wide SnackbarHelper built on the application context. The first getInstance
 * call creates it and wires in the application and the shared TintManager_. Later calls return
 * that same object whatever context they pass. The view-change notifier is cleared while the
 * helper is built and restored afterwards.
 */
package at.plandata.rdv4m_mobile.view.util;

import android.content.Context;

import at.plandata.rdv4m_mobile.RdvMobileApplication_;
import at.plandata.rdv4m_mobile.util.Prefs_;

import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SnackbarHelper_
    extends SnackbarHelper
{

    private Context context;
    private static SnackbarHelper_ instance;

    private SnackbarHelper_(Context context) {
        this.context = context;
    }

    public static SnackbarHelper_ getInstance(Context context) {
        if (instance == null) {
            OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(null);
            // Stores the application context, not the context the caller passed.
            instance = new SnackbarHelper_(context.getApplicationContext());
            instance.initHelper();
            OnViewChangedNotifier.replaceNotifier(previousNotifier);
        }
        return instance;
    }

    private void initHelper() {
        new Prefs_(context);
        app = RdvMobileApplication_.getInstance();
        // Uses the shared TintManager_ instance, so snackbar colors follow setModule calls made on
        // it.
        tintManager = TintManager_.getInstance(context);
    }

}
