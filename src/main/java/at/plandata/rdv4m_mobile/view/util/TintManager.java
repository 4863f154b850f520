/*
 * Holds the color resource ids for the current module and animates the toolbar's parent app bar,
 * the indicator view and the status bar toward them. Calls must come in order: attach finds the
 * toolbar and indicator, setModule picks the colors, and animateTint blends from the colors on
 * screen to the new ones. The getters hand out resource ids, not resolved colors, so callers such
 * as SnackbarHelper resolve them.
 */
package at.plandata.rdv4m_mobile.view.util;

import android.animation.ValueAnimator;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.ColorRes;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import at.plandata.rdv4m.mobile.by.R;
import at.plandata.rdv4m_mobile.activity.MainActivity;

public class TintManager {
  /**
   * All five fields stay 0 until setModule is called with a module from 0 to 5.
   */
  @ColorRes
  private int statusBarColor;
  @ColorRes
  private int toolbarColor;
  @ColorRes
  private int indicatorColor;
  @ColorRes
  private int contentColor;
  @ColorRes
  private int contentLightColor;

  /**
   * Set by attach; animateTint dereferences all three.
   */
  private MainActivity activity;
  private Toolbar toolbar;
  private View indicator;

  /**
   * Blends each channel linearly: ratio 0 gives from, 1 gives to. For example, red 200 toward 100
   * at ratio 0.25 gives 100*0.25 + 200*0.75 = 175. The cast truncates, and Color.rgb makes the
   * result fully opaque, so any alpha is dropped.
   */
  private int blendColors(int from, int to, float ratio) {
    final float inverseRatio = 1f - ratio;

    final float r = Color.red(to) * ratio + Color.red(from) * inverseRatio;
    final float g = Color.green(to) * ratio + Color.green(from) * inverseRatio;
    final float b = Color.blue(to) * ratio + Color.blue(from) * inverseRatio;

    return Color.rgb((int) r, (int) g, (int) b);
  }

  public @ColorRes
  int getContentColor() {
    return contentColor;
  }

  public @ColorRes
  int getContentLightColor() {
    return contentLightColor;
  }

  public @ColorRes
  int getStatusBarColor() {
    return statusBarColor;
  }

  public @ColorRes
  int getToolbarColor() {
    return toolbarColor;
  }

  /**
   * Reference the Toolbar and the indicator in order to tint them later.
   *
   * @param activity Holding the Toolbar
   */
  public void attach(MainActivity activity) {
    // The activity's layout must already contain the indicator view when this runs, or indicator
    // is left null.
    this.activity = activity;

    toolbar = activity.getToolbar();
    indicator = activity.findViewById(R.id.indicator);
  }

  /**
   * Set the colors depending on the module.
   *
   * @param module The module to change the colors to
   */
  public void setModule(int module) {
    // Modules 0 to 5 each set all five ids, with module 4 using black for every part. Any other
    // value leaves the previous colors in place.
    switch (module) {
    case 0:
      toolbarColor = R.color.modul_main_toolbar;
      statusBarColor = R.color.modul_main_systembar;
      indicatorColor = R.color.modul_main_indicator;
      contentColor = R.color.modul_main_content;
      contentLightColor = R.color.modul_main_content_light;
      break;
    case 1:
      toolbarColor = R.color.modul_tier_toolbar;
      statusBarColor = R.color.modul_tier_systembar;
      indicatorColor = R.color.modul_tier_indicator;
      contentColor = R.color.modul_tier_content;
      contentLightColor = R.color.modul_tier_content_light;
      break;
    case 2:
      toolbarColor = R.color.modul_betrieb_toolbar;
      statusBarColor = R.color.modul_betrieb_systembar;
      indicatorColor = R.color.modul_betrieb_indicator;
      contentColor = R.color.modul_betrieb_content;
      contentLightColor = R.color.modul_betrieb_content_light;
      break;
    case 3:
      toolbarColor = R.color.modul_settings_toolbar;
      statusBarColor = R.color.modul_settings_systembar;
      indicatorColor = R.color.modul_settings_indicator;
      contentColor = R.color.modul_settings_content;
      contentLightColor = R.color.modul_settings_content_light;
      break;
    case 4:
      toolbarColor = R.color.md_black_1000;
      statusBarColor = R.color.md_black_1000;
      indicatorColor = R.color.md_black_1000;
      contentColor = R.color.md_black_1000;
      contentLightColor = R.color.md_black_1000;
      break;
    case 5:
      toolbarColor = R.color.modul_messages_toolbar;
      statusBarColor = R.color.modul_messages_systembar;
      indicatorColor = R.color.modul_messages_indicator;
      contentColor = R.color.modul_messages_content;
      contentLightColor = R.color.modul_messages_content_light;
      break;
    }
  }

