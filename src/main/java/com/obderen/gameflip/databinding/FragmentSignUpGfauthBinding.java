/*
 * Collects typed references to the fragment_sign_up_gfauth layout: six EditText inputs (email,
 * first name, last name, user name, password, invite code), a password ImageView, a show/hide
 * CheckBox, a signup button and a terms TextView, all under a RelativeLayout root. The inflate
 * overloads build the tree and delegate to bind. bind fetches all ten children in a fixed order
 * and throws on the first absent one, so every field of a returned holder is non-null.
 */
package com.obderen.gameflip.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obderen.gameflip.R;

public final class FragmentSignUpGfauthBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final EditText email;

  @NonNull
  public final EditText firstName;

  @NonNull
  public final EditText inviteCode;

  @NonNull
  public final EditText lastName;

  @NonNull
  public final EditText password;

  @NonNull
  public final ImageView passwordValidateIcon;

  @NonNull
  public final CheckBox showHidePassword;

  @NonNull
  public final TextView signupButton;

  @NonNull
  public final TextView termsAndConditions;

  @NonNull
  public final EditText userName;

  private FragmentSignUpGfauthBinding(@NonNull RelativeLayout rootView, @NonNull EditText email,
      @NonNull EditText firstName, @NonNull EditText inviteCode, @NonNull EditText lastName,
      @NonNull EditText password, @NonNull ImageView passwordValidateIcon,
      @NonNull CheckBox showHidePassword, @NonNull TextView signupButton,
      @NonNull TextView termsAndConditions, @NonNull EditText userName) {
    this.rootView = rootView;
    this.email = email;
    this.firstName = firstName;
    this.inviteCode = inviteCode;
    this.lastName = lastName;
    this.password = password;
    this.passwordValidateIcon = passwordValidateIcon;
    this.showHidePassword = showHidePassword;
    this.signupButton = signupButton;
    this.termsAndConditions = termsAndConditions;
    this.userName = userName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSignUpGfauthBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSignUpGfauthBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets parent only to build layout params. Attaching is done below by hand,
    // because with true the inflater would return parent and bind would search the wrong tree.
    View root = inflater.inflate(R.layout.fragment_sign_up_gfauth, parent, false);
    // addView on parent means attachToParent true needs a non-null parent, despite the @Nullable
    // mark.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSignUpGfauthBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // The ten lookups run in alphabetical id order, ending at user_name. Because every view is
    // required, a layout variant without invite_code fails with invite_code named, even if all the
    // later views exist.
    missingId: {
      id = R.id.email;
      EditText email = ViewBindings.findChildViewById(rootView, id);
      if (email == null) {
        break missingId;
      }

      id = R.id.first_name;
      EditText firstName = ViewBindings.findChildViewById(rootView, id);
      if (firstName == null) {
        break missingId;
      }

      id = R.id.invite_code;
      EditText inviteCode = ViewBindings.findChildViewById(rootView, id);
      if (inviteCode == null) {
        break missingId;
      }

      id = R.id.last_name;
      EditText lastName = ViewBindings.findChildViewById(rootView, id);
      if (lastName == null) {
        break missingId;
      }

      id = R.id.password;
      EditText password = ViewBindings.findChildViewById(rootView, id);
      if (password == null) {
        break missingId;
      }

      id = R.id.password_validate_icon;
      ImageView passwordValidateIcon = ViewBindings.findChildViewById(rootView, id);
      if (passwordValidateIcon == null) {
        break missingId;
      }

      id = R.id.show_hide_password;
      // The result is cast to CheckBox on assignment. A different widget under show_hide_password
      // throws ClassCastException here, not the missing-view error.
      CheckBox showHidePassword = ViewBindings.findChildViewById(rootView, id);
      if (showHidePassword == null) {
        break missingId;
      }

      id = R.id.signup_button;
      TextView signupButton = ViewBindings.findChildViewById(rootView, id);
      if (signupButton == null) {
        break missingId;
      }

      id = R.id.terms_and_conditions;
      TextView termsAndConditions = ViewBindings.findChildViewById(rootView, id);
      if (termsAndConditions == null) {
        break missingId;
      }

      id = R.id.user_name;
      EditText userName = ViewBindings.findChildViewById(rootView, id);
      if (userName == null) {
        break missingId;
      }

      // Arguments follow the constructor's parameter order. Several are EditText, so swapping two
      // of them would compile and wire fields to the wrong inputs.
      return new FragmentSignUpGfauthBinding((RelativeLayout) rootView, email, firstName,
          inviteCode, lastName, password, passwordValidateIcon, showHidePassword, signupButton,
          termsAndConditions, userName);
    }
    // getResourceName gives the full package:type/entry name for the message. It throws
    // Resources.NotFoundException if the id is not a known resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
