/*
 * Binds the cash-balance layout: a RelativeLayout root holding twenty-six required views, eight
 * LinearLayouts and eighteen TextViews. inflate builds the tree and passes it to bind. bind
 * resolves each view by ID in the order the fields are declared and stops at the first one it
 * cannot find. Only when every lookup succeeds does the private constructor store the views in
 * public final fields, so any binding callers receive has all twenty-six references set.
 */
package com.obderen.gameflip.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obderen.gameflip.R;

public final class ActivityCashBalanceBinding implements ViewBinding {
  /**
   * Exposed through getRoot. It is the same object bind received, cast to RelativeLayout, and
   * every view held in the fields below lies inside its tree.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout acceptCurrencyBalanceContainer;

  /**
   * Declared as a LinearLayout, so the view with add_funds_button must be a LinearLayout or a
   * subclass of it. A Button there would fail the cast in bind with ClassCastException.
   */
  @NonNull
  public final LinearLayout addFundsButton;

  @NonNull
  public final TextView addedFunds;

  @NonNull
  public final LinearLayout addedFundsContainer;

  @NonNull
  public final TextView addedFundsCurrencyDisplay;

  @NonNull
  public final TextView addedFundsHeader;

  @NonNull
  public final LinearLayout addedFundsHistoryContainer;

  @NonNull
  public final TextView availableCurrencyDisplay;

  @NonNull
  public final TextView availablePayout;

  @NonNull
  public final LinearLayout availablePayoutContainer;

  @NonNull
  public final TextView cashAvailable;

  @NonNull
  public final TextView cashAvailableCurrencyDisplay;

  /**
   * Every field is required whatever its visibility at run time. The lookup also finds views
   * marked GONE or INVISIBLE, so only their absence from the tree makes bind fail.
   */
  @NonNull
  public final TextView cashAvailableDisclaimer;

  @NonNull
  public final TextView cashPayoutDisclaimer;

  @NonNull
  public final TextView cashUnavailableDisclaimer;

  @NonNull
  public final TextView credits;

  @NonNull
  public final LinearLayout creditsContainer;

  @NonNull
  public final TextView creditsCurrencyDisplay;

  @NonNull
  public final TextView creditsHeader;

  @NonNull
  public final LinearLayout pendingBalanceContainer;

  @NonNull
  public final TextView pendingCurrencyDisplay;

  @NonNull
  public final TextView pendingFunds;

  @NonNull
  public final TextView pendingSaleProceeds;

  @NonNull
  public final LinearLayout pendingSalesContainer;

  @NonNull
  public final TextView pendingSalesCurrencyDisplay;

  @NonNull
  public final TextView salesProceedsHeader;

