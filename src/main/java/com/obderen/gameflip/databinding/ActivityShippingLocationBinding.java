/*
 * Binds the activity_shipping_location layout, whose RelativeLayout root holds one ListView
 * exposed as a final field. The inflate overloads produce the tree and delegate to bind, which is
 * also the entry point when the view already exists.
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

public final class ActivityShippingLocationBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ListView shippingLocationStateList;

  private ActivityShippingLocationBinding(@NonNull RelativeLayout rootView,
      @NonNull ListView shippingLocationStateList) {
    this.rootView = rootView;
    this.shippingLocationStateList = shippingLocationStateList;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityShippingLocationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityShippingLocationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only shapes layout parameters here. addView does the attaching, so
    // the view passed to bind is the inflated layout itself rather than the parent, which an
    // attaching inflate would return.
    View root = inflater.inflate(R.layout.activity_shipping_location, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityShippingLocationBinding bind(@NonNull View rootView) {
    // Tracks the id of each lookup so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.shipping_location_state_list;
      // A null result means the layout has no view with this id, and the break leaves id set to it
      // for the message below.
      ListView shippingLocationStateList = ViewBindings.findChildViewById(rootView, id);
      if (shippingLocationStateList == null) {
        break missingId;
      }

      return new ActivityShippingLocationBinding((RelativeLayout) rootView,
          shippingLocationStateList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
