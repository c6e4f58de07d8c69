/*
 * Holds typed references to the thirteen required views of the listings_item layout, whose root is
 * a RelativeLayout. inflate creates the tree without attaching it, adds it to the parent only on
 * request, and then calls bind. bind looks up the views in a fixed order and stops at the first
 * one that is absent. After that, the fields never change, so a caller can set text or images
 * through them without further lookups.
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

import com.android.volley.toolbox.NetworkImageView;
import com.obderen.gameflip.R;

public final class ListingsItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout listingBottomBar;

  @NonNull
  public final TextView listingsAction;

  @NonNull
  public final TextView listingsComments;

  @NonNull
  public final LinearLayout listingsCommentsContainer;

  @NonNull
  public final TextView listingsCopy;

  @NonNull
  public final TextView listingsCreatedTime;

  @NonNull
  public final ImageView listingsDelivery;

  /**
   * A Volley NetworkImageView. Nothing in this class sets its image; the holder only exposes the
   * view.
   */
  @NonNull
  public final NetworkImageView listingsImage;

  @NonNull
  public final TextView listingsName;

  @NonNull
  public final TextView listingsPrice;

  @NonNull
  public final LinearLayout listingsPriceContainer;

  @NonNull
  public final TextView listingsQuantity;

  @NonNull
  public final ImageView listingsRibbon;

  /**
   * Private, so instances come only from bind, where all fourteen arguments have already been
   * checked for null.
   */
  private ListingsItemBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout listingBottomBar, @NonNull TextView listingsAction,
      @NonNull TextView listingsComments, @NonNull LinearLayout listingsCommentsContainer,
      @NonNull TextView listingsCopy, @NonNull TextView listingsCreatedTime,
      @NonNull ImageView listingsDelivery, @NonNull NetworkImageView listingsImage,
      @NonNull TextView listingsName, @NonNull TextView listingsPrice,
      @NonNull LinearLayout listingsPriceContainer, @NonNull TextView listingsQuantity,
      @NonNull ImageView listingsRibbon) {
    this.rootView = rootView;
    this.listingBottomBar = listingBottomBar;
    this.listingsAction = listingsAction;
    this.listingsComments = listingsComments;
    this.listingsCommentsContainer = listingsCommentsContainer;
    this.listingsCopy = listingsCopy;
    this.listingsCreatedTime = listingsCreatedTime;
    this.listingsDelivery = listingsDelivery;
    this.listingsImage = listingsImage;
    this.listingsName = listingsName;
    this.listingsPrice = listingsPrice;
    this.listingsPriceContainer = listingsPriceContainer;
    this.listingsQuantity = listingsQuantity;
    this.listingsRibbon = listingsRibbon;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListingsItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for a root with no parent: no container layout parameters are applied and nothing
    // is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListingsItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached even when a parent is given. The parent only supplies layout
    // parameters, and the explicit addView below does the attaching, so both paths end in the same
    // bind call.
    View root = inflater.inflate(R.layout.listings_item, parent, false);
    if (attachToParent) {
      // With attachToParent true and a null parent, this call fails, so callers must pair true
      // with a real parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListingsItemBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // The lookups run in constructor-argument order, and that order decides which id is reported
    // when several views are missing. For example, if both listings_price and listings_ribbon are
    // absent, only listings_price is named, because the break happens before the ribbon is tried.
    missingId: {
      id = R.id.listing_bottom_bar;
      LinearLayout listingBottomBar = ViewBindings.findChildViewById(rootView, id);
      if (listingBottomBar == null) {
        break missingId;
      }

      id = R.id.listings_action;
      TextView listingsAction = ViewBindings.findChildViewById(rootView, id);
      if (listingsAction == null) {
        break missingId;
      }

      id = R.id.listings_comments;
      TextView listingsComments = ViewBindings.findChildViewById(rootView, id);
      if (listingsComments == null) {
        break missingId;
      }

      id = R.id.listings_comments_container;
      LinearLayout listingsCommentsContainer = ViewBindings.findChildViewById(rootView, id);
      if (listingsCommentsContainer == null) {
        break missingId;
      }

      id = R.id.listings_copy;
      TextView listingsCopy = ViewBindings.findChildViewById(rootView, id);
      if (listingsCopy == null) {
        break missingId;
      }

      id = R.id.listings_created_time;
      TextView listingsCreatedTime = ViewBindings.findChildViewById(rootView, id);
      if (listingsCreatedTime == null) {
        break missingId;
      }

      id = R.id.listings_delivery;
      ImageView listingsDelivery = ViewBindings.findChildViewById(rootView, id);
      if (listingsDelivery == null) {
        break missingId;
      }

      // The type is inferred at this assignment. If the view found under this id is not a
      // NetworkImageView, a ClassCastException is thrown instead of the missing-id error.
      id = R.id.listings_image;
      NetworkImageView listingsImage = ViewBindings.findChildViewById(rootView, id);
      if (listingsImage == null) {
        break missingId;
      }

      id = R.id.listings_name;
      TextView listingsName = ViewBindings.findChildViewById(rootView, id);
      if (listingsName == null) {
        break missingId;
      }

      id = R.id.listings_price;
      TextView listingsPrice = ViewBindings.findChildViewById(rootView, id);
      if (listingsPrice == null) {
        break missingId;
      }

      id = R.id.listings_price_container;
      LinearLayout listingsPriceContainer = ViewBindings.findChildViewById(rootView, id);
      if (listingsPriceContainer == null) {
        break missingId;
      }

      id = R.id.listings_quantity;
      TextView listingsQuantity = ViewBindings.findChildViewById(rootView, id);
      if (listingsQuantity == null) {
        break missingId;
      }

      id = R.id.listings_ribbon;
      ImageView listingsRibbon = ViewBindings.findChildViewById(rootView, id);
      if (listingsRibbon == null) {
        break missingId;
      }

      // The root cast assumes that the layout's top element is a RelativeLayout; any other type
      // throws ClassCastException.
      return new ListingsItemBinding((RelativeLayout) rootView, listingBottomBar, listingsAction,
          listingsComments, listingsCommentsContainer, listingsCopy, listingsCreatedTime,
          listingsDelivery, listingsImage, listingsName, listingsPrice, listingsPriceContainer,
          listingsQuantity, listingsRibbon);
    }
    // For example, if only listings_quantity is missing, the twelve earlier lookups succeed, id
    // holds R.id.listings_quantity, and the message ends in ":id/listings_quantity".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
