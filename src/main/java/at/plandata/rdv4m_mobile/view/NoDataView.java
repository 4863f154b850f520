/*
 * An empty-state panel with a header, an icon and a description, shown after a short delay with a
 * scale animation. The views, the default header and description strings and showAnimation are
 * assigned by NoDataView_. refreshAndShow restores the default content, showErrorWithDetail swaps
 * in an error icon, text and click listener, and hide cancels any pending show. Delayed showing
 * goes through showHandler so that a hide can cancel a show that is still waiting.
 */
package at.plandata.rdv4m_mobile.view;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import at.privinia.android.commons.util.StringUtils;
import at.plandata.rdv4m.mobile.by.R;

import com.joanzapata.iconify.widget.IconTextView;

public class NoDataView extends ConstraintLayout {
  TextView headerView;
  IconTextView iconView;
  TextView descriptionView;
  String header;
  String description;
  Animation showAnimation;

  private Context context;
  private Runnable showRunnable;
  /**
   * A Handler built with the no-argument constructor binds to the looper of the thread
   * constructing the view.
   */
  private final Handler showHandler = new Handler();

  public NoDataView(Context context, AttributeSet attrs) {
    super(context, attrs);
    this.context = context;

    showRunnable = new Runnable() {
      @Override
      public void run() {
        setVisibility(VISIBLE);
        startAnimation(showAnimation);
      }
    };
  }

  /**
   * Resets all three texts to the stored header, the stored description and a fixed icon. It also
   * removes any click listener left behind by an error state.
   */
  private void applyContent() {
    headerView.setText(header);
    iconView.setText("{fa-code}");
    descriptionView.setText(description);
    setOnClickListener(null);
  }

  private void scheduleShow() {
    // The panel appears 100 ms after the call. hide removes this same runnable, so a hide issued
    // within that window wins over the pending show.
    showHandler.postDelayed(showRunnable, 100);
  }

  void updateContent() {
    applyContent();
  }

  public void hide() {
    // Stops a running scale animation and cancels a pending show before hiding. It then restores
    // the default content for the next time the panel appears.
    clearAnimation();
    showHandler.removeCallbacks(showRunnable);
    setVisibility(GONE);
    applyContent();
  }

  public void refreshAndShow() {
    applyContent();
    scheduleShow();
  }

  public void showErrorClickable(OnClickListener onClickListener) {
    showErrorWithDetail(onClickListener, null);
  }

  /**
   * Example: errorDetail "timeout" gives the error-click text followed by a new line and "Fehler:
   * timeout". A null or empty detail adds nothing. The header keeps whatever text it currently
   * has.
   */
  public void showErrorWithDetail(OnClickListener onClickListener, String errorDetail) {
    StringBuilder sb = new StringBuilder();
    sb.append(context.getString(R.string.nodata_description_error_click));
    if (StringUtils.isNotEmpty(errorDetail)) {
      sb.append("\nFehler: ").append(errorDetail);
    }
    iconView.setText("{fa-frown-o}");
    descriptionView.setText(sb.toString());
    setOnClickListener(onClickListener);
    scheduleShow();
  }

  public void setDescription(String text) {
    descriptionView.setText(text);
  }

  public void setHeader(String text) {
    headerView.setText(text);
  }

  public void setIcon(String iconName) {
    iconView.setText(iconName);
  }
}
