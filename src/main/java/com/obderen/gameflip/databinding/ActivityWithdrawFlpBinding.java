/*
 * Holds typed references to the views of the activity_withdraw_flp layout, so callers reach them
 * without repeated id lookups. Both inflate methods end in bind, and a caller that already has the
 * inflated root can call bind directly. bind looks up nine views by id under the root and stops at
 * the first one it cannot find, throwing with that id's resource name; otherwise it builds the
 * binding around a LinearLayout root. Every field is final and set once in the private
 * constructor, so an instance always points at one view tree.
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
import com.obderen.gameflip.libs.EditTextBackEvent;

public final class ActivityWithdrawFlpBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditTextBackEvent destinationAddress;

  @NonNull
  public final TextView minimumAmount;

  @NonNull
  public final TextView nextButton;

  @NonNull
  public final TextView receiveFlpAmount;

  @NonNull
  public final TextView remainingBalance;

  @NonNull
  public final EditTextBackEvent requestAmount;

  @NonNull
  public final TextView withdrawalAmount;

  @NonNull
  public final TextView withdrawalFee;

  @NonNull
  public final TextView withdrawalHistory;

  /**
   * Private, so instances come only from bind, after it has found every argument.
   */
  private ActivityWithdrawFlpBinding(@NonNull LinearLayout rootView,
      @NonNull EditTextBackEvent destinationAddress, @NonNull TextView minimumAmount,
      @NonNull TextView nextButton, @NonNull TextView receiveFlpAmount,
      @NonNull TextView remainingBalance, @NonNull EditTextBackEvent requestAmount,
      @NonNull TextView withdrawalAmount, @NonNull TextView withdrawalFee,
      @NonNull TextView withdrawalHistory) {
    this.rootView = rootView;
    this.destinationAddress = destinationAddress;
    this.minimumAmount = minimumAmount;
    this.nextButton = nextButton;
    this.receiveFlpAmount = receiveFlpAmount;
    this.remainingBalance = remainingBalance;
    this.requestAmount = requestAmount;
    this.withdrawalAmount = withdrawalAmount;
    this.withdrawalFee = withdrawalFee;
    this.withdrawalHistory = withdrawalHistory;
  }

  /**
   * Returns the same LinearLayout that bind received, which is the top of this layout's view tree.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and without attaching, so the root gets no layout parameters from a
   * parent.
   */
  @NonNull
  public static ActivityWithdrawFlpBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWithdrawFlpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout parameters for the root, and
    // attachToRoot is always false here. Attaching happens only through the explicit addView
    // below.
    View root = inflater.inflate(R.layout.activity_withdraw_flp, parent, false);
    // With attachToParent true, parent must not be null, or addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWithdrawFlpBinding bind(@NonNull View rootView) {
    // Holds the id currently being looked up, so after a break it names the first missing view.
    int id;
    // A null lookup breaks out of this labelled block, which skips the return and falls through to
    // the throw. Views are checked in field order: if both destination_address and next_button are
    // absent, the message names destination_address.
    missingId: {
      id = R.id.destination_address;
      EditTextBackEvent destinationAddress = ViewBindings.findChildViewById(rootView, id);
      if (destinationAddress == null) {
        break missingId;
      }

      id = R.id.minimum_amount;
      TextView minimumAmount = ViewBindings.findChildViewById(rootView, id);
      if (minimumAmount == null) {
        break missingId;
      }

      id = R.id.next_button;
      TextView nextButton = ViewBindings.findChildViewById(rootView, id);
      if (nextButton == null) {
        break missingId;
      }

      id = R.id.receive_flp_amount;
      TextView receiveFlpAmount = ViewBindings.findChildViewById(rootView, id);
      if (receiveFlpAmount == null) {
        break missingId;
      }

      id = R.id.remaining_balance;
      TextView remainingBalance = ViewBindings.findChildViewById(rootView, id);
      if (remainingBalance == null) {
        break missingId;
      }

      id = R.id.request_amount;
      EditTextBackEvent requestAmount = ViewBindings.findChildViewById(rootView, id);
      if (requestAmount == null) {
        break missingId;
      }

      id = R.id.withdrawal_amount;
      TextView withdrawalAmount = ViewBindings.findChildViewById(rootView, id);
      if (withdrawalAmount == null) {
        break missingId;
      }

      id = R.id.withdrawal_fee;
      TextView withdrawalFee = ViewBindings.findChildViewById(rootView, id);
      if (withdrawalFee == null) {
        break missingId;
      }

      id = R.id.withdrawal_history;
      TextView withdrawalHistory = ViewBindings.findChildViewById(rootView, id);
      if (withdrawalHistory == null) {
        break missingId;
      }

      // The cast assumes the layout root is a LinearLayout. A different root type fails here with
      // a ClassCastException, not with the missing-view exception.
      return new ActivityWithdrawFlpBinding((LinearLayout) rootView, destinationAddress,
          minimumAmount, nextButton, receiveFlpAmount, remainingBalance, requestAmount,
          withdrawalAmount, withdrawalFee, withdrawalHistory);
    }
    // getResourceName turns the int id into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
