/*
 * Gives typed access to the views of the activity_accept_currency_balance layout, whose root must
 * be a ScrollView. inflate creates the tree and passes its root to bind; bind looks up twenty-one
 * required views by id in a fixed order, and only when all are found does it build the binding
 * through the private constructor. The first missing id stops the search and is named in a
 * NullPointerException, so a built binding never holds a null field.
 */
package com.obderen.gameflip.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obderen.gameflip.R;

public final class ActivityAcceptCurrencyBalanceBinding implements ViewBinding {
  /**
   * Held privately and exposed through getRoot; its ScrollView type is fixed by the cast in bind.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final TextView acceptCurrencyAvailable;

  /**
   * Each LinearLayout field requires the view at its id to be a LinearLayout or subclass; any
   * other class makes bind throw ClassCastException at the assignment instead of the missing-id
   * error.
   */
  @NonNull
  public final LinearLayout acceptCurrencyBalanceContainer;

  @NonNull
  public final TextView acceptCurrencyBalanceHeader;

  @NonNull
  public final TextView acceptCurrencyCredits;

  @NonNull
  public final LinearLayout addedFundsContainer;

  @NonNull
  public final TextView addedFundsHeader;

  @NonNull
  public final TextView availableCurrencyPayout;

  @NonNull
  public final TextView availableCurrencySymbol;

  @NonNull
  public final LinearLayout availablePayoutContainer;

  @NonNull
  public final TextView balanceCurrencySymbol;

  @NonNull
  public final LinearLayout creditFundsContainer;

  @NonNull
  public final TextView creditsCurrencySymbol;

  @NonNull
  public final TextView currencyAvailableDesc;

  @NonNull
  public final TextView currencyPendingDesc;

  /**
   * Typed as TextView, so the layout may place a Button or any other TextView subclass at this id.
   */
  @NonNull
  public final TextView depositCurrencyButton;

  @NonNull
  public final LinearLayout pendingBalanceContainer;

  @NonNull
  public final TextView pendingCurrency;

  @NonNull
  public final TextView pendingCurrencySymbol;

  @NonNull
  public final TextView pendingFlpFunds;

  @NonNull
  public final LinearLayout pendingSalesContainer;

  @NonNull
  public final TextView salesProceedsHeader;

