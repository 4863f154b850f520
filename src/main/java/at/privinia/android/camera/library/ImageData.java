/*
 * Holds the saved photo's file, name and directory, plus its quarter-scale review bitmap.
 */
package at.privinia.android.camera.library;

import android.graphics.Bitmap;

import java.io.File;

public class ImageData {
  String fileName;
  File directory;
  File file;
  Bitmap bitmap;

  ImageData() {
  }

  public String getFileName() {
    return fileName;
  }
}
