// Stand-in for the Fotoapparat camera library (io.fotoapparat), which is not served here.
package io.fotoapparat.parameter;

/**
 * Stand-in for Fotoapparat's preview scale type (the library is not served here): how the preview
 * fills its view.
 */
public enum ScaleType {
    CenterCrop,
    CenterInside
}
