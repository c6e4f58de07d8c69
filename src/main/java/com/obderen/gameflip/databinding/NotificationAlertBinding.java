/*
 * Gives typed access to the notification_alert layout. The RelativeLayout root is exposed both
 * through getRoot and as notificationContainer, with an ImageView and a TextView found below it.
 * Both inflate overloads end in bind. bind requires both children and throws a
 * NullPointerException naming the first one missing.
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

public final class NotificationAlertBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Same object as rootView: the root carries this ID, so bind casts it instead of looking it up.
   */
  @NonNull
  public final RelativeLayout notificationContainer;

  @NonNull
  public final ImageView notificationIcon;

  @NonNull
  public final TextView notificationNumber;

  private NotificationAlertBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout notificationContainer, @NonNull ImageView notificationIcon,
      @NonNull TextView notificationNumber) {
    this.rootView = rootView;
    this.notificationContainer = notificationContainer;
    this.notificationIcon = notificationIcon;
    this.notificationNumber = notificationNumber;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NotificationAlertBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent supplies LayoutParams during inflation, and addView attaches only when attachToParent
   * is true; in that case parent must be non-null.
   */
  @NonNull
  public static NotificationAlertBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.notification_alert, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NotificationAlertBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so the error can name the first missing one.
    int id;
    missingId: {
      // The cast runs first, so a root that is not a RelativeLayout throws ClassCastException
      // before any child is looked up. The root is cast rather than searched because
      // findChildViewById skips the root itself.
      RelativeLayout notificationContainer = (RelativeLayout) rootView;

      // The icon is checked before the number, so with both absent the message names
      // notification_icon.
      id = R.id.notification_icon;
      ImageView notificationIcon = ViewBindings.findChildViewById(rootView, id);
      if (notificationIcon == null) {
        break missingId;
      }

      id = R.id.notification_number;
      TextView notificationNumber = ViewBindings.findChildViewById(rootView, id);
      if (notificationNumber == null) {
        break missingId;
      }

      // rootView is passed twice, once as the root and once as the container field.
      return new NotificationAlertBinding((RelativeLayout) rootView, notificationContainer,
          notificationIcon, notificationNumber);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
