/*
 * Gives typed access to the views of the activity_apply_bitcoin layout. A caller either inflates
 * the layout through an inflate overload, which ends in bind, or hands an already inflated root to
 * bind directly. bind fetches each of the eight required children by id and builds the binding
 * only when all are present. Otherwise it throws with the resource name of the first absent id.
 * The root must be a LinearLayout, and the fields never change once built.
 */
package com.obderen.gameflip.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obderen.gameflip.R;

public final class ActivityApplyBitcoinBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout activityApplyBitcoin;

  @NonNull
  public final EditText bitcoinAddress;

  @NonNull
  public final EditText bitcoinWalletProvider;

  @NonNull
  public final EditText datePicker;

  @NonNull
  public final EditText fullLegalName;

  @NonNull
  public final EditText idNumber;

  @NonNull
  public final TextView submitButton;

  @NonNull
  public final LinearLayout uploadPhotoContainer;

  private ActivityApplyBitcoinBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout activityApplyBitcoin, @NonNull EditText bitcoinAddress,
      @NonNull EditText bitcoinWalletProvider, @NonNull EditText datePicker,
      @NonNull EditText fullLegalName, @NonNull EditText idNumber, @NonNull TextView submitButton,
      @NonNull LinearLayout uploadPhotoContainer) {
    this.rootView = rootView;
    this.activityApplyBitcoin = activityApplyBitcoin;
    this.bitcoinAddress = bitcoinAddress;
    this.bitcoinWalletProvider = bitcoinWalletProvider;
    this.datePicker = datePicker;
    this.fullLegalName = fullLegalName;
    this.idNumber = idNumber;
    this.submitButton = submitButton;
    this.uploadPhotoContainer = uploadPhotoContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityApplyBitcoinBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityApplyBitcoinBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never passed to the inflater, so parent only supplies the root's
    // LayoutParams and the addView below does any attaching. parent must therefore be non-null
    // whenever attachToParent is true, or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.activity_apply_bitcoin, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityApplyBitcoinBinding bind(@NonNull View rootView) {
    // Each lookup breaks out to report the first missing required view.
    int id;
    missingId: {
      id = R.id.activity_apply_bitcoin;
      // findChildViewById searches below rootView and never matches rootView itself, so this
      // LinearLayout is a different view from the root. Its generic result is cast on assignment,
      // so a view of another type at this id throws ClassCastException instead of reaching the
      // missing-view message.
      LinearLayout activityApplyBitcoin = ViewBindings.findChildViewById(rootView, id);
      if (activityApplyBitcoin == null) {
        break missingId;
      }

      id = R.id.bitcoin_address;
      EditText bitcoinAddress = ViewBindings.findChildViewById(rootView, id);
      if (bitcoinAddress == null) {
        break missingId;
      }

      id = R.id.bitcoin_wallet_provider;
      EditText bitcoinWalletProvider = ViewBindings.findChildViewById(rootView, id);
      if (bitcoinWalletProvider == null) {
        break missingId;
      }

      // Lookups run in alphabetical order of id name. If date_picker and full_legal_name are both
      // absent, id holds R.id.date_picker when the break happens, so only date_picker is reported.
      id = R.id.date_picker;
      EditText datePicker = ViewBindings.findChildViewById(rootView, id);
      if (datePicker == null) {
        break missingId;
      }

      id = R.id.full_legal_name;
      EditText fullLegalName = ViewBindings.findChildViewById(rootView, id);
      if (fullLegalName == null) {
        break missingId;
      }

      id = R.id.id_number;
      EditText idNumber = ViewBindings.findChildViewById(rootView, id);
      if (idNumber == null) {
        break missingId;
      }

      id = R.id.submit_button;
      TextView submitButton = ViewBindings.findChildViewById(rootView, id);
      if (submitButton == null) {
        break missingId;
      }

      id = R.id.upload_photo_container;
      LinearLayout uploadPhotoContainer = ViewBindings.findChildViewById(rootView, id);
      if (uploadPhotoContainer == null) {
        break missingId;
      }

      // Reached only after all eight lookups succeed; the cast then needs the layout root to be a
      // LinearLayout.
      return new ActivityApplyBitcoinBinding((LinearLayout) rootView, activityApplyBitcoin,
          bitcoinAddress, bitcoinWalletProvider, datePicker, fullLegalName, idNumber, submitButton,
          uploadPhotoContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
