/*
 * Binds the email confirmation screen's four required views, an EditText and three TextViews,
 * under a RelativeLayout root. inflate builds the tree and forwards it to bind, which looks each
 * view up by id in a fixed order. bind then either constructs the binding or throws with the first
 * missing id. The class holds no state beyond the final view references set once in the
 * constructor.
 */
package com.obderen.gameflip.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obderen.gameflip.R;

public final class ActivityUserEmailConfirmBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView confirmButton;

  /**
   * The only editable view in this binding; the binding keeps no copy of its text, so reads and
   * writes go to the widget itself.
   */
  @NonNull
  public final EditText confirmVerificationCode;

  @NonNull
  public final TextView emailVerificationDescription;

  @NonNull
  public final TextView resendCodeButton;

  /**
   * Private; bind is the only caller and supplies views it has already found.
   */
  private ActivityUserEmailConfirmBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView confirmButton, @NonNull EditText confirmVerificationCode,
      @NonNull TextView emailVerificationDescription, @NonNull TextView resendCodeButton) {
    this.rootView = rootView;
    this.confirmButton = confirmButton;
    this.confirmVerificationCode = confirmVerificationCode;
    this.emailVerificationDescription = emailVerificationDescription;
    this.resendCodeButton = resendCodeButton;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUserEmailConfirmBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent only shapes the root's layout params during inflation; attachToParent true makes
   * addView attach the root and requires a non-null parent.
   */
  @NonNull
  public static ActivityUserEmailConfirmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_user_email_confirm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUserEmailConfirmBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    // Unlike the conversation binding, no field is taken from the root itself, so the root is cast
    // only at the return, and a non-RelativeLayout root throws ClassCastException after all four
    // lookups succeed.
    missingId: {
      id = R.id.confirm_button;
      TextView confirmButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }

      id = R.id.confirm_verification_code;
      EditText confirmVerificationCode = ViewBindings.findChildViewById(rootView, id);
      if (confirmVerificationCode == null) {
        break missingId;
      }

      id = R.id.email_verification_description;
      TextView emailVerificationDescription = ViewBindings.findChildViewById(rootView, id);
      if (emailVerificationDescription == null) {
        break missingId;
      }

      id = R.id.resend_code_button;
      TextView resendCodeButton = ViewBindings.findChildViewById(rootView, id);
      if (resendCodeButton == null) {
        break missingId;
      }

      return new ActivityUserEmailConfirmBinding((RelativeLayout) rootView, confirmButton,
          confirmVerificationCode, emailVerificationDescription, resendCodeButton);
    }
    // Reached only through a break, so id names the failed lookup; e.g. a layout lacking
    // resend_code_button passes three checks and the message ends in id/resend_code_button.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
