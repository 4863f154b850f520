/*
 * Singleton Validator that fills in its error text and colour from app resources. getInstance
 * builds it once with the application context and runs init. Every later call returns that
 * instance, whatever context it is given.
 */
package at.plandata.rdv4m_mobile.util;

import android.content.Context;
import android.content.res.Resources;

import androidx.core.content.ContextCompat;

import at.plandata.rdv4m.mobile.by.R;

import org.androidannotations.api.view.OnViewChangedNotifier;

public final class Validator_ extends Validator
{

  private Context context;

  private static Validator_ instance = null;

  private Validator_(Context context)
  {
    this.context = context;
  }

  public static Validator_ getInstance(Context context)
  {
    if (instance == null)
    {
      OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(null);
      // The application context keeps the long-lived singleton from holding on to an activity.
      instance = new Validator_(context.getApplicationContext());
      instance.init();
      OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }
    return instance;
  }

  private void init()
  {
    Resources resources_ = this.context.getResources();
    // Fills the inherited fields that validateTextView and validateSpinner show on failure.
    errorMessage = resources_.getString(R.string.common_pflichtfeld);
    errorColor = ContextCompat.getColor(this.context, R.color.error);
  }

}
