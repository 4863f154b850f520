// Stand-in for the Fotoapparat camera library (io.fotoapparat), which is not served here.
package io.fotoapparat.capability;

import java.util.List;

import io.fotoapparat.parameter.Flash;
import io.fotoapparat.parameter.FocusMode;
import io.fotoapparat.parameter.FpsRange;
import io.fotoapparat.parameter.Resolution;
import io.fotoapparat.parameter.Zoom;

/**
 * Stand-in for Fotoapparat's capabilities (the library is not served here): what one lens of the
 * device offers; the selectors choose the camera's parameters from these lists.
 */
public final class Capabilities {
    private final Zoom zoom;
    private final List<Resolution> photoResolutions;
    private final List<Flash> flashModes;
    private final List<FocusMode> focusModes;
    private final List<FpsRange> previewFpsRanges;
    private final List<Integer> sensorSensitivities;

    /**
     * Takes lists, where Fotoapparat's Capabilities holds sets, and none of its other values such
     * as preview resolutions or smooth zoom.
     */
    public Capabilities(Zoom zoom, List<Resolution> photoResolutions, List<Flash> flashModes,
                        List<FocusMode> focusModes, List<FpsRange> previewFpsRanges,
                        List<Integer> sensorSensitivities) {
        this.zoom = zoom;
        this.photoResolutions = photoResolutions;
        this.flashModes = flashModes;
        this.focusModes = focusModes;
        this.previewFpsRanges = previewFpsRanges;
        this.sensorSensitivities = sensorSensitivities;
    }

    public Zoom getZoom() {
        return zoom;
    }

    public List<Resolution> getPhotoResolutions() {
        return photoResolutions;
    }

    public List<Flash> getFlashModes() {
        return flashModes;
    }

    public List<FocusMode> getFocusModes() {
        return focusModes;
    }

    public List<FpsRange> getPreviewFpsRanges() {
        return previewFpsRanges;
    }

    public List<Integer> getSensorSensitivities() {
        return sensorSensitivities;
    }
}
