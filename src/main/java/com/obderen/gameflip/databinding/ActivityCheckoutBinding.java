/*
 * Holds typed references to the views of the checkout screen layout, so callers do not need their
 * own findViewById calls. The static inflate methods build the view tree from
 * R.layout.activity_checkout and hand its root to bind. bind looks up the required ids one at a
 * time in a fixed order and stops at the first one it cannot find. Only when every lookup succeeds
 * does bind call the private constructor, which stores the root and the found views in final
 * fields. A failed lookup ends in a NullPointerException that names the missing id, so a returned
 * binding never holds a null view.
 */
package com.obderen.gameflip.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.android.volley.toolbox.NetworkImageView;
import com.obderen.gameflip.R;

/**
 * Implements ViewBinding, whose contract is getRoot. An instance cannot change after construction,
 * because every field is final and the constructor assigns each one exactly once.
 */
public final class ActivityCheckoutBinding implements ViewBinding {
  /**
   * Kept private and reached only through getRoot. It is typed RelativeLayout because bind casts
   * the view it receives to that class before calling the constructor.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Field names are the camel-case form of the layout ids that bind looks up; for example,
   * accept_currency_balance_container becomes acceptCurrencyBalanceContainer. Renaming an id in
   * the layout changes the R.id constant that bind refers to, so the field and its lookup must be
   * renamed together.
   */
  @NonNull
  public final LinearLayout acceptCurrencyBalanceContainer;

  /**
   * The declared type of each field also constrains the layout. In bind the local is assigned from
   * a generic lookup, so a view with id add_funds_tip that is not a TextView fails with a
   * ClassCastException at that assignment. It does not take the missing-id path.
   */
  @NonNull
  public final TextView addFundsTip;

  /**
   * One of three separate views bound from ids that start with applied_cash, together with the
   * label and the currency display below. All three are required, so bind fails if any of them is
   * absent, whether or not the screen ever shows it.
   */
  @NonNull
  public final TextView appliedCashBalance;

  @NonNull
  public final TextView appliedCashBalanceLabel;

  @NonNull
  public final TextView appliedCashCurrencyDisplay;

  @NonNull
  public final TextView appliedCredits;

  /**
   * Bound from applied_credits_alt, a different id from applied_credits, and each has its own
   * container field. Both are required, so a layout variant that drops either one cannot be bound
   * by this class.
   */
  @NonNull
  public final TextView appliedCreditsAlt;

  @NonNull
  public final LinearLayout appliedCreditsAltContainer;

  @NonNull
  public final TextView appliedCreditsAltCurrency;

  @NonNull
  public final LinearLayout appliedCreditsContainer;

  @NonNull
  public final TextView appliedCreditsCurrencyDisplay;

  @NonNull
  public final TextView appliedFlpCredits;

  @NonNull
  public final LinearLayout appliedFlpCreditsContainer;

  /**
   * Not to be confused with appliedFlpCurrency on the next field. The two come from the distinct
   * ids applied_flp_credits_currency and applied_flp_currency, and swapping them compiles because
   * both are TextViews.
   */
  @NonNull
  public final TextView appliedFlpCreditsCurrency;

  @NonNull
  public final TextView appliedFlpCurrency;

  /**
   * appliedForex and appliedForexContainer form a pair with no separate currency view, unlike the
   * five price groups further down, which each have a third currency field.
   */
  @NonNull
  public final TextView appliedForex;

  @NonNull
  public final LinearLayout appliedForexContainer;

  @NonNull
  public final TextView chargeCard;

  @NonNull
  public final LinearLayout chargeCardButton;

  @NonNull
  public final TextView chargeCardTitle;

  /**
   * First of five groups (checkout, discount, processing fee, shipping and total). Each group has
   * a LinearLayout container, a price TextView and a currency TextView, every one bound from its
   * own id.
   */
  @NonNull
  public final TextView checkoutForexPrice;

  @NonNull
  public final LinearLayout checkoutForexPriceContainer;

  @NonNull
  public final TextView checkoutForexPriceCurrency;

  @NonNull
  public final LinearLayout checkoutPackageContainer;

  @NonNull
  public final TextView checkoutPackageName;

  /**
   * checkoutPrice, checkoutProcessingFee, checkoutShippingPrice and checkoutTotalPrice are plain
   * TextViews. The binding stores no amounts, so whatever number they show is whatever text the
   * caller last set on them.
   */
  @NonNull
  public final TextView checkoutPrice;

  @NonNull
  public final TextView checkoutProcessingFee;

  @NonNull
  public final TextView checkoutShippingPrice;

  @NonNull
  public final TextView checkoutTotalPrice;

  /**
   * Typed as LinearLayout, not Button, so the element with id checkoutcomflow_button must be a
   * LinearLayout or subclass. chargeCardButton and shippingAddressButton follow the same rule,
   * while placeOrderButton is a TextView.
   */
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
   * creditCardIcon and shippingAddressHelp are plain ImageViews. Unlike productImage, they need no
   * particular subclass in the layout.
   */
  @NonNull
  public final ImageView creditCardIcon;

