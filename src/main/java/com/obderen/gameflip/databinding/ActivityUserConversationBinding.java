/*
 * Binds the conversation screen's views to typed fields so callers skip repeated id lookups.
 * Either inflate overload builds the view tree and hands its root to bind. bind looks up eleven
 * required descendants by id and passes them, with the root, to the private constructor, or throws
 * naming the first absent id. The root RelativeLayout is exposed twice, through getRoot and as
 * activityContainer, because both refer to the same view. Every field is final, so a binding stays
 * tied to the one tree it was built from.
 */
package com.obderen.gameflip.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.android.volley.toolbox.NetworkImageView;
import com.obderen.gameflip.R;

public final class ActivityUserConversationBinding implements ViewBinding {
  /**
   * Root of the bound tree, typed as RelativeLayout because bind casts the root to that type
   * before storing it.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Same object as rootView; bind assigns the cast root here instead of searching for it by id.
   */
  @NonNull
  public final RelativeLayout activityContainer;

  @NonNull
  public final LinearLayout buttonContainer;

  @NonNull
  public final NetworkImageView expandedImage;

  @NonNull
  public final RelativeLayout expandedImageContainer;

  @NonNull
  public final RelativeLayout listingDetails;

  @NonNull
  public final TextView messageButton;

  @NonNull
  public final ListView messagesList;

  @NonNull
  public final TextView orderId;

  @NonNull
  public final NetworkImageView orderImage;

  @NonNull
  public final TextView orderName;

  @NonNull
  public final LinearLayout orderNumberContainer;

  @NonNull
  public final ImageView photoButton;

  /**
   * Private, so instances come only from bind, which passes this constructor views it has already
   * checked for null.
   */
  private ActivityUserConversationBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout activityContainer, @NonNull LinearLayout buttonContainer,
      @NonNull NetworkImageView expandedImage, @NonNull RelativeLayout expandedImageContainer,
      @NonNull RelativeLayout listingDetails, @NonNull TextView messageButton,
      @NonNull ListView messagesList, @NonNull TextView orderId, @NonNull NetworkImageView orderImage,
      @NonNull TextView orderName, @NonNull LinearLayout orderNumberContainer,
      @NonNull ImageView photoButton) {
    this.rootView = rootView;
    this.activityContainer = activityContainer;
    this.buttonContainer = buttonContainer;
    this.expandedImage = expandedImage;
    this.expandedImageContainer = expandedImageContainer;
    this.listingDetails = listingDetails;
    this.messageButton = messageButton;
    this.messagesList = messagesList;
    this.orderId = orderId;
    this.orderImage = orderImage;
    this.orderName = orderName;
    this.orderNumberContainer = orderNumberContainer;
    this.photoButton = photoButton;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and is returned
   * unattached.
   */
  @NonNull
  public static ActivityUserConversationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent is given to the inflater only so it can build fitting layout params; attachment is
   * held back and done through addView when attachToParent is true, which requires a non-null
   * parent.
   */
  @NonNull
  public static ActivityUserConversationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_user_conversation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Handing the root straight to bind means a layout lacking any required id fails here, not
    // later on first use of a field.
    return bind(root);
  }

  @NonNull
  public static ActivityUserConversationBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    // Each failed lookup breaks out of this labeled block with id still holding the id that
    // failed, skipping the constructor call; labels and local variables live in separate
    // namespaces, so the String missingId declared below does not clash with the label.
    missingId: {
      // This cast throws ClassCastException if the root is not a RelativeLayout; once it passes,
      // the cast at the return repeats it on the same object.
      RelativeLayout activityContainer = (RelativeLayout) rootView;

      // Lookups run in field order, so only the first absent view is reported; e.g. with
      // message_button and photo_button both absent, the four earlier lookups succeed and the
      // exception names message_button alone.
      id = R.id.button_container;
      LinearLayout buttonContainer = ViewBindings.findChildViewById(rootView, id);
      if (buttonContainer == null) {
        break missingId;
      }

      id = R.id.expanded_image;
      NetworkImageView expandedImage = ViewBindings.findChildViewById(rootView, id);
      if (expandedImage == null) {
        break missingId;
      }

      id = R.id.expanded_image_container;
      RelativeLayout expandedImageContainer = ViewBindings.findChildViewById(rootView, id);
      if (expandedImageContainer == null) {
        break missingId;
      }

      id = R.id.listing_details;
      RelativeLayout listingDetails = ViewBindings.findChildViewById(rootView, id);
      if (listingDetails == null) {
        break missingId;
      }

      id = R.id.message_button;
      TextView messageButton = ViewBindings.findChildViewById(rootView, id);
      if (messageButton == null) {
        break missingId;
      }

      id = R.id.messages_list;
      ListView messagesList = ViewBindings.findChildViewById(rootView, id);
      if (messagesList == null) {
        break missingId;
      }

      id = R.id.order_id;
      TextView orderId = ViewBindings.findChildViewById(rootView, id);
      if (orderId == null) {
        break missingId;
      }

      id = R.id.order_image;
      NetworkImageView orderImage = ViewBindings.findChildViewById(rootView, id);
      if (orderImage == null) {
        break missingId;
      }

      id = R.id.order_name;
      TextView orderName = ViewBindings.findChildViewById(rootView, id);
      if (orderName == null) {
        break missingId;
      }

      id = R.id.order_number_container;
      LinearLayout orderNumberContainer = ViewBindings.findChildViewById(rootView, id);
      if (orderNumberContainer == null) {
        break missingId;
      }

      id = R.id.photo_button;
      ImageView photoButton = ViewBindings.findChildViewById(rootView, id);
      if (photoButton == null) {
        break missingId;
      }

      return new ActivityUserConversationBinding((RelativeLayout) rootView, activityContainer,
          buttonContainer, expandedImage, expandedImageContainer, listingDetails, messageButton,
          messagesList, orderId, orderImage, orderName, orderNumberContainer, photoButton);
    }
    // getResourceName turns the numeric id back into its package:type/entry name, so a missing
    // message_button reads as "Missing required view with ID: " followed by a name ending in
    // id/message_button.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
