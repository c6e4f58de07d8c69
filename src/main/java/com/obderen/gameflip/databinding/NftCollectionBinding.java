/*
 * Binds the nft_collection layout: a CardView root holding a BitmapNetworkImageView background and
 * a title TextView. inflate creates the tree unattached, adds it to a parent only on request, and
 * passes the root to bind. bind looks up the background and then the title, and throws a
 * NullPointerException naming the first id that is missing.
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

public final class NftCollectionBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final BitmapNetworkImageView nftCollectionBackground;

  @NonNull
  public final TextView nftCollectionTitle;

  private NftCollectionBinding(@NonNull CardView rootView,
      @NonNull BitmapNetworkImageView nftCollectionBackground,
      @NonNull TextView nftCollectionTitle) {
    this.rootView = rootView;
    this.nftCollectionBackground = nftCollectionBackground;
    this.nftCollectionTitle = nftCollectionTitle;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static NftCollectionBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the card's own layout parameters from the XML are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NftCollectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters. The parent must be non-null when attachToParent
    // is true.
    View root = inflater.inflate(R.layout.nft_collection, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NftCollectionBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.nft_collection_background;
      // The background is checked first, so if both views are absent, the message names
      // nft_collection_background. A view of another type under this id throws ClassCastException.
      BitmapNetworkImageView nftCollectionBackground = ViewBindings.findChildViewById(rootView, id);
      if (nftCollectionBackground == null) {
        break missingId;
      }

      id = R.id.nft_collection_title;
      TextView nftCollectionTitle = ViewBindings.findChildViewById(rootView, id);
      if (nftCollectionTitle == null) {
        break missingId;
      }

      // The cast requires the layout's top element to be a CardView; otherwise a
      // ClassCastException is thrown.
      return new NftCollectionBinding((CardView) rootView, nftCollectionBackground,
          nftCollectionTitle);
    }
    // For example, if the title alone is missing, id holds R.id.nft_collection_title, and the
    // message ends in ":id/nft_collection_title".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
