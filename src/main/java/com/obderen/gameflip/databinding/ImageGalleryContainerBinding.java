/*
 * Binds the image_gallery_container layout: a Volley NetworkImageView, an ExoPlayer
 * StyledPlayerView, a play button and a player frame under a RelativeLayout root. The inflate
 * overloads create the tree and defer to bind. bind resolves each of the four children in order
 * and builds an instance only when all are found. The first absent view stops the search with a
 * NullPointerException that names its resource ID.
 */
package com.obderen.gameflip.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.android.volley.toolbox.NetworkImageView;
import com.google.android.exoplayer2.ui.StyledPlayerView;
import com.obderen.gameflip.R;

public final class ImageGalleryContainerBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final NetworkImageView imageView;

  @NonNull
  public final StyledPlayerView mediaView;

  @NonNull
  public final ImageButton playButton;

  @NonNull
  public final RelativeLayout playerFrame;

  private ImageGalleryContainerBinding(@NonNull RelativeLayout rootView,
      @NonNull NetworkImageView imageView, @NonNull StyledPlayerView mediaView,
      @NonNull ImageButton playButton, @NonNull RelativeLayout playerFrame) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.mediaView = mediaView;
    this.playButton = playButton;
    this.playerFrame = playerFrame;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ImageGalleryContainerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ImageGalleryContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false always gives back the layout root rather than parent. bind
    // needs that root to search its children. parent, when given, only supplies layout params at
    // this point.
    View root = inflater.inflate(R.layout.image_gallery_container, parent, false);
    // addView is called on parent, so attachToParent true with a null parent fails here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ImageGalleryContainerBinding bind(@NonNull View rootView) {
    // Each lookup records its ID first so a missing view can be reported by name.
    int id;
    // Leaving this block by break means a lookup failed. id then holds that view's ID, which the
    // code after the block reports.
    missingId: {
      id = R.id.image_view;
      NetworkImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      // The lookup's result type decides the expected class, so a media_view that isn't a
      // StyledPlayerView fails with a ClassCastException rather than a null.
      id = R.id.media_view;
      StyledPlayerView mediaView = ViewBindings.findChildViewById(rootView, id);
      if (mediaView == null) {
        break missingId;
      }

      id = R.id.play_button;
      ImageButton playButton = ViewBindings.findChildViewById(rootView, id);
      if (playButton == null) {
        break missingId;
      }

      id = R.id.player_frame;
      RelativeLayout playerFrame = ViewBindings.findChildViewById(rootView, id);
      if (playerFrame == null) {
        break missingId;
      }

      // All four children are known non-null here; the root must be a RelativeLayout or the cast
      // throws.
      return new ImageGalleryContainerBinding((RelativeLayout) rootView, imageView, mediaView,
          playButton, playerFrame);
    }
    // The numeric id is turned into its resource name so the error says which view the layout
    // lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
