/*
 * Binds the nft_gallery_item layout: a CardView root with a BitmapNetworkImageView and three
 * TextViews for menu, status and title. inflate creates the tree unattached, adds it to a parent
 * only on request, and then calls bind. bind looks the views up in the order image, menu, status,
 * title, and stops at the first missing one with a NullPointerException naming its id. The fields
 * never change after construction.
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

public final class NftGalleryItemBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final BitmapNetworkImageView nftGalleryImage;

  @NonNull
  public final TextView nftGalleryMenu;

  @NonNull
  public final TextView nftGalleryStatus;

  @NonNull
  public final TextView nftGalleryTitle;

  /**
   * Private, so instances come only from bind, once all four lookups have succeeded.
   */
  private NftGalleryItemBinding(@NonNull CardView rootView,
      @NonNull BitmapNetworkImageView nftGalleryImage, @NonNull TextView nftGalleryMenu,
      @NonNull TextView nftGalleryStatus, @NonNull TextView nftGalleryTitle) {
    this.rootView = rootView;
    this.nftGalleryImage = nftGalleryImage;
    this.nftGalleryMenu = nftGalleryMenu;
    this.nftGalleryStatus = nftGalleryStatus;
    this.nftGalleryTitle = nftGalleryTitle;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static NftGalleryItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the card's own layout parameters from the XML are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NftGalleryItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters. The parent must be non-null when attachToParent
    // is true.
    View root = inflater.inflate(R.layout.nft_gallery_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NftGalleryItemBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.nft_gallery_image;
      // A view under this id that is not a BitmapNetworkImageView throws ClassCastException
      // instead of taking the missing-id path.
      BitmapNetworkImageView nftGalleryImage = ViewBindings.findChildViewById(rootView, id);
      if (nftGalleryImage == null) {
        break missingId;
      }

      id = R.id.nft_gallery_menu;
      TextView nftGalleryMenu = ViewBindings.findChildViewById(rootView, id);
      if (nftGalleryMenu == null) {
        break missingId;
      }

      id = R.id.nft_gallery_status;
      TextView nftGalleryStatus = ViewBindings.findChildViewById(rootView, id);
      if (nftGalleryStatus == null) {
        break missingId;
      }

      id = R.id.nft_gallery_title;
      TextView nftGalleryTitle = ViewBindings.findChildViewById(rootView, id);
      if (nftGalleryTitle == null) {
        break missingId;
      }

      // The cast requires the layout's top element to be a CardView; otherwise a
      // ClassCastException is thrown.
      return new NftGalleryItemBinding((CardView) rootView, nftGalleryImage, nftGalleryMenu,
          nftGalleryStatus, nftGalleryTitle);
    }
    // For example, if status and title are both missing, the image and menu are found first, the
    // status lookup breaks, and only ":id/nft_gallery_status" is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
