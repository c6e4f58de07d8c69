/*
 * Binds the transaction-completion layout, R.layout.activity_complete_transaction, to one holder
 * of typed view references under a RelativeLayout root. inflate builds the tree and hands its root
 * to bind. bind looks up thirty-three views by id in a fixed order, wraps the one found under
 * profile_info in a ProfileInfoBinding, and passes everything by position to the private
 * constructor. Any absent id stops bind at once with a NullPointerException naming that id, so an
 * instance exists only when every reference is non-null.
 */
package com.obderen.gameflip.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obderen.gameflip.R;

/**
 * Meets the ViewBinding contract by returning from getRoot the RelativeLayout kept in rootView.
 */
public final class ActivityCompleteTransactionBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout completeAcknowledge;

  @NonNull
  public final CheckBox completeAcknowledgeCheckbox;

  @NonNull
  public final RelativeLayout completeButton;

  @NonNull
  public final TextView completeButtonText;

  @NonNull
  public final LinearLayout completeCheckContainer;

  @NonNull
  public final TextView completeCheckText;

  @NonNull
  public final TextView digitalKeyCode;

  @NonNull
  public final TextView holdDisputeResolvedButton;

  @NonNull
  public final LinearLayout keyCodeContainer;

  @NonNull
  public final ImageView keyCodeHelp;

  @NonNull
  public final TextView orderDate;

  @NonNull
  public final TextView orderId;

  @NonNull
  public final TextView orderProcessingFee;

  @NonNull
  public final TextView orderShippingAddress;

  @NonNull
  public final TableRow orderShippingAddressContainer;

  @NonNull
  public final TextView orderShippingPrice;

  @NonNull
  public final TextView orderStatusHeader;

  @NonNull
  public final LinearLayout orderStatusHeaderGroup;

  @NonNull
  public final ImageView orderStatusImage;

  @NonNull
  public final TextView orderStatusNotif;

  @NonNull
  public final TextView orderSubtotal;

  @NonNull
  public final TextView orderTotal;

  /**
   * Unlike the other fields, this holds the ProfileInfoBinding built from the view found under
   * R.id.profile_info, not that view itself.
   */
  @NonNull
  public final ProfileInfoBinding profileInfo;

  @NonNull
  public final TextView shippingCurrencyDisplay;

  @NonNull
  public final TableRow shippingFeeContainer;

  @NonNull
  public final ImageView shippingHelp;

  @NonNull
  public final TextView subtotalCurrencyDisplay;

  @NonNull
  public final TextView totalCurrencyDisplay;

  @NonNull
  public final LinearLayout trackingArea;

  @NonNull
  public final LinearLayout trackingButton;

  @NonNull
  public final TextView trackingNumber;

  @NonNull
  public final TextView trackingShipper;

  @NonNull
  public final ImageView underReviewIcon;

  /**
   * Arguments are assigned by position, and many share the TextView or LinearLayout type. Swapping
   * two of them in the call in bind, such as orderSubtotal and orderTotal, would still compile but
   * point each field at the other's view.
   */
  private ActivityCompleteTransactionBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout completeAcknowledge, @NonNull CheckBox completeAcknowledgeCheckbox,
      @NonNull RelativeLayout completeButton, @NonNull TextView completeButtonText,
      @NonNull LinearLayout completeCheckContainer, @NonNull TextView completeCheckText,
      @NonNull TextView digitalKeyCode, @NonNull TextView holdDisputeResolvedButton,
      @NonNull LinearLayout keyCodeContainer, @NonNull ImageView keyCodeHelp,
      @NonNull TextView orderDate, @NonNull TextView orderId, @NonNull TextView orderProcessingFee,
      @NonNull TextView orderShippingAddress,
      @NonNull TableRow orderShippingAddressContainer, @NonNull TextView orderShippingPrice,
      @NonNull TextView orderStatusHeader, @NonNull LinearLayout orderStatusHeaderGroup,
      @NonNull ImageView orderStatusImage, @NonNull TextView orderStatusNotif,
      @NonNull TextView orderSubtotal, @NonNull TextView orderTotal,
      @NonNull ProfileInfoBinding profileInfo, @NonNull TextView shippingCurrencyDisplay,
      @NonNull TableRow shippingFeeContainer, @NonNull ImageView shippingHelp,
      @NonNull TextView subtotalCurrencyDisplay, @NonNull TextView totalCurrencyDisplay,
      @NonNull LinearLayout trackingArea, @NonNull LinearLayout trackingButton,
      @NonNull TextView trackingNumber, @NonNull TextView trackingShipper,
      @NonNull ImageView underReviewIcon) {
    // Only stores references; the constructor neither checks for null nor touches the views.
    this.rootView = rootView;
    this.completeAcknowledge = completeAcknowledge;
    this.completeAcknowledgeCheckbox = completeAcknowledgeCheckbox;
    this.completeButton = completeButton;
    this.completeButtonText = completeButtonText;
    this.completeCheckContainer = completeCheckContainer;
    this.completeCheckText = completeCheckText;
    this.digitalKeyCode = digitalKeyCode;
    this.holdDisputeResolvedButton = holdDisputeResolvedButton;
    this.keyCodeContainer = keyCodeContainer;
    this.keyCodeHelp = keyCodeHelp;
    this.orderDate = orderDate;
    this.orderId = orderId;
    this.orderProcessingFee = orderProcessingFee;
    this.orderShippingAddress = orderShippingAddress;
    this.orderShippingAddressContainer = orderShippingAddressContainer;
    this.orderShippingPrice = orderShippingPrice;
    this.orderStatusHeader = orderStatusHeader;
    this.orderStatusHeaderGroup = orderStatusHeaderGroup;
    this.orderStatusImage = orderStatusImage;
    this.orderStatusNotif = orderStatusNotif;
    this.orderSubtotal = orderSubtotal;
    this.orderTotal = orderTotal;
    this.profileInfo = profileInfo;
    this.shippingCurrencyDisplay = shippingCurrencyDisplay;
    this.shippingFeeContainer = shippingFeeContainer;
    this.shippingHelp = shippingHelp;
    this.subtotalCurrencyDisplay = subtotalCurrencyDisplay;
    this.totalCurrencyDisplay = totalCurrencyDisplay;
    this.trackingArea = trackingArea;
    this.trackingButton = trackingButton;
    this.trackingNumber = trackingNumber;
    this.trackingShipper = trackingShipper;
    this.underReviewIcon = underReviewIcon;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the same RelativeLayout object that bind received and cast.
    return rootView;
  }

  @NonNull
  public static ActivityCompleteTransactionBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no container layout parameters and stays
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCompleteTransactionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach, so it returns the layout's own root even when a
    // parent is given. parent then only supplies layout parameters, and addView does the
    // attaching, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_complete_transaction, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCompleteTransactionBinding bind(@NonNull View rootView) {
    // id holds the id of the lookup in progress. Because each step assigns it before searching, a
    // break leaves it on the first id that was not found.
    int id;
    missingId: {
      // The order of lookups decides which id is reported. If both order_date and tracking_number
      // are absent, bind stops at order_date and never tries tracking_number.
      id = R.id.complete_acknowledge;
      // findChildViewById is generic, so the type check happens at this assignment. A view under
      // this id that is not a LinearLayout throws ClassCastException rather than the missing-view
      // error, and the same holds for every typed lookup below.
      LinearLayout completeAcknowledge = ViewBindings.findChildViewById(rootView, id);
      if (completeAcknowledge == null) {
        break missingId;
      }

      id = R.id.complete_acknowledge_checkbox;
      CheckBox completeAcknowledgeCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (completeAcknowledgeCheckbox == null) {
        break missingId;
      }

      id = R.id.complete_button;
      RelativeLayout completeButton = ViewBindings.findChildViewById(rootView, id);
      if (completeButton == null) {
        break missingId;
      }

      id = R.id.complete_button_text;
      TextView completeButtonText = ViewBindings.findChildViewById(rootView, id);
      if (completeButtonText == null) {
        break missingId;
      }

      id = R.id.complete_check_container;
      LinearLayout completeCheckContainer = ViewBindings.findChildViewById(rootView, id);
      if (completeCheckContainer == null) {
        break missingId;
      }

      id = R.id.complete_check_text;
      TextView completeCheckText = ViewBindings.findChildViewById(rootView, id);
      if (completeCheckText == null) {
        break missingId;
      }

      id = R.id.digital_key_code;
      TextView digitalKeyCode = ViewBindings.findChildViewById(rootView, id);
      if (digitalKeyCode == null) {
        break missingId;
      }

      id = R.id.hold_dispute_resolved_button;
      TextView holdDisputeResolvedButton = ViewBindings.findChildViewById(rootView, id);
      if (holdDisputeResolvedButton == null) {
        break missingId;
      }

      id = R.id.key_code_container;
      LinearLayout keyCodeContainer = ViewBindings.findChildViewById(rootView, id);
      if (keyCodeContainer == null) {
        break missingId;
      }

      id = R.id.key_code_help;
      ImageView keyCodeHelp = ViewBindings.findChildViewById(rootView, id);
      if (keyCodeHelp == null) {
        break missingId;
      }

      id = R.id.order_date;
      TextView orderDate = ViewBindings.findChildViewById(rootView, id);
      if (orderDate == null) {
        break missingId;
      }

      id = R.id.order_id;
      TextView orderId = ViewBindings.findChildViewById(rootView, id);
      if (orderId == null) {
        break missingId;
      }

      id = R.id.order_processing_fee;
      TextView orderProcessingFee = ViewBindings.findChildViewById(rootView, id);
      if (orderProcessingFee == null) {
        break missingId;
      }

      id = R.id.order_shipping_address;
      TextView orderShippingAddress = ViewBindings.findChildViewById(rootView, id);
      if (orderShippingAddress == null) {
        break missingId;
      }

      id = R.id.order_shipping_address_container;
      TableRow orderShippingAddressContainer = ViewBindings.findChildViewById(rootView, id);
      if (orderShippingAddressContainer == null) {
        break missingId;
      }

      id = R.id.order_shipping_price;
      TextView orderShippingPrice = ViewBindings.findChildViewById(rootView, id);
      if (orderShippingPrice == null) {
        break missingId;
      }

      id = R.id.order_status_header;
      TextView orderStatusHeader = ViewBindings.findChildViewById(rootView, id);
      if (orderStatusHeader == null) {
        break missingId;
      }

      id = R.id.order_status_header_group;
      LinearLayout orderStatusHeaderGroup = ViewBindings.findChildViewById(rootView, id);
      if (orderStatusHeaderGroup == null) {
        break missingId;
      }

      id = R.id.order_status_image;
      ImageView orderStatusImage = ViewBindings.findChildViewById(rootView, id);
      if (orderStatusImage == null) {
        break missingId;
      }

      id = R.id.order_status_notif;
      TextView orderStatusNotif = ViewBindings.findChildViewById(rootView, id);
      if (orderStatusNotif == null) {
        break missingId;
      }

      id = R.id.order_subtotal;
      TextView orderSubtotal = ViewBindings.findChildViewById(rootView, id);
      if (orderSubtotal == null) {
        break missingId;
      }

      id = R.id.order_total;
      TextView orderTotal = ViewBindings.findChildViewById(rootView, id);
      if (orderTotal == null) {
        break missingId;
      }

      id = R.id.profile_info;
      // Found as a plain View because only its binding is kept. A missing profile_info is reported
      // like any other missing view.
      View profileInfo = ViewBindings.findChildViewById(rootView, id);
      if (profileInfo == null) {
        break missingId;
      }
      // This is built before the remaining lookups run, so anything ProfileInfoBinding.bind throws
      // surfaces even if later ids such as shipping_help are also absent.
      ProfileInfoBinding binding_profileInfo = ProfileInfoBinding.bind(profileInfo);

      id = R.id.shipping_currency_display;
      TextView shippingCurrencyDisplay = ViewBindings.findChildViewById(rootView, id);
      if (shippingCurrencyDisplay == null) {
        break missingId;
      }

      id = R.id.shipping_fee_container;
      TableRow shippingFeeContainer = ViewBindings.findChildViewById(rootView, id);
      if (shippingFeeContainer == null) {
        break missingId;
      }

      id = R.id.shipping_help;
      ImageView shippingHelp = ViewBindings.findChildViewById(rootView, id);
      if (shippingHelp == null) {
        break missingId;
      }

      id = R.id.subtotal_currency_display;
      TextView subtotalCurrencyDisplay = ViewBindings.findChildViewById(rootView, id);
      if (subtotalCurrencyDisplay == null) {
        break missingId;
      }

      id = R.id.total_currency_display;
      TextView totalCurrencyDisplay = ViewBindings.findChildViewById(rootView, id);
      if (totalCurrencyDisplay == null) {
        break missingId;
      }

      id = R.id.tracking_area;
      LinearLayout trackingArea = ViewBindings.findChildViewById(rootView, id);
      if (trackingArea == null) {
        break missingId;
      }

      id = R.id.tracking_button;
      LinearLayout trackingButton = ViewBindings.findChildViewById(rootView, id);
      if (trackingButton == null) {
        break missingId;
      }

      id = R.id.tracking_number;
      TextView trackingNumber = ViewBindings.findChildViewById(rootView, id);
      if (trackingNumber == null) {
        break missingId;
      }

      id = R.id.tracking_shipper;
      TextView trackingShipper = ViewBindings.findChildViewById(rootView, id);
      if (trackingShipper == null) {
        break missingId;
      }

      // This is the last lookup; getting past it means every required id was present.
      id = R.id.under_review_icon;
      ImageView underReviewIcon = ViewBindings.findChildViewById(rootView, id);
      if (underReviewIcon == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout only after every lookup has passed, so a top view of
      // another type throws ClassCastException here, not earlier.
      return new ActivityCompleteTransactionBinding((RelativeLayout) rootView, completeAcknowledge,
          completeAcknowledgeCheckbox, completeButton, completeButtonText, completeCheckContainer,
          completeCheckText, digitalKeyCode, holdDisputeResolvedButton, keyCodeContainer,
          keyCodeHelp, orderDate, orderId, orderProcessingFee, orderShippingAddress,
          orderShippingAddressContainer, orderShippingPrice, orderStatusHeader,
          orderStatusHeaderGroup, orderStatusImage, orderStatusNotif, orderSubtotal, orderTotal,
          binding_profileInfo, shippingCurrencyDisplay, shippingFeeContainer, shippingHelp,
          subtotalCurrencyDisplay, totalCurrencyDisplay, trackingArea, trackingButton,
          trackingNumber, trackingShipper, underReviewIcon);
    }
    // Only reached by a break, so id is never unassigned here. It gives a name such as
    // "com.obderen.gameflip:id/order_total".
    String missingId = rootView.getResources().getResourceName(id);
    // The exception is unchecked and is thrown on every path that leaves the labelled block, so
    // bind never returns null.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
