/*
 * Immutable set of texts, icon, output directory and file name for the permission dialog and the
 * capture dialog. It is Serializable so that CameraDialogFragment_ can carry it in fragment
 * arguments, and instances come only from Builder.
 */
package at.privinia.android.camera.library;

import android.content.Context;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;

import java.io.File;
import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class Configuration implements Serializable {
  @DrawableRes
  final int iconResId;
  final String title;
  final String message;
  final String negativeButtonText;
  final String noCameraText;
  final File directory;
  final String fileName;
  final String saveButtonText;
  final String retakeButtonText;
  final String hintText;

  private Configuration(Builder builder) {
    this.iconResId = builder.iconResId;
    this.title = builder.title;
    this.message = builder.message;
    this.negativeButtonText = builder.negativeButtonText;
    this.noCameraText = builder.noCameraText;
    this.directory = builder.directory;
    this.fileName = builder.fileName;
    this.saveButtonText = builder.saveButtonText;
    this.retakeButtonText = builder.retakeButtonText;
    this.hintText = builder.hintText;
  }

  public static class Builder {
    @DrawableRes
    private int iconResId;
    private String title;
    private String message;
    private String negativeButtonText;
    private String noCameraText;
    private String saveButtonText;
    private String retakeButtonText;
    private String hintText;
    private File directory;
    private String fileName;

    /**
     * Defaults come from the library's string resources and the app's ic_launcher mipmap;
     * getIdentifier yields 0 when that icon does not exist. getExternalFilesDir(null) returns null
     * when external storage is unavailable.
     */
    public Builder(@NonNull final Context context) {
      iconResId = context.getResources().getIdentifier("ic_launcher", "mipmap", context.getPackageName());
      title = context.getString(R.string.title_request_permission);
      message = context.getString(R.string.message_request_permission);
      negativeButtonText = context.getString(R.string.settings);
      noCameraText = context.getString(R.string.no_camera);
      saveButtonText = context.getString(R.string.save_and_close);
      retakeButtonText = context.getString(R.string.retake_picture);
      hintText = context.getString(R.string.point_to_object);
      directory = context.getExternalFilesDir(null);
      // The name is fixed here, once per Builder. SS is milliseconds padded to at least two
      // digits, so 7 ms prints 07 and 123 ms prints 123.
      SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmssSS", Locale.getDefault());
      fileName = String.format("IMG_%s.jpeg", sdf.format(new Date()));
    }

    public Configuration build() {
      return new Configuration(this);
    }

    /**
     * Only the directory can be overridden; every other value keeps its resource default.
     */
    public Builder setDirectory(@NonNull File value) {
      directory = value;
      return this;
    }
  }
}
