/*
 * Binds the purchases item layout, a RelativeLayout root with ten required children. Both inflate
 * overloads inflate the layout without attaching it and pass the root to bind, and bind can also
 * be called on a root inflated elsewhere. bind looks up the children in a fixed order, and the
 * constructor runs only after all ten lookups succeed. As a result, every public field refers to a
 * view inside the same tree that getRoot returns.
 */
package com.obderen.gameflip.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obderen.gameflip.R;
import com.obderen.gameflip.libs.ResourceNetworkImageView;

public final class PurchasesItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout purchasesBottomBar;

  @NonNull
  public final TextView purchasesCreatedTime;

  @NonNull
  public final ImageView purchasesDelivery;

  @NonNull
  public final ResourceNetworkImageView purchasesImage;

  @NonNull
  public final TextView purchasesName;

  @NonNull
  public final LinearLayout purchasesNameContainer;

  @NonNull
  public final TextView purchasesOrderId;

  @NonNull
  public final TextView purchasesPrice;

  @NonNull
  public final ImageView purchasesRibbon;

  @NonNull
  public final TextView purchasesStatus;

  /**
   * Private, and reached only from bind once every view is known to be non-null.
   */
  private PurchasesItemBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout purchasesBottomBar, @NonNull TextView purchasesCreatedTime,
      @NonNull ImageView purchasesDelivery, @NonNull ResourceNetworkImageView purchasesImage,
      @NonNull TextView purchasesName, @NonNull LinearLayout purchasesNameContainer,
      @NonNull TextView purchasesOrderId, @NonNull TextView purchasesPrice,
      @NonNull ImageView purchasesRibbon, @NonNull TextView purchasesStatus) {
    this.rootView = rootView;
    this.purchasesBottomBar = purchasesBottomBar;
    this.purchasesCreatedTime = purchasesCreatedTime;
    this.purchasesDelivery = purchasesDelivery;
    this.purchasesImage = purchasesImage;
    this.purchasesName = purchasesName;
    this.purchasesNameContainer = purchasesNameContainer;
    this.purchasesOrderId = purchasesOrderId;
    this.purchasesPrice = purchasesPrice;
    this.purchasesRibbon = purchasesRibbon;
    this.purchasesStatus = purchasesStatus;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PurchasesItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and attachToParent false, so the result is a detached root with
    // no parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PurchasesItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater always gets false for attaching, so it returns the layout root instead of the
    // parent, and bind depends on that. The optional addView below means parent must be non-null
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.purchases_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PurchasesItemBinding bind(@NonNull View rootView) {
    // Tracks the ID of the lookup in progress so that the error path, reached by any break, knows
    // which child was missing.
    int id;
    // Each null result jumps straight past the constructor call to the exception. For example, if
    // purchases_bottom_bar and purchases_created_time are found but purchases_delivery is not, the
    // third step breaks with id set to purchases_delivery, and the remaining seven lookups never
    // run.
    missingId: {
      id = R.id.purchases_bottom_bar;
      LinearLayout purchasesBottomBar = ViewBindings.findChildViewById(rootView, id);
      if (purchasesBottomBar == null) {
        break missingId;
      }

      id = R.id.purchases_created_time;
      TextView purchasesCreatedTime = ViewBindings.findChildViewById(rootView, id);
      if (purchasesCreatedTime == null) {
        break missingId;
      }

      id = R.id.purchases_delivery;
      ImageView purchasesDelivery = ViewBindings.findChildViewById(rootView, id);
      if (purchasesDelivery == null) {
        break missingId;
      }

      id = R.id.purchases_image;
      // The lookup is generic and takes its type from this assignment, so a view of a different
      // class under purchases_image throws a ClassCastException here instead of breaking to the
      // error path.
      ResourceNetworkImageView purchasesImage = ViewBindings.findChildViewById(rootView, id);
      if (purchasesImage == null) {
        break missingId;
      }

      id = R.id.purchases_name;
      TextView purchasesName = ViewBindings.findChildViewById(rootView, id);
      if (purchasesName == null) {
        break missingId;
      }

      id = R.id.purchases_name_container;
      LinearLayout purchasesNameContainer = ViewBindings.findChildViewById(rootView, id);
      if (purchasesNameContainer == null) {
        break missingId;
      }

      id = R.id.purchases_order_id;
      TextView purchasesOrderId = ViewBindings.findChildViewById(rootView, id);
      if (purchasesOrderId == null) {
        break missingId;
      }

      id = R.id.purchases_price;
      TextView purchasesPrice = ViewBindings.findChildViewById(rootView, id);
      if (purchasesPrice == null) {
        break missingId;
      }

      id = R.id.purchases_ribbon;
      ImageView purchasesRibbon = ViewBindings.findChildViewById(rootView, id);
      if (purchasesRibbon == null) {
        break missingId;
      }

      id = R.id.purchases_status;
      TextView purchasesStatus = ViewBindings.findChildViewById(rootView, id);
      if (purchasesStatus == null) {
        break missingId;
      }

      // A root that is not a RelativeLayout fails this cast with a ClassCastException.
      return new PurchasesItemBinding((RelativeLayout) rootView, purchasesBottomBar,
          purchasesCreatedTime, purchasesDelivery, purchasesImage, purchasesName,
          purchasesNameContainer, purchasesOrderId, purchasesPrice, purchasesRibbon,
          purchasesStatus);
    }
    // getResourceName gives the readable package:type/entry form of the ID used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
