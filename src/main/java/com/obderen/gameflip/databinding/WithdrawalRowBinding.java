/*
 * Binds the withdrawal_row layout to typed fields, so callers reach its views without repeated ID
 * lookups. The two inflate methods create the view tree and hand its root to bind. bind finds each
 * required view under that root and stops at the first one that is absent. The resulting instance
 * holds the root plus one final reference per view. Callers then read those fields to fill in one
 * withdrawal entry.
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

import com.obderen.gameflip.R;

/**
 * Every field is set once by the private constructor, so a binding can only come from bind or the
 * inflate overloads that call it.
 */
public final class WithdrawalRowBinding implements ViewBinding {
  /**
   * The LinearLayout returned by getRoot; it is the same object as withdrawalRow.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout additionalDetailsId;

  @NonNull
  public final TextView beginningBalanceId;

  @NonNull
  public final TextView beginningFlpBalanceFlp;

  @NonNull
  public final TextView beginningFlpBalanceId;

  @NonNull
  public final TextView currencyDisplay;

  @NonNull
  public final TextView endingBalanceId;

  @NonNull
  public final TextView endingFlpBalanceFlp;

  @NonNull
  public final TextView endingFlpBalanceId;

  @NonNull
  public final TextView expandCollapse;

  @NonNull
  public final TextView flpWalletChangeAmount;

  @NonNull
  public final TextView flpWalletChangeAmountFlp;

  @NonNull
  public final TextView flpWithdrawalAmount;

  @NonNull
  public final TextView flpWithdrawalAmountFlp;

  @NonNull
  public final TextView paymentChargeId;

  @NonNull
  public final TextView walletChangeId;

  @NonNull
  public final TextView withdrawalAmount;

  @NonNull
  public final TextView withdrawalDate;

  /**
   * Not found by ID: bind fills it by casting the root view, so it always matches rootView.
   */
  @NonNull
  public final LinearLayout withdrawalRow;

  @NonNull
  public final TextView withdrawalStatus;

