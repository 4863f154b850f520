/*
 * Lazily creates one shared Reporting instance bound to the application context. It sets context
 * before initHolders runs, and it keeps the view-change notifier cleared while the instance is
 * being built, restoring the previous notifier afterwards.
 */
package at.privinia.android.reporting.library;

import android.content.Context;

import org.androidannotations.api.view.OnViewChangedNotifier;

public final class Reporting_ extends Reporting {
  private Context appContext;
  private static Reporting_ instance_;

  private Reporting_(Context context) {
    appContext = context;
  }

  public static Reporting_ getInstance(Context context) {
    if (instance_ == null) {
      OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(null);
      instance_ = new Reporting_(context.getApplicationContext());
      instance_.initialize();
      OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }
    return instance_;
  }

  private void initialize() {
    context = appContext;
    initHolders();
  }
}
