/*
 * Gives an activity typed, final references to the twenty-eight named views of the
 * activity_add_funds_order layout and to its root LinearLayout, so callers need no findViewById
 * calls or casts of their own. Both inflate overloads build the view tree and hand its root to
 * bind. bind looks up each required id in a fixed order and calls the private constructor only
 * after every lookup has succeeded, so an instance exists only when all views were found. If any
 * view is absent, bind stops at the first missing id and throws a NullPointerException naming it.
 * Nothing is cached: each call to bind returns a new object.
 */
package com.obderen.gameflip.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.android.volley.toolbox.NetworkImageView;
import com.obderen.gameflip.R;

public final class ActivityAddFundsOrderBinding implements ViewBinding {
  /**
   * Root of the inflated layout, reached only through getRoot; bind has already cast it to
   * LinearLayout before the constructor stores it.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView addFundsOrderHint;

  @NonNull
  public final TextView chargeCard;

  @NonNull
  public final LinearLayout chargeCardButton;

  @NonNull
  public final TextView chargeCardTitle;

  @NonNull
  public final LinearLayout checkoutcomflowButton;

  @NonNull
  public final TextView checkoutcomflowHint;

  @NonNull
  public final LinearLayout checkoutcomflowSection;

  @NonNull
  public final TextView checkoutcomflowSubtitle;

  @NonNull
  public final TextView creditCardCurrencyDisplay;

  /**
   * Typed as Volley's NetworkImageView rather than a plain ImageView, so the card icon can be
   * given an image URL and loaded through that library.
   */
  @NonNull
  public final NetworkImageView creditCardIcon;

  @NonNull
  public final TextView creditCardNumber;

  @NonNull
  public final TextView currencyExchangeFee;

  @NonNull
  public final TextView currencyExchangeFeeCurrencyDisplay;

  @NonNull
  public final LinearLayout currencyExchangeFeeView;

  @NonNull
  public final TextView fundingAmount;

  @NonNull
  public final TextView fundingAmountCurrencyDisplay;

  @NonNull
  public final TextView fundingAmountLabel;

  @NonNull
  public final TextView nextButton;

  @NonNull
  public final TextView processingFee;

  @NonNull
  public final LinearLayout processingFeeContainer;

  @NonNull
  public final TextView processingFeeCurrencyDisplay;

  @NonNull
  public final ImageView processingFeeHint;

  @NonNull
  public final TextView shippingAddress;

  @NonNull
  public final LinearLayout shippingAddressButton;

  @NonNull
  public final ImageView shippingAddressHelp;

  @NonNull
  public final TextView shippingAddressLabel;

  @NonNull
  public final TextView totalCost;

  @NonNull
  public final TextView totalCostCurrencyDisplay;

  /**
   * Private, so within this class bind is the only caller; it stores each argument as given, with
   * no checks of its own.
   */
  private ActivityAddFundsOrderBinding(@NonNull LinearLayout rootView,
      @NonNull TextView addFundsOrderHint, @NonNull TextView chargeCard,
      @NonNull LinearLayout chargeCardButton, @NonNull TextView chargeCardTitle,
      @NonNull LinearLayout checkoutcomflowButton, @NonNull TextView checkoutcomflowHint,
      @NonNull LinearLayout checkoutcomflowSection, @NonNull TextView checkoutcomflowSubtitle,
      @NonNull TextView creditCardCurrencyDisplay, @NonNull NetworkImageView creditCardIcon,
      @NonNull TextView creditCardNumber, @NonNull TextView currencyExchangeFee,
      @NonNull TextView currencyExchangeFeeCurrencyDisplay,
      @NonNull LinearLayout currencyExchangeFeeView, @NonNull TextView fundingAmount,
      @NonNull TextView fundingAmountCurrencyDisplay, @NonNull TextView fundingAmountLabel,
      @NonNull TextView nextButton, @NonNull TextView processingFee,
      @NonNull LinearLayout processingFeeContainer, @NonNull TextView processingFeeCurrencyDisplay,
      @NonNull ImageView processingFeeHint, @NonNull TextView shippingAddress,
      @NonNull LinearLayout shippingAddressButton, @NonNull ImageView shippingAddressHelp,
      @NonNull TextView shippingAddressLabel, @NonNull TextView totalCost,
      @NonNull TextView totalCostCurrencyDisplay) {
    this.rootView = rootView;
    this.addFundsOrderHint = addFundsOrderHint;
    this.chargeCard = chargeCard;
    this.chargeCardButton = chargeCardButton;
    this.chargeCardTitle = chargeCardTitle;
    this.checkoutcomflowButton = checkoutcomflowButton;
    this.checkoutcomflowHint = checkoutcomflowHint;
    this.checkoutcomflowSection = checkoutcomflowSection;
    this.checkoutcomflowSubtitle = checkoutcomflowSubtitle;
    this.creditCardCurrencyDisplay = creditCardCurrencyDisplay;
    this.creditCardIcon = creditCardIcon;
    this.creditCardNumber = creditCardNumber;
    this.currencyExchangeFee = currencyExchangeFee;
    this.currencyExchangeFeeCurrencyDisplay = currencyExchangeFeeCurrencyDisplay;
    this.currencyExchangeFeeView = currencyExchangeFeeView;
    this.fundingAmount = fundingAmount;
    this.fundingAmountCurrencyDisplay = fundingAmountCurrencyDisplay;
    this.fundingAmountLabel = fundingAmountLabel;
    this.nextButton = nextButton;
    this.processingFee = processingFee;
    this.processingFeeContainer = processingFeeContainer;
    this.processingFeeCurrencyDisplay = processingFeeCurrencyDisplay;
    this.processingFeeHint = processingFeeHint;
    this.shippingAddress = shippingAddress;
    this.shippingAddressButton = shippingAddressButton;
    this.shippingAddressHelp = shippingAddressHelp;
    this.shippingAddressLabel = shippingAddressLabel;
    this.totalCost = totalCost;
    this.totalCostCurrencyDisplay = totalCostCurrencyDisplay;
  }

