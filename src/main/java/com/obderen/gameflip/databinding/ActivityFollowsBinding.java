/*
 * Binds the follows screen's layout to typed fields. inflate builds the view tree from
 * activity_follows and passes its root to bind. bind casts the root to a DrawerLayout, then finds
 * the empty-state layout, the list and the swipe-refresh container, and stores them all in one
 * final holder. If any required child is absent, binding stops with a NullPointerException that
 * names the missing id.
 */
package com.obderen.gameflip.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obderen.gameflip.R;

public final class ActivityFollowsBinding implements ViewBinding {
  @NonNull
  private final DrawerLayout rootView;

  /**
   * Same object as rootView: the root itself is the drawer, so bind does no lookup for it.
   */
  @NonNull
  public final DrawerLayout drawerLayout;

  @NonNull
  public final RelativeLayout empty;

  @NonNull
  public final ListView followsList;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshContainer;

  private ActivityFollowsBinding(@NonNull DrawerLayout rootView, @NonNull DrawerLayout drawerLayout,
      @NonNull RelativeLayout empty, @NonNull ListView followsList,
      @NonNull SwipeRefreshLayout swipeRefreshContainer) {
    this.rootView = rootView;
    this.drawerLayout = drawerLayout;
    this.empty = empty;
    this.followsList = followsList;
    this.swipeRefreshContainer = swipeRefreshContainer;
  }

  @Override
  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFollowsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFollowsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is always inflated unattached. The parent is still used for layout params. When
    // attachToParent is true, parent must be non-null for the addView below.
    View root = inflater.inflate(R.layout.activity_follows, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFollowsBinding bind(@NonNull View rootView) {
    // Each lookup stores its id here first, so after a break this holds the first id that was not
    // found.
    int id;
    missingId: {
      DrawerLayout drawerLayout = (DrawerLayout) rootView;

      // This is a platform id, not one from the app's R. If it is missing, the message reads
      // "Missing required view with ID: android:id/empty".
      id = android.R.id.empty;
      RelativeLayout empty = ViewBindings.findChildViewById(rootView, id);
      if (empty == null) {
        break missingId;
      }

      id = R.id.follows_list;
      ListView followsList = ViewBindings.findChildViewById(rootView, id);
      if (followsList == null) {
        break missingId;
      }

      id = R.id.swipe_refresh_container;
      SwipeRefreshLayout swipeRefreshContainer = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshContainer == null) {
        break missingId;
      }

      return new ActivityFollowsBinding((DrawerLayout) rootView, drawerLayout, empty, followsList,
          swipeRefreshContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
