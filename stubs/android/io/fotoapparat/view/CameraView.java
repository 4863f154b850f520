// Stand-in for the Fotoapparat camera library (io.fotoapparat), which is not served here.
package io.fotoapparat.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * Stand-in for Fotoapparat's preview view (the library is not served here): a plain view that the
 * stand-in camera fills with the colour of the open lens.
 */
public class CameraView extends View {

    /**
     * Fotoapparat's CameraView is a FrameLayout that draws the preview in a TextureView.
     */
    public CameraView(Context context) {
        super(context);
    }

    public CameraView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
