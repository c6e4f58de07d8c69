/*
 * Binds fragment_category_tab, whose RelativeLayout root holds a swipe-refresh container plus a
 * grid view and a list view for listings. bind treats the root itself as the container field, then
 * resolves the grid, list and swipe-refresh ids in that order and throws on the first one that is
 * absent. The inflate overloads only create the views and delegate to bind, so both entry points
 * apply the same checks.
 */
package com.obderen.gameflip.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obderen.gameflip.R;

public final class FragmentCategoryTabBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * This is the same object as rootView. bind assigns it from the root, not from a child lookup.
   */
  @NonNull
  public final RelativeLayout container;

  @NonNull
  public final GridView listingGridView;

  @NonNull
  public final ListView listingListView;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshContainer;

  private FragmentCategoryTabBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout container, @NonNull GridView listingGridView,
      @NonNull ListView listingListView, @NonNull SwipeRefreshLayout swipeRefreshContainer) {
    this.rootView = rootView;
    this.container = container;
    this.listingGridView = listingGridView;
    this.listingListView = listingListView;
    this.swipeRefreshContainer = swipeRefreshContainer;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCategoryTabBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCategoryTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_category_tab, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCategoryTabBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // This cast runs before any id is set, so it cannot break to the missing-id path. If the
      // root is not a RelativeLayout, it throws ClassCastException instead.
      RelativeLayout container = (RelativeLayout) rootView;

      id = R.id.listingGridView;
      GridView listingGridView = ViewBindings.findChildViewById(rootView, id);
      if (listingGridView == null) {
        break missingId;
      }

      id = R.id.listingListView;
      ListView listingListView = ViewBindings.findChildViewById(rootView, id);
      if (listingListView == null) {
        break missingId;
      }

      // The swipe-refresh container is checked last. A layout missing both the grid view and this
      // container therefore reports the grid view's id.
      id = R.id.swipe_refresh_container;
      SwipeRefreshLayout swipeRefreshContainer = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshContainer == null) {
        break missingId;
      }

      return new FragmentCategoryTabBinding((RelativeLayout) rootView, container, listingGridView,
          listingListView, swipeRefreshContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
