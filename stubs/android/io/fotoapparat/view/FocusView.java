// Stand-in for the Fotoapparat camera library (io.fotoapparat), which is not served here.
package io.fotoapparat.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * Stand-in for Fotoapparat's tap-to-focus view (the library is not served here): a plain view; the
 * stand-in camera has no focus to set.
 */
public class FocusView extends View {

    /**
     * Fotoapparat's FocusView is a FrameLayout that can hold the CameraView; this plain View takes
     * no children.
     */
    public FocusView(Context context) {
        super(context);
    }

    public FocusView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
