// Stand-in for the Fotoapparat camera library (io.fotoapparat), which is not served here.
package io.fotoapparat.result;

import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import io.fotoapparat.log.Logger;
import io.fotoapparat.parameter.Resolution;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Stand-in for Fotoapparat's photo result (the library is not served here): one picture taken,
 * which can be shown as a bitmap and saved as a JPEG file.
 */
public class PhotoResult {
    private static final int JPEG_QUALITY = 90;

    private final Bitmap picture;
    private final int rotationDegrees;
    private final Logger logger;

    public PhotoResult(Bitmap picture, int rotationDegrees, Logger logger) {
        this.picture = picture;
        this.rotationDegrees = rotationDegrees;
        this.logger = logger;
    }

    /**
     * @param file where the JPEG goes; an existing file is overwritten
     */
    public PendingResult<Unit> saveToFile(final File file) {
        return new PendingResult<>(() -> {
            // Re-encodes the bitmap as JPEG at quality 90 and stores no rotation, where
            // Fotoapparat writes the camera's own JPEG bytes with their EXIF orientation.
            try (OutputStream out = new FileOutputStream(file)) {
                if (!picture.compress(Bitmap.CompressFormat.JPEG, JPEG_QUALITY, out)) {
                    throw new IOException("JPEG not written: " + file);
                }
            }
            logger.log("Photo saved to " + file);
            return Unit.INSTANCE;
        }, logger);
    }

    /**
     * @param sizeTransformer gives the size of the bitmap from the size of the photo
     */
    public PendingResult<BitmapPhoto> toBitmap(final Function1<? super Resolution, Resolution> sizeTransformer) {
        return new PendingResult<>(() -> {
            Resolution size = sizeTransformer.invoke(new Resolution(picture.getWidth(), picture.getHeight()));
            Bitmap bitmap = Bitmap.createScaledBitmap(picture, size.width, size.height, true);
            return new BitmapPhoto(bitmap, rotationDegrees);
        }, logger);
    }
}
