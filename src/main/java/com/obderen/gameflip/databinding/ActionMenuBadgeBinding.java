/*
 * Wraps the action_menu_badge layout's views in typed final fields: inflate builds the view tree
 * and passes its root to bind, which looks up each required child by id and either returns a
 * binding holding them or throws naming the first id it could not find. The root doubles as
 * menuBadgeLayout, so the layout's root must be a RelativeLayout.
 */
package com.obderen.gameflip.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obderen.gameflip.R;

public final class ActionMenuBadgeBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView badgeCounter;

  @NonNull
  public final RelativeLayout menuBadgeLayout;

  @NonNull
  public final RelativeLayout menuItem;

  @NonNull
  public final ImageView menuItemIcon;

  /**
   * Private, so instances come only from bind, which reaches this call only after every lookup
   * succeeded; no field is ever null.
   */
  private ActionMenuBadgeBinding(@NonNull RelativeLayout rootView, @NonNull TextView badgeCounter,
      @NonNull RelativeLayout menuBadgeLayout, @NonNull RelativeLayout menuItem,
      @NonNull ImageView menuItemIcon) {
    this.rootView = rootView;
    this.badgeCounter = badgeCounter;
    this.menuBadgeLayout = menuBadgeLayout;
    this.menuItem = menuItem;
    this.menuItemIcon = menuItemIcon;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActionMenuBadgeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActionMenuBadgeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach false so the parent only supplies layout params; attaching is done by
    // hand below, and attachToParent with a null parent throws at addView.
    View root = inflater.inflate(R.layout.action_menu_badge, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActionMenuBadgeBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this block with id still set to that view's id, skipping
    // the remaining lookups.
    missingId: {
      id = R.id.badge_counter;
      TextView badgeCounter = ViewBindings.findChildViewById(rootView, id);
      if (badgeCounter == null) {
        break missingId;
      }

      // findChildViewById searches below the root, not the root itself, so the root is cast and
      // reused for this field.
      RelativeLayout menuBadgeLayout = (RelativeLayout) rootView;

      id = R.id.menu_item;
      RelativeLayout menuItem = ViewBindings.findChildViewById(rootView, id);
      if (menuItem == null) {
        break missingId;
      }

      id = R.id.menu_item_icon;
      ImageView menuItemIcon = ViewBindings.findChildViewById(rootView, id);
      if (menuItemIcon == null) {
        break missingId;
      }

      return new ActionMenuBadgeBinding((RelativeLayout) rootView, badgeCounter, menuBadgeLayout,
          menuItem, menuItemIcon);
    }
    // Turns the numeric id into its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
