// Stand-in for the Fotoapparat camera library (io.fotoapparat), which is not served here.
package io.fotoapparat.configuration;

import io.fotoapparat.parameter.Flash;
import io.fotoapparat.parameter.FocusMode;
import io.fotoapparat.parameter.FpsRange;
import io.fotoapparat.parameter.Resolution;
import io.fotoapparat.selector.FlashSelectorsKt;
import io.fotoapparat.selector.FocusModeSelectorsKt;
import io.fotoapparat.selector.PreviewFpsRangeSelectorsKt;
import io.fotoapparat.selector.ResolutionSelectorsKt;
import io.fotoapparat.selector.SelectorsKt;
import io.fotoapparat.selector.SensorSensitivitySelectorsKt;
import kotlin.jvm.functions.Function1;

/**
 * Stand-in for Fotoapparat's camera configuration (the library is not served here): the selectors
 * that choose the parameters of a lens when the camera opens it. What the builder is not given
 * stays at its default.
 */
public final class CameraConfiguration {
    /**
     * Only these five selectors exist here; Fotoapparat's configuration also carries the preview
     * resolution, JPEG quality, exposure compensation, anti-banding mode and a frame processor,
     * none of which this stub can set.
     */
    final Function1<Iterable<? extends Resolution>, Resolution> photoResolution;
    final Function1<Iterable<? extends FocusMode>, FocusMode> focusMode;
    final Function1<Iterable<? extends Flash>, Flash> flash;
    final Function1<Iterable<? extends FpsRange>, FpsRange> previewFpsRange;
    final Function1<Iterable<? extends Integer>, Integer> sensorSensitivity;

    private CameraConfiguration(Builder builder) {
        photoResolution = builder.photoResolution;
        focusMode = builder.focusMode;
        flash = builder.flash;
        previewFpsRange = builder.previewFpsRange;
        sensorSensitivity = builder.sensorSensitivity;
    }

    public static Builder builder() {
        return new Builder();
    }

    public Function1<Iterable<? extends Resolution>, Resolution> getPhotoResolution() {
        return photoResolution;
    }

    public Function1<Iterable<? extends FocusMode>, FocusMode> getFocusMode() {
        return focusMode;
    }

    public Function1<Iterable<? extends Flash>, Flash> getFlash() {
        return flash;
    }

    public Function1<Iterable<? extends FpsRange>, FpsRange> getPreviewFpsRange() {
        return previewFpsRange;
    }

    public Function1<Iterable<? extends Integer>, Integer> getSensorSensitivity() {
        return sensorSensitivity;
    }

    public static final class Builder {
        private Function1<Iterable<? extends Resolution>, Resolution> photoResolution =
                ResolutionSelectorsKt.highestResolution();
        private Function1<Iterable<? extends FocusMode>, FocusMode> focusMode = SelectorsKt.firstAvailable(
                FocusModeSelectorsKt.continuousFocusPicture(), FocusModeSelectorsKt.autoFocus(),
                FocusModeSelectorsKt.fixed());
        private Function1<Iterable<? extends Flash>, Flash> flash = FlashSelectorsKt.off();
        private Function1<Iterable<? extends FpsRange>, FpsRange> previewFpsRange =
                PreviewFpsRangeSelectorsKt.highestFps();
        private Function1<Iterable<? extends Integer>, Integer> sensorSensitivity =
                SensorSensitivitySelectorsKt.highestSensorSensitivity();

        private Builder() {
        }

        public Builder photoResolution(Function1<Iterable<? extends Resolution>, Resolution> selector) {
            photoResolution = selector;
            return this;
        }

        public Builder focusMode(Function1<Iterable<? extends FocusMode>, FocusMode> selector) {
            focusMode = selector;
            return this;
        }

        public Builder flash(Function1<Iterable<? extends Flash>, Flash> selector) {
            flash = selector;
            return this;
        }

        public Builder previewFpsRange(Function1<Iterable<? extends FpsRange>, FpsRange> selector) {
            previewFpsRange = selector;
            return this;
        }

        public Builder sensorSensitivity(Function1<Iterable<? extends Integer>, Integer> selector) {
            sensorSensitivity = selector;
            return this;
        }

        public CameraConfiguration build() {
            return new CameraConfiguration(this);
        }
    }
}
