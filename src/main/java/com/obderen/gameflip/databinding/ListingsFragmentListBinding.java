/*
 * Binds the listings_fragment_list layout to typed view references. inflate builds the view tree
 * and passes its root to bind. bind looks up four required descendants by id and wraps them, with
 * the FrameLayout root, in one holder whose fields are final. If any id is absent, binding ends
 * with a NullPointerException that names that id, so a caller never receives a holder with a null
 * field.
 */
package com.obderen.gameflip.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obderen.gameflip.R;

public final class ListingsFragmentListBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RelativeLayout empty;

  @NonNull
  public final TextView emptyListingsDescription;

  @NonNull
  public final ListView listingsList;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshContainer;

  /**
   * Private, so the only instances are the ones bind creates after every lookup has succeeded.
   */
  private ListingsFragmentListBinding(@NonNull FrameLayout rootView, @NonNull RelativeLayout empty,
      @NonNull TextView emptyListingsDescription, @NonNull ListView listingsList,
      @NonNull SwipeRefreshLayout swipeRefreshContainer) {
    this.rootView = rootView;
    this.empty = empty;
    this.emptyListingsDescription = emptyListingsDescription;
    this.listingsList = listingsList;
    this.swipeRefreshContainer = swipeRefreshContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListingsFragmentListBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's own layout parameters from the XML are not applied. A caller that
    // will later add the root to a container should use the three-argument form instead.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListingsFragmentListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so that the root's layout attributes can be resolved against it.
    // Attaching is always done separately, so that bind runs on the new root in both cases.
    // Passing attachToParent as true requires a non-null parent.
    View root = inflater.inflate(R.layout.listings_fragment_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListingsFragmentListBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      // This view uses the platform id android.R.id.empty rather than an app id, so a miss is
      // reported with the android package prefix in the message.
      id = android.R.id.empty;
      RelativeLayout empty = ViewBindings.findChildViewById(rootView, id);
      if (empty == null) {
        break missingId;
      }

      id = R.id.empty_listings_description;
      TextView emptyListingsDescription = ViewBindings.findChildViewById(rootView, id);
      if (emptyListingsDescription == null) {
        break missingId;
      }

      id = R.id.listings_list;
      ListView listingsList = ViewBindings.findChildViewById(rootView, id);
      if (listingsList == null) {
        break missingId;
      }

      id = R.id.swipe_refresh_container;
      SwipeRefreshLayout swipeRefreshContainer = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshContainer == null) {
        break missingId;
      }

      // The cast assumes that the layout's top element is a FrameLayout. Any other root type
      // throws ClassCastException here instead of reaching the missing-id error.
      return new ListingsFragmentListBinding((FrameLayout) rootView, empty, emptyListingsDescription,
          listingsList, swipeRefreshContainer);
    }
    // Reached only through a break, with id still holding the failing lookup. For example, if the
    // list is absent, id is R.id.listings_list and the message ends in ":id/listings_list".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
