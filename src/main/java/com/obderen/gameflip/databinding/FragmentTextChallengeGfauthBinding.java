/*
 * Gives typed access to the views of the fragment_text_challenge_gfauth layout, whose root is a
 * LinearLayout. Either inflate builds the view tree and hands it to bind, or a caller passes an
 * existing root to bind directly. bind looks up six required children by ID in a fixed order and
 * only then calls the private constructor. If a child is absent, bind stops at the first missing
 * one and throws a NullPointerException naming that resource, so a returned binding never holds a
 * null view.
 */
package com.obderen.gameflip.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obderen.gameflip.R;

public final class FragmentTextChallengeGfauthBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView cannotReceiveTextButton;

  @NonNull
  public final TextView continueSigninButton;

  @NonNull
  public final TextView enterSecurityCodeTextDesc;

  @NonNull
  public final EditText securityCode;

  @NonNull
  public final TextView sendTextAgainButton;

  @NonNull
  public final CheckBox totpEnable;

  /**
   * Private, so every instance comes through bind, which has already null-checked each argument.
   */
  private FragmentTextChallengeGfauthBinding(@NonNull LinearLayout rootView,
      @NonNull TextView cannotReceiveTextButton, @NonNull TextView continueSigninButton,
      @NonNull TextView enterSecurityCodeTextDesc, @NonNull EditText securityCode,
      @NonNull TextView sendTextAgainButton, @NonNull CheckBox totpEnable) {
    this.rootView = rootView;
    this.cannotReceiveTextButton = cannotReceiveTextButton;
    this.continueSigninButton = continueSigninButton;
    this.enterSecurityCodeTextDesc = enterSecurityCodeTextDesc;
    this.securityCode = securityCode;
    this.sendTextAgainButton = sendTextAgainButton;
    this.totpEnable = totpEnable;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTextChallengeGfauthBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTextChallengeGfauthBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build layout params for the root. Passing false makes
    // inflate return the inflated root itself, which bind needs, instead of the parent.
    View root = inflater.inflate(R.layout.fragment_text_challenge_gfauth, parent, false);
    // With attachToParent true, parent must be non-null because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTextChallengeGfauthBinding bind(@NonNull View rootView) {
    // id holds the ID of the lookup in progress, so after a break it names the first missing view.
    // For example, if security_code is absent, three lookups succeed and id is R.id.security_code
    // when the block exits.
    int id;
    missingId: {
      id = R.id.cannot_receive_text_button;
      TextView cannotReceiveTextButton = ViewBindings.findChildViewById(rootView, id);
      if (cannotReceiveTextButton == null) {
        break missingId;
      }

      id = R.id.continue_signin_button;
      TextView continueSigninButton = ViewBindings.findChildViewById(rootView, id);
      if (continueSigninButton == null) {
        break missingId;
      }

      id = R.id.enter_security_code_text_desc;
      TextView enterSecurityCodeTextDesc = ViewBindings.findChildViewById(rootView, id);
      if (enterSecurityCodeTextDesc == null) {
        break missingId;
      }

      id = R.id.security_code;
      EditText securityCode = ViewBindings.findChildViewById(rootView, id);
      if (securityCode == null) {
        break missingId;
      }

      id = R.id.send_text_again_button;
      TextView sendTextAgainButton = ViewBindings.findChildViewById(rootView, id);
      if (sendTextAgainButton == null) {
        break missingId;
      }

      id = R.id.totp_enable;
      CheckBox totpEnable = ViewBindings.findChildViewById(rootView, id);
      if (totpEnable == null) {
        break missingId;
      }

      // The cast requires the root to be a LinearLayout; any other view passed to bind throws
      // ClassCastException here.
      return new FragmentTextChallengeGfauthBinding((LinearLayout) rootView,
          cannotReceiveTextButton, continueSigninButton, enterSecurityCodeTextDesc, securityCode,
          sendTextAgainButton, totpEnable);
    }
    // Reached only through break; getResourceName turns the ID into its package:id/name form for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
