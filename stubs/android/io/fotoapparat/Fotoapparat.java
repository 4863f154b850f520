// Stand-in for the Fotoapparat camera library (io.fotoapparat), which is not served here.
package io.fotoapparat;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.EnumMap;
import java.util.Locale;
import java.util.Map;

import io.fotoapparat.capability.Capabilities;
import io.fotoapparat.characteristic.LensPosition;
import io.fotoapparat.configuration.CameraConfiguration;
import io.fotoapparat.log.Logger;
import io.fotoapparat.parameter.Flash;
import io.fotoapparat.parameter.FocusMode;
import io.fotoapparat.parameter.FpsRange;
import io.fotoapparat.parameter.Resolution;
import io.fotoapparat.parameter.Zoom;
import io.fotoapparat.result.PendingResult;
import io.fotoapparat.result.PhotoResult;
import io.fotoapparat.view.CameraView;
import kotlin.jvm.functions.Function1;

/**
 * Stand-in for the Fotoapparat camera library (not served here), for a device without camera
 * hardware: it has a back and a front lens; the preview is the plain colour of the open lens, and
 * a picture is drawn on the spot (that colour, the lens, the time and the zoom as text) at the
 * photo resolution the selectors chose.
 */
public class Fotoapparat {
    private static final Map<LensPosition, Capabilities> LENSES = new EnumMap<>(LensPosition.class);
    private static final Map<LensPosition, Integer> COLOURS = new EnumMap<>(LensPosition.class);
    private static final Map<LensPosition, String> NAMES = new EnumMap<>(LensPosition.class);

    static {
        LENSES.put(LensPosition.BACK, new Capabilities(
                new Zoom.VariableZoom(4, Arrays.asList(100, 125, 150, 200, 300)),
                Arrays.asList(new Resolution(640, 480), new Resolution(640, 360), new Resolution(320, 240)),
                Arrays.asList(Flash.OFF, Flash.ON, Flash.AUTO, Flash.TORCH),
                Arrays.asList(FocusMode.FIXED, FocusMode.AUTO, FocusMode.CONTINUOUS_FOCUS_PICTURE),
                Arrays.asList(new FpsRange(15000, 30000), new FpsRange(30000, 30000)),
                Arrays.asList(100, 200, 400, 800)));
        LENSES.put(LensPosition.FRONT, new Capabilities(
                Zoom.FixedZoom.INSTANCE,
                Arrays.asList(new Resolution(320, 240), new Resolution(640, 360)),
                Collections.singletonList(Flash.OFF),
                Collections.singletonList(FocusMode.FIXED),
                Collections.singletonList(new FpsRange(15000, 30000)),
                Arrays.asList(100, 200)));
        COLOURS.put(LensPosition.BACK, Color.rgb(0x4E, 0x7D, 0x3A));
        COLOURS.put(LensPosition.FRONT, Color.rgb(0x3A, 0x5A, 0x7D));
        NAMES.put(LensPosition.BACK, "Rückkamera");
        NAMES.put(LensPosition.FRONT, "Frontkamera");
    }

    private final CameraView cameraView;
    private final Logger logger;
    private Function1<Iterable<? extends LensPosition>, LensPosition> lensSelector;
    private CameraConfiguration configuration;

    /** The open lens; null while the camera is stopped. */
    private LensPosition lens;
    private Resolution photoResolution;
    private float zoomLevel;

    Fotoapparat(CameraView cameraView, Logger logger,
                Function1<Iterable<? extends LensPosition>, LensPosition> lensSelector,
                CameraConfiguration configuration) {
        this.cameraView = cameraView;
        this.logger = logger;
        this.lensSelector = lensSelector;
        this.configuration = configuration;
    }

    public static FotoapparatBuilder with(Context context) {
        return new FotoapparatBuilder(context);
    }

    /**
     * @return whether the device has a lens the selector picks
     */
    public boolean isAvailable(Function1<Iterable<? extends LensPosition>, LensPosition> selector) {
        return selector.invoke(LENSES.keySet()) != null;
    }

