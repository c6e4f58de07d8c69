/*
 * Exposes the views of the fragment_forgot_password layout: a country code button, a flag image,
 * the country code text, a phone number input and a send button. Callers get an instance either
 * from inflate, which builds the views and delegates, or from bind on an existing view. bind
 * checks five children in a fixed order and aborts with an exception naming the first missing one.
 * Every view field in a constructed binding is non-null, since the private constructor is reached
 * only after all lookups succeed.
 */
package com.obderen.gameflip.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obderen.gameflip.R;

public final class FragmentForgotPasswordBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout countryCodeButton;

  @NonNull
  public final ImageView countryFlag;

  @NonNull
  public final TextView phoneCountryCode;

  @NonNull
  public final EditText phoneNumber;

  @NonNull
  public final TextView sendButton;

  /**
   * The constructor is private, so instances come only from bind, after every reference has been
   * checked for null.
   */
  private FragmentForgotPasswordBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout countryCodeButton, @NonNull ImageView countryFlag,
      @NonNull TextView phoneCountryCode, @NonNull EditText phoneNumber,
      @NonNull TextView sendButton) {
    this.rootView = rootView;
    this.countryCodeButton = countryCodeButton;
    this.countryFlag = countryFlag;
    this.phoneCountryCode = phoneCountryCode;
    this.phoneNumber = phoneNumber;
    this.sendButton = sendButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentForgotPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentForgotPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated unattached. Attachment, when asked for, happens only through
    // the explicit addView below.
    View root = inflater.inflate(R.layout.fragment_forgot_password, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentForgotPasswordBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.country_code_button;
      LinearLayout countryCodeButton = ViewBindings.findChildViewById(rootView, id);
      if (countryCodeButton == null) {
        break missingId;
      }

      id = R.id.country_flag;
      ImageView countryFlag = ViewBindings.findChildViewById(rootView, id);
      if (countryFlag == null) {
        break missingId;
      }

      id = R.id.phone_country_code;
      TextView phoneCountryCode = ViewBindings.findChildViewById(rootView, id);
      if (phoneCountryCode == null) {
        break missingId;
      }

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

      // The cast of rootView assumes the layout's top element is a LinearLayout, matching the
      // getRoot return type.
      return new FragmentForgotPasswordBinding((LinearLayout) rootView, countryCodeButton,
          countryFlag, phoneCountryCode, phoneNumber, sendButton);
    }
    // getResourceName yields the package-qualified name, so the message reads as package:id/name
    // for the absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
