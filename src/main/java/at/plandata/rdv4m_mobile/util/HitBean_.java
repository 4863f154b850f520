/*
 * Supplies one process-wide HitBean_, created on the first getInstance call and returned unchanged
 * afterwards; the context passed in is not kept.
 */
package at.plandata.rdv4m_mobile.util;

import android.content.Context;

import org.androidannotations.api.view.OnViewChangedNotifier;

public final class HitBean_
    extends HitBean
{

    private static HitBean_ instance_;

    private HitBean_(Context context) {
    }

    public static HitBean_ getInstance(Context context) {
        if (instance_ == null) {
            // The view-change notifier is cleared while the instance is built and restored
            // afterwards.
            OnViewChangedNotifier previousNotifier_ = OnViewChangedNotifier.replaceNotifier(null);
            instance_ = new HitBean_(context.getApplicationContext());
            instance_.init();
            OnViewChangedNotifier.replaceNotifier(previousNotifier_);
        }
        return instance_;
    }

    private void init() {
    }

}
