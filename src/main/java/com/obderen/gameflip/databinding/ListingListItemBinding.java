/*
 * Wraps one inflated listing_list_item layout whose root is a LinearLayout, exposing 23 child
 * views as public final fields. The fields cover text, Volley image, container and
 * BitmapNetworkImageView children. Both inflate overloads pass the inflated root to bind, which
 * looks the children up by id in a fixed order. bind returns a binding whose fields are all
 * non-null, or throws at the first absent id. Nothing is mutated after construction, so a caller
 * can keep one instance alongside each inflated row.
 */
package com.obderen.gameflip.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.android.volley.toolbox.NetworkImageView;
import com.obderen.gameflip.R;
import com.obderen.gameflip.libs.BitmapNetworkImageView;

/**
 * Same children as ListingGridItemBinding minus comment_image and listing_item_container. Code
 * switching between the two must not touch those two fields on this type.
 */
public final class ListingListItemBinding implements ViewBinding {
  /**
   * The object handed to bind, cast to LinearLayout; getRoot returns it unchanged.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView deliveryIcon;

  @NonNull
  public final ImageView globeIcon;

  @NonNull
  public final TextView listingAdditionalInfo;

  @NonNull
  public final TextView listingCategory;

  @NonNull
  public final TextView listingComments;

  @NonNull
  public final TextView listingCurrencyForex;

  @NonNull
  public final TextView listingDescription;

  /**
   * NetworkImageView comes from Volley; the platform icons below are BitmapNetworkImageView
   * instead. A class mismatch in the layout throws ClassCastException during bind.
   */
  @NonNull
  public final NetworkImageView listingImage;

  @NonNull
  public final FrameLayout listingImageContainer;

  @NonNull
  public final TextView listingPrice;

  @NonNull
  public final TextView listingPriceForex;

  @NonNull
  public final LinearLayout listingPriceForexContainer;

  @NonNull
  public final ImageView listingRibbon;

  @NonNull
  public final TextView listingShipping;

  @NonNull
  public final TextView listingTitle;

  @NonNull
  public final TextView onlineIndicator;

  @NonNull
  public final TextView percentOff;

  @NonNull
  public final TextView platformCondition;

  @NonNull
  public final BitmapNetworkImageView platformIconLeft;

  @NonNull
  public final BitmapNetworkImageView platformIconRight;

  @NonNull
  public final ImageView similarIcon;

  @NonNull
  public final FrameLayout wearBar;

  @NonNull
  public final TextView wearPointer;

