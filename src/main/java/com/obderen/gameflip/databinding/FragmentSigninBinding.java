/*
 * Binds the fragment_signin layout: a logo ImageView and two LinearLayout buttons, each with its
 * own TextView, under a RelativeLayout root. inflate builds the view tree and passes it to bind.
 * bind looks up the five children in a fixed order, throws naming the first one that is missing,
 * and otherwise returns an immutable holder.
 */
package com.obderen.gameflip.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obderen.gameflip.R;

public final class FragmentSigninBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView logo;

  @NonNull
  public final LinearLayout registerButton;

  @NonNull
  public final TextView registerButtonText;

  @NonNull
  public final LinearLayout signinButton;

  @NonNull
  public final TextView signinButtonText;

  private FragmentSigninBinding(@NonNull RelativeLayout rootView, @NonNull ImageView logo,
      @NonNull LinearLayout registerButton, @NonNull TextView registerButtonText,
      @NonNull LinearLayout signinButton, @NonNull TextView signinButtonText) {
    this.rootView = rootView;
    this.logo = logo;
    this.registerButton = registerButton;
    this.registerButtonText = registerButtonText;
    this.signinButton = signinButton;
    this.signinButtonText = signinButtonText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSigninBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSigninBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params only. With false the returned view is the inflated root, which
    // is what bind casts and searches.
    View root = inflater.inflate(R.layout.fragment_signin, parent, false);
    // A true attachToParent calls addView on parent, so parent must not be null in that case.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSigninBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Lookups go logo, register_button, register_button_text, signin_button, signin_button_text.
    // If both register_button and signin_button are missing, the message names register_button.
    missingId: {
      id = R.id.logo;
      ImageView logo = ViewBindings.findChildViewById(rootView, id);
      if (logo == null) {
        break missingId;
      }

      id = R.id.register_button;
      // Each button id resolves to a LinearLayout, and its text is a separately bound TextView. A
      // click listener set on registerButton and text set on registerButtonText act on two
      // different views.
      LinearLayout registerButton = ViewBindings.findChildViewById(rootView, id);
      if (registerButton == null) {
        break missingId;
      }

      id = R.id.register_button_text;
      TextView registerButtonText = ViewBindings.findChildViewById(rootView, id);
      if (registerButtonText == null) {
        break missingId;
      }

      id = R.id.signin_button;
      LinearLayout signinButton = ViewBindings.findChildViewById(rootView, id);
      if (signinButton == null) {
        break missingId;
      }

      id = R.id.signin_button_text;
      TextView signinButtonText = ViewBindings.findChildViewById(rootView, id);
      if (signinButtonText == null) {
        break missingId;
      }

      // The root is cast rather than searched. A layout whose root is not a RelativeLayout throws
      // ClassCastException here.
      return new FragmentSigninBinding((RelativeLayout) rootView, logo, registerButton,
          registerButtonText, signinButton, signinButtonText);
    }
    // Converts the failing id into its package:type/entry resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
