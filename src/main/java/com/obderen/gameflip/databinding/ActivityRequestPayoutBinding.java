/*
 * Binds the views of the activity_request_payout layout to typed fields, so callers can reach each
 * view without doing their own lookups. A caller gets an instance from inflate, which builds the
 * layout and then calls bind, or from bind on a view that already holds this layout. bind looks up
 * thirty-one child views by id in a fixed order and stops at the first one it cannot find,
 * throwing with that id's resource name. Only bind reaches the private constructor, so every field
 * of an existing instance is set and non-null. The root is kept private and is returned by getRoot
 * as a RelativeLayout.
 */
package com.obderen.gameflip.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obderen.gameflip.R;

/**
 * Holds one reference per bound view, and every field is final, so an instance keeps the views
 * that bind found and never picks up views added or replaced later.
 */
public final class ActivityRequestPayoutBinding implements ViewBinding {
  /**
   * The root that bind received, cast to RelativeLayout; it is private and reached only through
   * getRoot.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Each public field below is filled by bind from the child with the matching id, so a caller
   * holding an instance can use any of them without a null check.
   */
  @NonNull
  public final LinearLayout addBankInfo;

  @NonNull
  public final LinearLayout addBitcoinRecipient;

  @NonNull
  public final LinearLayout availablePayoutContainer;

  @NonNull
  public final LinearLayout bankDepositList;

  @NonNull
  public final TextView bankPayoutHeader;

  @NonNull
  public final TextView bitcoinPayoutHeader;

  @NonNull
  public final LinearLayout bitcoinRecipientList;

  @NonNull
  public final TextView cashAvailable;

  @NonNull
  public final LinearLayout payoneerButton;

  /**
   * payoneerDelete, routableUpdate and skrillUpdate are typed ImageView, and bind assigns each
   * found view to that type, so a view of another class under the same id fails with
   * ClassCastException rather than with the missing-view error.
   */
  @NonNull
  public final ImageView payoneerDelete;

  @NonNull
  public final TextView payoneerInfo;

  @NonNull
  public final TextView payoneerTitle;

  @NonNull
  public final LinearLayout paypalButton;

  @NonNull
  public final TextView paypalButtonTitle;

  @NonNull
  public final TextView paypalInfo;

  @NonNull
  public final TextView pendingBitcoinApplicationMessage;

  @NonNull
  public final LinearLayout routableButton;

  @NonNull
  public final TextView routableHint;

  @NonNull
  public final TextView routableInfo;

  @NonNull
  public final TextView routableTitle;

  @NonNull
  public final ImageView routableUpdate;

  @NonNull
  public final LinearLayout skrillButton;

  @NonNull
  public final TextView skrillHint;

  @NonNull
  public final TextView skrillInfo;

  @NonNull
  public final TextView skrillPayoutTitle;

  @NonNull
  public final ImageView skrillUpdate;

  @NonNull
  public final LinearLayout transferWiseButton;

  @NonNull
  public final TextView wisePayoutHeader;

  @NonNull
  public final LinearLayout wiseRecipientContainer;

  @NonNull
  public final LinearLayout withdrawalHistory;

  @NonNull
  public final TextView withdrawalHistoryHeader;

