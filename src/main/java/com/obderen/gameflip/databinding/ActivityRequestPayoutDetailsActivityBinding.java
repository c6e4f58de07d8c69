/*
 * Binds the views of the activity_request_payout_details_activity layout, seventeen children below
 * a LinearLayout root, to typed fields. inflate builds the layout and hands it to bind. bind
 * fetches each child by id in field order, and then either builds the instance through the private
 * constructor or throws, naming the first id it could not find. Besides plain TextViews and
 * LinearLayouts, it exposes a Material TextInputEditText and a TextInputLayout, so callers can
 * reach the amount input through both.
 */
package com.obderen.gameflip.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.obderen.gameflip.R;

/**
 * Every field is final and set once, so an instance reflects the hierarchy as it stood when bind
 * ran.
 */
public final class ActivityRequestPayoutDetailsActivityBinding implements ViewBinding {
  /**
   * Root of the layout, cast to LinearLayout by bind and handed out by getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView availableCurrencyDisplay;

  @NonNull
  public final TextView bankWiringCurrencyDisplay;

  @NonNull
  public final TextView bankWiringFee;

  @NonNull
  public final TextView currencyBankWarning;

  @NonNull
  public final LinearLayout currencyBankWarningContainer;

  @NonNull
  public final LinearLayout currencySelectContainer;

  @NonNull
  public final TextView nextButton;

  @NonNull
  public final TextView payoutAmount;

  @NonNull
  public final TextView receiveAmount;

  @NonNull
  public final TextView receiveCurrencyDisplay;

  @NonNull
  public final TextView remainingBalance;

  @NonNull
  public final TextView remainingCurrencyDisplay;

  /**
   * requestAmount and requestAmountContainer use Material text-input types; bind assigns the found
   * views to these types, so a plain EditText under request_amount would fail with
   * ClassCastException, not with the missing-view error.
   */
  @NonNull
  public final TextInputEditText requestAmount;

  @NonNull
  public final TextInputLayout requestAmountContainer;

  @NonNull
  public final TextView textView;

  @NonNull
  public final TextView wiringFeeLabel;

  @NonNull
  public final LinearLayout wiringFeeTable;

