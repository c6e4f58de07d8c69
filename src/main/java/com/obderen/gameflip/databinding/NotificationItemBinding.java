/*
 * Gives typed access to the notification_item layout: a LinearLayout root, also exposed as
 * notificationContainer, with an ImageView, a Volley NetworkImageView and a TextView below it.
 * Both inflate overloads finish in bind, which casts the root and then looks up the three children
 * by ID in order. Binding succeeds only when all three are found; otherwise a NullPointerException
 * names the first missing ID.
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

public final class NotificationItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Same object as rootView, because the root itself carries the container ID.
   */
  @NonNull
  public final LinearLayout notificationContainer;

  @NonNull
  public final ImageView notificationIcon;

  /**
   * Volley's NetworkImageView, unlike the BitmapNetworkImageView in other bindings of this
   * package; the layout must use this class at this ID.
   */
  @NonNull
  public final NetworkImageView notificationImage;

  @NonNull
  public final TextView notificationText;

  private NotificationItemBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout notificationContainer, @NonNull ImageView notificationIcon,
      @NonNull NetworkImageView notificationImage, @NonNull TextView notificationText) {
    this.rootView = rootView;
    this.notificationContainer = notificationContainer;
    this.notificationIcon = notificationIcon;
    this.notificationImage = notificationImage;
    this.notificationText = notificationText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NotificationItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent is used for LayoutParams while inflating, and attachment is separate. attachToParent
   * true needs a non-null parent.
   */
  @NonNull
  public static NotificationItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.notification_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NotificationItemBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so the error can name the first missing one.
    int id;
    missingId: {
      // The cast runs first, so a root of the wrong type throws ClassCastException before any
      // lookup. The root is cast because the child lookup never returns the root itself.
      LinearLayout notificationContainer = (LinearLayout) rootView;

      // Checks run icon, image, text. For example, if the image and text views are both absent,
      // the message names notification_image.
      id = R.id.notification_icon;
      ImageView notificationIcon = ViewBindings.findChildViewById(rootView, id);
      if (notificationIcon == null) {
        break missingId;
      }

      id = R.id.notification_image;
      NetworkImageView notificationImage = ViewBindings.findChildViewById(rootView, id);
      if (notificationImage == null) {
        break missingId;
      }

      id = R.id.notification_text;
      TextView notificationText = ViewBindings.findChildViewById(rootView, id);
      if (notificationText == null) {
        break missingId;
      }

      // rootView fills both the root and the container slots.
      return new NotificationItemBinding((LinearLayout) rootView, notificationContainer,
          notificationIcon, notificationImage, notificationText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
