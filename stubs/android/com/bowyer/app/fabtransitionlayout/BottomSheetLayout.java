// Stand-in for the FabTransitionLayout library (com.bowyer.app.fabtransitionlayout), which is not served here.
package com.bowyer.app.fabtransitionlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

/**
 * Stand-in for FabTransitionLayout's bottom sheet (the library is not served here): a sheet that
 * takes the place of its floating action button. expandFab hides the button and shows the sheet,
 * contractFab hides the sheet and shows the button again. Touches on the sheet's background stay on
 * the sheet, so they don't reach the views behind it.
 */
public class BottomSheetLayout extends FrameLayout implements View.OnTouchListener {
    private FloatingActionButton fab;
    private boolean fabExpanded;

    public BottomSheetLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BottomSheetLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setVisibility(INVISIBLE);
        setOnTouchListener(this);
    }

    /**
     * @param fab the button the sheet comes out of
     */
    public void setFab(FloatingActionButton fab) {
        this.fab = fab;
    }

    /**
     * Switches at once, with no animation; the library moves the button into the sheet with an
     * animated reveal, and contractFab animates back the same way.
     */
    public void expandFab() {
        fabExpanded = true;
        if (fab != null) {
            fab.hide();
        }
        setVisibility(VISIBLE);
    }

    public void contractFab() {
        fabExpanded = false;
        setVisibility(INVISIBLE);
        if (fab != null) {
            fab.show();
        }
    }

    public boolean isFabExpanded() {
        return fabExpanded;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return true;
    }
}
