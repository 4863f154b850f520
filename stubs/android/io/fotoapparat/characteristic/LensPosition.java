// Stand-in for the Fotoapparat camera library (io.fotoapparat), which is not served here.
package io.fotoapparat.characteristic;

/**
 * Stand-in for Fotoapparat's lens position (the library is not served here): where a lens of the
 * device looks.
 */
public enum LensPosition {
    /**
     * An enum here; Fotoapparat declares the positions as objects of a sealed class.
     */
    BACK,
    FRONT,
    EXTERNAL
}
