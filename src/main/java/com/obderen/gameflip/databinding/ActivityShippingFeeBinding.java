/*
 * Wraps the views of the activity_shipping_fee layout, a RelativeLayout root holding a next-button
 * TextView and a LinearLayout list, so callers reach them as typed fields instead of repeated
 * lookups. Either inflate overload builds the view tree and hands it to bind. bind resolves every
 * required child and throws as soon as one is absent.
 */
package com.obderen.gameflip.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obderen.gameflip.R;

public final class ActivityShippingFeeBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView nextButton;

  @NonNull
  public final LinearLayout shippingFeeList;

  private ActivityShippingFeeBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView nextButton, @NonNull LinearLayout shippingFeeList) {
    this.rootView = rootView;
    this.nextButton = nextButton;
    this.shippingFeeList = shippingFeeList;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityShippingFeeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityShippingFeeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false still lets the parent supply layout parameters.
    // Attaching is done by hand below, so passing true with a null parent throws a
    // NullPointerException at addView.
    View root = inflater.inflate(R.layout.activity_shipping_fee, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityShippingFeeBinding bind(@NonNull View rootView) {
    // Tracks the id of each lookup so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.next_button;
      TextView nextButton = ViewBindings.findChildViewById(rootView, id);
      if (nextButton == null) {
        break missingId;
      }

      // Lookups run in a fixed order, so if both views are absent the message names next_button,
      // the first one checked.
      id = R.id.shipping_fee_list;
      LinearLayout shippingFeeList = ViewBindings.findChildViewById(rootView, id);
      if (shippingFeeList == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root is not a RelativeLayout.
      return new ActivityShippingFeeBinding((RelativeLayout) rootView, nextButton,
          shippingFeeList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
