/*
 * Gives typed access to the nft_similar_listing_item layout: a CardView root with one
 * BitmapNetworkImageView and four TextViews below it. Both inflate overloads pass the inflated
 * root to bind. bind finds the five children by ID, currency first and supply last, and builds an
 * instance only when every one is present. The first missing ID ends binding with a
 * NullPointerException naming it.
 */
package com.obderen.gameflip.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obderen.gameflip.R;
import com.obderen.gameflip.libs.BitmapNetworkImageView;

public final class NftSimilarListingItemBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  /**
   * The layout must declare each of these five views below the card, not on it, since lookups skip
   * the root.
   */
  @NonNull
  public final TextView nftSimilarListingCurrency;

  @NonNull
  public final BitmapNetworkImageView nftSimilarListingImage;

  @NonNull
  public final TextView nftSimilarListingName;

  @NonNull
  public final TextView nftSimilarListingPrice;

  @NonNull
  public final TextView nftSimilarListingSupply;

  /**
   * Private: called only from bind with five non-null children already found.
   */
  private NftSimilarListingItemBinding(@NonNull CardView rootView,
      @NonNull TextView nftSimilarListingCurrency,
      @NonNull BitmapNetworkImageView nftSimilarListingImage,
      @NonNull TextView nftSimilarListingName, @NonNull TextView nftSimilarListingPrice,
      @NonNull TextView nftSimilarListingSupply) {
    this.rootView = rootView;
    this.nftSimilarListingCurrency = nftSimilarListingCurrency;
    this.nftSimilarListingImage = nftSimilarListingImage;
    this.nftSimilarListingName = nftSimilarListingName;
    this.nftSimilarListingPrice = nftSimilarListingPrice;
    this.nftSimilarListingSupply = nftSimilarListingSupply;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  /**
   * No parent is given, so the root is left detached with no container LayoutParams.
   */
  @NonNull
  public static NftSimilarListingItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NftSimilarListingItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching yields LayoutParams suited to parent. addView
    // then attaches only when asked, which needs a non-null parent.
    View root = inflater.inflate(R.layout.nft_similar_listing_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Five sequential lookups; the root is cast to CardView only at construction, after they all
   * pass.
   */
  @NonNull
  public static NftSimilarListingItemBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so the error can name the first missing one.
    int id;
    // The check order fixes which ID is reported. For example, if the name and price views are
    // both absent, name is checked third and price fourth, so the message names
    // nft_similar_listing_name.
    missingId: {
      id = R.id.nft_similar_listing_currency;
      TextView nftSimilarListingCurrency = ViewBindings.findChildViewById(rootView, id);
      if (nftSimilarListingCurrency == null) {
        break missingId;
      }

      id = R.id.nft_similar_listing_image;
      BitmapNetworkImageView nftSimilarListingImage = ViewBindings.findChildViewById(rootView, id);
      if (nftSimilarListingImage == null) {
        break missingId;
      }

      id = R.id.nft_similar_listing_name;
      TextView nftSimilarListingName = ViewBindings.findChildViewById(rootView, id);
      if (nftSimilarListingName == null) {
        break missingId;
      }

      id = R.id.nft_similar_listing_price;
      TextView nftSimilarListingPrice = ViewBindings.findChildViewById(rootView, id);
      if (nftSimilarListingPrice == null) {
        break missingId;
      }

      id = R.id.nft_similar_listing_supply;
      TextView nftSimilarListingSupply = ViewBindings.findChildViewById(rootView, id);
      if (nftSimilarListingSupply == null) {
        break missingId;
      }

      // A root that is not a CardView throws ClassCastException here rather than the missing-view
      // error.
      return new NftSimilarListingItemBinding((CardView) rootView, nftSimilarListingCurrency,
          nftSimilarListingImage, nftSimilarListingName, nftSimilarListingPrice,
          nftSimilarListingSupply);
    }
    // Uses the full resource name of the failing ID for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
