/*
 * Wraps one inflated listing_grid_item layout whose root is a LinearLayout, exposing 25 child
 * views as public final fields. Those views are text, image and container views, two of them of
 * the project's BitmapNetworkImageView type. Both inflate overloads funnel into bind, which looks
 * each child up by id in a fixed order. bind either builds the binding with every field non-null
 * or throws as soon as one id is absent. No state changes after construction, so one instance can
 * be kept per inflated view and reused, for example by a grid adapter recycling rows.
 */
package com.obderen.gameflip.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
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
import com.obderen.gameflip.libs.BitmapNetworkImageView;

/**
 * Differs from ListingListItemBinding only by two extra children, comment_image and
 * listing_item_container; otherwise the ids, types and lookup order match.
 */
public final class ListingGridItemBinding implements ViewBinding {
  /**
   * Same object bind received, narrowed to LinearLayout; getRoot hands it back so callers can
   * return or add it as the item view.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView commentImage;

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
   * A Volley NetworkImageView, while the two platform icons further down use
   * BitmapNetworkImageView. If the layout declares another class under that id, the lookup in bind
   * fails with ClassCastException instead of taking the missing-view path.
   */
  @NonNull
  public final NetworkImageView listingImage;

  @NonNull
  public final FrameLayout listingImageContainer;

  @NonNull
  public final RelativeLayout listingItemContainer;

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
   * Arguments are positional and many share the type TextView. A reordering here that is not
   * mirrored in the call at the end of bind still compiles, but silently wires fields to the wrong
   * views.
   */
  private ListingGridItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView commentImage,
      @NonNull ImageView deliveryIcon, @NonNull ImageView globeIcon,
      @NonNull TextView listingAdditionalInfo, @NonNull TextView listingCategory,
      @NonNull TextView listingComments, @NonNull TextView listingCurrencyForex,
      @NonNull TextView listingDescription, @NonNull NetworkImageView listingImage,
      @NonNull FrameLayout listingImageContainer, @NonNull RelativeLayout listingItemContainer,
      @NonNull TextView listingPrice, @NonNull TextView listingPriceForex,
      @NonNull LinearLayout listingPriceForexContainer, @NonNull ImageView listingRibbon,
      @NonNull TextView listingShipping, @NonNull TextView listingTitle,
      @NonNull TextView onlineIndicator, @NonNull TextView percentOff,
      @NonNull TextView platformCondition, @NonNull BitmapNetworkImageView platformIconLeft,
      @NonNull BitmapNetworkImageView platformIconRight, @NonNull ImageView similarIcon,
      @NonNull FrameLayout wearBar, @NonNull TextView wearPointer) {
    this.rootView = rootView;
    this.commentImage = commentImage;
    this.deliveryIcon = deliveryIcon;
    this.globeIcon = globeIcon;
    this.listingAdditionalInfo = listingAdditionalInfo;
    this.listingCategory = listingCategory;
    this.listingComments = listingComments;
    this.listingCurrencyForex = listingCurrencyForex;
    this.listingDescription = listingDescription;
    this.listingImage = listingImage;
    this.listingImageContainer = listingImageContainer;
    this.listingItemContainer = listingItemContainer;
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
   * Overrides ViewBinding's View return type with LinearLayout, so callers get the concrete root
   * type without casting.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the inflated root gets no layout params from a container, and it is not
   * attached anywhere.
   */
  @NonNull
  public static ListingGridItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListingGridItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed as false even when attaching, so the inflater returns the item root
    // rather than the parent. That root is what bind needs. The manual addView below then requires
    // a non-null parent.
    View root = inflater.inflate(R.layout.listing_grid_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks the children up in alphabetical order of their resource names, from comment_image to
   * wear_pointer, and stops at the first one absent. Only that first gap is ever reported, even if
   * several ids are missing.
   */
  @NonNull
  public static ListingGridItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each failed lookup breaks out of this labelled block to the throw below. A successful pass
    // reaches the return inside it and never runs the throw.
    missingId: {
      // id is reassigned before every lookup so that, on a break, it still holds the id that
      // failed.
      id = R.id.comment_image;
      ImageView commentImage = ViewBindings.findChildViewById(rootView, id);
      if (commentImage == null) {
        break missingId;
      }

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

      id = R.id.listing_item_container;
      RelativeLayout listingItemContainer = ViewBindings.findChildViewById(rootView, id);
      if (listingItemContainer == null) {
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

      // Every local here is known to be non-null, because each null check above would have left
      // the block first.
      return new ListingGridItemBinding((LinearLayout) rootView, commentImage, deliveryIcon,
          globeIcon, listingAdditionalInfo, listingCategory, listingComments, listingCurrencyForex,
          listingDescription, listingImage, listingImageContainer, listingItemContainer,
          listingPrice, listingPriceForex, listingPriceForexContainer, listingRibbon,
          listingShipping, listingTitle, onlineIndicator, percentOff, platformCondition,
          platformIconLeft, platformIconRight, similarIcon, wearBar, wearPointer);
    }
    // Example: if listing_title and wear_bar are both absent, the lookups pass through
    // listing_shipping and break at listing_title. The message then reads "Missing required view
    // with ID: " followed by a name of the form package:id/listing_title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
