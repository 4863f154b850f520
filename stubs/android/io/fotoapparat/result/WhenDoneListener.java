// Stand-in for the Fotoapparat camera library (io.fotoapparat), which is not served here.
package io.fotoapparat.result;

/**
 * Stand-in for Fotoapparat's result callback (the library is not served here): gets the result,
 * or null where the camera could not deliver it.
 */
public interface WhenDoneListener<T> {
    void whenDone(T result);
}
