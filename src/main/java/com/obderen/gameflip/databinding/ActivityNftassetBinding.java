/*
 * Maps the NFT asset layout, a FrameLayout root, to eight typed children: an aspect-ratio frame, a
 * styled player view, a Volley network image view, name and description text views, a volume image
 * view, a ConstraintLayout and a Flow helper. Callers inflate, or bind an existing view, and get
 * either a binding whose eight fields are all non-null or a NullPointerException naming the first
 * id that failed. The root is not looked up; it is cast to FrameLayout once every child is found.
 */
package com.obderen.gameflip.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.helper.widget.Flow;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.android.volley.toolbox.NetworkImageView;
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout;
import com.google.android.exoplayer2.ui.StyledPlayerView;
import com.obderen.gameflip.R;

public final class ActivityNftassetBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AspectRatioFrameLayout nftAssetAspectRatio;

  @NonNull
  public final ConstraintLayout nftAssetAttributesContainer;

  @NonNull
  public final TextView nftAssetDescription;

  @NonNull
  public final Flow nftAssetFlow;

  @NonNull
  public final NetworkImageView nftAssetImage;

  @NonNull
  public final TextView nftAssetName;

  /**
   * ExoPlayer view; the binding only keeps the reference and creates no player.
   */
  @NonNull
  public final StyledPlayerView nftAssetVideo;

  /**
   * Bound as a plain ImageView; this class attaches no listener to it.
   */
  @NonNull
  public final ImageView nftAssetVolume;

  /**
   * Private; bind is the only caller and passes arguments in field declaration order.
   */
  private ActivityNftassetBinding(@NonNull FrameLayout rootView,
      @NonNull AspectRatioFrameLayout nftAssetAspectRatio,
      @NonNull ConstraintLayout nftAssetAttributesContainer,
      @NonNull TextView nftAssetDescription, @NonNull Flow nftAssetFlow,
      @NonNull NetworkImageView nftAssetImage, @NonNull TextView nftAssetName,
      @NonNull StyledPlayerView nftAssetVideo, @NonNull ImageView nftAssetVolume) {
    this.rootView = rootView;
    this.nftAssetAspectRatio = nftAssetAspectRatio;
    this.nftAssetAttributesContainer = nftAssetAttributesContainer;
    this.nftAssetDescription = nftAssetDescription;
    this.nftAssetFlow = nftAssetFlow;
    this.nftAssetImage = nftAssetImage;
    this.nftAssetName = nftAssetName;
    this.nftAssetVideo = nftAssetVideo;
    this.nftAssetVolume = nftAssetVolume;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNftassetBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent: the root's layout_ attributes are not turned into layout params and the root
    // stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNftassetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps inflate returning the root; the optional attach below adds it to parent, which
    // must then be non-null.
    View root = inflater.inflate(R.layout.activity_nftasset, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNftassetBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view for the error below.
    int id;
    missingId: {
      // Children are checked in field order, so the first missing one in that order is reported;
      // with nft_asset_name and nft_asset_video both absent, only id/nft_asset_name appears.
      id = R.id.nft_asset_aspect_ratio;
      AspectRatioFrameLayout nftAssetAspectRatio = ViewBindings.findChildViewById(rootView, id);
      if (nftAssetAspectRatio == null) {
        break missingId;
      }

      id = R.id.nft_asset_attributes_container;
      ConstraintLayout nftAssetAttributesContainer = ViewBindings.findChildViewById(rootView, id);
      if (nftAssetAttributesContainer == null) {
        break missingId;
      }

      id = R.id.nft_asset_description;
      TextView nftAssetDescription = ViewBindings.findChildViewById(rootView, id);
      if (nftAssetDescription == null) {
        break missingId;
      }

      id = R.id.nft_asset_flow;
      Flow nftAssetFlow = ViewBindings.findChildViewById(rootView, id);
      if (nftAssetFlow == null) {
        break missingId;
      }

      id = R.id.nft_asset_image;
      NetworkImageView nftAssetImage = ViewBindings.findChildViewById(rootView, id);
      if (nftAssetImage == null) {
        break missingId;
      }

      id = R.id.nft_asset_name;
      TextView nftAssetName = ViewBindings.findChildViewById(rootView, id);
      if (nftAssetName == null) {
        break missingId;
      }

      id = R.id.nft_asset_video;
      StyledPlayerView nftAssetVideo = ViewBindings.findChildViewById(rootView, id);
      if (nftAssetVideo == null) {
        break missingId;
      }

      id = R.id.nft_asset_volume;
      ImageView nftAssetVolume = ViewBindings.findChildViewById(rootView, id);
      if (nftAssetVolume == null) {
        break missingId;
      }

      // The FrameLayout cast comes after all eight lookups, so a root of another type surfaces as
      // ClassCastException only when every child exists.
      return new ActivityNftassetBinding((FrameLayout) rootView, nftAssetAspectRatio,
          nftAssetAttributesContainer, nftAssetDescription, nftAssetFlow, nftAssetImage, nftAssetName,
          nftAssetVideo, nftAssetVolume);
    }
    // Turns the last id assigned before the break into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
