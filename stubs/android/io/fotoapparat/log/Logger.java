// Stand-in for the Fotoapparat camera library (io.fotoapparat), which is not served here.
package io.fotoapparat.log;

/**
 * Stand-in for Fotoapparat's logger (the library is not served here): receives the camera's
 * messages.
 */
public interface Logger {
    void log(String message);
}
