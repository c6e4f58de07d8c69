/*
 * Gives typed access to the ten child views of the activity_add_funds layout, which include a
 * CheckBox, a GridLayout, a Spinner and an EditText under a LinearLayout root. Either inflate
 * method builds the layout and passes its root to bind. bind looks up each child by id and calls
 * the private constructor only if all of them are found. A missing id ends in a
 * NullPointerException that names it.
 */
package com.obderen.gameflip.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridLayout;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obderen.gameflip.R;

public final class ActivityAddFundsBinding implements ViewBinding {
  /**
   * Private root, returned by getRoot typed as LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckBox addedFundsCheck;

  @NonNull
  public final GridLayout addedFundsGridView;

  @NonNull
  public final TextView currencyDisplay;

  @NonNull
  public final Spinner currencySelect;

  @NonNull
  public final TextView foreignCurrencyInput;

  @NonNull
  public final LinearLayout fundingAgreement;

  @NonNull
  public final EditText fundingAmount;

  @NonNull
  public final TextView fundingAmountDesc;

  @NonNull
  public final LinearLayout fundingHold;

  @NonNull
  public final TextView nextButton;

  /**
   * Only bind calls this, so every field is non-null once an instance exists. The arguments are
   * stored in the order bind passes them, so that order must match the parameter list.
   */
  private ActivityAddFundsBinding(@NonNull LinearLayout rootView,
      @NonNull CheckBox addedFundsCheck, @NonNull GridLayout addedFundsGridView,
      @NonNull TextView currencyDisplay, @NonNull Spinner currencySelect,
      @NonNull TextView foreignCurrencyInput, @NonNull LinearLayout fundingAgreement,
      @NonNull EditText fundingAmount, @NonNull TextView fundingAmountDesc,
      @NonNull LinearLayout fundingHold, @NonNull TextView nextButton) {
    this.rootView = rootView;
    this.addedFundsCheck = addedFundsCheck;
    this.addedFundsGridView = addedFundsGridView;
    this.currencyDisplay = currencyDisplay;
    this.currencySelect = currencySelect;
    this.foreignCurrencyInput = foreignCurrencyInput;
    this.fundingAgreement = fundingAgreement;
    this.fundingAmount = fundingAmount;
    this.fundingAmountDesc = fundingAmountDesc;
    this.fundingHold = fundingHold;
    this.nextButton = nextButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAddFundsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAddFundsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is handled by addView below rather than by inflate, because inflate would
    // otherwise return the parent instead of the layout's own root. Passing the parent still lets
    // the root's layout params be built for it.
    View root = inflater.inflate(R.layout.activity_add_funds, parent, false);
    // parent must be non-null whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAddFundsBinding bind(@NonNull View rootView) {
    // Looks up each required child view; on the first one missing, breaks out with its id.
    int id;
    // Example: if every view up to funding_amount_desc is found but funding_hold is absent, the
    // break leaves id as R.id.funding_hold, and the message ends with that entry's resource name.
    missingId: {
      id = R.id.added_funds_check;
      CheckBox addedFundsCheck = ViewBindings.findChildViewById(rootView, id);
      if (addedFundsCheck == null) {
        break missingId;
      }

      id = R.id.added_funds_grid_view;
      GridLayout addedFundsGridView = ViewBindings.findChildViewById(rootView, id);
      if (addedFundsGridView == null) {
        break missingId;
      }

      id = R.id.currency_display;
      TextView currencyDisplay = ViewBindings.findChildViewById(rootView, id);
      if (currencyDisplay == null) {
        break missingId;
      }

      id = R.id.currency_select;
      Spinner currencySelect = ViewBindings.findChildViewById(rootView, id);
      if (currencySelect == null) {
        break missingId;
      }

      id = R.id.foreign_currency_input;
      TextView foreignCurrencyInput = ViewBindings.findChildViewById(rootView, id);
      if (foreignCurrencyInput == null) {
        break missingId;
      }

      id = R.id.funding_agreement;
      LinearLayout fundingAgreement = ViewBindings.findChildViewById(rootView, id);
      if (fundingAgreement == null) {
        break missingId;
      }

      id = R.id.funding_amount;
      EditText fundingAmount = ViewBindings.findChildViewById(rootView, id);
      if (fundingAmount == null) {
        break missingId;
      }

      id = R.id.funding_amount_desc;
      TextView fundingAmountDesc = ViewBindings.findChildViewById(rootView, id);
      if (fundingAmountDesc == null) {
        break missingId;
      }

      id = R.id.funding_hold;
      LinearLayout fundingHold = ViewBindings.findChildViewById(rootView, id);
      if (fundingHold == null) {
        break missingId;
      }

      id = R.id.next_button;
      TextView nextButton = ViewBindings.findChildViewById(rootView, id);
      if (nextButton == null) {
        break missingId;
      }

      // The cast succeeds only when the layout's root is a LinearLayout; the lookups above check
      // ids, not the root's type.
      return new ActivityAddFundsBinding((LinearLayout) rootView, addedFundsCheck,
          addedFundsGridView, currencyDisplay, currencySelect, foreignCurrencyInput,
          fundingAgreement, fundingAmount, fundingAmountDesc, fundingHold, nextButton);
    }
    // getResourceName turns the numeric id into its package:type/entry name so the exception
    // message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
