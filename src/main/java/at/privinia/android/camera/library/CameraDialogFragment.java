/*
 * Runs a camera preview in a dialog, captures a photo, shows it for review and saves it to the
 * configured file. CameraDialogFragment_ fills configuration, binds the view fields and then calls
 * initViews, which builds fotoapparat; onStart starts it and onStop stops it, so both must be set
 * up before onStart. A capture flows from takePicture to showCapturedPhoto and then to the save
 * button, which writes the file, hands an ImageData to the listener and dismisses the dialog.
 */
package at.privinia.android.camera.library;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatDialogFragment;
import androidx.constraintlayout.widget.Group;

import io.fotoapparat.Fotoapparat;
import io.fotoapparat.FotoapparatBuilder;
import io.fotoapparat.capability.Capabilities;
import io.fotoapparat.configuration.CameraConfiguration;
import io.fotoapparat.log.LoggersKt;
import io.fotoapparat.parameter.ScaleType;
import io.fotoapparat.parameter.Zoom;
import io.fotoapparat.result.BitmapPhoto;
import io.fotoapparat.result.PhotoResult;
import io.fotoapparat.result.WhenDoneListener;
import io.fotoapparat.result.transformer.ResolutionTransformersKt;
import io.fotoapparat.selector.AspectRatioSelectorsKt;
import io.fotoapparat.selector.FlashSelectorsKt;
import io.fotoapparat.selector.FocusModeSelectorsKt;
import io.fotoapparat.selector.LensPositionSelectorsKt;
import io.fotoapparat.selector.PreviewFpsRangeSelectorsKt;
import io.fotoapparat.selector.ResolutionSelectorsKt;
import io.fotoapparat.selector.SelectorsKt;
import io.fotoapparat.selector.SensorSensitivitySelectorsKt;
import io.fotoapparat.view.CameraView;
import io.fotoapparat.view.FocusView;

import java.io.File;

import kotlin.Unit;

public class CameraDialogFragment extends AppCompatDialogFragment {
  private final static String TAG = CameraDialogFragment.class.getSimpleName();

  Configuration configuration;

  private Context context;
  /**
   * Tracks which lens switchCamera last asked for; it starts true because initViews tries the back
   * lens first.
   */
  private boolean backCamera = true;
  private Fotoapparat fotoapparat;
  private Zoom.VariableZoom zoom;
  /**
   * Used only by switchCamera: after a switch, the photo resolution becomes the highest
   * standard-ratio one, and flash falls back to off when no other listed mode exists.
   */
  private CameraConfiguration cameraConfiguration = CameraConfiguration
      .builder()
      .photoResolution(AspectRatioSelectorsKt.standardRatio(ResolutionSelectorsKt.highestResolution()))
      .focusMode(SelectorsKt.firstAvailable(
          FocusModeSelectorsKt.continuousFocusPicture(),
          FocusModeSelectorsKt.autoFocus(),
          FocusModeSelectorsKt.fixed()
      ))
      .flash(SelectorsKt.firstAvailable(
          FlashSelectorsKt.autoRedEye(),
          FlashSelectorsKt.autoFlash(),
          FlashSelectorsKt.torch(),
          FlashSelectorsKt.off()
      ))
      .previewFpsRange(PreviewFpsRangeSelectorsKt.highestFps())
      .sensorSensitivity(SensorSensitivitySelectorsKt.highestSensorSensitivity())
      .build();

  // Views
  CameraView cameraView;
  FocusView focusView;
  SeekBar zoomSeekBar;
  TextView zoomText;
  Group cameraGroup;
  Group resultGroup;
  ImageView photoView;
  Button saveButton;
  Button retakeButton;
  TextView hintText;
  OnImageSavedListener listener;

  /**
   * With neither a front nor a back lens, the dialog shows noCameraText and closes; otherwise zoom
   * setup waits for the asynchronous capabilities result.
   */
  private void checkCameraAndLoadCapabilities() {
    if (!hasFrontCamera() && !hasBackCamera()) {
      Toast.makeText(context, this.configuration.noCameraText, Toast.LENGTH_SHORT).show();
      this.dismiss();
      return;
    }
    fotoapparat.getCapabilities().whenDone(this::applyCapabilities);
  }

  private FotoapparatBuilder createBuilder() {
    return Fotoapparat
        .with(context)
        .into(cameraView)
        .focusView(focusView)
        .previewScaleType(ScaleType.CenterCrop)            // scale type
        .photoResolution(ResolutionSelectorsKt.highestResolution())
        .focusMode(SelectorsKt.firstAvailable(FocusModeSelectorsKt.continuousFocusPicture(), FocusModeSelectorsKt.autoFocus(), FocusModeSelectorsKt.fixed()))
        .flash(SelectorsKt.firstAvailable(FlashSelectorsKt.autoRedEye(), FlashSelectorsKt.autoFlash(), FlashSelectorsKt.torch()))
        .logger(LoggersKt.logcat());
  }

  private boolean hasBackCamera() {
    return (fotoapparat.isAvailable(LensPositionSelectorsKt.back()));
  }

  private boolean hasFrontCamera() {
    return (fotoapparat.isAvailable(LensPositionSelectorsKt.front()));
  }

