/*
 * Gives typed access to the drawer_list_item row. It holds an ImageView, a BitmapNetworkImageView,
 * two TextViews, a Switch and two nested LinearLayouts under a LinearLayout root. inflate creates
 * the row from R.layout.drawer_list_item, and bind resolves all seven children in a fixed order.
 * One absent child makes bind throw, so no binding exists with only some of its views. Fields are
 * final and set once, so a binding refers to the same views for its whole life.
 */
package com.obderen.gameflip.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obderen.gameflip.R;
import com.obderen.gameflip.libs.BitmapNetworkImageView;

public final class DrawerListItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * {@code R.id.drawer_icon_view}
   */
  @NonNull
  public final ImageView drawerIconView;

  /**
   * {@code R.id.drawer_name}
   */
  @NonNull
  public final TextView drawerName;

  /**
   * {@code R.id.drawer_networkicon_view}
   */
  @NonNull
  public final BitmapNetworkImageView drawerNetworkiconView;

  /**
   * {@code R.id.online_status}
   */
  @NonNull
  public final TextView onlineStatus;

  /**
   * {@code R.id.online_switch}
   */
  @NonNull
  public final Switch onlineSwitch;

  /**
   * {@code R.id.online_switch_container}
   */
  @NonNull
  public final LinearLayout onlineSwitchContainer;

  /**
   * {@code R.id.profile_info_container}
   */
  @NonNull
  public final LinearLayout profileInfoContainer;

  /**
   * The constructor arguments follow the same order as bind's lookups, and all seven must be
   * non-null.
   */
  private DrawerListItemBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView drawerIconView, @NonNull TextView drawerName,
      @NonNull BitmapNetworkImageView drawerNetworkiconView, @NonNull TextView onlineStatus,
      @NonNull Switch onlineSwitch, @NonNull LinearLayout onlineSwitchContainer,
      @NonNull LinearLayout profileInfoContainer) {
    this.rootView = rootView;
    this.drawerIconView = drawerIconView;
    this.drawerName = drawerName;
    this.drawerNetworkiconView = drawerNetworkiconView;
    this.onlineStatus = onlineStatus;
    this.onlineSwitch = onlineSwitch;
    this.onlineSwitchContainer = onlineSwitchContainer;
    this.profileInfoContainer = profileInfoContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DrawerListItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Produces a detached row; because no parent is given, the root gets no layout parameters from
    // a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DrawerListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // If attachToParent is true and parent is null, addView fails with NullPointerException after
    // inflation has already run.
    View root = inflater.inflate(R.layout.drawer_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DrawerListItemBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first missing view.
    int id;
    missingId: {
      id = R.id.drawer_icon_view;
      ImageView drawerIconView = ViewBindings.findChildViewById(rootView, id);
      if (drawerIconView == null) {
        break missingId;
      }

      id = R.id.drawer_name;
      TextView drawerName = ViewBindings.findChildViewById(rootView, id);
      if (drawerName == null) {
        break missingId;
      }

      id = R.id.drawer_networkicon_view;
      // The lookup is generic, so its result takes the variable's type. A view with this ID that
      // is not a BitmapNetworkImageView throws ClassCastException at this assignment rather than
      // returning null.
      BitmapNetworkImageView drawerNetworkiconView = ViewBindings.findChildViewById(rootView, id);
      if (drawerNetworkiconView == null) {
        break missingId;
      }

      id = R.id.online_status;
      TextView onlineStatus = ViewBindings.findChildViewById(rootView, id);
      if (onlineStatus == null) {
        break missingId;
      }

      id = R.id.online_switch;
      Switch onlineSwitch = ViewBindings.findChildViewById(rootView, id);
      if (onlineSwitch == null) {
        break missingId;
      }

      // Nested containers are found by the same descendant search as leaf views, so
      // online_switch_container is found at any depth under the root.
      id = R.id.online_switch_container;
      LinearLayout onlineSwitchContainer = ViewBindings.findChildViewById(rootView, id);
      if (onlineSwitchContainer == null) {
        break missingId;
      }

      id = R.id.profile_info_container;
      LinearLayout profileInfoContainer = ViewBindings.findChildViewById(rootView, id);
      if (profileInfoContainer == null) {
        break missingId;
      }

      return new DrawerListItemBinding((LinearLayout) rootView, drawerIconView, drawerName,
          drawerNetworkiconView, onlineStatus, onlineSwitch, onlineSwitchContainer,
          profileInfoContainer);
    }
    // Reached only through a break, with id naming the first of the seven views that was not
    // found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
