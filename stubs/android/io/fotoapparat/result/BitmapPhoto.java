// Stand-in for the Fotoapparat camera library (io.fotoapparat), which is not served here.
package io.fotoapparat.result;

import android.graphics.Bitmap;

/**
 * Stand-in for Fotoapparat's decoded photo (the library is not served here): the picture and the
 * rotation, in degrees, it needs to stand upright.
 */
public final class BitmapPhoto {
    public final Bitmap bitmap;
    public final int rotationDegrees;

    /**
     * No equals or hashCode here, unlike Fotoapparat's data class.
     */
    public BitmapPhoto(Bitmap bitmap, int rotationDegrees) {
        this.bitmap = bitmap;
        this.rotationDegrees = rotationDegrees;
    }
}
