/*
 * Holds typed references to the views of the home_video_section layout, so callers can reach them
 * without their own lookups. Either inflate overload builds the view tree and passes its root to
 * bind. Callers that already have an inflated view can call bind directly. bind finds all five
 * required children by ID and only then calls the private constructor. A missing child makes bind
 * throw a NullPointerException naming that ID, so it never returns a half-filled instance.
 */
package com.obderen.gameflip.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.android.volley.toolbox.NetworkImageView;
import com.obderen.gameflip.R;

/**
 * Its fields are final and set once in the constructor, so an instance always points at the same
 * views as the root it was bound from.
 */
public final class HomeVideoSectionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final NetworkImageView networkImageView;

  @NonNull
  public final RelativeLayout videoContainer;

  @NonNull
  public final TextView videoDescription;

  @NonNull
  public final FrameLayout videoImageBackground;

  @NonNull
  public final TextView videoTitle;

  private HomeVideoSectionBinding(@NonNull ConstraintLayout rootView,
      @NonNull NetworkImageView networkImageView, @NonNull RelativeLayout videoContainer,
      @NonNull TextView videoDescription, @NonNull FrameLayout videoImageBackground,
      @NonNull TextView videoTitle) {
    this.rootView = rootView;
    this.networkImageView = networkImageView;
    this.videoContainer = videoContainer;
    this.videoDescription = videoDescription;
    this.videoImageBackground = videoImageBackground;
    this.videoTitle = videoTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeVideoSectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeVideoSectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here and attaching is done below, so bind gets the layout's own root
    // rather than parent. inflate would return parent if it attached. parent is still passed so
    // that the root's layout params are built for it.
    View root = inflater.inflate(R.layout.home_video_section, parent, false);
    // A true attachToParent needs a non-null parent, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeVideoSectionBinding bind(@NonNull View rootView) {
    // Each lookup records its ID first so a missing view can be reported by name.
    int id;
    // Breaking out of this labeled block skips the return and falls through to the throw, with id
    // still holding the lookup that failed. For example, if video_container is absent, the
    // networkImageView already found is dropped and the message names video_container.
    missingId: {
      id = R.id.networkImageView;
      NetworkImageView networkImageView = ViewBindings.findChildViewById(rootView, id);
      if (networkImageView == null) {
        break missingId;
      }

      id = R.id.video_container;
      RelativeLayout videoContainer = ViewBindings.findChildViewById(rootView, id);
      if (videoContainer == null) {
        break missingId;
      }

      id = R.id.video_description;
      TextView videoDescription = ViewBindings.findChildViewById(rootView, id);
      if (videoDescription == null) {
        break missingId;
      }

      id = R.id.video_image_background;
      FrameLayout videoImageBackground = ViewBindings.findChildViewById(rootView, id);
      if (videoImageBackground == null) {
        break missingId;
      }

      id = R.id.video_title;
      TextView videoTitle = ViewBindings.findChildViewById(rootView, id);
      if (videoTitle == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a ConstraintLayout; any other root type fails
      // here with a ClassCastException.
      return new HomeVideoSectionBinding((ConstraintLayout) rootView, networkImageView,
          videoContainer, videoDescription, videoImageBackground, videoTitle);
    }
    // getResourceName turns the numeric ID into its package:type/name text so the exception
    // message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
