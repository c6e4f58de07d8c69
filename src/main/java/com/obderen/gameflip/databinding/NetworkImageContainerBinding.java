/*
 * Binds the network_image_container layout: a RelativeLayout root with two add-picture views, a
 * delete icon, an inner RelativeLayout and a BitmapNetworkImageView from the app's libs package.
 * inflate creates the tree unattached, adds it to the parent only on request, and then calls bind.
 * bind finds the five required descendants in a fixed order and throws a NullPointerException
 * naming the first id it cannot find. The resulting holder's fields never change.
 */
package com.obderen.gameflip.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obderen.gameflip.R;
import com.obderen.gameflip.libs.BitmapNetworkImageView;

public final class NetworkImageContainerBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView addPictureImage;

  @NonNull
  public final TextView addPictureText;

  @NonNull
  public final ImageView iconDeletePhoto;

  @NonNull
  public final RelativeLayout iconImageContainer;

  @NonNull
  public final BitmapNetworkImageView imageContainer;

  /**
   * Private, so only bind constructs instances, after all five views have been found.
   */
  private NetworkImageContainerBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView addPictureImage, @NonNull TextView addPictureText,
      @NonNull ImageView iconDeletePhoto, @NonNull RelativeLayout iconImageContainer,
      @NonNull BitmapNetworkImageView imageContainer) {
    this.rootView = rootView;
    this.addPictureImage = addPictureImage;
    this.addPictureText = addPictureText;
    this.iconDeletePhoto = iconDeletePhoto;
    this.iconImageContainer = iconImageContainer;
    this.imageContainer = imageContainer;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NetworkImageContainerBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's own layout parameters from the XML are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NetworkImageContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached so that bind always receives it. The parent must be non-null
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.network_image_container, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NetworkImageContainerBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      // Lookups go add_picture_image, add_picture_text, icon_delete_photo, icon_image_container,
      // image_container. That order decides which id is reported when several are absent.
      id = R.id.add_picture_image;
      ImageView addPictureImage = ViewBindings.findChildViewById(rootView, id);
      if (addPictureImage == null) {
        break missingId;
      }

      id = R.id.add_picture_text;
      TextView addPictureText = ViewBindings.findChildViewById(rootView, id);
      if (addPictureText == null) {
        break missingId;
      }

      id = R.id.icon_delete_photo;
      ImageView iconDeletePhoto = ViewBindings.findChildViewById(rootView, id);
      if (iconDeletePhoto == null) {
        break missingId;
      }

      id = R.id.icon_image_container;
      RelativeLayout iconImageContainer = ViewBindings.findChildViewById(rootView, id);
      if (iconImageContainer == null) {
        break missingId;
      }

      id = R.id.image_container;
      // The inferred type is checked here. A view with this id that is not a
      // BitmapNetworkImageView throws ClassCastException instead of the missing-id error.
      BitmapNetworkImageView imageContainer = ViewBindings.findChildViewById(rootView, id);
      if (imageContainer == null) {
        break missingId;
      }

      // The cast requires the layout's top element to be a RelativeLayout; otherwise a
      // ClassCastException is thrown.
      return new NetworkImageContainerBinding((RelativeLayout) rootView, addPictureImage,
          addPictureText, iconDeletePhoto, iconImageContainer, imageContainer);
    }
    // For example, if icon_delete_photo and image_container are both missing, the third lookup
    // breaks first, so only ":id/icon_delete_photo" appears in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
