/*
 * Gives typed access to the exo_playback_control_view layout under a FrameLayout root. The layout
 * has play and pause ImageButtons, position and duration TextViews, a DefaultTimeBar, and
 * fullscreen_expand and volume_control ImageViews. inflate creates the view, and bind resolves all
 * seven children, throwing if any is absent. Holders of a binding can therefore rely on every
 * field being non-null.
 */
package com.obderen.gameflip.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.exoplayer2.ui.DefaultTimeBar;
import com.obderen.gameflip.R;

public final class ExoPlaybackControlViewBinding implements ViewBinding {
  /**
   * The root is a FrameLayout, so getRoot returns that type, and bind casts the passed view to it
   * after all lookups succeed.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * {@code R.id.exo_duration}
   */
  @NonNull
  public final TextView exoDuration;

  /**
   * {@code R.id.exo_pause}
   */
  @NonNull
  public final ImageButton exoPause;

  /**
   * {@code R.id.exo_play}
   */
  @NonNull
  public final ImageButton exoPlay;

  /**
   * {@code R.id.exo_position}
   */
  @NonNull
  public final TextView exoPosition;

  /**
   * {@code R.id.exo_progress}
   */
  @NonNull
  public final DefaultTimeBar exoProgress;

  /**
   * {@code R.id.fullscreen_expand}
   */
  @NonNull
  public final ImageView fullscreenExpand;

  /**
   * {@code R.id.volume_control}
   */
  @NonNull
  public final ImageView volumeControl;

  /**
   * Only bind calls this, after each of the seven lookups has returned a view.
   */
  private ExoPlaybackControlViewBinding(@NonNull FrameLayout rootView,
      @NonNull TextView exoDuration, @NonNull ImageButton exoPause,
      @NonNull ImageButton exoPlay, @NonNull TextView exoPosition,
      @NonNull DefaultTimeBar exoProgress, @NonNull ImageView fullscreenExpand,
      @NonNull ImageView volumeControl) {
    this.rootView = rootView;
    this.exoDuration = exoDuration;
    this.exoPause = exoPause;
    this.exoPlay = exoPlay;
    this.exoPosition = exoPosition;
    this.exoProgress = exoProgress;
    this.fullscreenExpand = fullscreenExpand;
    this.volumeControl = volumeControl;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ExoPlaybackControlViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ExoPlaybackControlViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout parameters for the FrameLayout root. addView
    // below attaches it, which needs a non-null parent.
    View root = inflater.inflate(R.layout.exo_playback_control_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ExoPlaybackControlViewBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first missing view.
    int id;
    // Lookups follow the order exo_duration, exo_pause, exo_play, exo_position, exo_progress,
    // fullscreen_expand, volume_control. A layout lacking both exo_play and volume_control is
    // reported as missing exo_play, the earlier of the two.
    missingId: {
      id = R.id.exo_duration;
      TextView exoDuration = ViewBindings.findChildViewById(rootView, id);
      if (exoDuration == null) {
        break missingId;
      }

      id = R.id.exo_pause;
      ImageButton exoPause = ViewBindings.findChildViewById(rootView, id);
      if (exoPause == null) {
        break missingId;
      }

      id = R.id.exo_play;
      ImageButton exoPlay = ViewBindings.findChildViewById(rootView, id);
      if (exoPlay == null) {
        break missingId;
      }

      id = R.id.exo_position;
      TextView exoPosition = ViewBindings.findChildViewById(rootView, id);
      if (exoPosition == null) {
        break missingId;
      }

      id = R.id.exo_progress;
      // A view with the exo_progress ID that is not a DefaultTimeBar throws ClassCastException at
      // this assignment instead of reaching the null check.
      DefaultTimeBar exoProgress = ViewBindings.findChildViewById(rootView, id);
      if (exoProgress == null) {
        break missingId;
      }

      id = R.id.fullscreen_expand;
      ImageView fullscreenExpand = ViewBindings.findChildViewById(rootView, id);
      if (fullscreenExpand == null) {
        break missingId;
      }

      id = R.id.volume_control;
      ImageView volumeControl = ViewBindings.findChildViewById(rootView, id);
      if (volumeControl == null) {
        break missingId;
      }

      // The FrameLayout cast happens only here, so a root of another type passes every lookup and
      // then throws ClassCastException.
      return new ExoPlaybackControlViewBinding((FrameLayout) rootView, exoDuration, exoPause, exoPlay,
          exoPosition, exoProgress, fullscreenExpand, volumeControl);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
