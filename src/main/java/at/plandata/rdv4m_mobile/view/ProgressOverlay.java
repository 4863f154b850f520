/*
 * A full-area overlay holding an indeterminate progress bar. show and showOverlay record the
 * current time and make the overlay visible, optionally with a colored background that captures
 * clicks. hide keeps the overlay on screen until at least 500 ms have passed since the last show.
 * progressBar must be non-null before showProgressBar or applyTint is called.
 */
package at.plandata.rdv4m_mobile.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Handler;
import android.util.AttributeSet;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import at.plandata.rdv4m_mobile.view.util.TintManager;

/**
 * Implements an overlay which represents an indeterministic loading indicator
 */
public class ProgressOverlay extends RelativeLayout {
  ProgressBar progressBar;

  private Context context;
  /**
   * Milliseconds from System.currentTimeMillis at the latest showOverlay call; hide measures
   * against this value.
   */
  private long lastShownTime;

  public ProgressOverlay(@NonNull Context context
      , @Nullable AttributeSet attrs) {
    super(context, attrs);
    this.context = context;
  }

  void showProgressBar() {
    progressBar.setVisibility(VISIBLE);
  }

  public void hide() {
    long now = System.currentTimeMillis();
    // Example: a hide 200 ms after show posts the hiding with a 300 ms delay, while a hide 800 ms
    // after show acts immediately.
    long diff = now - lastShownTime;
    if (diff < 500) {
      // new Handler() binds to the calling thread's looper, so hide must be called on a thread
      // that has one.
      new Handler().postDelayed(new Runnable() {
        @Override
        public void run() {
          setClickable(true);
          setVisibility(GONE);
        }
      }, 500 - diff);
    } else {
      setClickable(true);
      setVisibility(GONE);
    }
  }

  public void show() {
    showOverlay(true);
  }

  public void showOverlay(boolean showOverlay) {
    lastShownTime = System.currentTimeMillis();
    // When showOverlay is true the overlay is clickable and consumes touches aimed at the views
    // below it. When it is false, touches pass through and the background is transparent.
    setClickable(showOverlay);
    if (showOverlay) {
      setBackgroundColor(Color.parseColor("#1e000000"));
    } else {
      setBackgroundColor(Color.TRANSPARENT);
    }
    setVisibility(VISIBLE);
  }

  public void applyTint(TintManager tintManager) {
    // A content color of 0 means no tint is applied. Any other value is resolved as a color
    // resource id and applied with SRC_IN.
    if (progressBar.getIndeterminateDrawable() != null
        && tintManager.getContentColor() != 0) {
      progressBar.getIndeterminateDrawable()
          .setColorFilter(ContextCompat.getColor(context, tintManager.getContentColor()), PorterDuff.Mode.SRC_IN);
    }
  }

  public ProgressOverlay(@NonNull Context context
      , @Nullable AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    this.context = context;
  }
}
