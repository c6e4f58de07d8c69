/*
 * Gives typed access to the nft_gallery_list_item layout. Its CardView root is exposed both
 * through getRoot and as the nftGalleryListItem field, next to a BitmapNetworkImageView and a
 * TextView found below it. Both inflate overloads call bind, which checks the two child IDs in
 * order and throws a NullPointerException naming the first one missing.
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

public final class NftGalleryListItemBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final BitmapNetworkImageView nftGalleryListImage;

  /**
   * Same object as rootView: the card carries this ID itself, so bind casts the root instead of
   * searching for it.
   */
  @NonNull
  public final CardView nftGalleryListItem;

  @NonNull
  public final TextView nftGalleryListTitle;

  private NftGalleryListItemBinding(@NonNull CardView rootView,
      @NonNull BitmapNetworkImageView nftGalleryListImage, @NonNull CardView nftGalleryListItem,
      @NonNull TextView nftGalleryListTitle) {
    this.rootView = rootView;
    this.nftGalleryListImage = nftGalleryListImage;
    this.nftGalleryListItem = nftGalleryListItem;
    this.nftGalleryListTitle = nftGalleryListTitle;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static NftGalleryListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Supplying parent with attachToRoot false gives the root LayoutParams from parent without
   * attaching it. parent must be non-null when attachToParent is true.
   */
  @NonNull
  public static NftGalleryListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.nft_gallery_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Only two lookups run; the card field comes from the root.
   */
  @NonNull
  public static NftGalleryListItemBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so the error can name the first missing one.
    int id;
    // The image is checked before the title, so when both are absent the message names
    // nft_gallery_list_image.
    missingId: {
      id = R.id.nft_gallery_list_image;
      BitmapNetworkImageView nftGalleryListImage = ViewBindings.findChildViewById(rootView, id);
      if (nftGalleryListImage == null) {
        break missingId;
      }

      // findChildViewById never matches the root, so the root is cast directly. A root that is not
      // a CardView throws ClassCastException here, before the title is looked up.
      CardView nftGalleryListItem = (CardView) rootView;

      id = R.id.nft_gallery_list_title;
      TextView nftGalleryListTitle = ViewBindings.findChildViewById(rootView, id);
      if (nftGalleryListTitle == null) {
        break missingId;
      }

      return new NftGalleryListItemBinding((CardView) rootView, nftGalleryListImage,
          nftGalleryListItem, nftGalleryListTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
