/*
 * Binds the invite-code layout, rooted at a DrawerLayout, to its invite code TextView, two icons,
 * three RelativeLayout containers and a yourCode TextView. inflate produces the root and calls
 * bind, which takes the root itself as drawerLayout and looks up the other seven views by id. The
 * result is a holder whose fields are all non-null, or a NullPointerException naming the first
 * missing id.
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
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obderen.gameflip.R;

public final class ActivityInviteCodeBinding implements ViewBinding {
  @NonNull
  private final DrawerLayout rootView;

  /**
   * Same instance as rootView; bind does not search for it.
   */
  @NonNull
  public final DrawerLayout drawerLayout;

  @NonNull
  public final ImageView emailInviteIcon;

  @NonNull
  public final ImageView facebookInviteIcon;

  @NonNull
  public final TextView inviteCode;

  @NonNull
  public final RelativeLayout inviteCodeContainer;

  @NonNull
  public final RelativeLayout inviteEmailButton;

  @NonNull
  public final RelativeLayout inviteFacebookButton;

  @NonNull
  public final TextView yourCode;

  private ActivityInviteCodeBinding(@NonNull DrawerLayout rootView,
      @NonNull DrawerLayout drawerLayout, @NonNull ImageView emailInviteIcon,
      @NonNull ImageView facebookInviteIcon, @NonNull TextView inviteCode,
      @NonNull RelativeLayout inviteCodeContainer, @NonNull RelativeLayout inviteEmailButton,
      @NonNull RelativeLayout inviteFacebookButton, @NonNull TextView yourCode) {
    this.rootView = rootView;
    this.drawerLayout = drawerLayout;
    this.emailInviteIcon = emailInviteIcon;
    this.facebookInviteIcon = facebookInviteIcon;
    this.inviteCode = inviteCode;
    this.inviteCodeContainer = inviteCodeContainer;
    this.inviteEmailButton = inviteEmailButton;
    this.inviteFacebookButton = inviteFacebookButton;
    this.yourCode = yourCode;
  }

  @Override
  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityInviteCodeBinding inflate(@NonNull LayoutInflater inflater) {
    // Creates the view detached, with no parent to derive layout params from.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityInviteCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the call returns the layout root rather than parent, which is what
    // bind needs; manual attaching requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_invite_code, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityInviteCodeBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its id.
    int id;
    missingId: {
      // Casting before the lookups means a layout whose root is not a DrawerLayout fails with
      // ClassCastException, not the missing-view exception.
      DrawerLayout drawerLayout = (DrawerLayout) rootView;

      // Lookups run in a fixed order and stop at the first null; if both invite_code and your_code
      // are absent, id is left as R.id.invite_code and only that is reported.
      id = R.id.email_invite_icon;
      ImageView emailInviteIcon = ViewBindings.findChildViewById(rootView, id);
      if (emailInviteIcon == null) {
        break missingId;
      }

      id = R.id.facebook_invite_icon;
      ImageView facebookInviteIcon = ViewBindings.findChildViewById(rootView, id);
      if (facebookInviteIcon == null) {
        break missingId;
      }

      id = R.id.invite_code;
      TextView inviteCode = ViewBindings.findChildViewById(rootView, id);
      if (inviteCode == null) {
        break missingId;
      }

      id = R.id.invite_code_container;
      RelativeLayout inviteCodeContainer = ViewBindings.findChildViewById(rootView, id);
      if (inviteCodeContainer == null) {
        break missingId;
      }

      id = R.id.invite_email_button;
      RelativeLayout inviteEmailButton = ViewBindings.findChildViewById(rootView, id);
      if (inviteEmailButton == null) {
        break missingId;
      }

      id = R.id.invite_facebook_button;
      RelativeLayout inviteFacebookButton = ViewBindings.findChildViewById(rootView, id);
      if (inviteFacebookButton == null) {
        break missingId;
      }

      id = R.id.your_code;
      TextView yourCode = ViewBindings.findChildViewById(rootView, id);
      if (yourCode == null) {
        break missingId;
      }

      // The root is passed twice, once as rootView and once as drawerLayout.
      return new ActivityInviteCodeBinding((DrawerLayout) rootView, drawerLayout, emailInviteIcon,
          facebookInviteIcon, inviteCode, inviteCodeContainer, inviteEmailButton,
          inviteFacebookButton, yourCode);
    }
    // Only a break from the block reaches here, with id holding the lookup that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
