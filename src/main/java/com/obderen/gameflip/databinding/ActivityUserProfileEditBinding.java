/*
 * Binds the profile edit screen, the largest layout here, with eighteen views under a
 * RelativeLayout root. These are five EditTexts, TextViews and LinearLayout containers for email,
 * pending email and phone, a ScrollView, an update TextView and a custom BitmapNetworkImageView
 * avatar. inflate builds the tree and passes its root to bind, which checks every id in field
 * order. bind then either builds the binding or throws naming the first absent view. No behaviour
 * is attached to any view; the class only holds typed references into one inflated tree.
 */
package com.obderen.gameflip.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obderen.gameflip.R;
import com.obderen.gameflip.libs.BitmapNetworkImageView;

public final class ActivityUserProfileEditBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Typed as the app's own BitmapNetworkImageView, so the lookup result is cast to that class and
   * a layout holding a different view type at this id fails with ClassCastException.
   */
  @NonNull
  public final BitmapNetworkImageView avatar;

  /**
   * Bound as a TextView, so only TextView members are reachable through this field.
   */
  @NonNull
  public final TextView changePasswordContainer;

  /**
   * Same id as description in the profile about binding, but an EditText here, so its text can be
   * edited.
   */
  @NonNull
  public final EditText description;

  @NonNull
  public final EditText displayName;

  @NonNull
  public final TextView displayNameHint;

  @NonNull
  public final LinearLayout editLayout;

  @NonNull
  public final TextView email;

  @NonNull
  public final LinearLayout emailButton;

  @NonNull
  public final EditText firstName;

  @NonNull
  public final EditText lastName;

  /**
   * A separate view from email, found by its own id; both must exist even if only one is shown.
   */
  @NonNull
  public final TextView pendingEmail;

  @NonNull
  public final LinearLayout pendingEmailButton;

  @NonNull
  public final TextView phone;

  @NonNull
  public final LinearLayout phoneButton;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final EditText steamTradeUrl;

  @NonNull
  public final LinearLayout steamTradeUrlContainer;

  @NonNull
  public final TextView updateButton;

  /**
   * Private; takes all eighteen views in field order, and bind calls it only once every lookup has
   * returned non-null.
   */
  private ActivityUserProfileEditBinding(@NonNull RelativeLayout rootView,
      @NonNull BitmapNetworkImageView avatar, @NonNull TextView changePasswordContainer,
      @NonNull EditText description, @NonNull EditText displayName,
      @NonNull TextView displayNameHint, @NonNull LinearLayout editLayout, @NonNull TextView email,
      @NonNull LinearLayout emailButton, @NonNull EditText firstName, @NonNull EditText lastName,
      @NonNull TextView pendingEmail, @NonNull LinearLayout pendingEmailButton,
      @NonNull TextView phone, @NonNull LinearLayout phoneButton, @NonNull ScrollView scrollView,
      @NonNull EditText steamTradeUrl, @NonNull LinearLayout steamTradeUrlContainer,
      @NonNull TextView updateButton) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.changePasswordContainer = changePasswordContainer;
    this.description = description;
    this.displayName = displayName;
    this.displayNameHint = displayNameHint;
    this.editLayout = editLayout;
    this.email = email;
    this.emailButton = emailButton;
    this.firstName = firstName;
    this.lastName = lastName;
    this.pendingEmail = pendingEmail;
    this.pendingEmailButton = pendingEmailButton;
    this.phone = phone;
    this.phoneButton = phoneButton;
    this.scrollView = scrollView;
    this.steamTradeUrl = steamTradeUrl;
    this.steamTradeUrlContainer = steamTradeUrlContainer;
    this.updateButton = updateButton;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * No parent, so the root is returned unattached and without container layout params.
   */
  @NonNull
  public static ActivityUserProfileEditBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Parent only shapes layout params during inflation; attachToParent true attaches through
   * addView and needs a non-null parent.
   */
  @NonNull
  public static ActivityUserProfileEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_user_profile_edit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUserProfileEditBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    // With eighteen sequential checks, a layout missing several ids reveals them one per run; e.g.
    // lacking phone and scroll_view, the first run reports phone, and scroll_view is reported only
    // after phone is restored.
    missingId: {
      id = R.id.avatar;
      BitmapNetworkImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.change_password_container;
      TextView changePasswordContainer = ViewBindings.findChildViewById(rootView, id);
      if (changePasswordContainer == null) {
        break missingId;
      }

      id = R.id.description;
      EditText description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.display_name;
      EditText displayName = ViewBindings.findChildViewById(rootView, id);
      if (displayName == null) {
        break missingId;
      }

      id = R.id.display_name_hint;
      TextView displayNameHint = ViewBindings.findChildViewById(rootView, id);
      if (displayNameHint == null) {
        break missingId;
      }

      id = R.id.edit_layout;
      LinearLayout editLayout = ViewBindings.findChildViewById(rootView, id);
      if (editLayout == null) {
        break missingId;
      }

      id = R.id.email;
      TextView email = ViewBindings.findChildViewById(rootView, id);
      if (email == null) {
        break missingId;
      }

      id = R.id.email_button;
      LinearLayout emailButton = ViewBindings.findChildViewById(rootView, id);
      if (emailButton == null) {
        break missingId;
      }

      id = R.id.first_name;
      EditText firstName = ViewBindings.findChildViewById(rootView, id);
      if (firstName == null) {
        break missingId;
      }

      id = R.id.last_name;
      EditText lastName = ViewBindings.findChildViewById(rootView, id);
      if (lastName == null) {
        break missingId;
      }

      id = R.id.pending_email;
      TextView pendingEmail = ViewBindings.findChildViewById(rootView, id);
      if (pendingEmail == null) {
        break missingId;
      }

      id = R.id.pending_email_button;
      LinearLayout pendingEmailButton = ViewBindings.findChildViewById(rootView, id);
      if (pendingEmailButton == null) {
        break missingId;
      }

      id = R.id.phone;
      TextView phone = ViewBindings.findChildViewById(rootView, id);
      if (phone == null) {
        break missingId;
      }

      id = R.id.phone_button;
      LinearLayout phoneButton = ViewBindings.findChildViewById(rootView, id);
      if (phoneButton == null) {
        break missingId;
      }

      // The ScrollView is looked up like any leaf view; its role as a scrolling container plays no
      // part in how bind finds it.
      id = R.id.scroll_view;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.steam_trade_url;
      EditText steamTradeUrl = ViewBindings.findChildViewById(rootView, id);
      if (steamTradeUrl == null) {
        break missingId;
      }

      id = R.id.steam_trade_url_container;
      LinearLayout steamTradeUrlContainer = ViewBindings.findChildViewById(rootView, id);
      if (steamTradeUrlContainer == null) {
        break missingId;
      }

      id = R.id.update_button;
      TextView updateButton = ViewBindings.findChildViewById(rootView, id);
      if (updateButton == null) {
        break missingId;
      }

      // The root cast comes last, after all eighteen lookups, so a wrong root type is detected
      // only when every child is present.
      return new ActivityUserProfileEditBinding((RelativeLayout) rootView, avatar,
          changePasswordContainer, description, displayName, displayNameHint, editLayout, email,
          emailButton, firstName, lastName, pendingEmail, pendingEmailButton, phone, phoneButton,
          scrollView, steamTradeUrl, steamTradeUrlContainer, updateButton);
    }
    // Reached only by a break, so id is the first failed lookup and getResourceName turns it into
    // a readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