  @NonNull
  public final TextView creditCardNumber;

  /**
   * The only Spinner field. A currency_spinner element of any class that is not a Spinner fails
   * the cast in bind.
   */
  @NonNull
  public final Spinner currencySpinner;

  @NonNull
  public final LinearLayout currencySpinnerContainer;

  @NonNull
  public final LinearLayout deliverToContainer;

  @NonNull
  public final LinearLayout deliverToEdits;

  /**
   * deliverToError and deliverToWarning are separate views with separate ids, so text set on one
   * never appears in the other.
   */
  @NonNull
  public final TextView deliverToError;

  @NonNull
  public final TextView deliverToHeader;

  @NonNull
  public final TextView deliverToLabel;

  @NonNull
  public final TextView deliverToWarning;

  /**
   * The only CheckBox field. Its checked state lives in the view itself, and this binding keeps no
   * copy, so callers read the current state from the view each time.
   */
  @NonNull
  public final CheckBox digitalAgreementCheck;

  @NonNull
  public final LinearLayout digitalAgreementContainer;

  @NonNull
  public final TextView digitalAgreementText;

  @NonNull
  public final TextView digitalAgreementTitle;

  @NonNull
  public final TextView digitalTitle;

  /**
   * One of the two EditText fields, with steamTradeUrl. The typed text is held by the view, not by
   * the binding.
   */
  @NonNull
  public final EditText discountCode;

  @NonNull
  public final TextView discountCodeApply;

  @NonNull
  public final LinearLayout discountCodeContainer;

  @NonNull
  public final LinearLayout discountCodeEditContainer;

  @NonNull
  public final TextView discountCurrencyDisplay;

  @NonNull
  public final TextView discountForexPrice;

  @NonNull
  public final LinearLayout discountForexPriceContainer;

  @NonNull
  public final TextView discountForexPriceCurrency;

  @NonNull
  public final TextView discountPrice;

  @NonNull
  public final TextView haveDiscountCode;

  /**
   * Typed as TextView even though its name says button. The layout element with id
   * place_order_button may therefore be any TextView subclass, and the field offers only TextView
   * methods without a cast.
   */
  @NonNull
  public final TextView placeOrderButton;

  @NonNull
  public final TextView priceCurrencyDisplay;

  @NonNull
  public final LinearLayout processingFeeContainer;

  @NonNull
  public final TextView processingFeeCurrencyDisplay;

  @NonNull
  public final TextView processingFeeForexCurrency;

  @NonNull
  public final TextView processingFeeForexPrice;

  @NonNull
  public final LinearLayout processingFeeForexPriceContainer;

  /**
   * Typed as Volley's NetworkImageView, not ImageView, so the layout must declare that class for
   * product_image. An ordinary ImageView there fails the cast in bind.
   */
  @NonNull
  public final NetworkImageView productImage;

  @NonNull
  public final TextView productSeller;

  @NonNull
  public final TextView productTitle;

  @NonNull
  public final TextView sellerLabel;

  @NonNull
  public final TextView shippingAddress;

  @NonNull
  public final LinearLayout shippingAddressButton;

  @NonNull
  public final ImageView shippingAddressHelp;

  @NonNull
  public final TextView shippingAddressLabel;

  @NonNull
  public final TextView shippingCurrencyDisplay;

  @NonNull
  public final TextView shippingForexPrice;

  @NonNull
  public final LinearLayout shippingForexPriceContainer;

  @NonNull
  public final TextView shippingForexPriceCurrency;

  @NonNull
  public final LinearLayout shippingPriceContainer;

  @NonNull
  public final LinearLayout steamTradeContainer;

  /**
   * The second EditText field. Like discountCode, it is required by bind even when the screen does
   * not use it.
   */
  @NonNull
  public final EditText steamTradeUrl;

  @NonNull
  public final TextView totalCurrencyDisplay;

  @NonNull
  public final TextView totalForexPrice;

  @NonNull
  public final LinearLayout totalForexPriceContainer;

  /**
   * Last field. It pairs with totalForexPrice and totalForexPriceContainer as the final price
   * group.
   */
  @NonNull
  public final TextView totalForexPriceCurrency;

