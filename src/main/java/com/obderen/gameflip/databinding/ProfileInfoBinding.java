/*
 * Binds the profile info layout, whose root is a TableLayout, to eight required child views.
 * Callers obtain an instance through inflate, which inflates the layout and hands the root to
 * bind, or call bind directly on a root they already hold. bind looks the children up one by one
 * in a fixed order and builds the binding only when all are present. Otherwise it throws a
 * NullPointerException naming the first missing ID.
 */
package com.obderen.gameflip.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obderen.gameflip.R;
import com.obderen.gameflip.libs.BitmapNetworkImageView;

public final class ProfileInfoBinding implements ViewBinding {
  @NonNull
  private final TableLayout rootView;

  @NonNull
  public final LinearLayout contactUser;

  @NonNull
  public final TextView contactUserDesc;

  @NonNull
  public final TextView contactUserText;

  @NonNull
  public final TextView messageCount;

  @NonNull
  public final LinearLayout messageCountContainer;

  @NonNull
  public final ImageView userBadgeVerified;

  @NonNull
  public final TextView userName;

  @NonNull
  public final BitmapNetworkImageView userPicture;

  /**
   * Only bind calls this constructor, after each view has been found, which is what lets every
   * field be marked non-null.
   */
  private ProfileInfoBinding(@NonNull TableLayout rootView, @NonNull LinearLayout contactUser,
      @NonNull TextView contactUserDesc, @NonNull TextView contactUserText,
      @NonNull TextView messageCount, @NonNull LinearLayout messageCountContainer,
      @NonNull ImageView userBadgeVerified, @NonNull TextView userName,
      @NonNull BitmapNetworkImageView userPicture) {
    this.rootView = rootView;
    this.contactUser = contactUser;
    this.contactUserDesc = contactUserDesc;
    this.contactUserText = contactUserText;
    this.messageCount = messageCount;
    this.messageCountContainer = messageCountContainer;
    this.userBadgeVerified = userBadgeVerified;
    this.userName = userName;
    this.userPicture = userPicture;
  }

  @Override
  @NonNull
  public TableLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProfileInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so the root carries no parent-derived layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProfileInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false returns the layout root itself, which bind needs; the
    // parent, when given, only supplies layout params. Attaching is then done with addView, so
    // parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.profile_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProfileInfoBinding bind(@NonNull View rootView) {
    // Holds the ID of the current lookup, so breaking out of the labeled block leaves it at the
    // first child not found, which the error path reports. Because the order is fixed, a layout
    // missing both user_name and user_picture reports user_name.
    int id;
    missingId: {
      id = R.id.contact_user;
      LinearLayout contactUser = ViewBindings.findChildViewById(rootView, id);
      if (contactUser == null) {
        break missingId;
      }

      id = R.id.contact_user_desc;
      TextView contactUserDesc = ViewBindings.findChildViewById(rootView, id);
      if (contactUserDesc == null) {
        break missingId;
      }

      id = R.id.contact_user_text;
      TextView contactUserText = ViewBindings.findChildViewById(rootView, id);
      if (contactUserText == null) {
        break missingId;
      }

      id = R.id.message_count;
      TextView messageCount = ViewBindings.findChildViewById(rootView, id);
      if (messageCount == null) {
        break missingId;
      }

      id = R.id.message_count_container;
      LinearLayout messageCountContainer = ViewBindings.findChildViewById(rootView, id);
      if (messageCountContainer == null) {
        break missingId;
      }

      id = R.id.user_badge_verified;
      ImageView userBadgeVerified = ViewBindings.findChildViewById(rootView, id);
      if (userBadgeVerified == null) {
        break missingId;
      }

      id = R.id.user_name;
      TextView userName = ViewBindings.findChildViewById(rootView, id);
      if (userName == null) {
        break missingId;
      }

      id = R.id.user_picture;
      // The lookup returns its result typed by this assignment, so a view of another class under
      // user_picture fails with a ClassCastException rather than a null.
      BitmapNetworkImageView userPicture = ViewBindings.findChildViewById(rootView, id);
      if (userPicture == null) {
        break missingId;
      }

      // A root that is not a TableLayout fails this cast with a ClassCastException.
      return new ProfileInfoBinding((TableLayout) rootView, contactUser, contactUserDesc,
          contactUserText, messageCount, messageCountContainer, userBadgeVerified, userName,
          userPicture);
    }
    // Converts the numeric ID into its package:type/entry resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
