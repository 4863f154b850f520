/*
 * Entry point for callers: it asks for camera access plus image storage or media access, and opens
 * a CameraDialogFragment_ built with the given Configuration only when all of them are granted.
 * The Context passed in is used both for the permission request and for finding the
 * FragmentManager that hosts the dialog.
 */
package at.privinia.android.camera.library;

import android.Manifest;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.karumi.dexter.Dexter;

import java.util.ArrayList;
import java.util.Collection;

public class Camera {
  private final Configuration configuration;
  private final Context context;

  public Camera(@NonNull Context context, @NonNull Configuration configuration) {
    this.configuration = configuration;
    this.context = context;
  }

  /**
   * The listener is attached before show, so a save made in the dialog reaches it.
   */
  private void showCameraDialog(OnImageSavedListener listener) {
    final CameraDialogFragment cameraDialogFragment = CameraDialogFragment_.builder()
        .configuration(configuration)
        .build();
    cameraDialogFragment.setOnImageSavedListener(listener);
    FragmentManager fragmentManager = findFragmentManager(context);
    cameraDialogFragment.show(fragmentManager, "camera");
  }

  /**
   * Checks the context itself, then one level of ContextWrapper base context, for a
   * FragmentActivity; anything else yields null.
   */
  private FragmentManager findFragmentManager(Context context) {
    if (context == null) {
      return null;
    }
    if (context instanceof FragmentActivity) {
      return ((FragmentActivity) context).getSupportFragmentManager();
    }
    if (context instanceof ContextWrapper) {
      Context baseContext = ((ContextWrapper) context).getBaseContext();
      if (baseContext instanceof FragmentActivity) {
        return ((FragmentActivity) baseContext).getSupportFragmentManager();
      }
    }
    return null;
  }

  public void requestPermissionsAndShow(@Nullable OnImageSavedListener listener) {
    Collection<String> permissions = new ArrayList<>();
    permissions.add(Manifest.permission.CAMERA);
    // From API 33 (TIRAMISU) image access uses READ_MEDIA_IMAGES; older versions ask for
    // WRITE_EXTERNAL_STORAGE instead.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
      permissions.add(Manifest.permission.READ_MEDIA_IMAGES);
    } else {
      permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    // The texts and icon of the denial dialog come from configuration.
    Dexter.withContext(context)
        .withPermissions(permissions)
        .withListener(new DialogPermissionsListener(
            context,
            configuration.title,
            configuration.message,
            configuration.negativeButtonText,
            configuration.iconResId,
            () -> showCameraDialog(listener)))
        .check();
  }
}
