/*
 * Gives typed access to the fragment_listing_list layout: its FrameLayout root, an empty-state
 * TextView and a ListView, found under the platform ids android.R.id.empty and android.R.id.list.
 * Both inflate overloads build the view tree and pass it to bind, which checks each child and
 * returns a holder whose references never change. bind also works on a tree inflated elsewhere.
 */
package com.obderen.gameflip.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obderen.gameflip.R;

public final class FragmentListingListBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView empty;

  @NonNull
  public final FrameLayout fragmentList;

  @NonNull
  public final ListView list;

  private FragmentListingListBinding(@NonNull FrameLayout rootView, @NonNull TextView empty,
      @NonNull FrameLayout fragmentList, @NonNull ListView list) {
    this.rootView = rootView;
    this.empty = empty;
    this.fragmentList = fragmentList;
    this.list = list;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentListingListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentListingListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater build the root's layout params from parent
    // without attaching it. With true, the inflater would return parent instead of the layout root
    // that bind needs.
    View root = inflater.inflate(R.layout.fragment_listing_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentListingListBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = android.R.id.empty;
      TextView empty = ViewBindings.findChildViewById(rootView, android.R.id.empty);
      if (empty == null) {
        break missingId;
      }

      // fragmentList is the root view itself, so it needs no lookup or null check. The cast throws
      // ClassCastException if the layout root is not a FrameLayout.
      FrameLayout fragmentList = (FrameLayout) rootView;

      id = android.R.id.list;
      ListView list = ViewBindings.findChildViewById(rootView, android.R.id.list);
      if (list == null) {
        break missingId;
      }

      return new FragmentListingListBinding((FrameLayout) rootView, empty, fragmentList, list);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
