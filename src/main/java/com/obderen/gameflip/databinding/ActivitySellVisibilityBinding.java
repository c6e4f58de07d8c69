/*
 * Wraps the sell-visibility layout, which has a single required list view under a relative-layout
 * root. Inflation goes through bind, which returns an instance only when the list is found and
 * otherwise throws an exception naming it.
 */
package com.obderen.gameflip.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obderen.gameflip.R;

public final class ActivitySellVisibilityBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ListView sellVisibilityList;

  private ActivitySellVisibilityBinding(@NonNull RelativeLayout rootView,
      @NonNull ListView sellVisibilityList) {
    this.rootView = rootView;
    this.sellVisibilityList = sellVisibilityList;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySellVisibilityBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater cannot build layout params, so the root's XML layout attributes
    // are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySellVisibilityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // addView below does the attaching, and it requires a non-null parent when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.activity_sell_visibility, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySellVisibilityBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // There is only one lookup, so any failure here names sell_visibility_list.
    missingId: {
      id = R.id.sell_visibility_list;
      ListView sellVisibilityList = ViewBindings.findChildViewById(rootView, id);
      if (sellVisibilityList == null) {
        break missingId;
      }

      // This cast throws ClassCastException if the layout's root is not a RelativeLayout.
      return new ActivitySellVisibilityBinding((RelativeLayout) rootView, sellVisibilityList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