  /**
   * Takes the twenty-six views in the same order as the field declarations and bind's lookups.
   * Many arguments share a type, so two TextView arguments passed in swapped order would still
   * compile and leave the fields cross-wired.
   */
  private ActivityCashBalanceBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout acceptCurrencyBalanceContainer, @NonNull LinearLayout addFundsButton,
      @NonNull TextView addedFunds, @NonNull LinearLayout addedFundsContainer,
      @NonNull TextView addedFundsCurrencyDisplay, @NonNull TextView addedFundsHeader,
      @NonNull LinearLayout addedFundsHistoryContainer,
      @NonNull TextView availableCurrencyDisplay, @NonNull TextView availablePayout,
      @NonNull LinearLayout availablePayoutContainer, @NonNull TextView cashAvailable,
      @NonNull TextView cashAvailableCurrencyDisplay, @NonNull TextView cashAvailableDisclaimer,
      @NonNull TextView cashPayoutDisclaimer, @NonNull TextView cashUnavailableDisclaimer,
      @NonNull TextView credits, @NonNull LinearLayout creditsContainer,
      @NonNull TextView creditsCurrencyDisplay, @NonNull TextView creditsHeader,
      @NonNull LinearLayout pendingBalanceContainer,
      @NonNull TextView pendingCurrencyDisplay, @NonNull TextView pendingFunds,
      @NonNull TextView pendingSaleProceeds, @NonNull LinearLayout pendingSalesContainer,
      @NonNull TextView pendingSalesCurrencyDisplay, @NonNull TextView salesProceedsHeader) {
    this.rootView = rootView;
    this.acceptCurrencyBalanceContainer = acceptCurrencyBalanceContainer;
    this.addFundsButton = addFundsButton;
    this.addedFunds = addedFunds;
    this.addedFundsContainer = addedFundsContainer;
    this.addedFundsCurrencyDisplay = addedFundsCurrencyDisplay;
    this.addedFundsHeader = addedFundsHeader;
    this.addedFundsHistoryContainer = addedFundsHistoryContainer;
    this.availableCurrencyDisplay = availableCurrencyDisplay;
    this.availablePayout = availablePayout;
    this.availablePayoutContainer = availablePayoutContainer;
    this.cashAvailable = cashAvailable;
    this.cashAvailableCurrencyDisplay = cashAvailableCurrencyDisplay;
    this.cashAvailableDisclaimer = cashAvailableDisclaimer;
    this.cashPayoutDisclaimer = cashPayoutDisclaimer;
    this.cashUnavailableDisclaimer = cashUnavailableDisclaimer;
    this.credits = credits;
    this.creditsContainer = creditsContainer;
    this.creditsCurrencyDisplay = creditsCurrencyDisplay;
    this.creditsHeader = creditsHeader;
    this.pendingBalanceContainer = pendingBalanceContainer;
    this.pendingCurrencyDisplay = pendingCurrencyDisplay;
    this.pendingFunds = pendingFunds;
    this.pendingSaleProceeds = pendingSaleProceeds;
    this.pendingSalesContainer = pendingSalesContainer;
    this.pendingSalesCurrencyDisplay = pendingSalesCurrencyDisplay;
    this.salesProceedsHeader = salesProceedsHeader;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Calls the three-argument form with no parent and no attach. The root comes back detached, with
   * no layout parameters supplied by a parent.
   */
  @NonNull
  public static ActivityCashBalanceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attachToRoot false so the returned view is the layout's root rather than parent.
   * If attachToParent is true, the root is added afterwards, and parent must then be non-null.
   */
  @NonNull
  public static ActivityCashBalanceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_cash_balance, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCashBalanceBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so the code after it can read the value left behind by
    // the lookup that failed.
    int id;
    missingId: {
      // Lookups stop at the first miss. A layout lacking both added_funds and credits reports only
      // added_funds, so restoring one missing view can expose the next one on the following run.
      id = R.id.accept_currency_balance_container;
      LinearLayout acceptCurrencyBalanceContainer = ViewBindings.findChildViewById(rootView, id);
      if (acceptCurrencyBalanceContainer == null) {
        break missingId;
      }

      id = R.id.add_funds_button;
      LinearLayout addFundsButton = ViewBindings.findChildViewById(rootView, id);
      if (addFundsButton == null) {
        break missingId;
      }

      // findChildViewById searches the root's children and their descendants, not the root itself,
      // and returns the first match. If an ID appears twice in the tree, the view under the
      // earlier child is bound.
      id = R.id.added_funds;
      TextView addedFunds = ViewBindings.findChildViewById(rootView, id);
      if (addedFunds == null) {
        break missingId;
      }

      id = R.id.added_funds_container;
      LinearLayout addedFundsContainer = ViewBindings.findChildViewById(rootView, id);
      if (addedFundsContainer == null) {
        break missingId;
      }

      id = R.id.added_funds_currency_display;
      TextView addedFundsCurrencyDisplay = ViewBindings.findChildViewById(rootView, id);
      if (addedFundsCurrencyDisplay == null) {
        break missingId;
      }

      id = R.id.added_funds_header;
      TextView addedFundsHeader = ViewBindings.findChildViewById(rootView, id);
      if (addedFundsHeader == null) {
        break missingId;
      }

      id = R.id.added_funds_history_container;
      LinearLayout addedFundsHistoryContainer = ViewBindings.findChildViewById(rootView, id);
      if (addedFundsHistoryContainer == null) {
        break missingId;
      }

      id = R.id.available_currency_display;
      TextView availableCurrencyDisplay = ViewBindings.findChildViewById(rootView, id);
      if (availableCurrencyDisplay == null) {
        break missingId;
      }

      id = R.id.available_payout;
      TextView availablePayout = ViewBindings.findChildViewById(rootView, id);
      if (availablePayout == null) {
        break missingId;
      }

      id = R.id.available_payout_container;
      LinearLayout availablePayoutContainer = ViewBindings.findChildViewById(rootView, id);
      if (availablePayoutContainer == null) {
        break missingId;
      }

      id = R.id.cash_available;
      // The result type is inferred from the local variable, so the cast to TextView happens at
      // this assignment. A view of another class under this ID throws ClassCastException, not the
      // missing-view exception.
      TextView cashAvailable = ViewBindings.findChildViewById(rootView, id);
      if (cashAvailable == null) {
        break missingId;
      }

      id = R.id.cash_available_currency_display;
      TextView cashAvailableCurrencyDisplay = ViewBindings.findChildViewById(rootView, id);
      if (cashAvailableCurrencyDisplay == null) {
        break missingId;
      }

      id = R.id.cash_available_disclaimer;
      TextView cashAvailableDisclaimer = ViewBindings.findChildViewById(rootView, id);
      if (cashAvailableDisclaimer == null) {
        break missingId;
      }

      id = R.id.cash_payout_disclaimer;
      TextView cashPayoutDisclaimer = ViewBindings.findChildViewById(rootView, id);
      if (cashPayoutDisclaimer == null) {
        break missingId;
      }

      id = R.id.cash_unavailable_disclaimer;
      TextView cashUnavailableDisclaimer = ViewBindings.findChildViewById(rootView, id);
      if (cashUnavailableDisclaimer == null) {
        break missingId;
      }

      id = R.id.credits;
      TextView credits = ViewBindings.findChildViewById(rootView, id);
      if (credits == null) {
        break missingId;
      }

      id = R.id.credits_container;
      LinearLayout creditsContainer = ViewBindings.findChildViewById(rootView, id);
      if (creditsContainer == null) {
        break missingId;
      }

      id = R.id.credits_currency_display;
      TextView creditsCurrencyDisplay = ViewBindings.findChildViewById(rootView, id);
      if (creditsCurrencyDisplay == null) {
        break missingId;
      }

      id = R.id.credits_header;
      TextView creditsHeader = ViewBindings.findChildViewById(rootView, id);
      if (creditsHeader == null) {
        break missingId;
      }

      id = R.id.pending_balance_container;
      LinearLayout pendingBalanceContainer = ViewBindings.findChildViewById(rootView, id);
      if (pendingBalanceContainer == null) {
        break missingId;
      }

      // pending_currency_display and pending_sales_currency_display are separate IDs, each bound
      // to its own field. Renaming either in the layout without changing its lookup here makes
      // bind throw with the old name.
      id = R.id.pending_currency_display;
      TextView pendingCurrencyDisplay = ViewBindings.findChildViewById(rootView, id);
      if (pendingCurrencyDisplay == null) {
        break missingId;
      }

      id = R.id.pending_funds;
      TextView pendingFunds = ViewBindings.findChildViewById(rootView, id);
      if (pendingFunds == null) {
        break missingId;
      }

      id = R.id.pending_sale_proceeds;
      TextView pendingSaleProceeds = ViewBindings.findChildViewById(rootView, id);
      if (pendingSaleProceeds == null) {
        break missingId;
      }

      id = R.id.pending_sales_container;
      LinearLayout pendingSalesContainer = ViewBindings.findChildViewById(rootView, id);
      if (pendingSalesContainer == null) {
        break missingId;
      }

      id = R.id.pending_sales_currency_display;
      TextView pendingSalesCurrencyDisplay = ViewBindings.findChildViewById(rootView, id);
      if (pendingSalesCurrencyDisplay == null) {
        break missingId;
      }

      // Last check. Reaching the return below means all twenty-six lookups succeeded.
      id = R.id.sales_proceeds_header;
      TextView salesProceedsHeader = ViewBindings.findChildViewById(rootView, id);
      if (salesProceedsHeader == null) {
        break missingId;
      }

      // rootView is cast to RelativeLayout only after every child is found. A root of another type
      // therefore surfaces here as ClassCastException rather than as a missing-ID message.
      return new ActivityCashBalanceBinding((RelativeLayout) rootView,
          acceptCurrencyBalanceContainer, addFundsButton, addedFunds, addedFundsContainer,
          addedFundsCurrencyDisplay, addedFundsHeader, addedFundsHistoryContainer,
          availableCurrencyDisplay, availablePayout, availablePayoutContainer, cashAvailable,
          cashAvailableCurrencyDisplay, cashAvailableDisclaimer, cashPayoutDisclaimer,
          cashUnavailableDisclaimer, credits, creditsContainer, creditsCurrencyDisplay,
          creditsHeader, pendingBalanceContainer, pendingCurrencyDisplay, pendingFunds,
          pendingSaleProceeds, pendingSalesContainer, pendingSalesCurrencyDisplay,
          salesProceedsHeader);
    }
    // Reached only through a break. getResourceName turns the failed integer ID into
    // package:id/name form, and the failure is reported as a NullPointerException with that name
    // appended.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