  /**
   * Takes the views in the same order bind finds them; many parameters share a type, so swapped
   * arguments would compile and silently bind the wrong views.
   */
  private ActivityAcceptCurrencyBalanceBinding(@NonNull ScrollView rootView,
      @NonNull TextView acceptCurrencyAvailable,
      @NonNull LinearLayout acceptCurrencyBalanceContainer,
      @NonNull TextView acceptCurrencyBalanceHeader, @NonNull TextView acceptCurrencyCredits,
      @NonNull LinearLayout addedFundsContainer, @NonNull TextView addedFundsHeader,
      @NonNull TextView availableCurrencyPayout, @NonNull TextView availableCurrencySymbol,
      @NonNull LinearLayout availablePayoutContainer, @NonNull TextView balanceCurrencySymbol,
      @NonNull LinearLayout creditFundsContainer, @NonNull TextView creditsCurrencySymbol,
      @NonNull TextView currencyAvailableDesc, @NonNull TextView currencyPendingDesc,
      @NonNull TextView depositCurrencyButton,
      @NonNull LinearLayout pendingBalanceContainer, @NonNull TextView pendingCurrency,
      @NonNull TextView pendingCurrencySymbol, @NonNull TextView pendingFlpFunds,
      @NonNull LinearLayout pendingSalesContainer, @NonNull TextView salesProceedsHeader) {
    this.rootView = rootView;
    this.acceptCurrencyAvailable = acceptCurrencyAvailable;
    this.acceptCurrencyBalanceContainer = acceptCurrencyBalanceContainer;
    this.acceptCurrencyBalanceHeader = acceptCurrencyBalanceHeader;
    this.acceptCurrencyCredits = acceptCurrencyCredits;
    this.addedFundsContainer = addedFundsContainer;
    this.addedFundsHeader = addedFundsHeader;
    this.availableCurrencyPayout = availableCurrencyPayout;
    this.availableCurrencySymbol = availableCurrencySymbol;
    this.availablePayoutContainer = availablePayoutContainer;
    this.balanceCurrencySymbol = balanceCurrencySymbol;
    this.creditFundsContainer = creditFundsContainer;
    this.creditsCurrencySymbol = creditsCurrencySymbol;
    this.currencyAvailableDesc = currencyAvailableDesc;
    this.currencyPendingDesc = currencyPendingDesc;
    this.depositCurrencyButton = depositCurrencyButton;
    this.pendingBalanceContainer = pendingBalanceContainer;
    this.pendingCurrency = pendingCurrency;
    this.pendingCurrencySymbol = pendingCurrencySymbol;
    this.pendingFlpFunds = pendingFlpFunds;
    this.pendingSalesContainer = pendingSalesContainer;
    this.salesProceedsHeader = salesProceedsHeader;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Convenience form for a detached tree: no parent, nothing attached.
   */
  @NonNull
  public static ActivityAcceptCurrencyBalanceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAcceptCurrencyBalanceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attach false, inflate returns the layout root rather than the parent; attaching happens
    // through addView below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_accept_currency_balance, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAcceptCurrencyBalanceBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so its last value reaches the error path after a break.
    int id;
    missingId: {
      // Lookups run in field order and the first miss ends the search. Example: if
      // accept_currency_available is found but accept_currency_balance_container is absent, id
      // holds the container's id at the break and the later nineteen ids are never checked.
      id = R.id.accept_currency_available;
      TextView acceptCurrencyAvailable = ViewBindings.findChildViewById(rootView, id);
      if (acceptCurrencyAvailable == null) {
        break missingId;
      }

      id = R.id.accept_currency_balance_container;
      LinearLayout acceptCurrencyBalanceContainer = ViewBindings.findChildViewById(rootView, id);
      if (acceptCurrencyBalanceContainer == null) {
        break missingId;
      }

      id = R.id.accept_currency_balance_header;
      TextView acceptCurrencyBalanceHeader = ViewBindings.findChildViewById(rootView, id);
      if (acceptCurrencyBalanceHeader == null) {
        break missingId;
      }

      id = R.id.accept_currency_credits;
      TextView acceptCurrencyCredits = ViewBindings.findChildViewById(rootView, id);
      if (acceptCurrencyCredits == null) {
        break missingId;
      }

      id = R.id.added_funds_container;
      LinearLayout addedFundsContainer = ViewBindings.findChildViewById(rootView, id);
      if (addedFundsContainer == null) {
        break missingId;
      }

      id = R.id.added_funds_header;
      TextView addedFundsHeader = ViewBindings.findChildViewById(rootView, id);
      if (addedFundsHeader == null) {
        break missingId;
      }

      id = R.id.available_currency_payout;
      TextView availableCurrencyPayout = ViewBindings.findChildViewById(rootView, id);
      if (availableCurrencyPayout == null) {
        break missingId;
      }

      id = R.id.available_currency_symbol;
      TextView availableCurrencySymbol = ViewBindings.findChildViewById(rootView, id);
      if (availableCurrencySymbol == null) {
        break missingId;
      }

      id = R.id.available_payout_container;
      LinearLayout availablePayoutContainer = ViewBindings.findChildViewById(rootView, id);
      if (availablePayoutContainer == null) {
        break missingId;
      }

      id = R.id.balance_currency_symbol;
      TextView balanceCurrencySymbol = ViewBindings.findChildViewById(rootView, id);
      if (balanceCurrencySymbol == null) {
        break missingId;
      }

      id = R.id.credit_funds_container;
      LinearLayout creditFundsContainer = ViewBindings.findChildViewById(rootView, id);
      if (creditFundsContainer == null) {
        break missingId;
      }

      id = R.id.credits_currency_symbol;
      TextView creditsCurrencySymbol = ViewBindings.findChildViewById(rootView, id);
      if (creditsCurrencySymbol == null) {
        break missingId;
      }

      id = R.id.currency_available_desc;
      TextView currencyAvailableDesc = ViewBindings.findChildViewById(rootView, id);
      if (currencyAvailableDesc == null) {
        break missingId;
      }

      id = R.id.currency_pending_desc;
      TextView currencyPendingDesc = ViewBindings.findChildViewById(rootView, id);
      if (currencyPendingDesc == null) {
        break missingId;
      }

      // As with every lookup, the result is cast to the declared type at assignment, so a view of
      // the wrong class here throws ClassCastException rather than breaking out.
      id = R.id.deposit_currency_button;
      TextView depositCurrencyButton = ViewBindings.findChildViewById(rootView, id);
      if (depositCurrencyButton == null) {
        break missingId;
      }

      id = R.id.pending_balance_container;
      LinearLayout pendingBalanceContainer = ViewBindings.findChildViewById(rootView, id);
      if (pendingBalanceContainer == null) {
        break missingId;
      }

      id = R.id.pending_currency;
      TextView pendingCurrency = ViewBindings.findChildViewById(rootView, id);
      if (pendingCurrency == null) {
        break missingId;
      }

      id = R.id.pending_currency_symbol;
      TextView pendingCurrencySymbol = ViewBindings.findChildViewById(rootView, id);
      if (pendingCurrencySymbol == null) {
        break missingId;
      }

      id = R.id.pending_flp_funds;
      TextView pendingFlpFunds = ViewBindings.findChildViewById(rootView, id);
      if (pendingFlpFunds == null) {
        break missingId;
      }

      id = R.id.pending_sales_container;
      LinearLayout pendingSalesContainer = ViewBindings.findChildViewById(rootView, id);
      if (pendingSalesContainer == null) {
        break missingId;
      }

      // Last of the twenty-one lookups; getting past it means every field is non-null.
      id = R.id.sales_proceeds_header;
      TextView salesProceedsHeader = ViewBindings.findChildViewById(rootView, id);
      if (salesProceedsHeader == null) {
        break missingId;
      }

      // The root is not looked up, only cast; a layout whose root is not a ScrollView throws
      // ClassCastException here after all lookups succeed.
      return new ActivityAcceptCurrencyBalanceBinding((ScrollView) rootView, acceptCurrencyAvailable,
          acceptCurrencyBalanceContainer, acceptCurrencyBalanceHeader, acceptCurrencyCredits,
          addedFundsContainer, addedFundsHeader, availableCurrencyPayout, availableCurrencySymbol,
          availablePayoutContainer, balanceCurrencySymbol, creditFundsContainer,
          creditsCurrencySymbol, currencyAvailableDesc, currencyPendingDesc, depositCurrencyButton,
          pendingBalanceContainer, pendingCurrency, pendingCurrencySymbol, pendingFlpFunds,
          pendingSalesContainer, salesProceedsHeader);
    }
    // Reached only through a break; converts the id of the first missing view into its resource
    // name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown instead of returning null, so callers of bind and inflate never receive a partial
    // binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
