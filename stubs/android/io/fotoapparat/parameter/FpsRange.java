// Stand-in for the Fotoapparat camera library (io.fotoapparat), which is not served here.
package io.fotoapparat.parameter;

/**
 * Stand-in for Fotoapparat's preview frame rate range (the library is not served here), in
 * frames per second times 1000.
 */
public final class FpsRange {
    /**
     * No equals or hashCode here, unlike Fotoapparat's data class, so two ranges with the same
     * bounds are not equal.
     */
    public final int min;
    public final int max;

    public FpsRange(int min, int max) {
        this.min = min;
        this.max = max;
    }

    @Override
    public String toString() {
        return "[" + min + ", " + max + "]";
    }
}