  /**
   * Private and reached only from bind, after every lookup has given a non-null view; no argument
   * is checked again here.
   */
  private ActivityRequestPayoutDetailsActivityBinding(@NonNull LinearLayout rootView,
      @NonNull TextView availableCurrencyDisplay, @NonNull TextView bankWiringCurrencyDisplay,
      @NonNull TextView bankWiringFee, @NonNull TextView currencyBankWarning,
      @NonNull LinearLayout currencyBankWarningContainer,
      @NonNull LinearLayout currencySelectContainer, @NonNull TextView nextButton,
      @NonNull TextView payoutAmount, @NonNull TextView receiveAmount,
      @NonNull TextView receiveCurrencyDisplay, @NonNull TextView remainingBalance,
      @NonNull TextView remainingCurrencyDisplay, @NonNull TextInputEditText requestAmount,
      @NonNull TextInputLayout requestAmountContainer, @NonNull TextView textView,
      @NonNull TextView wiringFeeLabel, @NonNull LinearLayout wiringFeeTable) {
    this.rootView = rootView;
    this.availableCurrencyDisplay = availableCurrencyDisplay;
    this.bankWiringCurrencyDisplay = bankWiringCurrencyDisplay;
    this.bankWiringFee = bankWiringFee;
    this.currencyBankWarning = currencyBankWarning;
    this.currencyBankWarningContainer = currencyBankWarningContainer;
    this.currencySelectContainer = currencySelectContainer;
    this.nextButton = nextButton;
    this.payoutAmount = payoutAmount;
    this.receiveAmount = receiveAmount;
    this.receiveCurrencyDisplay = receiveCurrencyDisplay;
    this.remainingBalance = remainingBalance;
    this.remainingCurrencyDisplay = remainingCurrencyDisplay;
    this.requestAmount = requestAmount;
    this.requestAmountContainer = requestAmountContainer;
    this.textView = textView;
    this.wiringFeeLabel = wiringFeeLabel;
    this.wiringFeeTable = wiringFeeTable;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with a null parent and no attach, so the root's own layout params are not applied
   * from any container.
   */
  @NonNull
  public static ActivityRequestPayoutDetailsActivityBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRequestPayoutDetailsActivityBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed here whatever attachToParent says, so inflate returns the layout's root and
    // not parent; when attaching is asked for, the addView below does it.
    View root = inflater.inflate(R.layout.activity_request_payout_details_activity, parent, false);
    // A null parent with attachToParent true fails at addView with NullPointerException; when
    // parent is non-null, the view is already added before bind can throw.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must already hold this layout and be a LinearLayout; the cast is applied only after
   * all seventeen lookups have passed.
   */
  @NonNull
  public static ActivityRequestPayoutDetailsActivityBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      // Each lookup first sets id, so a failure leaves the failing id behind; for example, if
      // request_amount_container is absent, thirteen lookups succeed, the fourteenth returns null,
      // and the message names request_amount_container.
      id = R.id.available_currency_display;
      TextView availableCurrencyDisplay = ViewBindings.findChildViewById(rootView, id);
      if (availableCurrencyDisplay == null) {
        break missingId;
      }

      id = R.id.bank_wiring_currency_display;
      TextView bankWiringCurrencyDisplay = ViewBindings.findChildViewById(rootView, id);
      if (bankWiringCurrencyDisplay == null) {
        break missingId;
      }

      id = R.id.bank_wiring_fee;
      TextView bankWiringFee = ViewBindings.findChildViewById(rootView, id);
      if (bankWiringFee == null) {
        break missingId;
      }

      id = R.id.currency_bank_warning;
      TextView currencyBankWarning = ViewBindings.findChildViewById(rootView, id);
      if (currencyBankWarning == null) {
        break missingId;
      }

      id = R.id.currency_bank_warning_container;
      LinearLayout currencyBankWarningContainer = ViewBindings.findChildViewById(rootView, id);
      if (currencyBankWarningContainer == null) {
        break missingId;
      }

      id = R.id.currency_select_container;
      LinearLayout currencySelectContainer = ViewBindings.findChildViewById(rootView, id);
      if (currencySelectContainer == null) {
        break missingId;
      }

      id = R.id.next_button;
      TextView nextButton = ViewBindings.findChildViewById(rootView, id);
      if (nextButton == null) {
        break missingId;
      }

      id = R.id.payout_amount;
      TextView payoutAmount = ViewBindings.findChildViewById(rootView, id);
      if (payoutAmount == null) {
        break missingId;
      }

      id = R.id.receive_amount;
      TextView receiveAmount = ViewBindings.findChildViewById(rootView, id);
      if (receiveAmount == null) {
        break missingId;
      }

      id = R.id.receive_currency_display;
      TextView receiveCurrencyDisplay = ViewBindings.findChildViewById(rootView, id);
      if (receiveCurrencyDisplay == null) {
        break missingId;
      }

      id = R.id.remaining_balance;
      TextView remainingBalance = ViewBindings.findChildViewById(rootView, id);
      if (remainingBalance == null) {
        break missingId;
      }

      id = R.id.remaining_currency_display;
      TextView remainingCurrencyDisplay = ViewBindings.findChildViewById(rootView, id);
      if (remainingCurrencyDisplay == null) {
        break missingId;
      }

      id = R.id.request_amount;
      TextInputEditText requestAmount = ViewBindings.findChildViewById(rootView, id);
      if (requestAmount == null) {
        break missingId;
      }

      id = R.id.request_amount_container;
      TextInputLayout requestAmountContainer = ViewBindings.findChildViewById(rootView, id);
      if (requestAmountContainer == null) {
        break missingId;
      }

      id = R.id.textView;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      id = R.id.wiring_fee_label;
      TextView wiringFeeLabel = ViewBindings.findChildViewById(rootView, id);
      if (wiringFeeLabel == null) {
        break missingId;
      }

      id = R.id.wiring_fee_table;
      LinearLayout wiringFeeTable = ViewBindings.findChildViewById(rootView, id);
      if (wiringFeeTable == null) {
        break missingId;
      }

      // Arguments must stay in the constructor's order; most are TextViews, so swapping two would
      // still compile and would bind each view to the other's field.
      return new ActivityRequestPayoutDetailsActivityBinding((LinearLayout) rootView,
          availableCurrencyDisplay, bankWiringCurrencyDisplay, bankWiringFee, currencyBankWarning,
          currencyBankWarningContainer, currencySelectContainer, nextButton, payoutAmount,
          receiveAmount, receiveCurrencyDisplay, remainingBalance, remainingCurrencyDisplay,
          requestAmount, requestAmountContainer, textView, wiringFeeLabel, wiringFeeTable);
    }
    // The resource name is looked up only on this failure path, so a successful bind does no name
    // lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
