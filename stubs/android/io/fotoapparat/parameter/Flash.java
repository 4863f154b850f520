// Stand-in for the Fotoapparat camera library (io.fotoapparat), which is not served here.
package io.fotoapparat.parameter;

/**
 * Stand-in for Fotoapparat's flash modes (the library is not served here).
 */
public enum Flash {
    /**
     * An enum here; Fotoapparat declares the flash modes as objects of a sealed class.
     */
    OFF,
    ON,
    AUTO,
    AUTO_RED_EYE,
    TORCH
}
