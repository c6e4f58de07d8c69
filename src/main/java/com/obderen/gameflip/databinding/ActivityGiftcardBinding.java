/*
 * Binds the gift card screen's layout. It holds a balance entry field, a currency spinner, an
 * input container, a network-loaded item image, the item name and a select button, all under a
 * LinearLayout root. inflate builds activity_giftcard and passes the root to bind. bind finds the
 * six children in order and throws a NullPointerException naming the first one it cannot find.
 */
package com.obderen.gameflip.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.android.volley.toolbox.NetworkImageView;
import com.obderen.gameflip.R;

public final class ActivityGiftcardBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * An EditText, so callers can read the entered balance through getText. Any parsing is left to
   * the caller.
   */
  @NonNull
  public final EditText giftcardBalance;

  /**
   * The currency choice. Its adapter and selection are set by callers, not by this binding.
   */
  @NonNull
  public final Spinner giftcardCurrency;

  @NonNull
  public final LinearLayout giftcardInputContainer;

  /**
   * Volley's NetworkImageView. The view under item_image must be that class or a subclass of it.
   */
  @NonNull
  public final NetworkImageView itemImage;

  @NonNull
  public final TextView itemName;

  @NonNull
  public final TextView selectButton;

  private ActivityGiftcardBinding(@NonNull LinearLayout rootView,
      @NonNull EditText giftcardBalance, @NonNull Spinner giftcardCurrency,
      @NonNull LinearLayout giftcardInputContainer, @NonNull NetworkImageView itemImage,
      @NonNull TextView itemName, @NonNull TextView selectButton) {
    this.rootView = rootView;
    this.giftcardBalance = giftcardBalance;
    this.giftcardCurrency = giftcardCurrency;
    this.giftcardInputContainer = giftcardInputContainer;
    this.itemImage = itemImage;
    this.itemName = itemName;
    this.selectButton = selectButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGiftcardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGiftcardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_giftcard, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGiftcardBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups run in field order. For example, if only item_name were missing, the first three
      // lookups and item_image would succeed, and the error would name item_name.
      id = R.id.giftcard_balance;
      EditText giftcardBalance = ViewBindings.findChildViewById(rootView, id);
      if (giftcardBalance == null) {
        break missingId;
      }

      id = R.id.giftcard_currency;
      Spinner giftcardCurrency = ViewBindings.findChildViewById(rootView, id);
      if (giftcardCurrency == null) {
        break missingId;
      }

      id = R.id.giftcard_input_container;
      LinearLayout giftcardInputContainer = ViewBindings.findChildViewById(rootView, id);
      if (giftcardInputContainer == null) {
        break missingId;
      }

      id = R.id.item_image;
      NetworkImageView itemImage = ViewBindings.findChildViewById(rootView, id);
      if (itemImage == null) {
        break missingId;
      }

      id = R.id.item_name;
      TextView itemName = ViewBindings.findChildViewById(rootView, id);
      if (itemName == null) {
        break missingId;
      }

      id = R.id.select_button;
      TextView selectButton = ViewBindings.findChildViewById(rootView, id);
      if (selectButton == null) {
        break missingId;
      }

      // The root cast comes after all lookups. It throws a ClassCastException if the root is not a
      // LinearLayout.
      return new ActivityGiftcardBinding((LinearLayout) rootView, giftcardBalance, giftcardCurrency,
          giftcardInputContainer, itemImage, itemName, selectButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
