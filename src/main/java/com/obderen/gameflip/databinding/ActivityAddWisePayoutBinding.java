/*
 * Binds the activity_add_wise_payout layout: a root LinearLayout and thirteen child views, nine of
 * them Material TextInputLayout wrappers or text-entry fields. inflate creates the view tree and
 * passes its root to bind, which checks every id in a fixed order before the private constructor
 * stores the references. The first id that cannot be found ends the lookups with a
 * NullPointerException naming that id, so a partly filled binding is never returned.
 */
package com.obderen.gameflip.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.obderen.gameflip.R;

public final class ActivityAddWisePayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextInputLayout accountCurrencyContainer;

  /**
   * An AutoCompleteTextView rather than a plain EditText, so this input can show a drop-down of
   * suggestions from an adapter that the caller supplies.
   */
  @NonNull
  public final AutoCompleteTextView accountCurrencyInput;

  @NonNull
  public final TextInputLayout accountTypeContainer;

  @NonNull
  public final AutoCompleteTextView accountTypeInput;

  @NonNull
  public final TextView addWisePayoutButton;

  @NonNull
  public final FrameLayout addWisePayoutDividerLine;

  @NonNull
  public final TextInputLayout emailContainer;

  @NonNull
  public final TextInputEditText emailInput;

  @NonNull
  public final LinearLayout wiseFieldsContainer;

  @NonNull
  public final TextInputEditText wisePayoutNameInput;

  @NonNull
  public final TextInputLayout wisePayoutNameLayout;

  @NonNull
  public final TextInputLayout wisePayoutNicknameContainer;

  @NonNull
  public final TextInputEditText wisePayoutNicknameInput;

  /**
   * Only bind calls this, and it does so only after every argument has passed its null check.
   */
  private ActivityAddWisePayoutBinding(@NonNull LinearLayout rootView,
      @NonNull TextInputLayout accountCurrencyContainer,
      @NonNull AutoCompleteTextView accountCurrencyInput,
      @NonNull TextInputLayout accountTypeContainer,
      @NonNull AutoCompleteTextView accountTypeInput, @NonNull TextView addWisePayoutButton,
      @NonNull FrameLayout addWisePayoutDividerLine,
      @NonNull TextInputLayout emailContainer, @NonNull TextInputEditText emailInput,
      @NonNull LinearLayout wiseFieldsContainer, @NonNull TextInputEditText wisePayoutNameInput,
      @NonNull TextInputLayout wisePayoutNameLayout,
      @NonNull TextInputLayout wisePayoutNicknameContainer,
      @NonNull TextInputEditText wisePayoutNicknameInput) {
    this.rootView = rootView;
    this.accountCurrencyContainer = accountCurrencyContainer;
    this.accountCurrencyInput = accountCurrencyInput;
    this.accountTypeContainer = accountTypeContainer;
    this.accountTypeInput = accountTypeInput;
    this.addWisePayoutButton = addWisePayoutButton;
    this.addWisePayoutDividerLine = addWisePayoutDividerLine;
    this.emailContainer = emailContainer;
    this.emailInput = emailInput;
    this.wiseFieldsContainer = wiseFieldsContainer;
    this.wisePayoutNameInput = wisePayoutNameInput;
    this.wisePayoutNameLayout = wisePayoutNameLayout;
    this.wisePayoutNicknameContainer = wisePayoutNicknameContainer;
    this.wisePayoutNicknameInput = wisePayoutNicknameInput;
  }

  /**
   * Narrows the View required by ViewBinding to LinearLayout, matching the cast made in bind.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAddWisePayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and attach set to false, the returned root stays detached until the
    // caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAddWisePayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so the view returned is the layout root itself; when the caller
    // asks for attachment, the root is added to parent by hand afterwards, which requires parent
    // to be non-null.
    View root = inflater.inflate(R.layout.activity_add_wise_payout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAddWisePayoutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each failed lookup breaks out of this block with id still set to the missing view's id, and
    // the code after the block turns that id into the exception message.
    missingId: {
      // Checks run from here down, so if both account_currency_container and email_input are
      // missing, only account_currency_container is reported.
      id = R.id.account_currency_container;
      TextInputLayout accountCurrencyContainer = ViewBindings.findChildViewById(rootView, id);
      if (accountCurrencyContainer == null) {
        break missingId;
      }

      id = R.id.account_currency_input;
      AutoCompleteTextView accountCurrencyInput = ViewBindings.findChildViewById(rootView, id);
      if (accountCurrencyInput == null) {
        break missingId;
      }

      id = R.id.account_type_container;
      TextInputLayout accountTypeContainer = ViewBindings.findChildViewById(rootView, id);
      if (accountTypeContainer == null) {
        break missingId;
      }

      id = R.id.account_type_input;
      AutoCompleteTextView accountTypeInput = ViewBindings.findChildViewById(rootView, id);
      if (accountTypeInput == null) {
        break missingId;
      }

      id = R.id.add_wise_payout_button;
      TextView addWisePayoutButton = ViewBindings.findChildViewById(rootView, id);
      if (addWisePayoutButton == null) {
        break missingId;
      }

      id = R.id.add_wise_payout_divider_line;
      FrameLayout addWisePayoutDividerLine = ViewBindings.findChildViewById(rootView, id);
      if (addWisePayoutDividerLine == null) {
        break missingId;
      }

      id = R.id.email_container;
      TextInputLayout emailContainer = ViewBindings.findChildViewById(rootView, id);
      if (emailContainer == null) {
        break missingId;
      }

      id = R.id.email_input;
      // The result type comes from the declared variable, so a view with this id that is not a
      // TextInputEditText causes a ClassCastException at this assignment.
      TextInputEditText emailInput = ViewBindings.findChildViewById(rootView, id);
      if (emailInput == null) {
        break missingId;
      }

      id = R.id.wise_fields_container;
      LinearLayout wiseFieldsContainer = ViewBindings.findChildViewById(rootView, id);
      if (wiseFieldsContainer == null) {
        break missingId;
      }

      id = R.id.wise_payout_name_input;
      TextInputEditText wisePayoutNameInput = ViewBindings.findChildViewById(rootView, id);
      if (wisePayoutNameInput == null) {
        break missingId;
      }

      id = R.id.wise_payout_name_layout;
      TextInputLayout wisePayoutNameLayout = ViewBindings.findChildViewById(rootView, id);
      if (wisePayoutNameLayout == null) {
        break missingId;
      }

      id = R.id.wise_payout_nickname_container;
      TextInputLayout wisePayoutNicknameContainer = ViewBindings.findChildViewById(rootView, id);
      if (wisePayoutNicknameContainer == null) {
        break missingId;
      }

      id = R.id.wise_payout_nickname_input;
      TextInputEditText wisePayoutNicknameInput = ViewBindings.findChildViewById(rootView, id);
      if (wisePayoutNicknameInput == null) {
        break missingId;
      }

      // Reached only when all thirteen views were found; the cast of rootView fails with
      // ClassCastException if the root is not a LinearLayout.
      return new ActivityAddWisePayoutBinding((LinearLayout) rootView, accountCurrencyContainer,
          accountCurrencyInput, accountTypeContainer, accountTypeInput, addWisePayoutButton,
          addWisePayoutDividerLine, emailContainer, emailInput, wiseFieldsContainer,
          wisePayoutNameInput, wisePayoutNameLayout, wisePayoutNicknameContainer,
          wisePayoutNicknameInput);
    }
    // getResourceName produces a readable name such as <package>:id/email_input for the id left
    // over from the failed lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
