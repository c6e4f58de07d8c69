/*
 * Gives typed access to the security-code screen's views so callers need no lookups of their own.
 * Both inflate overloads end in bind, which finds each required child by id. If every child is
 * found, bind builds the instance through the private constructor; otherwise it throws, naming the
 * first id it could not find. The LinearLayout root stays private and is reached only through
 * getRoot, which the host passes on for display.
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

public final class ActivityMFAResponseBinding implements ViewBinding {
  /**
   * Top view of the layout; each public field below is found beneath it by bind.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView continueSigninButton;

  @NonNull
  public final TextView enterSecurityCodeTextDesc;

  @NonNull
  public final TextView mfaDifferentMethod;

  @NonNull
  public final EditText securityCode;

  @NonNull
  public final TextView sendTextAgainButton;

  @NonNull
  public final CheckBox totpDefaultEnable;

  @NonNull
  public final LinearLayout totpDefaultEnableContainer;

  private ActivityMFAResponseBinding(@NonNull LinearLayout rootView,
      @NonNull TextView continueSigninButton, @NonNull TextView enterSecurityCodeTextDesc,
      @NonNull TextView mfaDifferentMethod, @NonNull EditText securityCode,
      @NonNull TextView sendTextAgainButton, @NonNull CheckBox totpDefaultEnable,
      @NonNull LinearLayout totpDefaultEnableContainer) {
    this.rootView = rootView;
    this.continueSigninButton = continueSigninButton;
    this.enterSecurityCodeTextDesc = enterSecurityCodeTextDesc;
    this.mfaDifferentMethod = mfaDifferentMethod;
    this.securityCode = securityCode;
    this.sendTextAgainButton = sendTextAgainButton;
    this.totpDefaultEnable = totpDefaultEnable;
    this.totpDefaultEnableContainer = totpDefaultEnableContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMFAResponseBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the inflated root gets no layout params from a container and stays
    // detached until the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMFAResponseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false so the inflater only uses parent to build layout params; this keeps the
    // inflated layout root, not the parent, as the view handed to bind. A true attachToParent
    // needs a non-null parent for the addView below.
    View root = inflater.inflate(R.layout.activity_m_f_a_response, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMFAResponseBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its id before searching, so breaking out of this labeled block leaves id
    // holding the first required view that was missing, in the order listed here.
    missingId: {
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

      id = R.id.mfa_different_method;
      TextView mfaDifferentMethod = ViewBindings.findChildViewById(rootView, id);
      if (mfaDifferentMethod == null) {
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

      id = R.id.totp_default_enable;
      CheckBox totpDefaultEnable = ViewBindings.findChildViewById(rootView, id);
      if (totpDefaultEnable == null) {
        break missingId;
      }

      id = R.id.totp_default_enable_container;
      LinearLayout totpDefaultEnableContainer = ViewBindings.findChildViewById(rootView, id);
      if (totpDefaultEnableContainer == null) {
        break missingId;
      }

      // The cast assumes the given view is the layout's top LinearLayout; a view of any other type
      // fails here with a ClassCastException rather than the missing-view error.
      return new ActivityMFAResponseBinding((LinearLayout) rootView, continueSigninButton,
          enterSecurityCodeTextDesc, mfaDifferentMethod, securityCode, sendTextAgainButton,
          totpDefaultEnable, totpDefaultEnableContainer);
    }
    // Reached only by a break; the id's resource name goes into the message, so a layout lacking
    // security_code reports that entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
