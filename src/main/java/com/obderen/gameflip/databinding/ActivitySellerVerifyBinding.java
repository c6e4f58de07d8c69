/*
 * Wraps the seller-verification layout, whose linear-layout root holds a text view and a nested
 * linear layout. Both inflate overloads end in bind, which finds each child in order and throws,
 * naming the first absent one, instead of returning a partial instance.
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

public final class ActivitySellerVerifyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView nextButton;

  @NonNull
  public final LinearLayout verifyList;

  private ActivitySellerVerifyBinding(@NonNull LinearLayout rootView, @NonNull TextView nextButton,
      @NonNull LinearLayout verifyList) {
    this.rootView = rootView;
    this.nextButton = nextButton;
    this.verifyList = verifyList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySellerVerifyBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has no container to build layout params from, so the root's XML
    // layout attributes are dropped.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySellerVerifyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; addView below does, so parent must be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.activity_seller_verify, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySellerVerifyBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // next_button is checked before verify_list, so if both are absent the error names
    // next_button.
    missingId: {
      id = R.id.next_button;
      TextView nextButton = ViewBindings.findChildViewById(rootView, id);
      if (nextButton == null) {
        break missingId;
      }

      id = R.id.verify_list;
      LinearLayout verifyList = ViewBindings.findChildViewById(rootView, id);
      if (verifyList == null) {
        break missingId;
      }

      // The root here is a LinearLayout, not a RelativeLayout; any other root type makes this cast
      // throw ClassCastException.
      return new ActivitySellerVerifyBinding((LinearLayout) rootView, nextButton, verifyList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
