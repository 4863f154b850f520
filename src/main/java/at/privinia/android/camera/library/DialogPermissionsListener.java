/*
 * Receives the Dexter result for the requested permissions. When all are granted it runs the
 * callback; otherwise it shows an explanation dialog whose negative button opens this app's system
 * settings page.
 */
package at.privinia.android.camera.library;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import androidx.annotation.DrawableRes;

import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.listener.multi.BaseMultiplePermissionsListener;

class DialogPermissionsListener extends BaseMultiplePermissionsListener {
  private final Context context;
  private final String title;
  private final String message;
  private final String negativeButtonText;
  @DrawableRes
  private final int iconResId;
  private final Callback callback;

  DialogPermissionsListener(Context context, String title, String message, String negativeButtonText, @DrawableRes int iconResId, Callback callback) {
    this.context = context;
    this.title = title;
    this.message = message;
    this.negativeButtonText = negativeButtonText;
    this.iconResId = iconResId;
    this.callback = callback;
  }

  /**
   * A single denied permission is enough to show the dialog instead of running the callback.
   */
  @Override
  public void onPermissionsChecked(MultiplePermissionsReport report) {
    super.onPermissionsChecked(report);
    if (report.areAllPermissionsGranted()) {
      callback.onGranted();
    } else {
      showDialog();
    }
  }

  /**
   * OK only closes the dialog; the negative button, labelled negativeButtonText, leads to
   * settings.
   */
  private void showDialog() {
    new AlertDialog.Builder(context).setTitle(title)
        .setMessage(message)
        .setPositiveButton(android.R.string.ok, (dialog, which) -> DialogPermissionsListener.dismissDialog(dialog, which))
        .setNegativeButton(negativeButtonText, (dialog, which) -> DialogPermissionsListener.this.openAppSettings(dialog, which))
        .setIcon(iconResId)
        .show();
  }

  private static void dismissDialog(DialogInterface dialog, int which) {
    dialog.dismiss();
  }

  /**
   * The package: URI selects this app's details screen, where the user can grant permissions by
   * hand.
   */
  private void openAppSettings(DialogInterface dialog, int which) {
    dialog.dismiss();
    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + context.getPackageName()));
    intent.addCategory(Intent.CATEGORY_DEFAULT);
    context.startActivity(intent);
  }

  /**
   * Runs only after every requested permission is granted; Camera uses it to show the capture
   * dialog.
   */
  interface Callback {
    void onGranted();
  }
}
