/*
 * Binds the rating item layout, a LinearLayout root with nine required children: two image views
 * of different network image classes, a plain icon and six text views. The inflate overloads
 * inflate the layout without attaching it and hand the root to bind. bind checks each child in
 * turn and constructs the binding only when none is missing; otherwise it throws a
 * NullPointerException naming the first absent ID.
 */
package com.obderen.gameflip.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

public final class RatingItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final NetworkImageView imageMessage;

  @NonNull
  public final TextView nameOwnerLabel;

  @NonNull
  public final TextView ratedByComment;

  @NonNull
  public final TextView ratedByCreated;

  @NonNull
  public final TextView ratedByName;

  @NonNull
  public final TextView ratedByPurchase;

  @NonNull
  public final TextView ratingByType;

  @NonNull
  public final ImageView ratingIcon;

  @NonNull
  public final BitmapNetworkImageView ratingImage;

  /**
   * Only bind calls this, with every argument already checked for null.
   */
  private RatingItemBinding(@NonNull LinearLayout rootView, @NonNull NetworkImageView imageMessage,
      @NonNull TextView nameOwnerLabel, @NonNull TextView ratedByComment,
      @NonNull TextView ratedByCreated, @NonNull TextView ratedByName,
      @NonNull TextView ratedByPurchase, @NonNull TextView ratingByType,
      @NonNull ImageView ratingIcon, @NonNull BitmapNetworkImageView ratingImage) {
    this.rootView = rootView;
    this.imageMessage = imageMessage;
    this.nameOwnerLabel = nameOwnerLabel;
    this.ratedByComment = ratedByComment;
    this.ratedByCreated = ratedByCreated;
    this.ratedByName = ratedByName;
    this.ratedByPurchase = ratedByPurchase;
    this.ratingByType = ratingByType;
    this.ratingIcon = ratingIcon;
    this.ratingImage = ratingImage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RatingItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and no attaching, so the root has no parent-derived layout params and is
    // returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RatingItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view as the layout root that bind expects, while a given
    // parent still supplies layout params. When attachToParent is true, parent must be non-null
    // for the addView call.
    View root = inflater.inflate(R.layout.rating_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RatingItemBinding bind(@NonNull View rootView) {
    // Receives each ID just before its lookup, so a break leaves the ID of the missing child here.
    int id;
    // The lookups follow a fixed order, and the first failure ends the block. For example, if
    // image_message, name_owner_label and rated_by_comment are found but rated_by_created is not,
    // id holds rated_by_created and the message names it.
    missingId: {
      id = R.id.image_message;
      NetworkImageView imageMessage = ViewBindings.findChildViewById(rootView, id);
      if (imageMessage == null) {
        break missingId;
      }

      id = R.id.name_owner_label;
      TextView nameOwnerLabel = ViewBindings.findChildViewById(rootView, id);
      if (nameOwnerLabel == null) {
        break missingId;
      }

      id = R.id.rated_by_comment;
      TextView ratedByComment = ViewBindings.findChildViewById(rootView, id);
      if (ratedByComment == null) {
        break missingId;
      }

      id = R.id.rated_by_created;
      TextView ratedByCreated = ViewBindings.findChildViewById(rootView, id);
      if (ratedByCreated == null) {
        break missingId;
      }

      id = R.id.rated_by_name;
      TextView ratedByName = ViewBindings.findChildViewById(rootView, id);
      if (ratedByName == null) {
        break missingId;
      }

      id = R.id.rated_by_purchase;
      TextView ratedByPurchase = ViewBindings.findChildViewById(rootView, id);
      if (ratedByPurchase == null) {
        break missingId;
      }

      id = R.id.rating_by_type;
      TextView ratingByType = ViewBindings.findChildViewById(rootView, id);
      if (ratingByType == null) {
        break missingId;
      }

      id = R.id.rating_icon;
      ImageView ratingIcon = ViewBindings.findChildViewById(rootView, id);
      if (ratingIcon == null) {
        break missingId;
      }

      id = R.id.rating_image;
      // The lookup's result type comes from this assignment, so a view of another class under
      // rating_image throws a ClassCastException rather than returning null.
      BitmapNetworkImageView ratingImage = ViewBindings.findChildViewById(rootView, id);
      if (ratingImage == null) {
        break missingId;
      }

      // A root that is not a LinearLayout fails this cast with a ClassCastException.
      return new RatingItemBinding((LinearLayout) rootView, imageMessage, nameOwnerLabel,
          ratedByComment, ratedByCreated, ratedByName, ratedByPurchase, ratingByType, ratingIcon,
          ratingImage);
    }
    // Turns the numeric ID into its package:type/entry resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
