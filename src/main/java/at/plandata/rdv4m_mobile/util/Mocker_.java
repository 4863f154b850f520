/*
 * Subclass of Mocker that provides a process-wide single instance. getInstance creates it on first
 * use from the application context and returns the same object on every later call.
 */
package at.plandata.rdv4m_mobile.util;

import android.content.Context;

import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * A utility class for working with mocked data.
 *
 */
public final class Mocker_ extends Mocker
{
  private static Mocker_ instance = null;

  private Mocker_(Context context)
  {
  }

  public static Mocker_ getInstance(Context context)
  {
    if (instance == null)
    {
      // The active view-change notifier is set to null while the instance is built and
      // initialised, then restored, so init does not register with whatever view is being set up.
      OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(null);
      instance = new Mocker_(context.getApplicationContext());
      instance.init();
      OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }
    return instance;
  }

  private void init()
  {
  }

}
