/*
 * Binds the price comparison layout to typed references for its root and five child views, so
 * callers read fields instead of searching the view tree. Both inflate overloads end in bind,
 * which looks up each child by id in a fixed order and builds the object only when all five are
 * found. The first missing view stops the lookup and raises a NullPointerException that names its
 * resource. Once built, the object holds only final references and does no further lookup.
 */
package com.obderen.gameflip.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obderen.gameflip.R;

public final class ActivityPriceCompareBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView empty;

  @NonNull
  public final TextView priceCompareDisclaimer;

  @NonNull
  public final LinearLayout priceCompareDisclaimerContainer;

  @NonNull
  public final ImageView priceCompareInfoIcon;

  @NonNull
  public final ListView priceCompareList;

  /**
   * Private, so instances come only from bind, which passes a non-null reference for every
   * parameter.
   */
  private ActivityPriceCompareBinding(@NonNull RelativeLayout rootView, @NonNull TextView empty,
      @NonNull TextView priceCompareDisclaimer,
      @NonNull LinearLayout priceCompareDisclaimerContainer,
      @NonNull ImageView priceCompareInfoIcon, @NonNull ListView priceCompareList) {
    this.rootView = rootView;
    this.empty = empty;
    this.priceCompareDisclaimer = priceCompareDisclaimer;
    this.priceCompareDisclaimerContainer = priceCompareDisclaimerContainer;
    this.priceCompareInfoIcon = priceCompareInfoIcon;
    this.priceCompareList = priceCompareList;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPriceCompareBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the inflated root gets no layout params from a container and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPriceCompareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, is used only to build layout params for the root here; attaching
    // happens separately below.
    View root = inflater.inflate(R.layout.activity_price_compare, parent, false);
    if (attachToParent) {
      // If attachToParent is true, parent must be non-null or this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPriceCompareBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Any failed lookup breaks out of this labeled block to the error path below; reaching the
    // return means all five views were found.
    missingId: {
      // Uses the platform's android.R.id.empty rather than an app id, so a missing view here is
      // reported under the android package, as android:id/empty.
      id = android.R.id.empty;
      TextView empty = ViewBindings.findChildViewById(rootView, android.R.id.empty);
      if (empty == null) {
        break missingId;
      }

      id = R.id.price_compare_disclaimer;
      TextView priceCompareDisclaimer = ViewBindings.findChildViewById(rootView, id);
      if (priceCompareDisclaimer == null) {
        break missingId;
      }

      id = R.id.price_compare_disclaimer_container;
      LinearLayout priceCompareDisclaimerContainer = ViewBindings.findChildViewById(rootView, id);
      if (priceCompareDisclaimerContainer == null) {
        break missingId;
      }

      id = R.id.price_compare_info_icon;
      ImageView priceCompareInfoIcon = ViewBindings.findChildViewById(rootView, id);
      if (priceCompareInfoIcon == null) {
        break missingId;
      }

      id = R.id.price_compare_list;
      ListView priceCompareList = ViewBindings.findChildViewById(rootView, id);
      if (priceCompareList == null) {
        break missingId;
      }

      // rootView must itself be a RelativeLayout, or this cast throws ClassCastException even when
      // every child is present.
      return new ActivityPriceCompareBinding((RelativeLayout) rootView, empty,
          priceCompareDisclaimer, priceCompareDisclaimerContainer, priceCompareInfoIcon,
          priceCompareList);
    }
    // id still holds the last value assigned, which is the lookup that returned null; if only the
    // list is absent, the message names price_compare_list.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
