/*
 * Binds the activity_camera layout: a RelativeLayout root with two Buttons, a FrameLayout and a
 * CameraViewFinder from the app's libs package. The inflate overloads lead to bind, which finds
 * the four views by id and constructs the binding only if none is missing. Otherwise it throws
 * with the absent id's resource name.
 */
package com.obderen.gameflip.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obderen.gameflip.R;
import com.obderen.gameflip.libs.CameraViewFinder;

public final class ActivityCameraBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button buttonCapture;

  @NonNull
  public final FrameLayout cameraPreview;

  @NonNull
  public final Button imageChooserButton;

  /**
   * Typed as the app's CameraViewFinder, so the view at view_area must be that class or a
   * subclass, or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final CameraViewFinder viewArea;

  private ActivityCameraBinding(@NonNull RelativeLayout rootView, @NonNull Button buttonCapture,
      @NonNull FrameLayout cameraPreview, @NonNull Button imageChooserButton,
      @NonNull CameraViewFinder viewArea) {
    this.rootView = rootView;
    this.buttonCapture = buttonCapture;
    this.cameraPreview = cameraPreview;
    this.imageChooserButton = imageChooserButton;
    this.viewArea = viewArea;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCameraBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCameraBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_camera, parent, false);
    if (attachToParent) {
      // Attaching after inflation adds the root as the last child of parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCameraBinding bind(@NonNull View rootView) {
    // Each lookup breaks out to report the first missing required view.
    int id;
    // Lookups run button_capture, camera_preview, image_chooser_button, view_area. If both
    // camera_preview and view_area are absent, camera_preview is the one reported.
    missingId: {
      id = R.id.button_capture;
      Button buttonCapture = ViewBindings.findChildViewById(rootView, id);
      if (buttonCapture == null) {
        break missingId;
      }

      id = R.id.camera_preview;
      FrameLayout cameraPreview = ViewBindings.findChildViewById(rootView, id);
      if (cameraPreview == null) {
        break missingId;
      }

      id = R.id.image_chooser_button;
      Button imageChooserButton = ViewBindings.findChildViewById(rootView, id);
      if (imageChooserButton == null) {
        break missingId;
      }

      id = R.id.view_area;
      CameraViewFinder viewArea = ViewBindings.findChildViewById(rootView, id);
      if (viewArea == null) {
        break missingId;
      }

      // The root cast requires a RelativeLayout. findChildViewById cannot have checked that, since
      // it only looks below the root.
      return new ActivityCameraBinding((RelativeLayout) rootView, buttonCapture, cameraPreview,
          imageChooserButton, viewArea);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
