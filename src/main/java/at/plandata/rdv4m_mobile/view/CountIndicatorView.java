/*
 * Displays a number in a text view whose background drawable is tinted. countText is assigned by
 * CountIndicatorView_ once its layout is inflated, so every setter here needs that inflation to
 * have happened first.
 */
package at.plandata.rdv4m_mobile.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.ColorRes;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

public class CountIndicatorView extends ConstraintLayout {
  TextView countText;

  public CountIndicatorView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  @Override
  public void setBackgroundColor(@ColorInt int color) {
    countText.getBackground().setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN));
  }

  public void setCount(int count) {
    countText.setText(String.valueOf(count));
  }

  /**
   * Takes a color resource id resolved against the current context. The String overload below
   * instead goes through Color.parseColor, which throws IllegalArgumentException on a string it
   * cannot parse.
   */
  public void setTextColor(@ColorRes int colorId) {
    countText.setTextColor(ContextCompat.getColor(getContext(), colorId));
  }

  public void setTextColor(String color) {
    countText.setTextColor(Color.parseColor(color));
  }
}
