/*
 * Binds fragment_forgot_username, a RelativeLayout holding a phone number input and a send button.
 * bind looks up phone_number and then send_button and throws if either is absent, so the inflate
 * path and the bind path give the same guarantees.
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

public final class FragmentForgotUsernameBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final EditText phoneNumber;

  @NonNull
  public final TextView sendButton;

  private FragmentForgotUsernameBinding(@NonNull RelativeLayout rootView,
      @NonNull EditText phoneNumber, @NonNull TextView sendButton) {
    this.rootView = rootView;
    this.phoneNumber = phoneNumber;
    this.sendButton = sendButton;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentForgotUsernameBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentForgotUsernameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_forgot_username, parent, false);
    // addView uses the layout params the inflater made from parent, so the root is attached as if
    // it had been inflated into it. With a null parent this call fails.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentForgotUsernameBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // phone_number is checked first, so its id is the one named when both views are missing.
      id = R.id.phone_number;
      EditText phoneNumber = ViewBindings.findChildViewById(rootView, id);
      if (phoneNumber == null) {
        break missingId;
      }

      id = R.id.send_button;
      TextView sendButton = ViewBindings.findChildViewById(rootView, id);
      if (sendButton == null) {
        break missingId;
      }

      // Both lookups have succeeded at this point. The root is cast, not looked up, so the id
      // check never covers it.
      return new FragmentForgotUsernameBinding((RelativeLayout) rootView, phoneNumber, sendButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
