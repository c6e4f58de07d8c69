/*
 * Binds activity_shipping_paid, a LinearLayout root with one ListView, exposing the list through a
 * final field that is set once in the constructor. Construction only happens through bind, reached
 * directly or through either inflate overload.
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

public final class ActivityShippingPaidBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ListView shippingPaidList;

  private ActivityShippingPaidBinding(@NonNull LinearLayout rootView,
      @NonNull ListView shippingPaidList) {
    this.rootView = rootView;
    this.shippingPaidList = shippingPaidList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityShippingPaidBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityShippingPaidBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_shipping_paid, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityShippingPaidBinding bind(@NonNull View rootView) {
    // Tracks the id of each lookup so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.shipping_paid_list;
      // The generic lookup is assigned to a ListView, so a view with this id of another type fails
      // with ClassCastException here rather than reaching the null test.
      ListView shippingPaidList = ViewBindings.findChildViewById(rootView, id);
      if (shippingPaidList == null) {
        break missingId;
      }

      return new ActivityShippingPaidBinding((LinearLayout) rootView, shippingPaidList);
    }
    // Reached only through a break, so id holds the one lookup that failed, and getResourceName
    // turns it into a readable resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
