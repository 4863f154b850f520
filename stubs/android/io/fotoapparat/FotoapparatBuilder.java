// Stand-in for the Fotoapparat camera library (io.fotoapparat), which is not served here.
package io.fotoapparat;

import android.content.Context;

import io.fotoapparat.characteristic.LensPosition;
import io.fotoapparat.configuration.CameraConfiguration;
import io.fotoapparat.log.Logger;
import io.fotoapparat.log.LoggersKt;
import io.fotoapparat.parameter.Flash;
import io.fotoapparat.parameter.FocusMode;
import io.fotoapparat.parameter.Resolution;
import io.fotoapparat.parameter.ScaleType;
import io.fotoapparat.selector.LensPositionSelectorsKt;
import io.fotoapparat.selector.SelectorsKt;
import io.fotoapparat.view.CameraView;
import io.fotoapparat.view.FocusView;
import kotlin.jvm.functions.Function1;

/**
 * Stand-in for Fotoapparat's builder (the library is not served here): collects the preview view,
 * the lens and parameter selectors and the logger of a {@link Fotoapparat}.
 */
public class FotoapparatBuilder {
    CameraView cameraView;
    Logger logger = LoggersKt.none();
    Function1<Iterable<? extends LensPosition>, LensPosition> lensPosition = SelectorsKt.firstAvailable(
            LensPositionSelectorsKt.back(), LensPositionSelectorsKt.front(), LensPositionSelectorsKt.external());
    private final CameraConfiguration.Builder configuration = CameraConfiguration.builder();

    FotoapparatBuilder(Context context) {
        // the stand-in device needs no context
    }

    /**
     * @param view where the preview is shown; required
     */
    public FotoapparatBuilder into(CameraView view) {
        cameraView = view;
        return this;
    }

    /**
     * The stand-in device has no focus to set, so the view is left as it is.
     */
    public FotoapparatBuilder focusView(FocusView view) {
        return this;
    }

    /**
     * The stand-in preview is a single colour, which looks the same at every scale type.
     */
    public FotoapparatBuilder previewScaleType(ScaleType scaleType) {
        return this;
    }

    public FotoapparatBuilder photoResolution(Function1<Iterable<? extends Resolution>, Resolution> selector) {
        configuration.photoResolution(selector);
        return this;
    }

    public FotoapparatBuilder focusMode(Function1<Iterable<? extends FocusMode>, FocusMode> selector) {
        configuration.focusMode(selector);
        return this;
    }

    public FotoapparatBuilder flash(Function1<Iterable<? extends Flash>, Flash> selector) {
        configuration.flash(selector);
        return this;
    }

    public FotoapparatBuilder logger(Logger logger) {
        this.logger = logger;
        return this;
    }

    public FotoapparatBuilder lensPosition(Function1<Iterable<? extends LensPosition>, LensPosition> selector) {
        lensPosition = selector;
        return this;
    }

    public Fotoapparat build() {
        if (cameraView == null) {
            throw new IllegalStateException("CameraView is not set, call into(cameraView)");
        }
        return new Fotoapparat(cameraView, logger, lensPosition, configuration.build());
    }
}
