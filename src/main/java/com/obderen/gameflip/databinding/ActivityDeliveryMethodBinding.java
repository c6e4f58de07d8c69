/*
 * Binds the delivery method screen: an info text, a container for the method list, a warning
 * container and a next button, all under a LinearLayout root. The inflate overloads create the
 * view tree and hand it to bind. bind looks up the four children in a fixed order and stops at the
 * first one it cannot find, so a returned holder always has all four fields set.
 */
package com.obderen.gameflip.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obderen.gameflip.R;

/**
 * @noinspection *
 */
public final class ActivityDeliveryMethodBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView deliveryMethodInfo;

  @NonNull
  public final LinearLayout deliveryMethodList;

  /**
   * Warning container held as a LinearLayout, separate from the list container, so callers can
   * change it without touching the list.
   */
  @NonNull
  public final LinearLayout deliveryMethodWarning;

  @NonNull
  public final TextView nextButton;

  private ActivityDeliveryMethodBinding(@NonNull LinearLayout rootView,
      @NonNull TextView deliveryMethodInfo, @NonNull LinearLayout deliveryMethodList,
      @NonNull LinearLayout deliveryMethodWarning, @NonNull TextView nextButton) {
    this.rootView = rootView;
    this.deliveryMethodInfo = deliveryMethodInfo;
    this.deliveryMethodList = deliveryMethodList;
    this.deliveryMethodWarning = deliveryMethodWarning;
    this.nextButton = nextButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDeliveryMethodBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent gives layout params while inflating but the view is added only through addView, so
   * attachToParent true with a null parent throws.
   */
  @NonNull
  public static ActivityDeliveryMethodBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_delivery_method, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDeliveryMethodBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Four lookups share one id variable and one exit label. If the first three succeed and
    // next_button is absent, the fourth check breaks out with id equal to R.id.next_button, and
    // that name goes into the exception.
    missingId: {
      id = R.id.delivery_method_info;
      TextView deliveryMethodInfo = ViewBindings.findChildViewById(rootView, id);
      if (deliveryMethodInfo == null) {
        break missingId;
      }

      id = R.id.delivery_method_list;
      LinearLayout deliveryMethodList = ViewBindings.findChildViewById(rootView, id);
      if (deliveryMethodList == null) {
        break missingId;
      }

      id = R.id.delivery_method_warning;
      LinearLayout deliveryMethodWarning = ViewBindings.findChildViewById(rootView, id);
      if (deliveryMethodWarning == null) {
        break missingId;
      }

      id = R.id.next_button;
      TextView nextButton = ViewBindings.findChildViewById(rootView, id);
      if (nextButton == null) {
        break missingId;
      }

      // The cast assumes the layout root is a LinearLayout; any other root type throws
      // ClassCastException here.
      return new ActivityDeliveryMethodBinding((LinearLayout) rootView, deliveryMethodInfo,
          deliveryMethodList, deliveryMethodWarning, nextButton);
    }
    // Resolves the failing id to its resource name for the error text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
