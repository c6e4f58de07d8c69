/*
 * Gives typed access to the nft_market_list_item layout: a CardView root with nine required
 * children. These are a ConstraintLayout Guideline, an ImageView, a BitmapNetworkImageView and six
 * TextViews. Both inflate overloads hand the new root to bind, which checks the children by ID in
 * a fixed sequence, guideline2 first and nft_supply_info last. bind builds the binding only once
 * all nine are present; the first absent ID stops it with a NullPointerException that names that
 * ID.
 */
package com.obderen.gameflip.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obderen.gameflip.R;
import com.obderen.gameflip.libs.BitmapNetworkImageView;

public final class NftMarketListItemBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  /**
   * Required like the visible children, so the layout must keep a Guideline with this ID or bind
   * fails.
   */
  @NonNull
  public final Guideline guideline2;

  @NonNull
  public final TextView nftMarketCollection;

  @NonNull
  public final BitmapNetworkImageView nftMarketImage;

  @NonNull
  public final TextView nftMarketItemCurrency;

  /**
   * A plain ImageView, unlike nftMarketImage, which is the network-loading view.
   */
  @NonNull
  public final ImageView nftMarketItemUtility;

  @NonNull
  public final TextView nftMarketListPrice;

  @NonNull
  public final TextView nftMarketListTitle;

  @NonNull
  public final TextView nftMarketSeries;

  @NonNull
  public final TextView nftSupplyInfo;

  /**
   * Takes the root plus nine children in the order bind finds them. All fields are final, so the
   * references never change after binding.
   */
  private NftMarketListItemBinding(@NonNull CardView rootView, @NonNull Guideline guideline2,
      @NonNull TextView nftMarketCollection, @NonNull BitmapNetworkImageView nftMarketImage,
      @NonNull TextView nftMarketItemCurrency, @NonNull ImageView nftMarketItemUtility,
      @NonNull TextView nftMarketListPrice, @NonNull TextView nftMarketListTitle,
      @NonNull TextView nftMarketSeries, @NonNull TextView nftSupplyInfo) {
    this.rootView = rootView;
    this.guideline2 = guideline2;
    this.nftMarketCollection = nftMarketCollection;
    this.nftMarketImage = nftMarketImage;
    this.nftMarketItemCurrency = nftMarketItemCurrency;
    this.nftMarketItemUtility = nftMarketItemUtility;
    this.nftMarketListPrice = nftMarketListPrice;
    this.nftMarketListTitle = nftMarketListTitle;
    this.nftMarketSeries = nftMarketSeries;
    this.nftSupplyInfo = nftSupplyInfo;
  }

  /**
   * Same CardView that was cast from the bound root.
   */
  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, leaving the root detached and without container LayoutParams.
   */
  @NonNull
  public static NftMarketListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NftMarketListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only so the inflater can build LayoutParams; attachment happens below.
    // parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.nft_market_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * findChildViewById searches only below rootView, so none of the nine IDs may be on the root
   * card itself.
   */
  @NonNull
  public static NftMarketListItemBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so the error can name the first missing one.
    int id;
    // guideline2 is checked first, so a layout without it reports guideline2 even when later views
    // such as the price or title are also missing.
    missingId: {
      id = R.id.guideline2;
      Guideline guideline2 = ViewBindings.findChildViewById(rootView, id);
      if (guideline2 == null) {
        break missingId;
      }

      id = R.id.nft_market_collection;
      TextView nftMarketCollection = ViewBindings.findChildViewById(rootView, id);
      if (nftMarketCollection == null) {
        break missingId;
      }

      id = R.id.nft_market_image;
      BitmapNetworkImageView nftMarketImage = ViewBindings.findChildViewById(rootView, id);
      if (nftMarketImage == null) {
        break missingId;
      }

      id = R.id.nft_market_item_currency;
      TextView nftMarketItemCurrency = ViewBindings.findChildViewById(rootView, id);
      if (nftMarketItemCurrency == null) {
        break missingId;
      }

      id = R.id.nft_market_item_utility;
      ImageView nftMarketItemUtility = ViewBindings.findChildViewById(rootView, id);
      if (nftMarketItemUtility == null) {
        break missingId;
      }

      id = R.id.nft_market_list_price;
      TextView nftMarketListPrice = ViewBindings.findChildViewById(rootView, id);
      if (nftMarketListPrice == null) {
        break missingId;
      }

      id = R.id.nft_market_list_title;
      TextView nftMarketListTitle = ViewBindings.findChildViewById(rootView, id);
      if (nftMarketListTitle == null) {
        break missingId;
      }

      id = R.id.nft_market_series;
      TextView nftMarketSeries = ViewBindings.findChildViewById(rootView, id);
      if (nftMarketSeries == null) {
        break missingId;
      }

      id = R.id.nft_supply_info;
      TextView nftSupplyInfo = ViewBindings.findChildViewById(rootView, id);
      if (nftSupplyInfo == null) {
        break missingId;
      }

      // The cast to CardView runs only after all nine lookups succeed. A root of another type
      // throws ClassCastException at this point.
      return new NftMarketListItemBinding((CardView) rootView, guideline2, nftMarketCollection,
          nftMarketImage, nftMarketItemCurrency, nftMarketItemUtility, nftMarketListPrice,
          nftMarketListTitle, nftMarketSeries, nftSupplyInfo);
    }
    // Reports the full resource name of whichever ID was last assigned before the break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
