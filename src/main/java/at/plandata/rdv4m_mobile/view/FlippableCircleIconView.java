/*
 * Shows two circular icons, front and rear, in a ViewSwitcher and flips between them with the in
 * and out animations. The subclass assigns the icons, animations and tintManager, then calls
 * updateColors after inflation to cache both GradientDrawable backgrounds. setFrontColor,
 * setRearColor and reset use those caches, so they must not run before inflation. Text is only
 * ever set on the front icon.
 */
package at.plandata.rdv4m_mobile.view;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.widget.ViewSwitcher;

import androidx.annotation.ColorRes;
import androidx.annotation.StringRes;
import androidx.core.content.ContextCompat;

import at.plandata.rdv4m.mobile.by.R;
import at.plandata.rdv4m_mobile.view.util.TintManager;

import com.joanzapata.iconify.widget.IconTextView;

public class FlippableCircleIconView extends ViewSwitcher {
  IconTextView frontIcon;

  IconTextView rearIcon;

  TintManager tintManager;

  Animation inAnimation;

  Animation outAnimation;

  private Context context;
  private GradientDrawable frontBackground;
  private GradientDrawable rearBackground;

  public FlippableCircleIconView(Context context, AttributeSet attrs) {
    super(context, attrs);
    this.context = context;
  }

  void updateColors() {
    // getCurrent returns the drawable currently active in a state-list background. The cast
    // assumes that drawable is a GradientDrawable and throws ClassCastException otherwise.
    frontBackground = (GradientDrawable) frontIcon.getBackground().getCurrent();
    // The tint manager's content color is passed as a color resource id, which setFrontColor
    // resolves through ContextCompat.
    setFrontColor(tintManager.getContentColor());
    rearBackground = (GradientDrawable) rearIcon.getBackground().getCurrent();
    setRearColor(tintManager.getContentColor());
  }

  public void hide() {
    setVisibility(GONE);
  }

  public void show() {
    setVisibility(VISIBLE);
  }

  /**
   * Both animations are reassigned before each switch. Index 0 is the switcher's first child and
   * index 1 its second.
   */
  public void showFront() {
    setInAnimation(inAnimation);
    setOutAnimation(outAnimation);
    setDisplayedChild(0);
  }

  public void showRear() {
    setInAnimation(inAnimation);
    setOutAnimation(outAnimation);
    setDisplayedChild(1);
  }

  /**
   * Restores the defaults: the front uses the tint manager's light content color, the rear uses
   * the accent color, the view becomes visible, and the first child is shown with the flip
   * animation.
   */
  public void reset() {
    setFrontColor(tintManager.getContentLightColor());
    setRearColor(R.color.accent);
    if (getVisibility() != VISIBLE) {
      setVisibility(VISIBLE);
    }
    showFront();
  }

  public void setFrontColor(@ColorRes int colorId) {
    frontBackground.setColor(ContextCompat.getColor(context, colorId));
  }

  public void setRearColor(@ColorRes int colorId) {
    rearBackground.setColor(ContextCompat.getColor(context, colorId));
  }

  public void setText(@StringRes int text) {
    setText(context.getString(text));
  }

  public void setText(String text) {
    frontIcon.setText(text);
  }
}
