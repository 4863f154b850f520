/*
 * Keeps one shared RestClientImpl: getInstance_ builds it on first use from the application
 * context, init_ fills in prefs and application, and clearRequstCache is moved onto a background
 * thread.
 */
package at.plandata.rdv4m_mobile.communication;

import android.content.Context;
import android.util.Log;

import at.plandata.rdv4m_mobile.RdvMobileApplication;
import at.plandata.rdv4m_mobile.util.Prefs_;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class RestClientImpl_
        extends RestClientImpl {

    private Context context_;

    private RestClientImpl_(Context context) {
        context_ = context;
    }

    public static RestClientImpl_ getInstance_(Context context) {
        if (instance_ == null) {
            // The current OnViewChangedNotifier is swapped for null while the client is built and
            // put back afterwards, so the caller's notifier is left as it was.
            OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(null);
            // Later calls return the existing instance and ignore their context argument.
            instance_ = new RestClientImpl_(context.getApplicationContext());
            instance_.init_();
            OnViewChangedNotifier.replaceNotifier(previousNotifier);
        }
        return instance_;
    }

    private static RestClientImpl_ instance_;

    private void init_() {
        prefs = new Prefs_(context_);
        if (context_ instanceof RdvMobileApplication) {
            application = ((RdvMobileApplication) context_);
        } else {
            Log.w("RestClientImpl_", "Due to Context class "+context_.getClass().getSimpleName()+", the @RootContext RdvMobileApplication won't be populated");
        }
    }

    @Override
    public void clearRequstCache() {
        // The call returns before the cache work finishes; a Throwable is handed to the default
        // uncaught exception handler because it cannot reach the original caller.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            @Override
            public void execute() {
                try {
                    RestClientImpl_.super.clearRequstCache();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }


}
