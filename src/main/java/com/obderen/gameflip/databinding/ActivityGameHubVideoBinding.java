/*
 * Binds the game hub video screen's layout. bind finds the list and the floating action button
 * under a FrameLayout root and stores both with the root. inflate produces the tree from
 * activity_game_hub_video and passes it straight to bind. A missing child aborts binding with a
 * NullPointerException naming that child's id.
 */
package com.obderen.gameflip.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.obderen.gameflip.R;

public final class ActivityGameHubVideoBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ListView gameHubVideoListContainer;

  /**
   * The Material FloatingActionButton class. A view of another class under video_list_fab fails
   * the lookup's assignment with a ClassCastException.
   */
  @NonNull
  public final FloatingActionButton videoListFab;

  private ActivityGameHubVideoBinding(@NonNull FrameLayout rootView,
      @NonNull ListView gameHubVideoListContainer,
      @NonNull FloatingActionButton videoListFab) {
    this.rootView = rootView;
    this.gameHubVideoListContainer = gameHubVideoListContainer;
    this.videoListFab = videoListFab;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGameHubVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGameHubVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_game_hub_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGameHubVideoBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The list is checked before the button. If both are missing, the error names
      // game_hub_video_list_container.
      id = R.id.game_hub_video_list_container;
      ListView gameHubVideoListContainer = ViewBindings.findChildViewById(rootView, id);
      if (gameHubVideoListContainer == null) {
        break missingId;
      }

      id = R.id.video_list_fab;
      FloatingActionButton videoListFab = ViewBindings.findChildViewById(rootView, id);
      if (videoListFab == null) {
        break missingId;
      }

      // The root is cast last. A wrong root type surfaces only after both children were found.
      return new ActivityGameHubVideoBinding((FrameLayout) rootView, gameHubVideoListContainer,
          videoListFab);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
