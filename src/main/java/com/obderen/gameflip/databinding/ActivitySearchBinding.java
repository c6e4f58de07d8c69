/*
 * Binds the activity_search layout, exposing as final typed fields a grid view and a list view of
 * listings, an empty-result text and the swipe-to-refresh container. inflate creates the view tree
 * and hands it to bind, which resolves the four children by id and returns a binding only if each
 * is found; otherwise it throws with the missing id's resource name. Both the grid and the list
 * are required, so a layout that drops either one fails at bind time.
 */
package com.obderen.gameflip.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obderen.gameflip.R;

public final class ActivitySearchBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final GridView listingGridView;

  @NonNull
  public final ListView listingListView;

  @NonNull
  public final TextView searchEmpty;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshContainer;

  /**
   * Private so callers obtain bindings only through bind, after all four views have been found.
   */
  private ActivitySearchBinding(@NonNull RelativeLayout rootView,
      @NonNull GridView listingGridView, @NonNull ListView listingListView,
      @NonNull TextView searchEmpty, @NonNull SwipeRefreshLayout swipeRefreshContainer) {
    this.rootView = rootView;
    this.listingGridView = listingGridView;
    this.listingListView = listingListView;
    this.searchEmpty = searchEmpty;
    this.swipeRefreshContainer = swipeRefreshContainer;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false keeps the layout's own root as the result for bind, while
    // parent still supplies layout params; attaching happens manually afterward.
    View root = inflater.inflate(R.layout.activity_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySearchBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block with its id, which names it in the error below.
    int id;
    missingId: {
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

      id = R.id.search_empty;
      TextView searchEmpty = ViewBindings.findChildViewById(rootView, id);
      if (searchEmpty == null) {
        break missingId;
      }

      id = R.id.swipe_refresh_container;
      SwipeRefreshLayout swipeRefreshContainer = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshContainer == null) {
        break missingId;
      }

      // Throws ClassCastException if the given root is not a RelativeLayout.
      return new ActivitySearchBinding((RelativeLayout) rootView, listingGridView, listingListView,
          searchEmpty, swipeRefreshContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
