/*
 * Binds a layout whose root is itself the video list. No child lookup is needed: bind checks the
 * root for null, casts it to ListView and uses it for both the root and the videoListView field.
 */
package com.obderen.gameflip.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.obderen.gameflip.R;

public final class ActivityGameHubVideoListBinding implements ViewBinding {
  @NonNull
  private final ListView rootView;

  @NonNull
  public final ListView videoListView;

  private ActivityGameHubVideoListBinding(@NonNull ListView rootView,
      @NonNull ListView videoListView) {
    this.rootView = rootView;
    this.videoListView = videoListView;
  }

  @Override
  @NonNull
  public ListView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGameHubVideoListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGameHubVideoListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_game_hub_video_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGameHubVideoListBinding bind(@NonNull View rootView) {
    // Casting null does not throw. Without this check, a null root would produce a binding whose
    // two fields are null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws a ClassCastException if the layout's root is not a ListView.
    ListView videoListView = (ListView) rootView;

    return new ActivityGameHubVideoListBinding((ListView) rootView, videoListView);
  }
}
