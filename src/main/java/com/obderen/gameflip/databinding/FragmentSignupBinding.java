/*
 * Gives typed access to the fragment_signup layout: a profile picture, name and email TextViews,
 * an email EditText inside its FrameLayout container, first and last name EditTexts inside a
 * LinearLayout, an invite code EditText and a signup button, under a RelativeLayout root. The
 * inflate overloads create the tree and call bind. bind finds all ten children in a fixed order
 * and throws on the first missing one, so a returned holder has every field set.
 */
package com.obderen.gameflip.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obderen.gameflip.R;
import com.obderen.gameflip.libs.BitmapNetworkImageView;

public final class FragmentSignupBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * email is a TextView, while emailEdit is the EditText. Both must exist, and only emailEdit
   * accepts typed input.
   */
  @NonNull
  public final TextView email;

  @NonNull
  public final FrameLayout emailContainer;

  @NonNull
  public final EditText emailEdit;

  @NonNull
  public final EditText inviteCode;

  @NonNull
  public final TextView name;

  /**
   * The type comes from com.obderen.gameflip.libs. bind requires the view under profile_picture to
   * be that class or a subclass, or the assignment throws ClassCastException.
   */
  @NonNull
  public final BitmapNetworkImageView profilePicture;

  @NonNull
  public final EditText signUpFirstName;

  @NonNull
  public final EditText signUpLastName;

  @NonNull
  public final LinearLayout signUpNameContainer;

  @NonNull
  public final TextView signupButton;

  private FragmentSignupBinding(@NonNull RelativeLayout rootView, @NonNull TextView email,
      @NonNull FrameLayout emailContainer, @NonNull EditText emailEdit,
      @NonNull EditText inviteCode, @NonNull TextView name,
      @NonNull BitmapNetworkImageView profilePicture, @NonNull EditText signUpFirstName,
      @NonNull EditText signUpLastName, @NonNull LinearLayout signUpNameContainer,
      @NonNull TextView signupButton) {
    this.rootView = rootView;
    this.email = email;
    this.emailContainer = emailContainer;
    this.emailEdit = emailEdit;
    this.inviteCode = inviteCode;
    this.name = name;
    this.profilePicture = profilePicture;
    this.signUpFirstName = signUpFirstName;
    this.signUpLastName = signUpLastName;
    this.signUpNameContainer = signUpNameContainer;
    this.signupButton = signupButton;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSignupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSignupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Giving parent with false yields layout params from parent without attaching it. The returned
    // view is then the layout root that bind expects, not parent.
    View root = inflater.inflate(R.layout.fragment_signup, parent, false);
    // Attaching calls addView on parent, so attachToParent true needs a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSignupBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // The lookups follow alphabetical id order, from email to signup_button. With both name and
    // signup_button absent, the message names name.
    missingId: {
      id = R.id.email;
      // R.id.email is cast to TextView here but to EditText in the gfauth layout. One id can name
      // different view types in different layouts, and each binding checks only its own.
      TextView email = ViewBindings.findChildViewById(rootView, id);
      if (email == null) {
        break missingId;
      }

      id = R.id.email_container;
      FrameLayout emailContainer = ViewBindings.findChildViewById(rootView, id);
      if (emailContainer == null) {
        break missingId;
      }

      id = R.id.email_edit;
      EditText emailEdit = ViewBindings.findChildViewById(rootView, id);
      if (emailEdit == null) {
        break missingId;
      }

      id = R.id.invite_code;
      EditText inviteCode = ViewBindings.findChildViewById(rootView, id);
      if (inviteCode == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.profile_picture;
      BitmapNetworkImageView profilePicture = ViewBindings.findChildViewById(rootView, id);
      if (profilePicture == null) {
        break missingId;
      }

      id = R.id.sign_up_first_name;
      EditText signUpFirstName = ViewBindings.findChildViewById(rootView, id);
      if (signUpFirstName == null) {
        break missingId;
      }

      id = R.id.sign_up_last_name;
      EditText signUpLastName = ViewBindings.findChildViewById(rootView, id);
      if (signUpLastName == null) {
        break missingId;
      }

      id = R.id.sign_up_name_container;
      LinearLayout signUpNameContainer = ViewBindings.findChildViewById(rootView, id);
      if (signUpNameContainer == null) {
        break missingId;
      }

      id = R.id.signup_button;
      TextView signupButton = ViewBindings.findChildViewById(rootView, id);
      if (signupButton == null) {
        break missingId;
      }

      // The constructor takes several TextView and EditText arguments of the same type. Swapping
      // two of them would compile and bind fields to the wrong views.
      return new FragmentSignupBinding((RelativeLayout) rootView, email, emailContainer, emailEdit,
          inviteCode, name, profilePicture, signUpFirstName, signUpLastName, signUpNameContainer,
          signupButton);
    }
    // getResourceName builds the package:type/entry text for the message. It throws
    // Resources.NotFoundException for an id that is not a known resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
