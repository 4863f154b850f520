/*
 * Wires CameraDialogFragment to its layout and arguments. FragmentBuilder_ stores the
 * Configuration as a serializable argument, and onCreate reads it back. onCreateView inflates
 * dialog_capture_photo, and onViewCreated triggers onViewChanged, which looks up the views,
 * attaches the click and seek bar listeners and finally calls initViews. onDestroyView clears the
 * view references again.
 */
package at.privinia.android.camera.library;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;

import io.fotoapparat.view.CameraView;
import io.fotoapparat.view.FocusView;

import java.util.HashMap;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class CameraDialogFragment_
    extends CameraDialogFragment
    implements HasViews, OnViewChangedListener {

  private final OnViewChangedNotifier viewChangedNotifier = new OnViewChangedNotifier();
  private View rootView;

  public CameraDialogFragment_() {
    new HashMap<>();
  }

  private void initInjection(Bundle savedInstanceState) {
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    readArguments();
  }

  /**
   * configuration stays null when the fragment has no arguments or no "config" entry.
   */
  private void readArguments() {
    Bundle args = getArguments();
    if (args != null) {
      if (args.containsKey("config")) {
        configuration = (Configuration) args.getSerializable("config");
      }
    }
  }

  public static FragmentBuilder_ builder() {
    return new FragmentBuilder_();
  }

  /**
   * Returns null before inflation and after onDestroyView, since rootView is cleared there.
   */
  @Override
  public <T extends View> T internalFindViewById(int id) {
    return (rootView == null) ? null : ((T) rootView.findViewById(id));
  }

  /**
   * This instance's notifier is installed only while initInjection registers the fragment with it,
   * and then the previous notifier is restored; onViewCreated later notifies through it.
   */
  @Override
  public void onCreate(Bundle savedInstanceState) {
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewChangedNotifier);
    initInjection(savedInstanceState);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
  }

  /**
   * Falls back to inflating dialog_capture_photo when the superclass supplies no view.
   */
  @Override
  public View onCreateView(LayoutInflater inflater,
      ViewGroup container, Bundle savedInstanceState) {
    rootView = super.onCreateView(inflater, container, savedInstanceState);
    if (rootView == null) {
      rootView = inflater.inflate(R.layout.dialog_capture_photo, container, false);
    }
    return rootView;
  }

  /**
   * Dropping the references releases the views; because applyCapabilities checks zoomSeekBar for
   * null, a late capabilities result then does nothing.
   */
  @Override
  public void onDestroyView() {
    super.onDestroyView();
    rootView = null;
    cameraView = null;
    focusView = null;
    zoomSeekBar = null;
    zoomText = null;
    cameraGroup = null;
    resultGroup = null;
    photoView = null;
    saveButton = null;
    retakeButton = null;
    hintText = null;
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    viewChangedNotifier.notifyViewChanged(this);
  }

  /**
   * A view missing from the layout stays null and gets no listener. initViews comes last because
   * it sets texts on the bound views and hands cameraView and focusView to Fotoapparat.
   */
  @Override
  public void onViewChanged(HasViews hasViews) {
    cameraView = hasViews.internalFindViewById(R.id.camera_view);
    focusView = hasViews.internalFindViewById(R.id.focusView);
    zoomSeekBar = hasViews.internalFindViewById(R.id.sbZoom);
    zoomText = hasViews.internalFindViewById(R.id.zoomTV);
    cameraGroup = hasViews.internalFindViewById(R.id.camera_group);
    resultGroup = hasViews.internalFindViewById(R.id.result_group);
    photoView = hasViews.internalFindViewById(R.id.image_result);
    saveButton = hasViews.internalFindViewById(R.id.btnSave);
    retakeButton = hasViews.internalFindViewById(R.id.btnRetake);
    hintText = hasViews.internalFindViewById(R.id.tvHint);
    View view_switchCamera = hasViews.internalFindViewById(R.id.switch_camera);
    View view_takePicture = hasViews.internalFindViewById(R.id.take_picture);

    if (retakeButton != null) {
      retakeButton.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          CameraDialogFragment_.this.showPreview();
        }
      });
    }
    if (view_switchCamera != null) {
      view_switchCamera.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          CameraDialogFragment_.this.switchCamera();
        }
      });
    }
    if (view_takePicture != null) {
      view_takePicture.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          CameraDialogFragment_.this.takePicture();
        }
      });
    }
    if (zoomSeekBar != null) {
      zoomSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
          CameraDialogFragment_.this.onZoomProgressChanged(progress, fromUser);
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
        }
      });
    }
    initViews();
  }

  /**
   * The configuration goes into the fragment's arguments under "config", the key readArguments
   * looks up, so it comes back when the framework recreates the fragment.
   */
  public static class FragmentBuilder_ extends FragmentBuilder<FragmentBuilder_, CameraDialogFragment> {
    public CameraDialogFragment build() {
      CameraDialogFragment_ fragment_ = new CameraDialogFragment_();
      fragment_.setArguments(args);
      return fragment_;
    }

    public FragmentBuilder_ configuration(Configuration configuration) {
      args.putSerializable("config", configuration);
      return this;
    }
  }
}
