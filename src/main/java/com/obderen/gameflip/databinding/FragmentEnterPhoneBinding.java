/*
 * Binds the fragment_enter_phone layout: a country code button with a flag image and code text, a
 * phone number input, a next button and a why-verify text. The two inflate methods build the view
 * tree and hand its root to bind. bind looks up the six children in declaration order and returns
 * a binding only when every one is present; otherwise it throws with the name of the first absent
 * id.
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

public final class FragmentEnterPhoneBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * This field is declared as a LinearLayout, so the country_code_button view in the layout must
   * be a LinearLayout for the assignment in bind to hold.
   */
  @NonNull
  public final LinearLayout countryCodeButton;

  @NonNull
  public final ImageView countryFlag;

  @NonNull
  public final TextView nextButton;

  @NonNull
  public final TextView phoneCountryCode;

  @NonNull
  public final EditText phoneNumber;

  @NonNull
  public final TextView whyVerifyPhone;

  private FragmentEnterPhoneBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout countryCodeButton, @NonNull ImageView countryFlag,
      @NonNull TextView nextButton, @NonNull TextView phoneCountryCode,
      @NonNull EditText phoneNumber, @NonNull TextView whyVerifyPhone) {
    this.rootView = rootView;
    this.countryCodeButton = countryCodeButton;
    this.countryFlag = countryFlag;
    this.nextButton = nextButton;
    this.phoneCountryCode = phoneCountryCode;
    this.phoneNumber = phoneNumber;
    this.whyVerifyPhone = whyVerifyPhone;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEnterPhoneBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater gives the root no layout params, so the layout attributes on
    // the root take effect only once it is added to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEnterPhoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_enter_phone, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEnterPhoneBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Each lookup first stores its id in id, so when a null result breaks out, the throw below
      // reports exactly that id. For example, a missing phone_number ends with a message naming
      // phone_number, after four successful lookups.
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

      id = R.id.next_button;
      TextView nextButton = ViewBindings.findChildViewById(rootView, id);
      if (nextButton == null) {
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

      id = R.id.why_verify_phone;
      TextView whyVerifyPhone = ViewBindings.findChildViewById(rootView, id);
      if (whyVerifyPhone == null) {
        break missingId;
      }

      return new FragmentEnterPhoneBinding((LinearLayout) rootView, countryCodeButton, countryFlag,
          nextButton, phoneCountryCode, phoneNumber, whyVerifyPhone);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
