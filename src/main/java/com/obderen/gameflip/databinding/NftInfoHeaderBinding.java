/*
 * Gives typed access to the nft_info_header layout: a LinearLayout root holding two
 * BitmapNetworkImageViews, three TextViews and a nested LinearLayout. Control runs one way: both
 * inflate overloads call bind, which resolves the six children by ID in declaration order. Only
 * when every one is found does bind pass them to the private constructor. A missing child ends
 * binding with a NullPointerException naming that ID, so no partially filled instance is returned.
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
import com.obderen.gameflip.libs.BitmapNetworkImageView;

public final class NftInfoHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Both image fields use the app's BitmapNetworkImageView, so the layout must declare that class
   * at these IDs for the generic lookups to assign without a ClassCastException.
   */
  @NonNull
  public final BitmapNetworkImageView nftCollectionBackground;

  @NonNull
  public final TextView nftCollectionDescription;

  @NonNull
  public final TextView nftCollectionEmptyItem;

  /**
   * A nested LinearLayout found below the root; it is a different view from rootView.
   */
  @NonNull
  public final LinearLayout nftCollectionLinks;

  @NonNull
  public final BitmapNetworkImageView nftCollectionLogo;

  @NonNull
  public final TextView nftCollectionName;

  /**
   * Private: reached only from bind, after all six children have been found.
   */
  private NftInfoHeaderBinding(@NonNull LinearLayout rootView,
      @NonNull BitmapNetworkImageView nftCollectionBackground,
      @NonNull TextView nftCollectionDescription, @NonNull TextView nftCollectionEmptyItem,
      @NonNull LinearLayout nftCollectionLinks, @NonNull BitmapNetworkImageView nftCollectionLogo,
      @NonNull TextView nftCollectionName) {
    this.rootView = rootView;
    this.nftCollectionBackground = nftCollectionBackground;
    this.nftCollectionDescription = nftCollectionDescription;
    this.nftCollectionEmptyItem = nftCollectionEmptyItem;
    this.nftCollectionLinks = nftCollectionLinks;
    this.nftCollectionLogo = nftCollectionLogo;
    this.nftCollectionName = nftCollectionName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * No parent is given, so the root gets no container LayoutParams and stays detached.
   */
  @NonNull
  public static NftInfoHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NftInfoHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater derive LayoutParams while deferring
    // attachment. attachToParent true requires a non-null parent, since addView is called on it.
    View root = inflater.inflate(R.layout.nft_info_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Every lookup searches below rootView only, so none of the six IDs may sit on the root itself.
   */
  @NonNull
  public static NftInfoHeaderBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so the error can name the first missing one.
    int id;
    // Six checks run in a fixed order. If nft_collection_links and nft_collection_name are both
    // absent, links is reached fourth and name sixth, so id stays on links and the message names
    // it.
    missingId: {
      id = R.id.nft_collection_background;
      BitmapNetworkImageView nftCollectionBackground = ViewBindings.findChildViewById(rootView, id);
      if (nftCollectionBackground == null) {
        break missingId;
      }

      id = R.id.nft_collection_description;
      TextView nftCollectionDescription = ViewBindings.findChildViewById(rootView, id);
      if (nftCollectionDescription == null) {
        break missingId;
      }

      id = R.id.nft_collection_empty_item;
      TextView nftCollectionEmptyItem = ViewBindings.findChildViewById(rootView, id);
      if (nftCollectionEmptyItem == null) {
        break missingId;
      }

      id = R.id.nft_collection_links;
      LinearLayout nftCollectionLinks = ViewBindings.findChildViewById(rootView, id);
      if (nftCollectionLinks == null) {
        break missingId;
      }

      id = R.id.nft_collection_logo;
      BitmapNetworkImageView nftCollectionLogo = ViewBindings.findChildViewById(rootView, id);
      if (nftCollectionLogo == null) {
        break missingId;
      }

      id = R.id.nft_collection_name;
      TextView nftCollectionName = ViewBindings.findChildViewById(rootView, id);
      if (nftCollectionName == null) {
        break missingId;
      }

      // The root is cast only after all six lookups pass. A root that is not a LinearLayout throws
      // ClassCastException rather than the missing-view error.
      return new NftInfoHeaderBinding((LinearLayout) rootView, nftCollectionBackground,
          nftCollectionDescription, nftCollectionEmptyItem, nftCollectionLinks, nftCollectionLogo,
          nftCollectionName);
    }
    // Builds the message from the full resource name of the failing ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
