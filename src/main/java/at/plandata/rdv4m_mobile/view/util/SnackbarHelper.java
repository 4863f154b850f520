/*
 * Shows snackbars on the main activity's coordinator layout and colors them with TintManager's
 * current status bar color. Each public method builds its snackbar through makeSnackbar. The hint
 * methods also add an icon on wide screens and an OK action that stores false in a boolean
 * preference, so that hint does not appear again. setActivity must be called before any show
 * method, because it supplies the activity and creates the DisplayMetrics that isTablet fills in.
 */
package at.plandata.rdv4m_mobile.view.util;

import android.util.DisplayMetrics;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.IntRange;
import androidx.core.content.ContextCompat;

import at.plandata.rdv4m_mobile.RdvMobileApplication;
import at.plandata.rdv4m_mobile.activity.MainActivity;

import com.google.android.material.snackbar.Snackbar;
import com.joanzapata.iconify.IconDrawable;
import com.karumi.dexter.R;

import org.androidannotations.api.sharedpreferences.BooleanPrefField;

public class SnackbarHelper {

  /**
   * Assigned by SnackbarHelper_ when the shared instance is built.
   */
  TintManager tintManager;
  RdvMobileApplication app;

  private DisplayMetrics metrics;

  private MainActivity activity;

  /**
   * The range -2 to 0 covers Snackbar's indefinite, short and long duration constants. The
   * background color is looked up on every call, so it follows the last setModule call on
   * TintManager.
   */
  private Snackbar makeSnackbar(String text, @IntRange(from = -2, to = 0) int duration) {
    Snackbar snackbar = Snackbar.make(activity.getCoordinatorLayout(), text, duration);
    // getStatusBarColor returns a color resource id, which is resolved here against the
    // application.
    snackbar.getView().setBackgroundColor(ContextCompat.getColor(app, tintManager.getStatusBarColor()));
    return snackbar;
  }

  private Snackbar makeSnackbarWithAction(String text, @IntRange(from = -2, to = 0) int duration, String actionText,
      View.OnClickListener listener) {
    return makeSnackbar(text, duration).setAction(actionText, listener);
  }

  private Snackbar makeSnackbarWithIcon(String text, String iconKey, @IntRange(from = -2, to = 0) int duration) {
    Snackbar snackbar = makeSnackbar(text, duration);

    // The icon is only shown on wide screens
    if (isTablet()) {
      // The icon goes on the left of the snackbar's own text view. It is drawn from iconKey at
      // action bar size and tinted white.
      TextView textView = snackbar.getView().findViewById(R.id.snackbar_text);
      textView.setCompoundDrawablesWithIntrinsicBounds(new IconDrawable(activity, iconKey).actionBarSize()
          .colorRes(android.R.color.white), null, null, null);
      textView.setCompoundDrawablePadding(activity.getResources()
          .getDimensionPixelOffset(at.plandata.rdv4m.mobile.by.R.dimen.snackbar_icon_padding));
    }

    return snackbar;
  }

  private Snackbar makeSnackbarWithIconAndAction(String text, String iconKey,
      @IntRange(from = -2, to = 0) int duration, String actionText, View.OnClickListener listener) {
    return makeSnackbarWithIcon(text, iconKey, duration).setAction(actionText, listener);
  }

  private boolean isTablet() {
    // Fills the metrics again on every call, so a rotation can change the answer. The threshold is
    // in raw pixels: a display 1080 pixels wide passes, one 480 pixels wide does not.
    activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
    return metrics.widthPixels >= 720;
  }

  public void setActivity(MainActivity activity) {
    this.activity = activity;
    // Creates a fresh metrics object for each activity; isTablet fills it in later.
    metrics = new DisplayMetrics();
  }

  public void showShort(String text) {
    makeSnackbar(text, Snackbar.LENGTH_SHORT).show();
  }

  public void showShortWithAction(String text, String actionText, View.OnClickListener listener) {
    makeSnackbarWithAction(text, Snackbar.LENGTH_SHORT, actionText, listener).show();
  }

  public void showLong(String text) {
    makeSnackbar(text, Snackbar.LENGTH_LONG).show();
  }

  public void showLongWithAction(String text, String actionText, View.OnClickListener listener) {
    makeSnackbarWithAction(text, Snackbar.LENGTH_LONG, actionText, listener).show();
  }

  /**
   * Shows the hint only while the preference is true. Tapping OK stores false; letting the
   * snackbar time out leaves the preference true, so the hint comes back next time.
   */
  public void showMultiselectHint(final BooleanPrefField pref) {
    if (pref.get()) {
      makeSnackbarWithIconAndAction(activity.getString(at.plandata.rdv4m.mobile.by.R.string.hint_multiselect),
          "rdv-touch",
          Snackbar.LENGTH_LONG,
          activity.getString(android.R.string.ok), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              pref.put(false);
            }
          }).show();
    }
  }

  /**
   * Same pattern as the multiselect hint, with the exclamation icon and this hint's own
   * preference.
   */
  public void showRequiredFieldsHint(final BooleanPrefField pref) {
    if (pref.get()) {
      makeSnackbarWithIconAndAction(activity.getString(at.plandata.rdv4m.mobile.by.R.string.hint_required_fields),
          "fa-exclamation", Snackbar.LENGTH_LONG, activity.getString(android.R.string.ok),
          new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              pref.put(false);
            }
          }).show();
    }
  }

  /**
   * Same pattern again, with the random icon; only the OK button turns this hint off.
   */
  public void showSortHint(final BooleanPrefField pref) {
    if (pref.get()) {
      makeSnackbarWithIconAndAction(activity.getString(at.plandata.rdv4m.mobile.by.R.string.hint_sort), "fa-random",
          Snackbar.LENGTH_LONG, activity.getString(android.R.string.ok),
          new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              pref.put(false);
            }
          }).show();
    }
  }
}
