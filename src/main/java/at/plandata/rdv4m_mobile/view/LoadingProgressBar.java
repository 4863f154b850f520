/*
 * A ContentLoadingProgressBar whose indeterminate drawable is tinted with the content color from
 * tintManager. The subclass sets tintManager and calls applyTint after inflation.
 */
package at.plandata.rdv4m_mobile.view;

import android.content.Context;
import android.graphics.PorterDuff;
import android.util.AttributeSet;

import androidx.core.content.ContextCompat;
import androidx.core.widget.ContentLoadingProgressBar;

import at.plandata.rdv4m_mobile.view.util.TintManager;

public class LoadingProgressBar extends ContentLoadingProgressBar {
  protected TintManager tintManager;

  private Context context;

  public LoadingProgressBar(Context context, AttributeSet attrs) {
    super(context, attrs);
    this.context = context;
  }

  void applyTint() {
    // With no indeterminate drawable there is nothing to tint, so the step is skipped.
    if (getIndeterminateDrawable() != null) {
      getIndeterminateDrawable()
          .setColorFilter(ContextCompat.getColor(context, tintManager.getContentColor()), PorterDuff.Mode.SRC_IN);
    }
  }
}
