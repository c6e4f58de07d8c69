/*
 * Gives typed access to the views of the fragment_verify_phone layout, whose root is a
 * RelativeLayout. inflate produces the tree and delegates to bind, which resolves six required
 * children by ID in order and passes them, with the root, to the private constructor. A missing
 * child makes bind throw a NullPointerException that names the first ID not found, so callers
 * never see a binding with a null view.
 */
package com.obderen.gameflip.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obderen.gameflip.R;

public final class FragmentVerifyPhoneBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView nextButton;

  @NonNull
  public final TextView verifyCallInstead;

  @NonNull
  public final EditText verifyCode;

  @NonNull
  public final CheckBox verifyPhoneTwoFactorCheck;

  @NonNull
  public final LinearLayout verifyPhoneTwoFactorContainer;

  @NonNull
  public final TextView verifyReenter;

  /**
   * Private; bind is the only caller and has null-checked every view it passes.
   */
  private FragmentVerifyPhoneBinding(@NonNull RelativeLayout rootView, @NonNull TextView nextButton,
      @NonNull TextView verifyCallInstead, @NonNull EditText verifyCode,
      @NonNull CheckBox verifyPhoneTwoFactorCheck,
      @NonNull LinearLayout verifyPhoneTwoFactorContainer, @NonNull TextView verifyReenter) {
    this.rootView = rootView;
    this.nextButton = nextButton;
    this.verifyCallInstead = verifyCallInstead;
    this.verifyCode = verifyCode;
    this.verifyPhoneTwoFactorCheck = verifyPhoneTwoFactorCheck;
    this.verifyPhoneTwoFactorContainer = verifyPhoneTwoFactorContainer;
    this.verifyReenter = verifyReenter;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentVerifyPhoneBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentVerifyPhoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the inflated root rather than parent, and bind casts that
    // root to RelativeLayout. parent is still used for layout params.
    View root = inflater.inflate(R.layout.fragment_verify_phone, parent, false);
    // parent must be non-null here because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentVerifyPhoneBinding bind(@NonNull View rootView) {
    // id holds the ID being looked up. If, say, verify_code is missing, two lookups pass and id is
    // R.id.verify_code when the block is left, so the error names it.
    int id;
    missingId: {
      id = R.id.next_button;
      TextView nextButton = ViewBindings.findChildViewById(rootView, id);
      if (nextButton == null) {
        break missingId;
      }

      id = R.id.verify_call_instead;
      TextView verifyCallInstead = ViewBindings.findChildViewById(rootView, id);
      if (verifyCallInstead == null) {
        break missingId;
      }

      id = R.id.verify_code;
      EditText verifyCode = ViewBindings.findChildViewById(rootView, id);
      if (verifyCode == null) {
        break missingId;
      }

      id = R.id.verify_phone_two_factor_check;
      CheckBox verifyPhoneTwoFactorCheck = ViewBindings.findChildViewById(rootView, id);
      if (verifyPhoneTwoFactorCheck == null) {
        break missingId;
      }

      id = R.id.verify_phone_two_factor_container;
      LinearLayout verifyPhoneTwoFactorContainer = ViewBindings.findChildViewById(rootView, id);
      if (verifyPhoneTwoFactorContainer == null) {
        break missingId;
      }

      id = R.id.verify_reenter;
      TextView verifyReenter = ViewBindings.findChildViewById(rootView, id);
      if (verifyReenter == null) {
        break missingId;
      }

      // Throws ClassCastException if the view given to bind is not a RelativeLayout.
      return new FragmentVerifyPhoneBinding((RelativeLayout) rootView, nextButton, verifyCallInstead,
          verifyCode, verifyPhoneTwoFactorCheck, verifyPhoneTwoFactorContainer, verifyReenter);
    }
    // Reached only by break; the resource name of id goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
