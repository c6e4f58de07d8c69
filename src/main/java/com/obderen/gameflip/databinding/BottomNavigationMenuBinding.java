/*
 * Binds the bottom_navigation_menu layout by inflating it straight into a required parent and then
 * finding the BottomNavigationView under that parent. There is no parent-less inflate: the parent
 * itself becomes the root of the binding, and getRoot returns it as a plain View.
 */
package com.obderen.gameflip.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.obderen.gameflip.R;

public final class BottomNavigationMenuBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final BottomNavigationView bottomNavigation;

  private BottomNavigationMenuBinding(@NonNull View rootView,
      @NonNull BottomNavigationView bottomNavigation) {
    this.rootView = rootView;
    this.bottomNavigation = bottomNavigation;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomNavigationMenuBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent is rejected up front, since both the inflation and the later lookup depend on
    // it.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate with a non-null parent attaches the layout's views to that parent,
    // so no addView call follows.
    inflater.inflate(R.layout.bottom_navigation_menu, parent);
    // bind receives the parent, not the inflated view, so the lookup searches everything under the
    // parent.
    return bind(parent);
  }

  @NonNull
  public static BottomNavigationMenuBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.bottom_navigation;
      BottomNavigationView bottomNavigation = ViewBindings.findChildViewById(rootView, id);
      if (bottomNavigation == null) {
        break missingId;
      }

      // rootView is stored uncast because the parent may be any kind of View.
      return new BottomNavigationMenuBinding(rootView, bottomNavigation);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