    /**
     * Opens the selected lens with the parameters the configuration selects; where it finds none
     * the camera stays closed (logged).
     */
    public void start() {
        // Unlike the library, which drives a real camera on its own background executor, this
        // opens a fixed, simulated lens at once on the calling thread.
        LensPosition selected = lensSelector.invoke(LENSES.keySet());
        if (selected == null) {
            logger.log("No lens selectable, camera not started");
            return;
        }
        Capabilities capabilities = LENSES.get(selected);
        Resolution resolution = configuration.getPhotoResolution().invoke(capabilities.getPhotoResolutions());
        Flash flash = configuration.getFlash().invoke(capabilities.getFlashModes());
        FocusMode focusMode = configuration.getFocusMode().invoke(capabilities.getFocusModes());
        FpsRange fpsRange = configuration.getPreviewFpsRange().invoke(capabilities.getPreviewFpsRanges());
        Integer sensitivity = configuration.getSensorSensitivity().invoke(capabilities.getSensorSensitivities());
        if (resolution == null || flash == null || focusMode == null || fpsRange == null || sensitivity == null) {
            logger.log("Configuration not supported by lens " + selected + ", camera not started");
            return;
        }
        lens = selected;
        photoResolution = resolution;
        zoomLevel = 0f;
        cameraView.setBackgroundColor(COLOURS.get(selected));
        logger.log("Camera started: lens " + selected + ", photo " + resolution + ", flash " + flash
                + ", focus " + focusMode + ", preview fps " + fpsRange + ", ISO " + sensitivity);
    }

    public void stop() {
        if (lens != null) {
            logger.log("Camera stopped: lens " + lens);
        }
        lens = null;
    }

    /**
     * @return the capabilities of the open lens
     */
    public PendingResult<Capabilities> getCapabilities() {
        return new PendingResult<>(() -> LENSES.get(openLens()), logger);
    }

    /**
     * @param zoomLevel 0 (no zoom) to 1 (the lens' highest zoom)
     */
    public void setZoom(float zoomLevel) {
        if (zoomLevel < 0f || zoomLevel > 1f) {
            throw new IllegalArgumentException("Zoom level must be in 0..1, was " + zoomLevel);
        }
        openLens();
        this.zoomLevel = zoomLevel;
    }

    /**
     * Changes lens and configuration; an open camera reopens with them.
     */
    public void switchTo(Function1<Iterable<? extends LensPosition>, LensPosition> lensSelector,
                         CameraConfiguration configuration) {
        this.lensSelector = lensSelector;
        this.configuration = configuration;
        if (lens != null) {
            stop();
            start();
        }
    }

    /**
     * @return the picture, drawn now
     */
    public PhotoResult takePicture() {
        // The picture is drawn at once on the calling thread from the lens' fixed colour, and its
        // rotation is always 0, whereas the library captures a frame from the camera
        // asynchronously and reports the sensor's rotation.
        LensPosition lens = openLens();
        Bitmap picture = Bitmap.createBitmap(photoResolution.width, photoResolution.height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(picture);
        canvas.drawColor(COLOURS.get(lens));
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.WHITE);
        float lineHeight = photoResolution.height / 10f;
        paint.setTextSize(lineHeight * 0.8f);
        String time = new SimpleDateFormat("dd.MM.yyyy HH:mm:ss", Locale.GERMAN).format(new Date());
        String zoom = String.format(Locale.GERMAN, "%.1f \u00D7", zoomRatio(lens));
        canvas.drawText(NAMES.get(lens), lineHeight, lineHeight * 2, paint);
        canvas.drawText(time, lineHeight, lineHeight * 3, paint);
        canvas.drawText(zoom, lineHeight, lineHeight * 4, paint);
        logger.log("Picture taken: lens " + lens + ", " + photoResolution + " at " + time);
        return new PhotoResult(picture, 0, logger);
    }

    private float zoomRatio(LensPosition lens) {
        Zoom zoom = LENSES.get(lens).getZoom();
        if (!(zoom instanceof Zoom.VariableZoom)) {
            return 1f;
        }
        Zoom.VariableZoom variableZoom = (Zoom.VariableZoom) zoom;
        return variableZoom.getZoomRatios().get(Math.round(zoomLevel * variableZoom.getMaxZoom())) / 100f;
    }

    private LensPosition openLens() {
        if (lens == null) {
            throw new IllegalStateException("Camera is not started");
        }
        return lens;
    }
}
