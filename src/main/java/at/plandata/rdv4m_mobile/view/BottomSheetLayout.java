/*
 * Extends the library bottom sheet layout so an extra touch listener can observe each touch event
 * it handles. The library's own onTouch result still decides whether the event is consumed.
 */
package at.plandata.rdv4m_mobile.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class BottomSheetLayout extends com.bowyer.app.fabtransitionlayout.BottomSheetLayout {
  private View.OnTouchListener touchListener;

  public BottomSheetLayout(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  public BottomSheetLayout(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public void setTouchListener(View.OnTouchListener touchListener) {
    this.touchListener = touchListener;
  }

  @Override
  public boolean onTouch(View v, MotionEvent event) {
    if (touchListener != null) {
      // The extra listener's return value is ignored. It can only watch the event, not consume it
      // or stop the library from handling it.
      touchListener.onTouch(v, event);
    }
    return super.onTouch(v, event);
  }
}