  /**
   * Overrides ViewBinding.getRoot with the narrower LinearLayout return type, which lets callers
   * use layout-specific methods on the root without a cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Passes no parent, so the root is not attached anywhere and the caller must add it, for example
   * with setContentView(binding.getRoot()).
   */
  @NonNull
  public static ActivityAddFundsOrderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * If attachToParent is true, parent must not be null, because parent.addView is then called on
   * it directly.
   */
  @NonNull
  public static ActivityAddFundsOrderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach set to false: parent is still passed so it can supply layout
    // parameters for the root, and the returned view is the layout root rather than parent, which
    // is what bind needs to find the children.
    View root = inflater.inflate(R.layout.activity_add_funds_order, parent, false);
    // Attaching by hand after inflation gives the same result as attaching during inflation while
    // still keeping a reference to the layout root.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any view already inflated from this layout, or any LinearLayout holding views with all
   * of these ids and types.
   */
  @NonNull
  public static ActivityAddFundsOrderBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is declared outside the labelled block so that after any break it still holds the id that
    // was not found; a break skips the remaining lookups and the return and goes straight to
    // building the error.
    missingId: {
      // Lookups run in this order, so when several views are missing only the first is reported;
      // for example, if charge_card and total_cost are both missing, the message names
      // charge_card.
      id = R.id.add_funds_order_hint;
      // findChildViewById is generic and takes its result type from this declaration, so a view
      // with this id but of an incompatible class fails here with ClassCastException instead of
      // reaching the null check.
      TextView addFundsOrderHint = ViewBindings.findChildViewById(rootView, id);
      if (addFundsOrderHint == null) {
        break missingId;
      }

      id = R.id.charge_card;
      TextView chargeCard = ViewBindings.findChildViewById(rootView, id);
      if (chargeCard == null) {
        break missingId;
      }

      id = R.id.charge_card_button;
      LinearLayout chargeCardButton = ViewBindings.findChildViewById(rootView, id);
      if (chargeCardButton == null) {
        break missingId;
      }

      id = R.id.charge_card_title;
      TextView chargeCardTitle = ViewBindings.findChildViewById(rootView, id);
      if (chargeCardTitle == null) {
        break missingId;
      }

      id = R.id.checkoutcomflow_button;
      LinearLayout checkoutcomflowButton = ViewBindings.findChildViewById(rootView, id);
      if (checkoutcomflowButton == null) {
        break missingId;
      }

      id = R.id.checkoutcomflow_hint;
      TextView checkoutcomflowHint = ViewBindings.findChildViewById(rootView, id);
      if (checkoutcomflowHint == null) {
        break missingId;
      }

      id = R.id.checkoutcomflow_section;
      LinearLayout checkoutcomflowSection = ViewBindings.findChildViewById(rootView, id);
      if (checkoutcomflowSection == null) {
        break missingId;
      }

      id = R.id.checkoutcomflow_subtitle;
      TextView checkoutcomflowSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (checkoutcomflowSubtitle == null) {
        break missingId;
      }

      id = R.id.credit_card_currency_display;
      TextView creditCardCurrencyDisplay = ViewBindings.findChildViewById(rootView, id);
      if (creditCardCurrencyDisplay == null) {
        break missingId;
      }

      id = R.id.credit_card_icon;
      // The view with this id must be a NetworkImageView in the layout; a plain ImageView would
      // fail on the cast at this assignment.
      NetworkImageView creditCardIcon = ViewBindings.findChildViewById(rootView, id);
      if (creditCardIcon == null) {
        break missingId;
      }

      id = R.id.credit_card_number;
      TextView creditCardNumber = ViewBindings.findChildViewById(rootView, id);
      if (creditCardNumber == null) {
        break missingId;
      }

      id = R.id.currency_exchange_fee;
      TextView currencyExchangeFee = ViewBindings.findChildViewById(rootView, id);
      if (currencyExchangeFee == null) {
        break missingId;
      }

      id = R.id.currency_exchange_fee_currency_display;
      TextView currencyExchangeFeeCurrencyDisplay = ViewBindings.findChildViewById(rootView, id);
      if (currencyExchangeFeeCurrencyDisplay == null) {
        break missingId;
      }

      id = R.id.currency_exchange_fee_view;
      LinearLayout currencyExchangeFeeView = ViewBindings.findChildViewById(rootView, id);
      if (currencyExchangeFeeView == null) {
        break missingId;
      }

      id = R.id.funding_amount;
      TextView fundingAmount = ViewBindings.findChildViewById(rootView, id);
      if (fundingAmount == null) {
        break missingId;
      }

      id = R.id.funding_amount_currency_display;
      TextView fundingAmountCurrencyDisplay = ViewBindings.findChildViewById(rootView, id);
      if (fundingAmountCurrencyDisplay == null) {
        break missingId;
      }

      id = R.id.funding_amount_label;
      TextView fundingAmountLabel = ViewBindings.findChildViewById(rootView, id);
      if (fundingAmountLabel == null) {
        break missingId;
      }

      id = R.id.next_button;
      TextView nextButton = ViewBindings.findChildViewById(rootView, id);
      if (nextButton == null) {
        break missingId;
      }

      id = R.id.processing_fee;
      TextView processingFee = ViewBindings.findChildViewById(rootView, id);
      if (processingFee == null) {
        break missingId;
      }

      id = R.id.processing_fee_container;
      LinearLayout processingFeeContainer = ViewBindings.findChildViewById(rootView, id);
      if (processingFeeContainer == null) {
        break missingId;
      }

      id = R.id.processing_fee_currency_display;
      TextView processingFeeCurrencyDisplay = ViewBindings.findChildViewById(rootView, id);
      if (processingFeeCurrencyDisplay == null) {
        break missingId;
      }

      id = R.id.processing_fee_hint;
      ImageView processingFeeHint = ViewBindings.findChildViewById(rootView, id);
      if (processingFeeHint == null) {
        break missingId;
      }

      id = R.id.shipping_address;
      TextView shippingAddress = ViewBindings.findChildViewById(rootView, id);
      if (shippingAddress == null) {
        break missingId;
      }

      id = R.id.shipping_address_button;
      LinearLayout shippingAddressButton = ViewBindings.findChildViewById(rootView, id);
      if (shippingAddressButton == null) {
        break missingId;
      }

      id = R.id.shipping_address_help;
      ImageView shippingAddressHelp = ViewBindings.findChildViewById(rootView, id);
      if (shippingAddressHelp == null) {
        break missingId;
      }

      id = R.id.shipping_address_label;
      TextView shippingAddressLabel = ViewBindings.findChildViewById(rootView, id);
      if (shippingAddressLabel == null) {
        break missingId;
      }

      id = R.id.total_cost;
      TextView totalCost = ViewBindings.findChildViewById(rootView, id);
      if (totalCost == null) {
        break missingId;
      }

      id = R.id.total_cost_currency_display;
      TextView totalCostCurrencyDisplay = ViewBindings.findChildViewById(rootView, id);
      if (totalCostCurrencyDisplay == null) {
        break missingId;
      }

      // Reached only when all twenty-eight lookups succeeded; a root that is not a LinearLayout
      // throws ClassCastException here instead of the missing-view error.
      return new ActivityAddFundsOrderBinding((LinearLayout) rootView, addFundsOrderHint,
          chargeCard, chargeCardButton, chargeCardTitle, checkoutcomflowButton,
          checkoutcomflowHint, checkoutcomflowSection, checkoutcomflowSubtitle,
          creditCardCurrencyDisplay, creditCardIcon, creditCardNumber, currencyExchangeFee,
          currencyExchangeFeeCurrencyDisplay, currencyExchangeFeeView, fundingAmount,
          fundingAmountCurrencyDisplay, fundingAmountLabel, nextButton, processingFee,
          processingFeeContainer, processingFeeCurrencyDisplay, processingFeeHint, shippingAddress,
          shippingAddressButton, shippingAddressHelp, shippingAddressLabel, totalCost,
          totalCostCurrencyDisplay);
    }
    // Turns the numeric id into its full resource name, such as <package>:id/charge_card, so the
    // message names the view instead of a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Uses NullPointerException for the failure, and the message ends with the resource name from
    // the line above.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