  /**
   * Private, so bind is the only caller; bind passes the arguments only after every lookup
   * returned non-null, and the constructor stores them without further checks.
   */
  private ActivityRequestPayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout addBankInfo, @NonNull LinearLayout addBitcoinRecipient,
      @NonNull LinearLayout availablePayoutContainer, @NonNull LinearLayout bankDepositList,
      @NonNull TextView bankPayoutHeader, @NonNull TextView bitcoinPayoutHeader,
      @NonNull LinearLayout bitcoinRecipientList, @NonNull TextView cashAvailable,
      @NonNull LinearLayout payoneerButton, @NonNull ImageView payoneerDelete,
      @NonNull TextView payoneerInfo, @NonNull TextView payoneerTitle,
      @NonNull LinearLayout paypalButton, @NonNull TextView paypalButtonTitle,
      @NonNull TextView paypalInfo, @NonNull TextView pendingBitcoinApplicationMessage,
      @NonNull LinearLayout routableButton, @NonNull TextView routableHint,
      @NonNull TextView routableInfo, @NonNull TextView routableTitle,
      @NonNull ImageView routableUpdate, @NonNull LinearLayout skrillButton,
      @NonNull TextView skrillHint, @NonNull TextView skrillInfo,
      @NonNull TextView skrillPayoutTitle, @NonNull ImageView skrillUpdate,
      @NonNull LinearLayout transferWiseButton, @NonNull TextView wisePayoutHeader,
      @NonNull LinearLayout wiseRecipientContainer, @NonNull LinearLayout withdrawalHistory,
      @NonNull TextView withdrawalHistoryHeader) {
    this.rootView = rootView;
    this.addBankInfo = addBankInfo;
    this.addBitcoinRecipient = addBitcoinRecipient;
    this.availablePayoutContainer = availablePayoutContainer;
    this.bankDepositList = bankDepositList;
    this.bankPayoutHeader = bankPayoutHeader;
    this.bitcoinPayoutHeader = bitcoinPayoutHeader;
    this.bitcoinRecipientList = bitcoinRecipientList;
    this.cashAvailable = cashAvailable;
    this.payoneerButton = payoneerButton;
    this.payoneerDelete = payoneerDelete;
    this.payoneerInfo = payoneerInfo;
    this.payoneerTitle = payoneerTitle;
    this.paypalButton = paypalButton;
    this.paypalButtonTitle = paypalButtonTitle;
    this.paypalInfo = paypalInfo;
    this.pendingBitcoinApplicationMessage = pendingBitcoinApplicationMessage;
    this.routableButton = routableButton;
    this.routableHint = routableHint;
    this.routableInfo = routableInfo;
    this.routableTitle = routableTitle;
    this.routableUpdate = routableUpdate;
    this.skrillButton = skrillButton;
    this.skrillHint = skrillHint;
    this.skrillInfo = skrillInfo;
    this.skrillPayoutTitle = skrillPayoutTitle;
    this.skrillUpdate = skrillUpdate;
    this.transferWiseButton = transferWiseButton;
    this.wisePayoutHeader = wisePayoutHeader;
    this.wiseRecipientContainer = wiseRecipientContainer;
    this.withdrawalHistory = withdrawalHistory;
    this.withdrawalHistoryHeader = withdrawalHistoryHeader;
  }

  /**
   * Returns the same object that was passed to bind, now typed as RelativeLayout, on every call.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Shorthand for inflating with no parent and no attach; with a null parent the root gets no
   * layout params from a container.
   */
  @NonNull
  public static ActivityRequestPayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRequestPayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, even when attachToParent is true, so it returns
    // the layout's own root rather than the parent; parent only supplies layout params here, and
    // the add below happens at most once.
    View root = inflater.inflate(R.layout.activity_request_payout, parent, false);
    // attachToParent true needs a non-null parent, because addView is called on it directly; the
    // view is added before bind runs, so if bind throws, the view stays in the parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any view that already holds this layout; rootView must be a RelativeLayout, but that
   * cast happens only after all lookups pass, so a missing child is reported before a wrong root
   * type.
   */
  @NonNull
  public static ActivityRequestPayoutBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      // id is set before each lookup, so whichever lookup fails, id still holds the id that
      // failed; for example, if payoneer_delete is absent, the first nine lookups succeed, the
      // tenth returns null, and the break leaves id equal to R.id.payoneer_delete.
      id = R.id.add_bank_info;
      // findChildViewById searches the views below rootView and returns null when none has the id,
      // which is what each null check relies on.
      LinearLayout addBankInfo = ViewBindings.findChildViewById(rootView, id);
      if (addBankInfo == null) {
        break missingId;
      }

      id = R.id.add_bitcoin_recipient;
      LinearLayout addBitcoinRecipient = ViewBindings.findChildViewById(rootView, id);
      if (addBitcoinRecipient == null) {
        break missingId;
      }

      id = R.id.available_payout_container;
      LinearLayout availablePayoutContainer = ViewBindings.findChildViewById(rootView, id);
      if (availablePayoutContainer == null) {
        break missingId;
      }

      id = R.id.bank_deposit_list;
      LinearLayout bankDepositList = ViewBindings.findChildViewById(rootView, id);
      if (bankDepositList == null) {
        break missingId;
      }

      id = R.id.bank_payout_header;
      TextView bankPayoutHeader = ViewBindings.findChildViewById(rootView, id);
      if (bankPayoutHeader == null) {
        break missingId;
      }

      id = R.id.bitcoin_payout_header;
      TextView bitcoinPayoutHeader = ViewBindings.findChildViewById(rootView, id);
      if (bitcoinPayoutHeader == null) {
        break missingId;
      }

      id = R.id.bitcoin_recipient_list;
      LinearLayout bitcoinRecipientList = ViewBindings.findChildViewById(rootView, id);
      if (bitcoinRecipientList == null) {
        break missingId;
      }

      id = R.id.cash_available;
      TextView cashAvailable = ViewBindings.findChildViewById(rootView, id);
      if (cashAvailable == null) {
        break missingId;
      }

      id = R.id.payoneer_button;
      LinearLayout payoneerButton = ViewBindings.findChildViewById(rootView, id);
      if (payoneerButton == null) {
        break missingId;
      }

      id = R.id.payoneer_delete;
      ImageView payoneerDelete = ViewBindings.findChildViewById(rootView, id);
      if (payoneerDelete == null) {
        break missingId;
      }

      id = R.id.payoneer_info;
      TextView payoneerInfo = ViewBindings.findChildViewById(rootView, id);
      if (payoneerInfo == null) {
        break missingId;
      }

      id = R.id.payoneer_title;
      TextView payoneerTitle = ViewBindings.findChildViewById(rootView, id);
      if (payoneerTitle == null) {
        break missingId;
      }

      id = R.id.paypal_button;
      LinearLayout paypalButton = ViewBindings.findChildViewById(rootView, id);
      if (paypalButton == null) {
        break missingId;
      }

      id = R.id.paypal_button_title;
      TextView paypalButtonTitle = ViewBindings.findChildViewById(rootView, id);
      if (paypalButtonTitle == null) {
        break missingId;
      }

      id = R.id.paypal_info;
      TextView paypalInfo = ViewBindings.findChildViewById(rootView, id);
      if (paypalInfo == null) {
        break missingId;
      }

      id = R.id.pending_bitcoin_application_message;
      TextView pendingBitcoinApplicationMessage = ViewBindings.findChildViewById(rootView, id);
      if (pendingBitcoinApplicationMessage == null) {
        break missingId;
      }

      id = R.id.routable_button;
      LinearLayout routableButton = ViewBindings.findChildViewById(rootView, id);
      if (routableButton == null) {
        break missingId;
      }

      id = R.id.routable_hint;
      TextView routableHint = ViewBindings.findChildViewById(rootView, id);
      if (routableHint == null) {
        break missingId;
      }

      id = R.id.routable_info;
      TextView routableInfo = ViewBindings.findChildViewById(rootView, id);
      if (routableInfo == null) {
        break missingId;
      }

      id = R.id.routable_title;
      TextView routableTitle = ViewBindings.findChildViewById(rootView, id);
      if (routableTitle == null) {
        break missingId;
      }

      id = R.id.routable_update;
      ImageView routableUpdate = ViewBindings.findChildViewById(rootView, id);
      if (routableUpdate == null) {
        break missingId;
      }

      id = R.id.skrill_button;
      LinearLayout skrillButton = ViewBindings.findChildViewById(rootView, id);
      if (skrillButton == null) {
        break missingId;
      }

      id = R.id.skrill_hint;
      TextView skrillHint = ViewBindings.findChildViewById(rootView, id);
      if (skrillHint == null) {
        break missingId;
      }

      id = R.id.skrill_info;
      TextView skrillInfo = ViewBindings.findChildViewById(rootView, id);
      if (skrillInfo == null) {
        break missingId;
      }

      id = R.id.skrill_payout_title;
      TextView skrillPayoutTitle = ViewBindings.findChildViewById(rootView, id);
      if (skrillPayoutTitle == null) {
        break missingId;
      }

      id = R.id.skrill_update;
      ImageView skrillUpdate = ViewBindings.findChildViewById(rootView, id);
      if (skrillUpdate == null) {
        break missingId;
      }

      id = R.id.transfer_wise_button;
      LinearLayout transferWiseButton = ViewBindings.findChildViewById(rootView, id);
      if (transferWiseButton == null) {
        break missingId;
      }

      id = R.id.wise_payout_header;
      TextView wisePayoutHeader = ViewBindings.findChildViewById(rootView, id);
      if (wisePayoutHeader == null) {
        break missingId;
      }

      id = R.id.wise_recipient_container;
      LinearLayout wiseRecipientContainer = ViewBindings.findChildViewById(rootView, id);
      if (wiseRecipientContainer == null) {
        break missingId;
      }

      id = R.id.withdrawal_history;
      LinearLayout withdrawalHistory = ViewBindings.findChildViewById(rootView, id);
      if (withdrawalHistory == null) {
        break missingId;
      }

      id = R.id.withdrawal_history_header;
      TextView withdrawalHistoryHeader = ViewBindings.findChildViewById(rootView, id);
      if (withdrawalHistoryHeader == null) {
        break missingId;
      }

      // Reached only when every lookup returned non-null; only the position of each argument ties
      // a view to its field, so moving one argument alone could put one TextView or LinearLayout
      // into another field's slot without a compile error.
      return new ActivityRequestPayoutBinding((RelativeLayout) rootView, addBankInfo,
          addBitcoinRecipient, availablePayoutContainer, bankDepositList, bankPayoutHeader,
          bitcoinPayoutHeader, bitcoinRecipientList, cashAvailable, payoneerButton, payoneerDelete,
          payoneerInfo, payoneerTitle, paypalButton, paypalButtonTitle, paypalInfo,
          pendingBitcoinApplicationMessage, routableButton, routableHint, routableInfo,
          routableTitle, routableUpdate, skrillButton, skrillHint, skrillInfo, skrillPayoutTitle,
          skrillUpdate, transferWiseButton, wisePayoutHeader, wiseRecipientContainer,
          withdrawalHistory, withdrawalHistoryHeader);
    }
    // getResourceName turns the numeric id into its full name of package, type and entry, so the
    // message names the absent view instead of a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    // The message is the fixed prefix followed by that name, ending in ":id/payoneer_delete" in
    // the example above; earlier successful lookups are simply discarded.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
