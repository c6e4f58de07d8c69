/*
 * Binds the activity_add_bank_info layout, whose root must be a RelativeLayout. inflate creates
 * the tree and hands the root to bind, which finds nine required views in field order: five text
 * fields of the project's EditTextBackEvent class plus a LinearLayout, an ImageView, a Switch and
 * a TextView. Only when all nine exist does it call the private constructor; otherwise the first
 * absent id is named in a NullPointerException.
 */
package com.obderen.gameflip.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obderen.gameflip.R;
import com.obderen.gameflip.libs.EditTextBackEvent;

public final class ActivityAddBankInfoBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout addBankInfo;

  @NonNull
  public final ImageView bankAccountHelp;

  /**
   * Typed as android.widget.Switch, so the layout must use Switch or a subclass at this id, or
   * bind fails with ClassCastException.
   */
  @NonNull
  public final Switch businessAccountCheck;

  /**
   * The five EditTextBackEvent fields need that class or a subclass at their ids; a plain EditText
   * there makes bind throw ClassCastException rather than the missing-id error.
   */
  @NonNull
  public final EditTextBackEvent checkingAccountNumber;

  @NonNull
  public final EditTextBackEvent fullLegalName;

  @NonNull
  public final TextView nextButton;

  /**
   * A separate field from checkingAccountNumber; the binding never compares the two, so any check
   * that they match is left to the caller.
   */
  @NonNull
  public final EditTextBackEvent reEnterCheckingAccountNumber;

  @NonNull
  public final EditTextBackEvent routingNumber;

  @NonNull
  public final EditTextBackEvent ssnTaxId;

  /**
   * Parameter order mirrors field order; five parameters share the EditTextBackEvent type, so
   * swapped arguments would compile and bind the wrong fields.
   */
  private ActivityAddBankInfoBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout addBankInfo, @NonNull ImageView bankAccountHelp,
      @NonNull Switch businessAccountCheck, @NonNull EditTextBackEvent checkingAccountNumber,
      @NonNull EditTextBackEvent fullLegalName, @NonNull TextView nextButton,
      @NonNull EditTextBackEvent reEnterCheckingAccountNumber,
      @NonNull EditTextBackEvent routingNumber, @NonNull EditTextBackEvent ssnTaxId) {
    this.rootView = rootView;
    this.addBankInfo = addBankInfo;
    this.bankAccountHelp = bankAccountHelp;
    this.businessAccountCheck = businessAccountCheck;
    this.checkingAccountNumber = checkingAccountNumber;
    this.fullLegalName = fullLegalName;
    this.nextButton = nextButton;
    this.reEnterCheckingAccountNumber = reEnterCheckingAccountNumber;
    this.routingNumber = routingNumber;
    this.ssnTaxId = ssnTaxId;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAddBankInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAddBankInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent lends layout params only; attachToParent with a null parent throws at addView
    // below.
    View root = inflater.inflate(R.layout.activity_add_bank_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAddBankInfoBinding bind(@NonNull View rootView) {
    int id;
    // A miss breaks to the throw with id left on that view. Example: if add_bank_info and
    // bank_account_help are found but business_account_check is missing, the message names
    // business_account_check and the six later ids are never checked.
    missingId: {
      id = R.id.add_bank_info;
      LinearLayout addBankInfo = ViewBindings.findChildViewById(rootView, id);
      if (addBankInfo == null) {
        break missingId;
      }

      id = R.id.bank_account_help;
      ImageView bankAccountHelp = ViewBindings.findChildViewById(rootView, id);
      if (bankAccountHelp == null) {
        break missingId;
      }

      id = R.id.business_account_check;
      Switch businessAccountCheck = ViewBindings.findChildViewById(rootView, id);
      if (businessAccountCheck == null) {
        break missingId;
      }

      id = R.id.checking_account_number;
      EditTextBackEvent checkingAccountNumber = ViewBindings.findChildViewById(rootView, id);
      if (checkingAccountNumber == null) {
        break missingId;
      }

      id = R.id.full_legal_name;
      EditTextBackEvent fullLegalName = ViewBindings.findChildViewById(rootView, id);
      if (fullLegalName == null) {
        break missingId;
      }

      id = R.id.next_button;
      TextView nextButton = ViewBindings.findChildViewById(rootView, id);
      if (nextButton == null) {
        break missingId;
      }

      id = R.id.re_enter_checking_account_number;
      EditTextBackEvent reEnterCheckingAccountNumber = ViewBindings.findChildViewById(rootView, id);
      if (reEnterCheckingAccountNumber == null) {
        break missingId;
      }

      id = R.id.routing_number;
      EditTextBackEvent routingNumber = ViewBindings.findChildViewById(rootView, id);
      if (routingNumber == null) {
        break missingId;
      }

      id = R.id.ssn_tax_id;
      EditTextBackEvent ssnTaxId = ViewBindings.findChildViewById(rootView, id);
      if (ssnTaxId == null) {
        break missingId;
      }

      // The root is cast, not looked up; a root that is not a RelativeLayout throws
      // ClassCastException here.
      return new ActivityAddBankInfoBinding((RelativeLayout) rootView, addBankInfo, bankAccountHelp,
          businessAccountCheck, checkingAccountNumber, fullLegalName, nextButton,
          reEnterCheckingAccountNumber, routingNumber, ssnTaxId);
    }
    // Converts the saved id of the first missing view to its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