  /**
   * Private, so the only way to get an instance is bind, called directly or through inflate, and
   * bind reaches this call only after every lookup returned a non-null view. Arguments are matched
   * by position. Most parameters are TextViews, so swapping two of them in the call inside bind
   * would still compile and silently attach fields to the wrong views.
   */
  private ActivityCheckoutBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout acceptCurrencyBalanceContainer, @NonNull TextView addFundsTip,
      @NonNull TextView appliedCashBalance, @NonNull TextView appliedCashBalanceLabel,
      @NonNull TextView appliedCashCurrencyDisplay, @NonNull TextView appliedCredits,
      @NonNull TextView appliedCreditsAlt,
      @NonNull LinearLayout appliedCreditsAltContainer,
      @NonNull TextView appliedCreditsAltCurrency,
      @NonNull LinearLayout appliedCreditsContainer,
      @NonNull TextView appliedCreditsCurrencyDisplay, @NonNull TextView appliedFlpCredits,
      @NonNull LinearLayout appliedFlpCreditsContainer,
      @NonNull TextView appliedFlpCreditsCurrency, @NonNull TextView appliedFlpCurrency,
      @NonNull TextView appliedForex, @NonNull LinearLayout appliedForexContainer,
      @NonNull TextView chargeCard, @NonNull LinearLayout chargeCardButton,
      @NonNull TextView chargeCardTitle, @NonNull TextView checkoutForexPrice,
      @NonNull LinearLayout checkoutForexPriceContainer,
      @NonNull TextView checkoutForexPriceCurrency,
      @NonNull LinearLayout checkoutPackageContainer, @NonNull TextView checkoutPackageName,
      @NonNull TextView checkoutPrice, @NonNull TextView checkoutProcessingFee,
      @NonNull TextView checkoutShippingPrice, @NonNull TextView checkoutTotalPrice,
      @NonNull LinearLayout checkoutcomflowButton, @NonNull TextView checkoutcomflowHint,
      @NonNull LinearLayout checkoutcomflowSection, @NonNull TextView checkoutcomflowSubtitle,
      @NonNull TextView creditCardCurrencyDisplay, @NonNull ImageView creditCardIcon,
      @NonNull TextView creditCardNumber, @NonNull Spinner currencySpinner,
      @NonNull LinearLayout currencySpinnerContainer,
      @NonNull LinearLayout deliverToContainer, @NonNull LinearLayout deliverToEdits,
      @NonNull TextView deliverToError, @NonNull TextView deliverToHeader,
      @NonNull TextView deliverToLabel, @NonNull TextView deliverToWarning,
      @NonNull CheckBox digitalAgreementCheck,
      @NonNull LinearLayout digitalAgreementContainer, @NonNull TextView digitalAgreementText,
      @NonNull TextView digitalAgreementTitle, @NonNull TextView digitalTitle,
      @NonNull EditText discountCode, @NonNull TextView discountCodeApply,
      @NonNull LinearLayout discountCodeContainer,
      @NonNull LinearLayout discountCodeEditContainer,
      @NonNull TextView discountCurrencyDisplay, @NonNull TextView discountForexPrice,
      @NonNull LinearLayout discountForexPriceContainer,
      @NonNull TextView discountForexPriceCurrency, @NonNull TextView discountPrice,
      @NonNull TextView haveDiscountCode, @NonNull TextView placeOrderButton,
      @NonNull TextView priceCurrencyDisplay,
      @NonNull LinearLayout processingFeeContainer,
      @NonNull TextView processingFeeCurrencyDisplay,
      @NonNull TextView processingFeeForexCurrency, @NonNull TextView processingFeeForexPrice,
      @NonNull LinearLayout processingFeeForexPriceContainer,
      @NonNull NetworkImageView productImage, @NonNull TextView productSeller,
      @NonNull TextView productTitle, @NonNull TextView sellerLabel,
      @NonNull TextView shippingAddress, @NonNull LinearLayout shippingAddressButton,
      @NonNull ImageView shippingAddressHelp, @NonNull TextView shippingAddressLabel,
      @NonNull TextView shippingCurrencyDisplay, @NonNull TextView shippingForexPrice,
      @NonNull LinearLayout shippingForexPriceContainer,
      @NonNull TextView shippingForexPriceCurrency,
      @NonNull LinearLayout shippingPriceContainer,
      @NonNull LinearLayout steamTradeContainer, @NonNull EditText steamTradeUrl,
      @NonNull TextView totalCurrencyDisplay, @NonNull TextView totalForexPrice,
      @NonNull LinearLayout totalForexPriceContainer,
      @NonNull TextView totalForexPriceCurrency) {
    // Each assignment only stores a reference. No view is changed, listened to or copied here.
    this.rootView = rootView;
    this.acceptCurrencyBalanceContainer = acceptCurrencyBalanceContainer;
    this.addFundsTip = addFundsTip;
    this.appliedCashBalance = appliedCashBalance;
    this.appliedCashBalanceLabel = appliedCashBalanceLabel;
    this.appliedCashCurrencyDisplay = appliedCashCurrencyDisplay;
    this.appliedCredits = appliedCredits;
    this.appliedCreditsAlt = appliedCreditsAlt;
    this.appliedCreditsAltContainer = appliedCreditsAltContainer;
    this.appliedCreditsAltCurrency = appliedCreditsAltCurrency;
    this.appliedCreditsContainer = appliedCreditsContainer;
    this.appliedCreditsCurrencyDisplay = appliedCreditsCurrencyDisplay;
    this.appliedFlpCredits = appliedFlpCredits;
    this.appliedFlpCreditsContainer = appliedFlpCreditsContainer;
    this.appliedFlpCreditsCurrency = appliedFlpCreditsCurrency;
    this.appliedFlpCurrency = appliedFlpCurrency;
    this.appliedForex = appliedForex;
    this.appliedForexContainer = appliedForexContainer;
    this.chargeCard = chargeCard;
    this.chargeCardButton = chargeCardButton;
    this.chargeCardTitle = chargeCardTitle;
    this.checkoutForexPrice = checkoutForexPrice;
    this.checkoutForexPriceContainer = checkoutForexPriceContainer;
    this.checkoutForexPriceCurrency = checkoutForexPriceCurrency;
    this.checkoutPackageContainer = checkoutPackageContainer;
    this.checkoutPackageName = checkoutPackageName;
    this.checkoutPrice = checkoutPrice;
    this.checkoutProcessingFee = checkoutProcessingFee;
    this.checkoutShippingPrice = checkoutShippingPrice;
    this.checkoutTotalPrice = checkoutTotalPrice;
    this.checkoutcomflowButton = checkoutcomflowButton;
    this.checkoutcomflowHint = checkoutcomflowHint;
    this.checkoutcomflowSection = checkoutcomflowSection;
    this.checkoutcomflowSubtitle = checkoutcomflowSubtitle;
    this.creditCardCurrencyDisplay = creditCardCurrencyDisplay;
    this.creditCardIcon = creditCardIcon;
    this.creditCardNumber = creditCardNumber;
    this.currencySpinner = currencySpinner;
    this.currencySpinnerContainer = currencySpinnerContainer;
    this.deliverToContainer = deliverToContainer;
    this.deliverToEdits = deliverToEdits;
    this.deliverToError = deliverToError;
    this.deliverToHeader = deliverToHeader;
    this.deliverToLabel = deliverToLabel;
    this.deliverToWarning = deliverToWarning;
    this.digitalAgreementCheck = digitalAgreementCheck;
    this.digitalAgreementContainer = digitalAgreementContainer;
    this.digitalAgreementText = digitalAgreementText;
    this.digitalAgreementTitle = digitalAgreementTitle;
    this.digitalTitle = digitalTitle;
    this.discountCode = discountCode;
    this.discountCodeApply = discountCodeApply;
    this.discountCodeContainer = discountCodeContainer;
    this.discountCodeEditContainer = discountCodeEditContainer;
    this.discountCurrencyDisplay = discountCurrencyDisplay;
    this.discountForexPrice = discountForexPrice;
    this.discountForexPriceContainer = discountForexPriceContainer;
    this.discountForexPriceCurrency = discountForexPriceCurrency;
    this.discountPrice = discountPrice;
    this.haveDiscountCode = haveDiscountCode;
    this.placeOrderButton = placeOrderButton;
    this.priceCurrencyDisplay = priceCurrencyDisplay;
    this.processingFeeContainer = processingFeeContainer;
    this.processingFeeCurrencyDisplay = processingFeeCurrencyDisplay;
    this.processingFeeForexCurrency = processingFeeForexCurrency;
    this.processingFeeForexPrice = processingFeeForexPrice;
    this.processingFeeForexPriceContainer = processingFeeForexPriceContainer;
    this.productImage = productImage;
    this.productSeller = productSeller;
    this.productTitle = productTitle;
    this.sellerLabel = sellerLabel;
    this.shippingAddress = shippingAddress;
    this.shippingAddressButton = shippingAddressButton;
    this.shippingAddressHelp = shippingAddressHelp;
    this.shippingAddressLabel = shippingAddressLabel;
    this.shippingCurrencyDisplay = shippingCurrencyDisplay;
    this.shippingForexPrice = shippingForexPrice;
    this.shippingForexPriceContainer = shippingForexPriceContainer;
    this.shippingForexPriceCurrency = shippingForexPriceCurrency;
    this.shippingPriceContainer = shippingPriceContainer;
    this.steamTradeContainer = steamTradeContainer;
    this.steamTradeUrl = steamTradeUrl;
    this.totalCurrencyDisplay = totalCurrencyDisplay;
    this.totalForexPrice = totalForexPrice;
    this.totalForexPriceContainer = totalForexPriceContainer;
    this.totalForexPriceCurrency = totalForexPriceCurrency;
  }

  /**
   * Returns the same object that was passed to bind. Its parent and attachment are whatever the
   * inflating or binding caller gave it.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Convenience overload that inflates with no parent and no attachment. With a null parent, the
   * layout parameters of the root element are not built for any container, so the caller must
   * supply them when adding the root somewhere.
   */
  @NonNull
  public static ActivityCheckoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because it is dereferenced for addView.
   * When it is false, parent is used only during inflation.
   */
  @NonNull
  public static ActivityCheckoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed as false even when the caller asked to attach. Inflation then returns
    // the layout's own root, not the parent, and the parent still supplies layout parameters for
    // that root. The explicit addView below performs the attachment instead.
    View root = inflater.inflate(R.layout.activity_checkout, parent, false);
    if (attachToParent) {
      // The view is added before bind runs. If bind then throws for a missing id, the partly
      // usable tree has already been added to parent.
      parent.addView(root);
    }
    // The binding is returned only if every lookup inside bind succeeds. Otherwise the
    // NullPointerException from bind propagates out of inflate.
    return bind(root);
  }

  /**
   * Also usable for a view tree inflated elsewhere. rootView must be a RelativeLayout whose child
   * subtrees contain every required id. ViewBindings.findChildViewById searches the children of
   * rootView and their descendants, not rootView itself.
   */
  @NonNull
  public static ActivityCheckoutBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that after a break it still holds the resource id of
    // the lookup that failed. The code after the block turns that id into a name.
    int id;
    // The labeled block gives all lookup failures one exit. Each null check does break missingId,
    // which skips the remaining lookups and the constructor call and jumps to the getResourceName
    // line after the block. The block's only normal exit is the return at its end.
    missingId: {
      // Lookups run in alphabetical order of the id names, and the first null stops the scan. If
      // both add_funds_tip and total_forex_price were missing, only add_funds_tip would be
      // reported; after it was restored, the next run would report total_forex_price.
      id = R.id.accept_currency_balance_container;
      // The result type of findChildViewById is inferred from the declared type of the local. A
      // view of the wrong class therefore throws ClassCastException on this line, not the
      // missing-id exception.
      LinearLayout acceptCurrencyBalanceContainer = ViewBindings.findChildViewById(rootView, id);
      // A null result means no child subtree of rootView carries this id. That is the only
      // condition leading to the missing-id exception.
      if (acceptCurrencyBalanceContainer == null) {
        break missingId;
      }

      // Worked trace: if accept_currency_balance_container was found but add_funds_tip is absent,
      // id becomes R.id.add_funds_tip, the lookup returns null, and break leaves the block. The
      // exception message then ends in id/add_funds_tip.
      id = R.id.add_funds_tip;
      TextView addFundsTip = ViewBindings.findChildViewById(rootView, id);
      if (addFundsTip == null) {
        break missingId;
      }

      id = R.id.applied_cash_balance;
      TextView appliedCashBalance = ViewBindings.findChildViewById(rootView, id);
      if (appliedCashBalance == null) {
        break missingId;
      }

      id = R.id.applied_cash_balance_label;
      TextView appliedCashBalanceLabel = ViewBindings.findChildViewById(rootView, id);
      if (appliedCashBalanceLabel == null) {
        break missingId;
      }

      id = R.id.applied_cash_currency_display;
      TextView appliedCashCurrencyDisplay = ViewBindings.findChildViewById(rootView, id);
      if (appliedCashCurrencyDisplay == null) {
        break missingId;
      }

      id = R.id.applied_credits;
      TextView appliedCredits = ViewBindings.findChildViewById(rootView, id);
      if (appliedCredits == null) {
        break missingId;
      }

      // Same pattern as every other step: assign id first, then look up. Without the assignment, a
      // failure here would report the id of the previous successful lookup.
      id = R.id.applied_credits_alt;
      TextView appliedCreditsAlt = ViewBindings.findChildViewById(rootView, id);
      if (appliedCreditsAlt == null) {
        break missingId;
      }

      id = R.id.applied_credits_alt_container;
      LinearLayout appliedCreditsAltContainer = ViewBindings.findChildViewById(rootView, id);
      if (appliedCreditsAltContainer == null) {
        break missingId;
      }

      id = R.id.applied_credits_alt_currency;
      TextView appliedCreditsAltCurrency = ViewBindings.findChildViewById(rootView, id);
      if (appliedCreditsAltCurrency == null) {
        break missingId;
      }

      id = R.id.applied_credits_container;
      LinearLayout appliedCreditsContainer = ViewBindings.findChildViewById(rootView, id);
      if (appliedCreditsContainer == null) {
        break missingId;
      }

      id = R.id.applied_credits_currency_display;
      TextView appliedCreditsCurrencyDisplay = ViewBindings.findChildViewById(rootView, id);
      if (appliedCreditsCurrencyDisplay == null) {
        break missingId;
      }

      id = R.id.applied_flp_credits;
      TextView appliedFlpCredits = ViewBindings.findChildViewById(rootView, id);
      if (appliedFlpCredits == null) {
        break missingId;
      }

      id = R.id.applied_flp_credits_container;
      LinearLayout appliedFlpCreditsContainer = ViewBindings.findChildViewById(rootView, id);
      if (appliedFlpCreditsContainer == null) {
        break missingId;
      }

      id = R.id.applied_flp_credits_currency;
      TextView appliedFlpCreditsCurrency = ViewBindings.findChildViewById(rootView, id);
      if (appliedFlpCreditsCurrency == null) {
        break missingId;
      }

      id = R.id.applied_flp_currency;
      TextView appliedFlpCurrency = ViewBindings.findChildViewById(rootView, id);
      if (appliedFlpCurrency == null) {
        break missingId;
      }

      id = R.id.applied_forex;
      TextView appliedForex = ViewBindings.findChildViewById(rootView, id);
      if (appliedForex == null) {
        break missingId;
      }

      id = R.id.applied_forex_container;
      LinearLayout appliedForexContainer = ViewBindings.findChildViewById(rootView, id);
      if (appliedForexContainer == null) {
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

      id = R.id.checkout_forex_price;
      TextView checkoutForexPrice = ViewBindings.findChildViewById(rootView, id);
      if (checkoutForexPrice == null) {
        break missingId;
      }

      id = R.id.checkout_forex_price_container;
      LinearLayout checkoutForexPriceContainer = ViewBindings.findChildViewById(rootView, id);
      if (checkoutForexPriceContainer == null) {
        break missingId;
      }

      id = R.id.checkout_forex_price_currency;
      TextView checkoutForexPriceCurrency = ViewBindings.findChildViewById(rootView, id);
      if (checkoutForexPriceCurrency == null) {
        break missingId;
      }

      id = R.id.checkout_package_container;
      LinearLayout checkoutPackageContainer = ViewBindings.findChildViewById(rootView, id);
      if (checkoutPackageContainer == null) {
        break missingId;
      }

      id = R.id.checkout_package_name;
      TextView checkoutPackageName = ViewBindings.findChildViewById(rootView, id);
      if (checkoutPackageName == null) {
        break missingId;
      }

      id = R.id.checkout_price;
      TextView checkoutPrice = ViewBindings.findChildViewById(rootView, id);
      if (checkoutPrice == null) {
        break missingId;
      }

      id = R.id.checkout_processing_fee;
      TextView checkoutProcessingFee = ViewBindings.findChildViewById(rootView, id);
      if (checkoutProcessingFee == null) {
        break missingId;
      }

      id = R.id.checkout_shipping_price;
      TextView checkoutShippingPrice = ViewBindings.findChildViewById(rootView, id);
      if (checkoutShippingPrice == null) {
        break missingId;
      }

      id = R.id.checkout_total_price;
      TextView checkoutTotalPrice = ViewBindings.findChildViewById(rootView, id);
      if (checkoutTotalPrice == null) {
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
      ImageView creditCardIcon = ViewBindings.findChildViewById(rootView, id);
      if (creditCardIcon == null) {
        break missingId;
      }

      id = R.id.credit_card_number;
      TextView creditCardNumber = ViewBindings.findChildViewById(rootView, id);
      if (creditCardNumber == null) {
        break missingId;
      }

      // The lookup whose local is a Spinner. Any other view class under currency_spinner, even a
      // TextView, fails the cast here.
      id = R.id.currency_spinner;
      Spinner currencySpinner = ViewBindings.findChildViewById(rootView, id);
      if (currencySpinner == null) {
        break missingId;
      }

      id = R.id.currency_spinner_container;
      LinearLayout currencySpinnerContainer = ViewBindings.findChildViewById(rootView, id);
      if (currencySpinnerContainer == null) {
        break missingId;
      }

      id = R.id.deliver_to_container;
      LinearLayout deliverToContainer = ViewBindings.findChildViewById(rootView, id);
      if (deliverToContainer == null) {
        break missingId;
      }

      id = R.id.deliver_to_edits;
      LinearLayout deliverToEdits = ViewBindings.findChildViewById(rootView, id);
      if (deliverToEdits == null) {
        break missingId;
      }

      id = R.id.deliver_to_error;
      TextView deliverToError = ViewBindings.findChildViewById(rootView, id);
      if (deliverToError == null) {
        break missingId;
      }

      id = R.id.deliver_to_header;
      TextView deliverToHeader = ViewBindings.findChildViewById(rootView, id);
      if (deliverToHeader == null) {
        break missingId;
      }

      id = R.id.deliver_to_label;
      TextView deliverToLabel = ViewBindings.findChildViewById(rootView, id);
      if (deliverToLabel == null) {
        break missingId;
      }

      id = R.id.deliver_to_warning;
      TextView deliverToWarning = ViewBindings.findChildViewById(rootView, id);
      if (deliverToWarning == null) {
        break missingId;
      }

      // The CheckBox lookup. A plain TextView or another compound button class under
      // digital_agreement_check fails the cast on this line.
      id = R.id.digital_agreement_check;
      CheckBox digitalAgreementCheck = ViewBindings.findChildViewById(rootView, id);
      if (digitalAgreementCheck == null) {
        break missingId;
      }

      id = R.id.digital_agreement_container;
      LinearLayout digitalAgreementContainer = ViewBindings.findChildViewById(rootView, id);
      if (digitalAgreementContainer == null) {
        break missingId;
      }

      id = R.id.digital_agreement_text;
      TextView digitalAgreementText = ViewBindings.findChildViewById(rootView, id);
      if (digitalAgreementText == null) {
        break missingId;
      }

      id = R.id.digital_agreement_title;
      TextView digitalAgreementTitle = ViewBindings.findChildViewById(rootView, id);
      if (digitalAgreementTitle == null) {
        break missingId;
      }

      id = R.id.digital_title;
      TextView digitalTitle = ViewBindings.findChildViewById(rootView, id);
      if (digitalTitle == null) {
        break missingId;
      }

      // The first EditText lookup. A read-only TextView under discount_code would fail the cast
      // rather than being bound.
      id = R.id.discount_code;
      EditText discountCode = ViewBindings.findChildViewById(rootView, id);
      if (discountCode == null) {
        break missingId;
      }

      id = R.id.discount_code_apply;
      TextView discountCodeApply = ViewBindings.findChildViewById(rootView, id);
      if (discountCodeApply == null) {
        break missingId;
      }

      id = R.id.discount_code_container;
      LinearLayout discountCodeContainer = ViewBindings.findChildViewById(rootView, id);
      if (discountCodeContainer == null) {
        break missingId;
      }

      id = R.id.discount_code_edit_container;
      LinearLayout discountCodeEditContainer = ViewBindings.findChildViewById(rootView, id);
      if (discountCodeEditContainer == null) {
        break missingId;
      }

      id = R.id.discount_currency_display;
      TextView discountCurrencyDisplay = ViewBindings.findChildViewById(rootView, id);
      if (discountCurrencyDisplay == null) {
        break missingId;
      }

      id = R.id.discount_forex_price;
      TextView discountForexPrice = ViewBindings.findChildViewById(rootView, id);
      if (discountForexPrice == null) {
        break missingId;
      }

      id = R.id.discount_forex_price_container;
      LinearLayout discountForexPriceContainer = ViewBindings.findChildViewById(rootView, id);
      if (discountForexPriceContainer == null) {
        break missingId;
      }

      id = R.id.discount_forex_price_currency;
      TextView discountForexPriceCurrency = ViewBindings.findChildViewById(rootView, id);
      if (discountForexPriceCurrency == null) {
        break missingId;
      }

      id = R.id.discount_price;
      TextView discountPrice = ViewBindings.findChildViewById(rootView, id);
      if (discountPrice == null) {
        break missingId;
      }

      id = R.id.have_discount_code;
      TextView haveDiscountCode = ViewBindings.findChildViewById(rootView, id);
      if (haveDiscountCode == null) {
        break missingId;
      }

      id = R.id.place_order_button;
      TextView placeOrderButton = ViewBindings.findChildViewById(rootView, id);
      if (placeOrderButton == null) {
        break missingId;
      }

      id = R.id.price_currency_display;
      TextView priceCurrencyDisplay = ViewBindings.findChildViewById(rootView, id);
      if (priceCurrencyDisplay == null) {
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

      id = R.id.processing_fee_forex_currency;
      TextView processingFeeForexCurrency = ViewBindings.findChildViewById(rootView, id);
      if (processingFeeForexCurrency == null) {
        break missingId;
      }

      id = R.id.processing_fee_forex_price;
      TextView processingFeeForexPrice = ViewBindings.findChildViewById(rootView, id);
      if (processingFeeForexPrice == null) {
        break missingId;
      }

      id = R.id.processing_fee_forex_price_container;
      LinearLayout processingFeeForexPriceContainer = ViewBindings.findChildViewById(rootView, id);
      if (processingFeeForexPriceContainer == null) {
        break missingId;
      }

      // Requires the NetworkImageView class for product_image. This is the one lookup that depends
      // on a view class from a library outside the Android framework.
      id = R.id.product_image;
      NetworkImageView productImage = ViewBindings.findChildViewById(rootView, id);
      if (productImage == null) {
        break missingId;
      }

      id = R.id.product_seller;
      TextView productSeller = ViewBindings.findChildViewById(rootView, id);
      if (productSeller == null) {
        break missingId;
      }

      id = R.id.product_title;
      TextView productTitle = ViewBindings.findChildViewById(rootView, id);
      if (productTitle == null) {
        break missingId;
      }

      id = R.id.seller_label;
      TextView sellerLabel = ViewBindings.findChildViewById(rootView, id);
      if (sellerLabel == null) {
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

      id = R.id.shipping_currency_display;
      TextView shippingCurrencyDisplay = ViewBindings.findChildViewById(rootView, id);
      if (shippingCurrencyDisplay == null) {
        break missingId;
      }

      id = R.id.shipping_forex_price;
      TextView shippingForexPrice = ViewBindings.findChildViewById(rootView, id);
      if (shippingForexPrice == null) {
        break missingId;
      }

      id = R.id.shipping_forex_price_container;
      LinearLayout shippingForexPriceContainer = ViewBindings.findChildViewById(rootView, id);
      if (shippingForexPriceContainer == null) {
        break missingId;
      }

      id = R.id.shipping_forex_price_currency;
      TextView shippingForexPriceCurrency = ViewBindings.findChildViewById(rootView, id);
      if (shippingForexPriceCurrency == null) {
        break missingId;
      }

      id = R.id.shipping_price_container;
      LinearLayout shippingPriceContainer = ViewBindings.findChildViewById(rootView, id);
      if (shippingPriceContainer == null) {
        break missingId;
      }

      id = R.id.steam_trade_container;
      LinearLayout steamTradeContainer = ViewBindings.findChildViewById(rootView, id);
      if (steamTradeContainer == null) {
        break missingId;
      }

      // The second EditText lookup. Like the others, a missing steam_trade_url aborts the whole
      // bind, not just this field.
      id = R.id.steam_trade_url;
      EditText steamTradeUrl = ViewBindings.findChildViewById(rootView, id);
      if (steamTradeUrl == null) {
        break missingId;
      }

      id = R.id.total_currency_display;
      TextView totalCurrencyDisplay = ViewBindings.findChildViewById(rootView, id);
      if (totalCurrencyDisplay == null) {
        break missingId;
      }

      id = R.id.total_forex_price;
      TextView totalForexPrice = ViewBindings.findChildViewById(rootView, id);
      if (totalForexPrice == null) {
        break missingId;
      }

      id = R.id.total_forex_price_container;
      LinearLayout totalForexPriceContainer = ViewBindings.findChildViewById(rootView, id);
      if (totalForexPriceContainer == null) {
        break missingId;
      }

      // Last lookup. Once it passes, every local in the block is non-null, which is what the
      // constructor's @NonNull parameters expect.
      id = R.id.total_forex_price_currency;
      TextView totalForexPriceCurrency = ViewBindings.findChildViewById(rootView, id);
      if (totalForexPriceCurrency == null) {
        break missingId;
      }

      // The cast to RelativeLayout runs only after every lookup has passed. A root of another
      // class therefore goes through the full scan before failing with ClassCastException. The
      // argument list must follow the constructor's parameter order exactly.
      return new ActivityCheckoutBinding((RelativeLayout) rootView,
          acceptCurrencyBalanceContainer, addFundsTip, appliedCashBalance, appliedCashBalanceLabel,
          appliedCashCurrencyDisplay, appliedCredits, appliedCreditsAlt,
          appliedCreditsAltContainer, appliedCreditsAltCurrency, appliedCreditsContainer,
          appliedCreditsCurrencyDisplay, appliedFlpCredits, appliedFlpCreditsContainer,
          appliedFlpCreditsCurrency, appliedFlpCurrency, appliedForex, appliedForexContainer,
          chargeCard, chargeCardButton, chargeCardTitle, checkoutForexPrice,
          checkoutForexPriceContainer, checkoutForexPriceCurrency, checkoutPackageContainer,
          checkoutPackageName, checkoutPrice, checkoutProcessingFee, checkoutShippingPrice,
          checkoutTotalPrice, checkoutcomflowButton, checkoutcomflowHint, checkoutcomflowSection,
          checkoutcomflowSubtitle, creditCardCurrencyDisplay, creditCardIcon, creditCardNumber,
          currencySpinner, currencySpinnerContainer, deliverToContainer, deliverToEdits,
          deliverToError, deliverToHeader, deliverToLabel, deliverToWarning,
          digitalAgreementCheck, digitalAgreementContainer, digitalAgreementText,
          digitalAgreementTitle, digitalTitle, discountCode, discountCodeApply,
          discountCodeContainer, discountCodeEditContainer, discountCurrencyDisplay,
          discountForexPrice, discountForexPriceContainer, discountForexPriceCurrency,
          discountPrice, haveDiscountCode, placeOrderButton, priceCurrencyDisplay,
          processingFeeContainer, processingFeeCurrencyDisplay, processingFeeForexCurrency,
          processingFeeForexPrice, processingFeeForexPriceContainer, productImage, productSeller,
          productTitle, sellerLabel, shippingAddress, shippingAddressButton, shippingAddressHelp,
          shippingAddressLabel, shippingCurrencyDisplay, shippingForexPrice,
          shippingForexPriceContainer, shippingForexPriceCurrency, shippingPriceContainer,
          steamTradeContainer, steamTradeUrl, totalCurrencyDisplay, totalForexPrice,
          totalForexPriceContainer, totalForexPriceCurrency);
    }
    // Reached only through a break. getResourceName turns the integer left in id into its full
    // resource name of package, type and entry, so the message reads like ...:id/add_funds_tip
    // instead of a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null keeps the @NonNull promise of bind and both inflate
    // methods. A wrong layout is reported when binding happens, not at some later access to a
    // missing field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
