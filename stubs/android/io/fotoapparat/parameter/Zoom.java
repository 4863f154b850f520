// Stand-in for the Fotoapparat camera library (io.fotoapparat), which is not served here.
package io.fotoapparat.parameter;

import java.util.List;

/**
 * Stand-in for Fotoapparat's zoom capability (the library is not served here): a lens zooms
 * either not at all or in steps.
 */
public abstract class Zoom {

    private Zoom() {
    }

    /** A lens without zoom. */
    public static final class FixedZoom extends Zoom {
        public static final FixedZoom INSTANCE = new FixedZoom();

        private FixedZoom() {
        }
    }

    /**
     * A lens that zooms in the steps 0..maxZoom; zoomRatios holds the magnification of each step
     * in hundredths (100 = no zoom).
     */
    public static final class VariableZoom extends Zoom {
        private final int maxZoom;
        private final List<Integer> zoomRatios;

        /**
         * No equals or hashCode here, unlike Fotoapparat's data class VariableZoom, so equal steps
         * and ratios don't make two zooms equal.
         */
        public VariableZoom(int maxZoom, List<Integer> zoomRatios) {
            this.maxZoom = maxZoom;
            this.zoomRatios = zoomRatios;
        }

        public int getMaxZoom() {
            return maxZoom;
        }

        public List<Integer> getZoomRatios() {
            return zoomRatios;
        }
    }
}
