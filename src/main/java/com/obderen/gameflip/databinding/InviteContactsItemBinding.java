/*
 * Binds the invite_contacts_item layout, a LinearLayout with a picture, a name and an invite text
 * view, to typed fields. Inflating creates the tree and then calls bind. bind looks up the three
 * children in order and builds the binding only when all are present. A missing child ends binding
 * with a NullPointerException naming that child, so each returned instance has every field set.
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

import com.obderen.gameflip.R;

public final class InviteContactsItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * inviteButton is a TextView because that is the type bind casts the invite_button lookup to.
   */
  @NonNull
  public final TextView inviteButton;

  @NonNull
  public final TextView userName;

  @NonNull
  public final ImageView userPicture;

  private InviteContactsItemBinding(@NonNull LinearLayout rootView,
      @NonNull TextView inviteButton, @NonNull TextView userName, @NonNull ImageView userPicture) {
    this.rootView = rootView;
    this.inviteButton = inviteButton;
    this.userName = userName;
    this.userPicture = userPicture;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InviteContactsItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InviteContactsItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false flag makes inflate return the item's own root; parent, if any, only supplies
    // layout params here.
    View root = inflater.inflate(R.layout.invite_contacts_item, parent, false);
    // Attaching is done by hand afterwards; parent must be non-null whenever attachToParent is
    // true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InviteContactsItemBinding bind(@NonNull View rootView) {
    // Each lookup records its ID first so a missing view can be reported by name.
    int id;
    // Order matters only for the error: with user_name and user_picture both missing, the message
    // names user_name, the first one tried.
    missingId: {
      id = R.id.invite_button;
      TextView inviteButton = ViewBindings.findChildViewById(rootView, id);
      if (inviteButton == null) {
        break missingId;
      }

      id = R.id.user_name;
      TextView userName = ViewBindings.findChildViewById(rootView, id);
      if (userName == null) {
        break missingId;
      }

      id = R.id.user_picture;
      ImageView userPicture = ViewBindings.findChildViewById(rootView, id);
      if (userPicture == null) {
        break missingId;
      }

      // Reached only when all three lookups returned views; the root must be a LinearLayout for
      // the cast.
      return new InviteContactsItemBinding((LinearLayout) rootView, inviteButton, userName,
          userPicture);
    }
    // The resource name of the failed ID goes into the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
