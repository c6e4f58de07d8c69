/*
 * Binds the video_item layout: a LinearLayout with a channel TextView, a title TextView and a
 * Volley NetworkImageView. inflate creates the layout and forwards its root to bind. bind finds
 * the three views by id and either returns a binding or throws a NullPointerException naming the
 * missing view.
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

public final class VideoItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView videoChannel;

  /**
   * Declared as Volley's NetworkImageView, so the view under video_image must be of that class.
   */
  @NonNull
  public final NetworkImageView videoImage;

  @NonNull
  public final TextView videoTitle;

  private VideoItemBinding(@NonNull LinearLayout rootView, @NonNull TextView videoChannel,
      @NonNull NetworkImageView videoImage, @NonNull TextView videoTitle) {
    this.rootView = rootView;
    this.videoChannel = videoChannel;
    this.videoImage = videoImage;
    this.videoTitle = videoTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VideoItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used for layout params only; addView below needs it non-null whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.video_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VideoItemBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id so the error below can name it.
    int id;
    // The channel view is checked first, then the image, then the title; the first absent one in
    // that order is reported.
    missingId: {
      id = R.id.video_channel;
      TextView videoChannel = ViewBindings.findChildViewById(rootView, id);
      if (videoChannel == null) {
        break missingId;
      }

      id = R.id.video_image;
      // A view of another class under this id throws ClassCastException at this assignment rather
      // than breaking out.
      NetworkImageView videoImage = ViewBindings.findChildViewById(rootView, id);
      if (videoImage == null) {
        break missingId;
      }

      id = R.id.video_title;
      TextView videoTitle = ViewBindings.findChildViewById(rootView, id);
      if (videoTitle == null) {
        break missingId;
      }

      // Reached only once all three lookups succeed; the root must be a LinearLayout for this
      // cast.
      return new VideoItemBinding((LinearLayout) rootView, videoChannel, videoImage, videoTitle);
    }
    // Names the failed view, e.g. a message ending in id/video_title when the title is the one
    // missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
