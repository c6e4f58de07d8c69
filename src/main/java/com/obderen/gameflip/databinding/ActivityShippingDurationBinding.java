/*
 * Wraps the shipping-duration layout, which holds one required list view under a linear-layout
 * root. Inflation always passes through bind, which returns an instance only when the list is
 * found and otherwise throws an exception naming its id.
 */
package com.obderen.gameflip.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obderen.gameflip.R;

public final class ActivityShippingDurationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ListView shippingDurationList;

  private ActivityShippingDurationBinding(@NonNull LinearLayout rootView,
      @NonNull ListView shippingDurationList) {
    this.rootView = rootView;
    this.shippingDurationList = shippingDurationList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityShippingDurationBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater cannot build layout params, so the root's XML layout attributes
    // are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityShippingDurationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // addView below attaches the root, so parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_shipping_duration, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityShippingDurationBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // With a single lookup, any failure here always names shipping_duration_list.
    missingId: {
      id = R.id.shipping_duration_list;
      ListView shippingDurationList = ViewBindings.findChildViewById(rootView, id);
      if (shippingDurationList == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException after the lookup
      // has passed.
      return new ActivityShippingDurationBinding((LinearLayout) rootView, shippingDurationList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
