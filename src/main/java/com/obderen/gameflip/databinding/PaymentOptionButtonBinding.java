/*
 * Binds the payment option button layout: inflate or bind yields an instance holding its
 * LinearLayout root, a Volley NetworkImageView for the icon and a TextView for the label. bind
 * throws a NullPointerException if either child is absent.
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

import com.android.volley.toolbox.NetworkImageView;
import com.obderen.gameflip.R;

public final class PaymentOptionButtonBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final NetworkImageView paymentIcon;

  @NonNull
  public final TextView paymentText;

  private PaymentOptionButtonBinding(@NonNull LinearLayout rootView,
      @NonNull NetworkImageView paymentIcon, @NonNull TextView paymentText) {
    this.rootView = rootView;
    this.paymentIcon = paymentIcon;
    this.paymentText = paymentText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PaymentOptionButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PaymentOptionButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so that bind receives the layout root. When attachToParent is
    // true, parent must be non-null for the addView call below.
    View root = inflater.inflate(R.layout.payment_option_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PaymentOptionButtonBinding bind(@NonNull View rootView) {
    int id;
    // Looks up the icon first, then the text. The id variable keeps the ID being searched, so a
    // missing child leaves the block with its ID ready for the error message.
    missingId: {
      id = R.id.payment_icon;
      NetworkImageView paymentIcon = ViewBindings.findChildViewById(rootView, id);
      if (paymentIcon == null) {
        break missingId;
      }

      id = R.id.payment_text;
      TextView paymentText = ViewBindings.findChildViewById(rootView, id);
      if (paymentText == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, and a root of another type throws a ClassCastException.
      return new PaymentOptionButtonBinding((LinearLayout) rootView, paymentIcon, paymentText);
    }
    // Resolves the ID to its resource name so the exception message names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
