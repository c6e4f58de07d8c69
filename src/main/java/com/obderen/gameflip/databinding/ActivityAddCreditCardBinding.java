/*
 * Holds typed references to the child views of the activity_add_credit_card layout, so callers
 * reach fields such as cardNumber, expirationDate, securityCode, zipCode and the billing and
 * country views without repeated lookups. Both inflate methods build the layout and pass its root
 * to bind. bind finds every child view by id and hands them all to the private constructor.
 * Because bind is the only way to build an instance, one exists only when all twenty-seven child
 * views were found and the root is a RelativeLayout; otherwise bind throws. The view references
 * are final and set once, though the views themselves stay mutable and are shared with whoever
 * holds the binding.
 */
package com.obderen.gameflip.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.obderen.gameflip.R;

/**
 * Implements ViewBinding so code written against that interface can call getRoot. An instance
 * holds nothing but the view references it was given.
 */
public final class ActivityAddCreditCardBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, which narrows the ViewBinding return type to
   * RelativeLayout so callers need no cast.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView billingAddress;

  @NonNull
  public final LinearLayout billingAddressButton;

  @NonNull
  public final ImageView billingAddressHelp;

  @NonNull
  public final TextView billingAddressLabel;

  @NonNull
  public final LinearLayout cardContainer;

  @NonNull
  public final LinearLayout cardCountry;

  @NonNull
  public final LinearLayout cardCountryContainer;

  @NonNull
  public final TextInputEditText cardDescription;

  @NonNull
  public final TextInputLayout cardDescriptionContainer;

  @NonNull
  public final TextInputEditText cardHolderName;

  @NonNull
  public final LinearLayout cardHolderNameContainer;

  @NonNull
  public final TextInputEditText cardNumber;

  @NonNull
  public final LinearLayout changeName;

  @NonNull
  public final TextView changeNameButton;

  @NonNull
  public final TextView changeNameCancel;

  @NonNull
  public final TextView changeNameDone;

  @NonNull
  public final ImageView countryFlag;

  @NonNull
  public final TextView countryName;

  @NonNull
  public final TextInputEditText expirationDate;

  @NonNull
  public final EditText firstName;

  @NonNull
  public final EditText lastName;

  @NonNull
  public final TextView postalCodeLabel;

  @NonNull
  public final TextView saveButton;

  @NonNull
  public final LinearLayout scanCard;

  @NonNull
  public final TextInputEditText securityCode;

  @NonNull
  public final TextInputEditText zipCode;

  @NonNull
  public final LinearLayout zipCodeContainer;

  /**
   * Private so that bind is its only caller. It stores each argument unchanged, so the argument
   * order must match the call in bind. Many neighbouring parameters share a type, such as the
   * LinearLayout and TextInputEditText ones, so a swapped pair would still compile.
   */
  private ActivityAddCreditCardBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView billingAddress, @NonNull LinearLayout billingAddressButton,
      @NonNull ImageView billingAddressHelp, @NonNull TextView billingAddressLabel,
      @NonNull LinearLayout cardContainer, @NonNull LinearLayout cardCountry,
      @NonNull LinearLayout cardCountryContainer, @NonNull TextInputEditText cardDescription,
      @NonNull TextInputLayout cardDescriptionContainer, @NonNull TextInputEditText cardHolderName,
      @NonNull LinearLayout cardHolderNameContainer, @NonNull TextInputEditText cardNumber,
      @NonNull LinearLayout changeName, @NonNull TextView changeNameButton,
      @NonNull TextView changeNameCancel, @NonNull TextView changeNameDone,
      @NonNull ImageView countryFlag, @NonNull TextView countryName,
      @NonNull TextInputEditText expirationDate, @NonNull EditText firstName,
      @NonNull EditText lastName, @NonNull TextView postalCodeLabel, @NonNull TextView saveButton,
      @NonNull LinearLayout scanCard, @NonNull TextInputEditText securityCode,
      @NonNull TextInputEditText zipCode, @NonNull LinearLayout zipCodeContainer) {
    this.rootView = rootView;
    this.billingAddress = billingAddress;
    this.billingAddressButton = billingAddressButton;
    this.billingAddressHelp = billingAddressHelp;
    this.billingAddressLabel = billingAddressLabel;
    this.cardContainer = cardContainer;
    this.cardCountry = cardCountry;
    this.cardCountryContainer = cardCountryContainer;
    this.cardDescription = cardDescription;
    this.cardDescriptionContainer = cardDescriptionContainer;
    this.cardHolderName = cardHolderName;
    this.cardHolderNameContainer = cardHolderNameContainer;
    this.cardNumber = cardNumber;
    this.changeName = changeName;
    this.changeNameButton = changeNameButton;
    this.changeNameCancel = changeNameCancel;
    this.changeNameDone = changeNameDone;
    this.countryFlag = countryFlag;
    this.countryName = countryName;
    this.expirationDate = expirationDate;
    this.firstName = firstName;
    this.lastName = lastName;
    this.postalCodeLabel = postalCodeLabel;
    this.saveButton = saveButton;
    this.scanCard = scanCard;
    this.securityCode = securityCode;
    this.zipCode = zipCode;
    this.zipCodeContainer = zipCodeContainer;
  }

  /**
   * Returns the same view that bind received, cast to RelativeLayout when the binding was built.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Shortcut with no parent and no attaching, so the root's layout_* attributes get no parent to
   * build layout params from.
   */
  @NonNull
  public static ActivityAddCreditCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAddCreditCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach set to false, because LayoutInflater.inflate returns the parent
    // instead of the new root when it attaches, and bind would then receive the wrong view. The
    // parent is still passed so the root's layout params are built for it.
    View root = inflater.inflate(R.layout.activity_add_credit_card, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Also usable on a view tree inflated elsewhere. rootView must be a RelativeLayout containing
   * every id looked up below, or this throws.
   */
  @NonNull
  public static ActivityAddCreditCardBinding bind(@NonNull View rootView) {
    // Looks up each required child view; on the first one missing, breaks out with its id.
    int id;
    // id is assigned before each lookup so that, after a break, it still names the view that was
    // not found. The lookups run in a fixed order, so only the first missing id is reported, even
    // when several are absent.
    missingId: {
      id = R.id.billing_address;
      TextView billingAddress = ViewBindings.findChildViewById(rootView, id);
      if (billingAddress == null) {
        break missingId;
      }

      id = R.id.billing_address_button;
      LinearLayout billingAddressButton = ViewBindings.findChildViewById(rootView, id);
      if (billingAddressButton == null) {
        break missingId;
      }

      id = R.id.billing_address_help;
      ImageView billingAddressHelp = ViewBindings.findChildViewById(rootView, id);
      if (billingAddressHelp == null) {
        break missingId;
      }

      id = R.id.billing_address_label;
      TextView billingAddressLabel = ViewBindings.findChildViewById(rootView, id);
      if (billingAddressLabel == null) {
        break missingId;
      }

      id = R.id.card_container;
      LinearLayout cardContainer = ViewBindings.findChildViewById(rootView, id);
      if (cardContainer == null) {
        break missingId;
      }

      id = R.id.card_country;
      LinearLayout cardCountry = ViewBindings.findChildViewById(rootView, id);
      if (cardCountry == null) {
        break missingId;
      }

      id = R.id.card_country_container;
      LinearLayout cardCountryContainer = ViewBindings.findChildViewById(rootView, id);
      if (cardCountryContainer == null) {
        break missingId;
      }

      id = R.id.card_description;
      TextInputEditText cardDescription = ViewBindings.findChildViewById(rootView, id);
      if (cardDescription == null) {
        break missingId;
      }

      id = R.id.card_description_container;
      TextInputLayout cardDescriptionContainer = ViewBindings.findChildViewById(rootView, id);
      if (cardDescriptionContainer == null) {
        break missingId;
      }

      id = R.id.card_holder_name;
      TextInputEditText cardHolderName = ViewBindings.findChildViewById(rootView, id);
      if (cardHolderName == null) {
        break missingId;
      }

      id = R.id.card_holder_name_container;
      LinearLayout cardHolderNameContainer = ViewBindings.findChildViewById(rootView, id);
      if (cardHolderNameContainer == null) {
        break missingId;
      }

      id = R.id.card_number;
      TextInputEditText cardNumber = ViewBindings.findChildViewById(rootView, id);
      if (cardNumber == null) {
        break missingId;
      }

      id = R.id.change_name;
      LinearLayout changeName = ViewBindings.findChildViewById(rootView, id);
      if (changeName == null) {
        break missingId;
      }

      id = R.id.change_name_button;
      TextView changeNameButton = ViewBindings.findChildViewById(rootView, id);
      if (changeNameButton == null) {
        break missingId;
      }

      id = R.id.change_name_cancel;
      TextView changeNameCancel = ViewBindings.findChildViewById(rootView, id);
      if (changeNameCancel == null) {
        break missingId;
      }

      id = R.id.change_name_done;
      TextView changeNameDone = ViewBindings.findChildViewById(rootView, id);
      if (changeNameDone == null) {
        break missingId;
      }

      id = R.id.country_flag;
      ImageView countryFlag = ViewBindings.findChildViewById(rootView, id);
      if (countryFlag == null) {
        break missingId;
      }

      id = R.id.country_name;
      TextView countryName = ViewBindings.findChildViewById(rootView, id);
      if (countryName == null) {
        break missingId;
      }

      id = R.id.expiration_date;
      TextInputEditText expirationDate = ViewBindings.findChildViewById(rootView, id);
      if (expirationDate == null) {
        break missingId;
      }

      id = R.id.first_name;
      EditText firstName = ViewBindings.findChildViewById(rootView, id);
      if (firstName == null) {
        break missingId;
      }

      id = R.id.last_name;
      EditText lastName = ViewBindings.findChildViewById(rootView, id);
      if (lastName == null) {
        break missingId;
      }

      id = R.id.postal_code_label;
      TextView postalCodeLabel = ViewBindings.findChildViewById(rootView, id);
      if (postalCodeLabel == null) {
        break missingId;
      }

      id = R.id.save_button;
      TextView saveButton = ViewBindings.findChildViewById(rootView, id);
      if (saveButton == null) {
        break missingId;
      }

      id = R.id.scan_card;
      LinearLayout scanCard = ViewBindings.findChildViewById(rootView, id);
      if (scanCard == null) {
        break missingId;
      }

      id = R.id.security_code;
      TextInputEditText securityCode = ViewBindings.findChildViewById(rootView, id);
      if (securityCode == null) {
        break missingId;
      }

      id = R.id.zip_code;
      TextInputEditText zipCode = ViewBindings.findChildViewById(rootView, id);
      if (zipCode == null) {
        break missingId;
      }

      id = R.id.zip_code_container;
      LinearLayout zipCodeContainer = ViewBindings.findChildViewById(rootView, id);
      if (zipCodeContainer == null) {
        break missingId;
      }

      // Reached only when all twenty-seven lookups succeeded. The cast throws ClassCastException
      // if the root is another type, since only the ids are checked above.
      return new ActivityAddCreditCardBinding((RelativeLayout) rootView, billingAddress,
          billingAddressButton, billingAddressHelp, billingAddressLabel, cardContainer,
          cardCountry, cardCountryContainer, cardDescription, cardDescriptionContainer,
          cardHolderName, cardHolderNameContainer, cardNumber, changeName, changeNameButton,
          changeNameCancel, changeNameDone, countryFlag, countryName, expirationDate, firstName,
          lastName, postalCodeLabel, saveButton, scanCard, securityCode, zipCode, zipCodeContainer);
    }
    // Example: if billing_address is found but billing_address_button is not, id still holds
    // R.id.billing_address_button. getResourceName then turns it into a name of the
    // package:id/billing_address_button form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means the @NonNull result of bind and inflate always
    // carries every view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
