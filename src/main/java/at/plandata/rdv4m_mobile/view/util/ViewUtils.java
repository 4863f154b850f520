package at.plandata.rdv4m_mobile.view.util;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.ColorRes;
import androidx.annotation.FloatRange;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.ColorUtils;

import at.privinia.android.commons.util.StringUtils;
import at.plandata.rdv4m.mobile.by.R;

/**
 * A utility class for doing manipulations on {@link View}s.
 */
public class ViewUtils {

  /**
   * Set the border color of a view group.
   *
   * @param context Parent context
   * @param view The group to change the border color of
   * @param color The new color
   */
  public static void setBorderColor(Context context, ViewGroup view, @ColorRes int color) {
    if (view == null) {
      return;
    }

    // The background must be a LayerDrawable with a GradientDrawable layer under
    // R.id.bottomSheet_border, or the casts fail.
    LayerDrawable background = (LayerDrawable) view.getBackground();
    if (background != null) {
      GradientDrawable border = (GradientDrawable) background
          .findDrawableByLayerId(R.id.bottomSheet_border);
      border.setColor(ContextCompat.getColor(context, color));
    }
  }

  /**
   * Disabled buttons always get the button_disabled color, whatever color is passed in.
   */
  private static void tintButton(@ColorInt int color, Button currentButton) {
    // Check if the button is disabled or enabled, in order to determine how to tint it.
    if (currentButton.isEnabled()) {
      currentButton
          .getBackground()
          .setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
    }
    else {
      currentButton
          .getBackground()
          .setColorFilter(ContextCompat.getColor(currentButton.getContext(), R.color.button_disabled),
              PorterDuff.Mode.SRC_ATOP);
    }
  }

  private static void tintText(@ColorInt int color, TextView textView) {
    textView.setTextColor(color);
  }

  /**
   * Tint the {@link ColorInt color} of a {@link View}.
   *
   * @param color The color to tint the view to
   * @param views The views to tint
   */
  public static void tintViews(@ColorInt int color, View... views) {
    // Buttons are checked before TextViews because Button extends TextView.
    for (View view : views) {
      if (view instanceof Button) {
        tintButton(color, (Button) view);
      }
      else if (view instanceof TextView) {
        tintText(color, (TextView) view);
      }
      else {
        // A view without background first gets a plain one so the filter has something to tint.
        if (view.getBackground() == null) {
          view.setBackground(new ColorDrawable(color));
        }

        view.getBackground().setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
      }
    }
  }

  /**
   * Lightens a color by a given fraction.
   *
   * @param color A color
   * @param fraction The fraction to lighten the color by
   *
   * @return The lightened color
   */
  public static @ColorInt
  int lightenColor(@ColorInt int color, @FloatRange(from = 0.1, to = 0.9) float fraction) {
    // The array holds HSL values, so index 2 is lightness.
    float[] hsl = new float[3];

    // Convert the color to the HSL color model
    ColorUtils.colorToHSL(color, hsl);

    // Increase the HSL lightness.
    hsl[2] = hsl[2] + ((1f - hsl[2]) * fraction);

    // The original alpha is kept; only the RGB part comes from the lightened color.
    return (color & 0xFF000000) | (ColorUtils.HSLToColor(hsl) & 0x00FFFFFF);
  }

  @Deprecated
  public static void setGroupLocked(ViewGroup viewGroup, boolean locked) {
    if (viewGroup == null) {
      return;
    }

    viewGroup.setEnabled(!locked);

    for (int i = 0; i < viewGroup.getChildCount(); i++) {
      View child = viewGroup.getChildAt(i);
      if (child instanceof ViewGroup) {
        setGroupLocked((ViewGroup) child, locked);
      }
      else {
        if (locked) {
          child.setEnabled(false);
        }
        else {
          if (!StringUtils.matches(String.valueOf(child.getTag()), "ignoreLock")) {
            child.setEnabled(true);
          }
        }
      }
    }
  }

  public static void scrollToBottom(final ScrollView scrollContainer) {
    if (scrollContainer != null) {
      // The delay gives pending layout time to finish so the scroll reaches the real end.
      scrollContainer.postDelayed(new Runnable() {
        @Override
        public void run() {
          scrollContainer.fullScroll(View.FOCUS_DOWN);
        }
      }, 500L);
    }
  }

  public static void scrollToTop(final ScrollView scrollContainer) {
    if (scrollContainer != null) {
      scrollContainer.postDelayed(new Runnable() {
        @Override
        public void run() {
          scrollContainer.fullScroll(View.FOCUS_UP);
        }
      }, 500L);
    }
  }
}
