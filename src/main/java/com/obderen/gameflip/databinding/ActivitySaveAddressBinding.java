/*
 * Wraps the inflated activity_save_address layout so callers reach its ten child views (country
 * flag and name, save button, the country row and six address EditTexts) through typed final
 * fields instead of repeated id lookups. Both inflate overloads funnel into bind, which finds
 * every child by id under the root and builds an instance only when all of them are present;
 * otherwise it throws, naming the first missing id in check order. The root must be a
 * RelativeLayout, and because the fields are final, a binding stays tied to the one view tree it
 * was built from.
 */
package com.obderen.gameflip.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obderen.gameflip.R;

public final class ActivitySaveAddressBinding implements ViewBinding {
  /**
   * Kept private; callers reach the root through getRoot, which returns it already typed as a
   * RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView countryFlag;

  @NonNull
  public final TextView countryName;

  @NonNull
  public final TextView saveButton;

  @NonNull
  public final EditText shippingCity;

  /**
   * Unlike the other shipping fields this is a LinearLayout, not an EditText, so it holds no
   * editable text of its own.
   */
  @NonNull
  public final LinearLayout shippingCountry;

  @NonNull
  public final EditText shippingName;

  @NonNull
  public final EditText shippingState;

  @NonNull
  public final EditText shippingStreet1;

  @NonNull
  public final EditText shippingStreet2;

  @NonNull
  public final EditText shippingZipCode;

  /**
   * Private so instances come only from bind, after every view passed in has been checked to be
   * non-null.
   */
  private ActivitySaveAddressBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView countryFlag, @NonNull TextView countryName, @NonNull TextView saveButton,
      @NonNull EditText shippingCity, @NonNull LinearLayout shippingCountry,
      @NonNull EditText shippingName, @NonNull EditText shippingState,
      @NonNull EditText shippingStreet1, @NonNull EditText shippingStreet2,
      @NonNull EditText shippingZipCode) {
    this.rootView = rootView;
    this.countryFlag = countryFlag;
    this.countryName = countryName;
    this.saveButton = saveButton;
    this.shippingCity = shippingCity;
    this.shippingCountry = shippingCountry;
    this.shippingName = shippingName;
    this.shippingState = shippingState;
    this.shippingStreet1 = shippingStreet1;
    this.shippingStreet2 = shippingStreet2;
    this.shippingZipCode = shippingZipCode;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySaveAddressBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySaveAddressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is always inflated with attach set to false and added by hand below, so the
    // returned view is the layout's own root and not the parent, which is what bind expects;
    // passing parent still lets its layout params apply.
    View root = inflater.inflate(R.layout.activity_save_address, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySaveAddressBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block with its id, which names it in the error below.
    int id;
    missingId: {
      id = R.id.country_flag;
      ImageView countryFlag = ViewBindings.findChildViewById(rootView, id);
      if (countryFlag == null) {
        break missingId;
      }

      id = R.id.country_name;
      TextView countryName = ViewBindings.findChildViewById(rootView, id);
      if (countryName == null) {
        break missingId;
      }

      id = R.id.save_button;
      TextView saveButton = ViewBindings.findChildViewById(rootView, id);
      if (saveButton == null) {
        break missingId;
      }

      id = R.id.shipping_city;
      EditText shippingCity = ViewBindings.findChildViewById(rootView, id);
      if (shippingCity == null) {
        break missingId;
      }

      id = R.id.shipping_country;
      LinearLayout shippingCountry = ViewBindings.findChildViewById(rootView, id);
      if (shippingCountry == null) {
        break missingId;
      }

      id = R.id.shipping_name;
      EditText shippingName = ViewBindings.findChildViewById(rootView, id);
      if (shippingName == null) {
        break missingId;
      }

      id = R.id.shipping_state;
      EditText shippingState = ViewBindings.findChildViewById(rootView, id);
      if (shippingState == null) {
        break missingId;
      }

      id = R.id.shipping_street_1;
      EditText shippingStreet1 = ViewBindings.findChildViewById(rootView, id);
      if (shippingStreet1 == null) {
        break missingId;
      }

      id = R.id.shipping_street_2;
      EditText shippingStreet2 = ViewBindings.findChildViewById(rootView, id);
      if (shippingStreet2 == null) {
        break missingId;
      }

      id = R.id.shipping_zip_code;
      EditText shippingZipCode = ViewBindings.findChildViewById(rootView, id);
      if (shippingZipCode == null) {
        break missingId;
      }

      // The cast throws ClassCastException if bind is given a root that is not a RelativeLayout.
      return new ActivitySaveAddressBinding((RelativeLayout) rootView, countryFlag, countryName,
          saveButton, shippingCity, shippingCountry, shippingName, shippingState, shippingStreet1,
          shippingStreet2, shippingZipCode);
    }
    // Converts the int id into its full resource name, ending in a form such as
    // id/shipping_zip_code, so the message names the view rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
