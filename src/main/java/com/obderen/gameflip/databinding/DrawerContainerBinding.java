/*
 * Binds the drawer_container layout by inflating it straight into a required parent and then
 * treating that parent as the root. getRoot therefore returns the parent, not a view from this
 * layout. bind then finds the left_drawer ListView under that root or throws.
 */
package com.obderen.gameflip.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obderen.gameflip.R;

public final class DrawerContainerBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  /**
   * {@code R.id.left_drawer}
   */
  @NonNull
  public final ListView leftDrawer;

  private DrawerContainerBinding(@NonNull View rootView, @NonNull ListView leftDrawer) {
    this.rootView = rootView;
    this.leftDrawer = leftDrawer;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static DrawerContainerBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // There is no detached form of inflate here: a null parent throws NullPointerException before
    // any inflation.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the layout's views to parent, which is why bind receives
    // parent instead of the inflater's result.
    inflater.inflate(R.layout.drawer_container, parent);
    return bind(parent);
  }

  @NonNull
  public static DrawerContainerBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first missing view.
    int id;
    missingId: {
      id = R.id.left_drawer;
      ListView leftDrawer = ViewBindings.findChildViewById(rootView, id);
      if (leftDrawer == null) {
        break missingId;
      }

      return new DrawerContainerBinding(rootView, leftDrawer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