  private WithdrawalRowBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout additionalDetailsId, @NonNull TextView beginningBalanceId,
      @NonNull TextView beginningFlpBalanceFlp, @NonNull TextView beginningFlpBalanceId,
      @NonNull TextView currencyDisplay, @NonNull TextView endingBalanceId,
      @NonNull TextView endingFlpBalanceFlp, @NonNull TextView endingFlpBalanceId,
      @NonNull TextView expandCollapse, @NonNull TextView flpWalletChangeAmount,
      @NonNull TextView flpWalletChangeAmountFlp, @NonNull TextView flpWithdrawalAmount,
      @NonNull TextView flpWithdrawalAmountFlp, @NonNull TextView paymentChargeId,
      @NonNull TextView walletChangeId, @NonNull TextView withdrawalAmount,
      @NonNull TextView withdrawalDate, @NonNull LinearLayout withdrawalRow,
      @NonNull TextView withdrawalStatus) {
    this.rootView = rootView;
    this.additionalDetailsId = additionalDetailsId;
    this.beginningBalanceId = beginningBalanceId;
    this.beginningFlpBalanceFlp = beginningFlpBalanceFlp;
    this.beginningFlpBalanceId = beginningFlpBalanceId;
    this.currencyDisplay = currencyDisplay;
    this.endingBalanceId = endingBalanceId;
    this.endingFlpBalanceFlp = endingFlpBalanceFlp;
    this.endingFlpBalanceId = endingFlpBalanceId;
    this.expandCollapse = expandCollapse;
    this.flpWalletChangeAmount = flpWalletChangeAmount;
    this.flpWalletChangeAmountFlp = flpWalletChangeAmountFlp;
    this.flpWithdrawalAmount = flpWithdrawalAmount;
    this.flpWithdrawalAmountFlp = flpWithdrawalAmountFlp;
    this.paymentChargeId = paymentChargeId;
    this.walletChangeId = walletChangeId;
    this.withdrawalAmount = withdrawalAmount;
    this.withdrawalDate = withdrawalDate;
    this.withdrawalRow = withdrawalRow;
    this.withdrawalStatus = withdrawalStatus;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WithdrawalRowBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent and no attach means the layout params in the XML root are not resolved against
    // any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WithdrawalRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach false so the root stays the returned view, then attaches by hand
    // below. If attachToParent is true, parent must be non-null or addView throws a
    // NullPointerException.
    View root = inflater.inflate(R.layout.withdrawal_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding happens after any attach, so the returned fields point into the same tree the parent
    // now holds.
    return bind(root);
  }

  @NonNull
  public static WithdrawalRowBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each lookup writes its resource ID into id before searching, so on any break id names the
    // view that failed. The checks run in a fixed order, so only the first missing view in that
    // order is reported. For example, if beginning_balance_id is absent, the break leaves id set
    // to R.id.beginning_balance_id.
    missingId: {
      id = R.id.additional_details_id;
      // findChildViewById searches below rootView, so a view whose ID sits only on the root would
      // not be found here.
      LinearLayout additionalDetailsId = ViewBindings.findChildViewById(rootView, id);
      if (additionalDetailsId == null) {
        break missingId;
      }

      id = R.id.beginning_balance_id;
      TextView beginningBalanceId = ViewBindings.findChildViewById(rootView, id);
      if (beginningBalanceId == null) {
        break missingId;
      }

      id = R.id.beginning_flp_balance_flp;
      TextView beginningFlpBalanceFlp = ViewBindings.findChildViewById(rootView, id);
      if (beginningFlpBalanceFlp == null) {
        break missingId;
      }

      id = R.id.beginning_flp_balance_id;
      TextView beginningFlpBalanceId = ViewBindings.findChildViewById(rootView, id);
      if (beginningFlpBalanceId == null) {
        break missingId;
      }

      id = R.id.currency_display;
      TextView currencyDisplay = ViewBindings.findChildViewById(rootView, id);
      if (currencyDisplay == null) {
        break missingId;
      }

      id = R.id.ending_balance_id;
      TextView endingBalanceId = ViewBindings.findChildViewById(rootView, id);
      if (endingBalanceId == null) {
        break missingId;
      }

      id = R.id.ending_flp_balance_flp;
      TextView endingFlpBalanceFlp = ViewBindings.findChildViewById(rootView, id);
      if (endingFlpBalanceFlp == null) {
        break missingId;
      }

      id = R.id.ending_flp_balance_id;
      TextView endingFlpBalanceId = ViewBindings.findChildViewById(rootView, id);
      if (endingFlpBalanceId == null) {
        break missingId;
      }

      id = R.id.expand_collapse;
      TextView expandCollapse = ViewBindings.findChildViewById(rootView, id);
      if (expandCollapse == null) {
        break missingId;
      }

      id = R.id.flp_wallet_change_amount;
      TextView flpWalletChangeAmount = ViewBindings.findChildViewById(rootView, id);
      if (flpWalletChangeAmount == null) {
        break missingId;
      }

      id = R.id.flp_wallet_change_amount_flp;
      TextView flpWalletChangeAmountFlp = ViewBindings.findChildViewById(rootView, id);
      if (flpWalletChangeAmountFlp == null) {
        break missingId;
      }

      id = R.id.flp_withdrawal_amount;
      TextView flpWithdrawalAmount = ViewBindings.findChildViewById(rootView, id);
      if (flpWithdrawalAmount == null) {
        break missingId;
      }

      id = R.id.flp_withdrawal_amount_flp;
      TextView flpWithdrawalAmountFlp = ViewBindings.findChildViewById(rootView, id);
      if (flpWithdrawalAmountFlp == null) {
        break missingId;
      }

      id = R.id.payment_charge_id;
      TextView paymentChargeId = ViewBindings.findChildViewById(rootView, id);
      if (paymentChargeId == null) {
        break missingId;
      }

      id = R.id.wallet_change_id;
      TextView walletChangeId = ViewBindings.findChildViewById(rootView, id);
      if (walletChangeId == null) {
        break missingId;
      }

      id = R.id.withdrawal_amount;
      TextView withdrawalAmount = ViewBindings.findChildViewById(rootView, id);
      if (withdrawalAmount == null) {
        break missingId;
      }

      id = R.id.withdrawal_date;
      TextView withdrawalDate = ViewBindings.findChildViewById(rootView, id);
      if (withdrawalDate == null) {
        break missingId;
      }

      // The root is cast rather than looked up, so id is left untouched at this step. A root that
      // is not a LinearLayout fails with ClassCastException, not the missing-view message.
      LinearLayout withdrawalRow = (LinearLayout) rootView;

      id = R.id.withdrawal_status;
      TextView withdrawalStatus = ViewBindings.findChildViewById(rootView, id);
      if (withdrawalStatus == null) {
        break missingId;
      }

      // Reached only when all eighteen lookups succeed; the root is passed twice, as rootView and
      // as withdrawalRow.
      return new WithdrawalRowBinding((LinearLayout) rootView, additionalDetailsId,
          beginningBalanceId, beginningFlpBalanceFlp, beginningFlpBalanceId, currencyDisplay,
          endingBalanceId, endingFlpBalanceFlp, endingFlpBalanceId, expandCollapse,
          flpWalletChangeAmount, flpWalletChangeAmountFlp, flpWithdrawalAmount,
          flpWithdrawalAmountFlp, paymentChargeId, walletChangeId, withdrawalAmount,
          withdrawalDate, withdrawalRow, withdrawalStatus);
    }
    // Turns the numeric ID of the failed view into its resource name, so the exception text names
    // the view in readable form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
