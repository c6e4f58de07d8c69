/*
 * Gives typed access to the views of the fragment_totpchallenge_gfauth layout under a LinearLayout
 * root. inflate creates the tree and passes it to bind, which looks up seven required children by
 * ID in declaration order and then builds the binding through the private constructor. The first
 * missing child stops bind with a NullPointerException naming its resource. One field,
 * noLongerLoggedItenDesc, is filled with the root view itself rather than by lookup.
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

public final class FragmentTotpchallengeGfauthBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView continueSigninButton;

  @NonNull
  public final LinearLayout defaultDeviceContainer;

  @NonNull
  public final TextView enterSecurityCodeTextDesc;

  @NonNull
  public final TextView noLongerLoggedInDesc;

  /**
   * Holds the same LinearLayout object that getRoot returns, not a child, and is a different view
   * from the noLongerLoggedInDesc TextView above.
   */
  @NonNull
  public final LinearLayout noLongerLoggedItenDesc;

  @NonNull
  public final EditText securityCode;

  @NonNull
  public final TextView sendTextAgainButton;

  @NonNull
  public final CheckBox totpDefaultEnable;

  /**
   * Reached only from bind, after every looked-up argument has passed its null check.
   */
  private FragmentTotpchallengeGfauthBinding(@NonNull LinearLayout rootView,
      @NonNull TextView continueSigninButton, @NonNull LinearLayout defaultDeviceContainer,
      @NonNull TextView enterSecurityCodeTextDesc, @NonNull TextView noLongerLoggedInDesc,
      @NonNull LinearLayout noLongerLoggedItenDesc, @NonNull EditText securityCode,
      @NonNull TextView sendTextAgainButton, @NonNull CheckBox totpDefaultEnable) {
    this.rootView = rootView;
    this.continueSigninButton = continueSigninButton;
    this.defaultDeviceContainer = defaultDeviceContainer;
    this.enterSecurityCodeTextDesc = enterSecurityCodeTextDesc;
    this.noLongerLoggedInDesc = noLongerLoggedInDesc;
    this.noLongerLoggedItenDesc = noLongerLoggedItenDesc;
    this.securityCode = securityCode;
    this.sendTextAgainButton = sendTextAgainButton;
    this.totpDefaultEnable = totpDefaultEnable;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTotpchallengeGfauthBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and attaches nowhere; the caller adds the root later if needed.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTotpchallengeGfauthBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view as the inflated root rather than parent, which is what
    // bind must get. parent still supplies the root's layout params.
    View root = inflater.inflate(R.layout.fragment_totpchallenge_gfauth, parent, false);
    // Requires a non-null parent, since addView runs on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTotpchallengeGfauthBinding bind(@NonNull View rootView) {
    // id is set before each lookup, so after a break it names the failed one. For example, if only
    // totp_default_enable is absent, six lookups pass and the message names totp_default_enable.
    int id;
    missingId: {
      id = R.id.continue_signin_button;
      TextView continueSigninButton = ViewBindings.findChildViewById(rootView, id);
      if (continueSigninButton == null) {
        break missingId;
      }

      id = R.id.default_device_container;
      LinearLayout defaultDeviceContainer = ViewBindings.findChildViewById(rootView, id);
      if (defaultDeviceContainer == null) {
        break missingId;
      }

      id = R.id.enter_security_code_text_desc;
      TextView enterSecurityCodeTextDesc = ViewBindings.findChildViewById(rootView, id);
      if (enterSecurityCodeTextDesc == null) {
        break missingId;
      }

      id = R.id.no_longer_logged_in_desc;
      TextView noLongerLoggedInDesc = ViewBindings.findChildViewById(rootView, id);
      if (noLongerLoggedInDesc == null) {
        break missingId;
      }

      // Casts the root instead of searching, so no null check is needed. A root of another type
      // throws ClassCastException here.
      LinearLayout noLongerLoggedItenDesc = (LinearLayout) rootView;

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

      id = R.id.totp_default_enable;
      CheckBox totpDefaultEnable = ViewBindings.findChildViewById(rootView, id);
      if (totpDefaultEnable == null) {
        break missingId;
      }

      return new FragmentTotpchallengeGfauthBinding((LinearLayout) rootView, continueSigninButton,
          defaultDeviceContainer, enterSecurityCodeTextDesc, noLongerLoggedInDesc,
          noLongerLoggedItenDesc, securityCode, sendTextAgainButton, totpDefaultEnable);
    }
    // getResourceName gives the package:id/name form of the missing ID for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
