package at.plandata.rdv4m_mobile.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Environment;

import androidx.core.content.FileProvider;

import at.privinia.android.camera.library.Camera;
import at.privinia.android.camera.library.Configuration;
import at.privinia.android.camera.library.ImageData;
import at.plandata.rdv4m_mobile.images.data.ImageEntity;
import at.plandata.rdv4m_mobile.images.data.ImageMetaEntity;

import java.io.File;
import java.util.Date;
import java.util.List;

/**
 * Static camera and image sharing helpers; not instantiable.
 */
public class CameraHelper {

    //region -- constructor
    private CameraHelper() {
        // hide
    }
    //endregion

    /**
     * This method gets a prepared {@link Configuration} builder.
     */
    private static Configuration.Builder createConfigBuilder(final Context context) {
        return new Configuration.Builder(context)
                .setDirectory(getPictureDirectory(context));
    }

    /**
     * This method gets a {@link File} object for a given filename.
     */
    public static File getImageFile(final Context context, final String filename) {
        return new File(getPictureDirectory(context), filename);
    }

    /**
     * This method gets the picture directory.
     */
    public static File getPictureDirectory(final Context context) {
        // This can return null when external storage is unavailable, which then flows into
        // getImageFile and the camera configuration.
        return context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
    }

    /**
     * This method saves the meta entity and a new image entity for the taken picture.
     */
    private static void saveImage(final ImageMetaEntity entity, final OnImageSavedListener listener, final ImageData data) {
        // The meta entity is saved first so the image entity links to a persisted record.
        entity.save();

        final ImageEntity image = new ImageEntity();
        image.setFilename(data.getFileName());
        image.setMetaEntity(entity);
        image.setDateTaken(new Date());
        image.save();

        if (listener != null) {
            listener.onImageSaved(image);
        }
    }

    //region - shareImage
    public static void shareImage(final Context context, final ImageEntity entity) {
        // The authority must match the FileProvider declared for this package, otherwise
        // getUriForFile throws IllegalArgumentException.
        String authority = context.getPackageName() + ".fileprovider";
        Uri uri = FileProvider.getUriForFile(context, authority, getImageFile(context, entity.getFilename()));

        PackageManager packageManager = context.getPackageManager();
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND);
        intent.setType("image/jpeg");
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        Intent resolvedIntent = Intent.createChooser(intent, "Senden an...");
        // NEW_TASK is required because the context passed in need not be an activity.
        resolvedIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        // Every activity that can handle the chooser gets read permission on the URI explicitly,
        // in addition to the intent flag.
        List<ResolveInfo> resInfoList = packageManager.queryIntentActivities(resolvedIntent, PackageManager.MATCH_DEFAULT_ONLY);
        for (ResolveInfo info : resInfoList) {
            context.grantUriPermission(info.activityInfo.packageName, uri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }

        context.startActivity(resolvedIntent);
    }
    //endregion

    /**
     * Captures an image and saves it as an {@link ImageEntity} linked to the given meta entity.
     */
    public static void captureImage(final Context context, final ImageMetaEntity entity, final OnImageSavedListener listener) {
        Camera camera = new Camera(context, createConfigBuilder(context).build());
        // The image is saved only from the camera's callback, so nothing is persisted if no
        // picture is delivered.
        camera.requestPermissionsAndShow(data -> saveImage(entity, listener, data));
    }

    public interface OnImageSavedListener {
        /**
         * This method is called after a taken picture has been saved.
         */
        void onImageSaved(ImageEntity image);
    }
}