  /**
   * Returns quietly once the view is torn down and zoomSeekBar is null. A lens without variable
   * zoom makes the cast throw, so the seek bar is hidden instead.
   */
  private void applyCapabilities(Capabilities capabilities) {
    if (capabilities == null || zoomSeekBar == null) {
      return;
    }
    try {
      setupZoom((Zoom.VariableZoom) capabilities.getZoom());
    } catch (Exception relatedException) {
      relatedException.printStackTrace();
      zoomSeekBar.setVisibility(View.GONE);
    }
  }

  /**
   * Called when the quarter-scale bitmap is ready; it skips when decoding failed or the fragment
   * is detached. The view is rotated by the negative of rotationDegrees, so 90 becomes -90.
   */
  private void showCapturedPhoto(PhotoResult photoResult, BitmapPhoto bitmapPhoto) {
    if (bitmapPhoto == null) {
      Log.e(TAG, "Couldn't capture photo.");
      return;
    }
    if (!isAdded()) {
      Log.e(TAG, "i'm no longer attached :-(");
      return;
    }
    final ImageData data = new ImageData();
    cameraGroup.setVisibility(View.GONE);
    resultGroup.setVisibility(View.VISIBLE);
    photoView.setImageBitmap(bitmapPhoto.bitmap);
    photoView.setRotation(-bitmapPhoto.rotationDegrees);
    saveButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        // The full-resolution result is written, not the scaled bitmap. The file name is fixed
        // when the Configuration builder is created, so every save with one Configuration targets
        // the same path. The listener gets its data only after the write finishes.
        final File file = new File(CameraDialogFragment.this.configuration.directory, CameraDialogFragment.this.configuration.fileName);
        photoResult.saveToFile(file)
            .whenDone(new WhenDoneListener<Unit>() {
              @Override
              public void whenDone(Unit unit) {
                data.bitmap = bitmapPhoto.bitmap;
                data.file = file;
                data.fileName = CameraDialogFragment.this.configuration.fileName;
                data.directory = CameraDialogFragment.this.configuration.directory;
                if (listener != null)
                  listener.onImageSaved(data);
                CameraDialogFragment.this.dismiss();
              }
            });
      }
    });
  }

  /**
   * The seek bar range becomes the lens's maximum zoom index, so each step is one entry of the
   * zoom ratio list.
   */
  private void setupZoom(Zoom.VariableZoom capability) {
    zoomSeekBar.setMax(capability.getMaxZoom());
    zoom = capability;
    updateZoom(0);
  }

  /**
   * Progress drives two values: the Fotoapparat zoom as a fraction (progress 15 of max 30 gives
   * 0.5, and the float cast keeps it from becoming 0) and the label, where a ratio entry of 250
   * shows 2.5 ×.
   */
  private void updateZoom(int progress) {
    float newZoomLevel = (float) progress / zoomSeekBar.getMax();
    fotoapparat.setZoom(newZoomLevel);
    float zoomLevel = zoom.getZoomRatios().get(progress) / 100f;
    zoomText.setText(String.format("%.1f \u00D7", zoomLevel));
  }

  /**
   * Runs from onViewChanged after the views are bound, and prefers the back, then the front, then
   * an external lens.
   */
  void initViews() {
    saveButton.setText(this.configuration.saveButtonText);
    retakeButton.setText(this.configuration.retakeButtonText);
    hintText.setText(this.configuration.hintText);
    fotoapparat = createBuilder()
        .lensPosition(SelectorsKt.firstAvailable(LensPositionSelectorsKt.back(), LensPositionSelectorsKt.front(), LensPositionSelectorsKt.external()))
        .build();
  }

  public void setOnImageSavedListener(OnImageSavedListener listener) {
    this.listener = listener;
  }

  /**
   * The hosting activity becomes context, which createBuilder and the no-camera toast read.
   */
  @Override
  @NonNull
  public Dialog onCreateDialog(Bundle savedInstanceState) {
    context = getActivity();
    return new Dialog(context, R.style.cameraDialogFragmentStyle);
  }

  @Override
  public void onStart() {
    super.onStart();
    fotoapparat.start();
    checkCameraAndLoadCapabilities();
  }

  @Override
  public void onStop() {
    super.onStop();
    fotoapparat.stop();
  }

  // CLICKS
  void showPreview() {
    cameraGroup.setVisibility(View.VISIBLE);
    resultGroup.setVisibility(View.GONE);
  }

  /**
   * Decodes the bitmap at a quarter of each dimension, so 4000 × 3000 becomes 1000 × 750, while
   * photoResult keeps the full image for saving.
   */
  void takePicture() {
    PhotoResult photoResult = fotoapparat.takePicture();
    photoResult
        .toBitmap(ResolutionTransformersKt.scaled(0.25f))
        .whenDone(bitmap -> showCapturedPhoto(photoResult, bitmap));
  }

  void switchCamera() {
    backCamera = !backCamera;
    if (backCamera) {
      fotoapparat.switchTo(LensPositionSelectorsKt.back(), cameraConfiguration);
    } else {
      fotoapparat.switchTo(LensPositionSelectorsKt.front(), cameraConfiguration);
    }
  }

  /**
   * Only user drags reach updateZoom; progress changes made by code are ignored.
   */
  void onZoomProgressChanged(int progress, boolean fromUser) {
    if (fromUser) {
      updateZoom(progress);
    }
  }
}
