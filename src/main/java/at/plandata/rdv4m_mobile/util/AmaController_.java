/*
 * Keeps one process-wide AmaController_ bound to the application context. The first getInstance
 * call builds it and creates its Prefs_, and later calls return the same object.
 */
package at.plandata.rdv4m_mobile.util;

import android.content.Context;

import org.androidannotations.api.view.OnViewChangedNotifier;

public final class AmaController_
    extends AmaController
{

    private static AmaController_ instance_;

    private Context context_;

    private AmaController_(Context context) {
        context_ = context;
    }

    public static AmaController_ getInstance(Context context) {
        if (instance_ == null) {
            // The view-change notifier is set to null while the instance is built and restored
            // afterwards.
            OnViewChangedNotifier previousNotifier_ = OnViewChangedNotifier.replaceNotifier(null);
            instance_ = new AmaController_(context.getApplicationContext());
            instance_.initPrefs();
            OnViewChangedNotifier.replaceNotifier(previousNotifier_);
        }
        return instance_;
    }

    private void initPrefs() {
        prefs = new Prefs_(context_);
    }

}
