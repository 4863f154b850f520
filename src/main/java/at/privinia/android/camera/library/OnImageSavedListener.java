/*
 * Receives the ImageData once the photo file has been written.
 */
package at.privinia.android.camera.library;

public interface OnImageSavedListener {
  void onImageSaved(ImageData data);
}