  /**
   * Animate the tinting of the toolbar, statusbar and indicator, if the current color isn't equal
   * to the new (desired) color.
   *
   * @see TintManager#setModule(int)
   */
  public void animateTint() {
    // The toolbar's parent must be a LinearLayout. With no parent or no background, the method
    // returns before any color is read.
    final LinearLayout appbar = (LinearLayout) toolbar.getParent();

    if (appbar == null) return;
    if (appbar.getBackground() == null) return;

    // Index 0 holds the color on screen now and index 1 the target. The arrays are final so the
    // listener can read them.
    final int[] toolbarColors = new int[2];
    final int[] indicatorColors = new int[2];
    final int[] statusbarColors = new int[2];

    // Start colors are read from what is currently drawn, so calling again mid-animation starts
    // from the half-blended color. The casts need ColorDrawable backgrounds.
    toolbarColors[0] = ((ColorDrawable) appbar.getBackground()).getColor();
    toolbarColors[1] = ContextCompat.getColor(activity, toolbarColor);

    indicatorColors[0] = ((ColorDrawable) indicator.getBackground()).getColor();
    indicatorColors[1] = ContextCompat.getColor(activity, indicatorColor);

    statusbarColors[0] = activity.getWindow().getStatusBarColor();
    statusbarColors[1] = ContextCompat.getColor(activity, statusBarColor);

    ValueAnimator tintAnimator = ValueAnimator.ofFloat(0f, 1f);
    tintAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
      @Override
      public void onAnimationUpdate(ValueAnimator valueAnimator) {
        // This is the elapsed share of the duration after the animator's interpolator, running
        // from 0 to 1.
        float ratio = valueAnimator.getAnimatedFraction();

        // A part is redrawn only if its start and target differ, so parts whose color already
        // matches are left alone.
        if (toolbarColors[0] != toolbarColors[1]) {
          // Get blended colors
          int toolbarColor = blendColors(toolbarColors[0], toolbarColors[1], ratio);

          // Change toolbar color
          ColorDrawable actionBarBackground = new ColorDrawable(toolbarColor);
          // Sets a new ColorDrawable on every frame, so the app bar background is a ColorDrawable
          // afterwards and the cast works on the next call.
          appbar.setBackground(actionBarBackground);
        }

        if (indicatorColors[0] != indicatorColors[1]) {
          // Get blended colors
          int indicatorColor = blendColors(indicatorColors[0], indicatorColors[1], ratio);

          // Change indicator color
          ColorDrawable colorDrawable = new ColorDrawable(indicatorColor);
          // As with the app bar, this leaves a ColorDrawable that later calls can cast.
          indicator.setBackground(colorDrawable);
        }

        if (statusbarColors[0] != statusbarColors[1]) {
          // Get blended colors
          int statusbarColor = blendColors(statusbarColors[0], statusbarColors[1], ratio);

          // Change tint of status bar
          activity.getWindow().setStatusBarColor(statusbarColor);
        }
      }
    });

    // The length comes from the integer resource animDuration_tint.
    tintAnimator
        .setDuration(activity.getResources().getInteger(R.integer.animDuration_tint))
        .start();
  }
}
