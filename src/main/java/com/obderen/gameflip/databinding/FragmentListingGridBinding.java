/*
 * Binds fragment_listing_grid, a RelativeLayout root with one GridView that uses the platform's
 * list id. bind records the root as fragmentGrid and then requires that grid child, so a binding
 * exists only when both are present.
 */
package com.obderen.gameflip.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obderen.gameflip.R;

public final class FragmentListingGridBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * This field refers to the root view itself, the same object that getRoot returns.
   */
  @NonNull
  public final RelativeLayout fragmentGrid;

  @NonNull
  public final GridView list;

  private FragmentListingGridBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout fragmentGrid, @NonNull GridView list) {
    this.rootView = rootView;
    this.fragmentGrid = fragmentGrid;
    this.list = list;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentListingGridBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentListingGridBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater uses parent here only for layout params.
    View root = inflater.inflate(R.layout.fragment_listing_grid, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentListingGridBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      RelativeLayout fragmentGrid = (RelativeLayout) rootView;

      // The id comes from android.R, not the app's R, so the layout must give the grid the
      // framework list id. A missing-view message would then name it in the android package.
      id = android.R.id.list;
      GridView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      return new FragmentListingGridBinding((RelativeLayout) rootView, fragmentGrid, list);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
