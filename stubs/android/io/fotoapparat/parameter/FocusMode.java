// Stand-in for the Fotoapparat camera library (io.fotoapparat), which is not served here.
package io.fotoapparat.parameter;

/**
 * Stand-in for Fotoapparat's focus modes (the library is not served here).
 */
public enum FocusMode {
    /**
     * An enum here; Fotoapparat declares the focus modes as objects of a sealed class.
     */
    FIXED,
    INFINITY,
    MACRO,
    AUTO,
    CONTINUOUS_FOCUS_PICTURE,
    CONTINUOUS_FOCUS_VIDEO
}
