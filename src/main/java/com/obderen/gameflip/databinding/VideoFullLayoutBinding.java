/*
 * Binds the video_full_layout layout: a LinearLayout holding a title, a description and a Volley
 * NetworkImageView for the image. inflate builds the layout and hands its root to bind. bind finds
 * the three views by id and creates the binding, or throws a NullPointerException naming the first
 * view it cannot find.
 */
package com.obderen.gameflip.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.android.volley.toolbox.NetworkImageView;
import com.obderen.gameflip.R;

public final class VideoFullLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView videoFullDescription;

  /**
   * A Volley NetworkImageView rather than a plain ImageView, so the lookup below must find a view
   * of that class under video_full_image.
   */
  @NonNull
  public final NetworkImageView videoFullImage;

  @NonNull
  public final TextView videoFullTitle;

  private VideoFullLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull TextView videoFullDescription, @NonNull NetworkImageView videoFullImage,
      @NonNull TextView videoFullTitle) {
    this.rootView = rootView;
    this.videoFullDescription = videoFullDescription;
    this.videoFullImage = videoFullImage;
    this.videoFullTitle = videoFullTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoFullLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VideoFullLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so that the explicit addView below is the one place attaching happens; a
    // non-null parent is required for it.
    View root = inflater.inflate(R.layout.video_full_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VideoFullLayoutBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id so the error below can name it.
    int id;
    // The description is looked up before the image and the title, so if several views are
    // missing, the description is the one named.
    missingId: {
      id = R.id.video_full_description;
      TextView videoFullDescription = ViewBindings.findChildViewById(rootView, id);
      if (videoFullDescription == null) {
        break missingId;
      }

      id = R.id.video_full_image;
      // The result is typed as NetworkImageView, so a view of another class under this id would
      // fail with ClassCastException instead of breaking out.
      NetworkImageView videoFullImage = ViewBindings.findChildViewById(rootView, id);
      if (videoFullImage == null) {
        break missingId;
      }

      id = R.id.video_full_title;
      TextView videoFullTitle = ViewBindings.findChildViewById(rootView, id);
      if (videoFullTitle == null) {
        break missingId;
      }

      // The cast throws ClassCastException unless the top view is a LinearLayout.
      return new VideoFullLayoutBinding((LinearLayout) rootView, videoFullDescription,
          videoFullImage, videoFullTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