  /**
   * Parameter order is the only link to the call at the end of bind. Many neighbours are
   * TextViews, so a swapped pair compiles and binds wrong views.
   */
  private ListingListItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView deliveryIcon,
      @NonNull ImageView globeIcon, @NonNull TextView listingAdditionalInfo,
      @NonNull TextView listingCategory, @NonNull TextView listingComments,
      @NonNull TextView listingCurrencyForex, @NonNull TextView listingDescription,
      @NonNull NetworkImageView listingImage, @NonNull FrameLayout listingImageContainer,
      @NonNull TextView listingPrice, @NonNull TextView listingPriceForex,
      @NonNull LinearLayout listingPriceForexContainer, @NonNull ImageView listingRibbon,
      @NonNull TextView listingShipping, @NonNull TextView listingTitle,
      @NonNull TextView onlineIndicator, @NonNull TextView percentOff,
      @NonNull TextView platformCondition, @NonNull BitmapNetworkImageView platformIconLeft,
      @NonNull BitmapNetworkImageView platformIconRight, @NonNull ImageView similarIcon,
      @NonNull FrameLayout wearBar, @NonNull TextView wearPointer) {
    this.rootView = rootView;
    this.deliveryIcon = deliveryIcon;
    this.globeIcon = globeIcon;
    this.listingAdditionalInfo = listingAdditionalInfo;
    this.listingCategory = listingCategory;
    this.listingComments = listingComments;
    this.listingCurrencyForex = listingCurrencyForex;
    this.listingDescription = listingDescription;
    this.listingImage = listingImage;
    this.listingImageContainer = listingImageContainer;
    this.listingPrice = listingPrice;
    this.listingPriceForex = listingPriceForex;
    this.listingPriceForexContainer = listingPriceForexContainer;
    this.listingRibbon = listingRibbon;
    this.listingShipping = listingShipping;
    this.listingTitle = listingTitle;
    this.onlineIndicator = onlineIndicator;
    this.percentOff = percentOff;
    this.platformCondition = platformCondition;
    this.platformIconLeft = platformIconLeft;
    this.platformIconRight = platformIconRight;
    this.similarIcon = similarIcon;
    this.wearBar = wearBar;
    this.wearPointer = wearPointer;
  }

  /**
   * The return type is narrowed from View to LinearLayout, letting callers use the root as a
   * LinearLayout directly.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root gets no parent layout params and stays detached.
   */
  @NonNull
  public static ListingListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListingListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates detached so bind receives this layout's root. attachToParent is then
    // honoured with addView, which requires parent to be non-null in that case.
    View root = inflater.inflate(R.layout.listing_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks the children up in alphabetical order of resource name, delivery_icon first and
   * wear_pointer last. It fails on the first missing one, so a layout lacking several ids is
   * reported one id at a time.
   */
  @NonNull
  public static ListingListItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // A break from this labelled block skips the return and lands on the throw; falling through
    // all the checks returns from inside the block.
    missingId: {
      // Each assignment to id precedes its lookup, so the value left in id after a break is
      // exactly the failed id.
      id = R.id.delivery_icon;
      ImageView deliveryIcon = ViewBindings.findChildViewById(rootView, id);
      if (deliveryIcon == null) {
        break missingId;
      }

      id = R.id.globe_icon;
      ImageView globeIcon = ViewBindings.findChildViewById(rootView, id);
      if (globeIcon == null) {
        break missingId;
      }

      id = R.id.listing_additional_info;
      TextView listingAdditionalInfo = ViewBindings.findChildViewById(rootView, id);
      if (listingAdditionalInfo == null) {
        break missingId;
      }

      id = R.id.listing_category;
      TextView listingCategory = ViewBindings.findChildViewById(rootView, id);
      if (listingCategory == null) {
        break missingId;
      }

      id = R.id.listing_comments;
      TextView listingComments = ViewBindings.findChildViewById(rootView, id);
      if (listingComments == null) {
        break missingId;
      }

      id = R.id.listing_currency_forex;
      TextView listingCurrencyForex = ViewBindings.findChildViewById(rootView, id);
      if (listingCurrencyForex == null) {
        break missingId;
      }

      id = R.id.listing_description;
      TextView listingDescription = ViewBindings.findChildViewById(rootView, id);
      if (listingDescription == null) {
        break missingId;
      }

      id = R.id.listing_image;
      NetworkImageView listingImage = ViewBindings.findChildViewById(rootView, id);
      if (listingImage == null) {
        break missingId;
      }

      id = R.id.listing_image_container;
      FrameLayout listingImageContainer = ViewBindings.findChildViewById(rootView, id);
      if (listingImageContainer == null) {
        break missingId;
      }

      id = R.id.listing_price;
      TextView listingPrice = ViewBindings.findChildViewById(rootView, id);
      if (listingPrice == null) {
        break missingId;
      }

      id = R.id.listing_price_forex;
      TextView listingPriceForex = ViewBindings.findChildViewById(rootView, id);
      if (listingPriceForex == null) {
        break missingId;
      }

      id = R.id.listing_price_forex_container;
      LinearLayout listingPriceForexContainer = ViewBindings.findChildViewById(rootView, id);
      if (listingPriceForexContainer == null) {
        break missingId;
      }

      id = R.id.listing_ribbon;
      ImageView listingRibbon = ViewBindings.findChildViewById(rootView, id);
      if (listingRibbon == null) {
        break missingId;
      }

      id = R.id.listing_shipping;
      TextView listingShipping = ViewBindings.findChildViewById(rootView, id);
      if (listingShipping == null) {
        break missingId;
      }

      id = R.id.listing_title;
      TextView listingTitle = ViewBindings.findChildViewById(rootView, id);
      if (listingTitle == null) {
        break missingId;
      }

      id = R.id.online_indicator;
      TextView onlineIndicator = ViewBindings.findChildViewById(rootView, id);
      if (onlineIndicator == null) {
        break missingId;
      }

      id = R.id.percent_off;
      TextView percentOff = ViewBindings.findChildViewById(rootView, id);
      if (percentOff == null) {
        break missingId;
      }

      id = R.id.platform_condition;
      TextView platformCondition = ViewBindings.findChildViewById(rootView, id);
      if (platformCondition == null) {
        break missingId;
      }

      id = R.id.platform_icon_left;
      BitmapNetworkImageView platformIconLeft = ViewBindings.findChildViewById(rootView, id);
      if (platformIconLeft == null) {
        break missingId;
      }

      id = R.id.platform_icon_right;
      BitmapNetworkImageView platformIconRight = ViewBindings.findChildViewById(rootView, id);
      if (platformIconRight == null) {
        break missingId;
      }

      id = R.id.similar_icon;
      ImageView similarIcon = ViewBindings.findChildViewById(rootView, id);
      if (similarIcon == null) {
        break missingId;
      }

      id = R.id.wear_bar;
      FrameLayout wearBar = ViewBindings.findChildViewById(rootView, id);
      if (wearBar == null) {
        break missingId;
      }

      id = R.id.wear_pointer;
      TextView wearPointer = ViewBindings.findChildViewById(rootView, id);
      if (wearPointer == null) {
        break missingId;
      }

      // All locals are non-null here; any null would already have broken out of the block.
      return new ListingListItemBinding((LinearLayout) rootView, deliveryIcon, globeIcon,
          listingAdditionalInfo, listingCategory, listingComments, listingCurrencyForex,
          listingDescription, listingImage, listingImageContainer, listingPrice, listingPriceForex,
          listingPriceForexContainer, listingRibbon, listingShipping, listingTitle, onlineIndicator,
          percentOff, platformCondition, platformIconLeft, platformIconRight, similarIcon, wearBar,
          wearPointer);
    }
    // Example: a layout without similar_icon passes all checks up to platform_icon_right, breaks
    // with id set to similar_icon, and throws NullPointerException naming package:id/similar_icon.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
