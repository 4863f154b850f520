/*
 * Provides one process-wide TintManager, created on the first getInstance call and returned
 * unchanged afterwards; the passed context is not stored. The color fields stay 0 until setModule
 * runs, and attach must still be called with the activity before animateTint.
 */
package at.plandata.rdv4m_mobile.view.util;

import android.content.Context;

import org.androidannotations.api.view.OnViewChangedNotifier;

public final class TintManager_
    extends TintManager
{

    private static TintManager_ instance;

    /**
     * The context parameter is accepted but never kept.
     */
    private TintManager_(Context context) {
    }

    public static TintManager_ getInstance(Context context) {
        if (instance == null) {
            OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(null);
            instance = new TintManager_(context.getApplicationContext());
            instance.initManager();
            OnViewChangedNotifier.replaceNotifier(previousNotifier);
        }
        return instance;
    }

    private void initManager() {
    }

}
