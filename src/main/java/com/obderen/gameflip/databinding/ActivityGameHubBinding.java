/*
 * Binds the game hub screen's layout. inflate builds activity_game_hub and hands the root to bind.
 * bind finds the single container child and wraps it together with the CoordinatorLayout root. If
 * the container is absent, binding fails with a NullPointerException naming its id.
 */
package com.obderen.gameflip.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obderen.gameflip.R;

public final class ActivityGameHubBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final LinearLayout gameHubContainer;

  private ActivityGameHubBinding(@NonNull CoordinatorLayout rootView,
      @NonNull LinearLayout gameHubContainer) {
    this.rootView = rootView;
    this.gameHubContainer = gameHubContainer;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGameHubBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGameHubBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_game_hub, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGameHubBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Only one lookup is made, so on failure the message always names game_hub_container.
      id = R.id.game_hub_container;
      LinearLayout gameHubContainer = ViewBindings.findChildViewById(rootView, id);
      if (gameHubContainer == null) {
        break missingId;
      }

      // The cast is made only after the lookup succeeds. A root that is not a CoordinatorLayout
      // therefore fails here with a ClassCastException.
      return new ActivityGameHubBinding((CoordinatorLayout) rootView, gameHubContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
