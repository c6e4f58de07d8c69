/*
 * Gives the shipping-flow screen typed, non-null references to the views of the
 * activity_shipping_flow layout, so callers never repeat id lookups or casts. Control runs from
 * inflate(inflater) to inflate(inflater, parent, attachToParent) to bind(root): the layout is
 * inflated, optionally added to a parent, and then bind resolves every required id under the root.
 * If all are found, bind builds the object through the private constructor; otherwise it throws,
 * naming the first id it could not find. The root must be a LinearLayout, and the profile_info
 * section is wrapped in its own ProfileInfoBinding rather than held as a raw view. No static state
 * exists, so each call yields an independent object tied only to the view tree it was given.
 */
package com.obderen.gameflip.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.android.volley.toolbox.NetworkImageView;
import com.google.android.material.checkbox.MaterialCheckBox;
import com.obderen.gameflip.R;

public final class ActivityShippingFlowBinding implements ViewBinding {
  /**
   * Holds the exact view object passed to bind, narrowed to LinearLayout by the cast in bind, and
   * reached from outside only through getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Resolved from id buyer_timer_container; this is the first lookup bind performs, so it is also
   * the first id reported when that check fails.
   */
  @NonNull
  public final LinearLayout buyerTimerContainer;

  @NonNull
  public final TextView buyerTimerText;

  @NonNull
  public final TextView cancelOrder;

  /**
   * Typed as LinearLayout, not Button, so it is a container whose click handling, if any, is set
   * on the layout itself.
   */
  @NonNull
  public final LinearLayout cancelTransactionButton;

  @NonNull
  public final TextView commissionCurrencyDisplay;

  @NonNull
  public final TextView commissionPriceContent;

  @NonNull
  public final LinearLayout createLabel;

  @NonNull
  public final ImageView createLabelIcon;

  @NonNull
  public final TextView createLabelLabel;

  @NonNull
  public final LinearLayout deliverToContainer;

  @NonNull
  public final LinearLayout deliverToTexts;

  @NonNull
  public final LinearLayout digitalAgreementButton;

  /**
   * Material Components checkbox; its declared type here must match the view class inflated for
   * digital_agreement_check, or bind fails with a cast error.
   */
  @NonNull
  public final MaterialCheckBox digitalAgreementCheck;

  @NonNull
  public final LinearLayout digitalAgreementContainer;

  @NonNull
  public final TextView digitalAgreementText;

  /**
   * TableRow fields such as this one are separate lookups from their content TextViews, so hiding
   * the row and setting its text go through different fields.
   */
  @NonNull
  public final TableRow digitalFeeContainer;

  @NonNull
  public final TextView digitalFeeContent;

  @NonNull
  public final TextView digitalFeeCurrencyDisplay;

  @NonNull
  public final TextView digitalKeyCode;

  @NonNull
  public final TextView digitalSubheader;

  @NonNull
  public final LinearLayout getPaid;

  @NonNull
  public final ImageView getPaidIcon;

  @NonNull
  public final TextView getPaidLabel;

  @NonNull
  public final TextView issueResolutionHeader;

  @NonNull
  public final RelativeLayout listingDetails;

  @NonNull
  public final LinearLayout minCharContainer;

  @NonNull
  public final TextView minCharCount;

  @NonNull
  public final TextView minCommentCharDesc;

  @NonNull
  public final RelativeLayout nextButton;

  @NonNull
  public final TextView nextButtonText;

  @NonNull
  public final TextView orderDate;

  @NonNull
  public final LinearLayout orderDetails;

  @NonNull
  public final TextView orderId;

  /**
   * Volley NetworkImageView, which fetches its picture from a URL given through setImageUrl
   * together with an ImageLoader, rather than from a local drawable.
   */
  @NonNull
  public final NetworkImageView orderImage;

  @NonNull
  public final TextView orderName;

  @NonNull
  public final TextView orderShippingAddress;

  @NonNull
  public final TableRow orderShippingAddressContainer;

  @NonNull
  public final TextView orderShippingPrice;

  @NonNull
  public final TextView orderStatusHeader;

  @NonNull
  public final ImageView orderStatusImage;

  @NonNull
  public final TextView orderStatusNotif;

  @NonNull
  public final TextView orderTotal;

  @NonNull
  public final TableRow partnerFeeContainer;

  @NonNull
  public final TextView partnerFeeContent;

  @NonNull
  public final TextView partnerFeeCurrencyDisplay;

  @NonNull
  public final TextView priceContent;

  @NonNull
  public final TextView priceCurrencyDisplay;

  /**
   * The only field that is a binding rather than a view. It is built by ProfileInfoBinding.bind
   * from the view with id profile_info, and the included section's own views are reached through
   * this object's fields.
   */
  @NonNull
  public final ProfileInfoBinding profileInfo;

  @NonNull
  public final LinearLayout provideDeliveryInformation;

  @NonNull
  public final TextView provideDeliveryInformationTitle;

  @NonNull
  public final LinearLayout rateBuyer;

  /**
   * A RadioGroup keeps at most one of its RadioButton children checked at a time, and
   * getCheckedRadioButtonId returns -1 while none is checked.
   */
  @NonNull
  public final RadioGroup rateBuyerGroup;

  @NonNull
  public final TextView rateByTimer;

  @NonNull
  public final LinearLayout rateGroup;

  @NonNull
  public final LinearLayout rateItem;

  @NonNull
  public final ImageView rateItemIcon;

  @NonNull
  public final TextView rateItemLabel;

  /**
   * The only editable text field in the binding; its text is read back from the view itself, since
   * the binding keeps no copy of it.
   */
  @NonNull
  public final EditText ratingComments;

  /**
   * The three rating buttons are looked up independently by id, so each can be read or checked
   * directly without going through rateBuyerGroup.
   */
  @NonNull
  public final RadioButton ratingGood;

  @NonNull
  public final RadioButton ratingNeutral;

  @NonNull
  public final RadioButton ratingPoor;

  @NonNull
  public final LinearLayout sellerDisputeWarningContainer;

  @NonNull
  public final TextView shipFromField;

  @NonNull
  public final LinearLayout shipItem;

  @NonNull
  public final ImageView shipItemIcon;

  @NonNull
  public final TextView shipItemLabel;

  @NonNull
  public final LinearLayout shipToButton;

  @NonNull
  public final TextView shippingCurrencyDisplay;

  @NonNull
  public final RelativeLayout shippingDescContainer;

  @NonNull
  public final TableRow shippingFeeContainer;

  @NonNull
  public final LinearLayout shippingIconBar;

  /**
   * Typed as TextView despite its container-like name, so it holds text and has no child views to
   * add to or search.
   */
  @NonNull
  public final TextView shippingLabelContainer;

  /**
   * A ScrollView accepts only one direct child, so views added at runtime must go into that child
   * rather than into this field.
   */
  @NonNull
  public final ScrollView shippingScrollView;

  @NonNull
  public final RelativeLayout shippingSteps;

  @NonNull
  public final TextView steamTradeUrl;

  @NonNull
  public final LinearLayout steamTradeUrlContainer;

  @NonNull
  public final TextView totalCurrencyDisplay;

  @NonNull
  public final LinearLayout trackingArea;

  @NonNull
  public final LinearLayout trackingButton;

  /**
   * The numbered tracking fields come in three pairs, check 1 to 3 as ImageViews and icon 1 to 3
   * as TextViews, each resolved by its own id such as tracking_check_2 or tracking_icon_2.
   */
  @NonNull
  public final ImageView trackingCheck1;

  @NonNull
  public final ImageView trackingCheck2;

  @NonNull
  public final ImageView trackingCheck3;

  @NonNull
  public final TextView trackingIcon1;

  @NonNull
  public final TextView trackingIcon2;

  @NonNull
  public final TextView trackingIcon3;

  @NonNull
  public final TextView trackingNumber;

  @NonNull
  public final TextView trackingShipper;

  @NonNull
  public final ImageView underReviewIcon;

  /**
   * Only bind calls this constructor, passing arguments positionally in alphabetical order of the
   * fields. Adding or removing a view means changing the field, this parameter list, the
   * assignment, the lookup in bind and the call in bind together. Neighbouring parameters of the
   * same type, such as the several TextViews, would compile even if swapped and would then bind
   * the wrong views silently.
   */
  private ActivityShippingFlowBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout buyerTimerContainer, @NonNull TextView buyerTimerText,
      @NonNull TextView cancelOrder, @NonNull LinearLayout cancelTransactionButton,
      @NonNull TextView commissionCurrencyDisplay, @NonNull TextView commissionPriceContent,
      @NonNull LinearLayout createLabel, @NonNull ImageView createLabelIcon,
      @NonNull TextView createLabelLabel, @NonNull LinearLayout deliverToContainer,
      @NonNull LinearLayout deliverToTexts, @NonNull LinearLayout digitalAgreementButton,
      @NonNull MaterialCheckBox digitalAgreementCheck,
      @NonNull LinearLayout digitalAgreementContainer, @NonNull TextView digitalAgreementText,
      @NonNull TableRow digitalFeeContainer, @NonNull TextView digitalFeeContent,
      @NonNull TextView digitalFeeCurrencyDisplay, @NonNull TextView digitalKeyCode,
      @NonNull TextView digitalSubheader, @NonNull LinearLayout getPaid,
      @NonNull ImageView getPaidIcon, @NonNull TextView getPaidLabel,
      @NonNull TextView issueResolutionHeader, @NonNull RelativeLayout listingDetails,
      @NonNull LinearLayout minCharContainer, @NonNull TextView minCharCount,
      @NonNull TextView minCommentCharDesc, @NonNull RelativeLayout nextButton,
      @NonNull TextView nextButtonText, @NonNull TextView orderDate,
      @NonNull LinearLayout orderDetails, @NonNull TextView orderId,
      @NonNull NetworkImageView orderImage, @NonNull TextView orderName,
      @NonNull TextView orderShippingAddress,
      @NonNull TableRow orderShippingAddressContainer, @NonNull TextView orderShippingPrice,
      @NonNull TextView orderStatusHeader, @NonNull ImageView orderStatusImage,
      @NonNull TextView orderStatusNotif, @NonNull TextView orderTotal,
      @NonNull TableRow partnerFeeContainer, @NonNull TextView partnerFeeContent,
      @NonNull TextView partnerFeeCurrencyDisplay, @NonNull TextView priceContent,
      @NonNull TextView priceCurrencyDisplay, @NonNull ProfileInfoBinding profileInfo,
      @NonNull LinearLayout provideDeliveryInformation,
      @NonNull TextView provideDeliveryInformationTitle, @NonNull LinearLayout rateBuyer,
      @NonNull RadioGroup rateBuyerGroup, @NonNull TextView rateByTimer,
      @NonNull LinearLayout rateGroup, @NonNull LinearLayout rateItem,
      @NonNull ImageView rateItemIcon, @NonNull TextView rateItemLabel,
      @NonNull EditText ratingComments, @NonNull RadioButton ratingGood,
      @NonNull RadioButton ratingNeutral, @NonNull RadioButton ratingPoor,
      @NonNull LinearLayout sellerDisputeWarningContainer, @NonNull TextView shipFromField,
      @NonNull LinearLayout shipItem, @NonNull ImageView shipItemIcon,
      @NonNull TextView shipItemLabel, @NonNull LinearLayout shipToButton,
      @NonNull TextView shippingCurrencyDisplay, @NonNull RelativeLayout shippingDescContainer,
      @NonNull TableRow shippingFeeContainer, @NonNull LinearLayout shippingIconBar,
      @NonNull TextView shippingLabelContainer, @NonNull ScrollView shippingScrollView,
      @NonNull RelativeLayout shippingSteps, @NonNull TextView steamTradeUrl,
      @NonNull LinearLayout steamTradeUrlContainer, @NonNull TextView totalCurrencyDisplay,
      @NonNull LinearLayout trackingArea, @NonNull LinearLayout trackingButton,
      @NonNull ImageView trackingCheck1, @NonNull ImageView trackingCheck2,
      @NonNull ImageView trackingCheck3, @NonNull TextView trackingIcon1,
      @NonNull TextView trackingIcon2, @NonNull TextView trackingIcon3,
      @NonNull TextView trackingNumber, @NonNull TextView trackingShipper,
      @NonNull ImageView underReviewIcon) {
    // Each parameter is stored unchanged, with no copying or extra checks, because bind has
    // already verified every reference as non-null.
    this.rootView = rootView;
    this.buyerTimerContainer = buyerTimerContainer;
    this.buyerTimerText = buyerTimerText;
    this.cancelOrder = cancelOrder;
    this.cancelTransactionButton = cancelTransactionButton;
    this.commissionCurrencyDisplay = commissionCurrencyDisplay;
    this.commissionPriceContent = commissionPriceContent;
    this.createLabel = createLabel;
    this.createLabelIcon = createLabelIcon;
    this.createLabelLabel = createLabelLabel;
    this.deliverToContainer = deliverToContainer;
    this.deliverToTexts = deliverToTexts;
    this.digitalAgreementButton = digitalAgreementButton;
    this.digitalAgreementCheck = digitalAgreementCheck;
    this.digitalAgreementContainer = digitalAgreementContainer;
    this.digitalAgreementText = digitalAgreementText;
    this.digitalFeeContainer = digitalFeeContainer;
    this.digitalFeeContent = digitalFeeContent;
    this.digitalFeeCurrencyDisplay = digitalFeeCurrencyDisplay;
    this.digitalKeyCode = digitalKeyCode;
    this.digitalSubheader = digitalSubheader;
    this.getPaid = getPaid;
    this.getPaidIcon = getPaidIcon;
    this.getPaidLabel = getPaidLabel;
    this.issueResolutionHeader = issueResolutionHeader;
    this.listingDetails = listingDetails;
    this.minCharContainer = minCharContainer;
    this.minCharCount = minCharCount;
    this.minCommentCharDesc = minCommentCharDesc;
    this.nextButton = nextButton;
    this.nextButtonText = nextButtonText;
    this.orderDate = orderDate;
    this.orderDetails = orderDetails;
    this.orderId = orderId;
    this.orderImage = orderImage;
    this.orderName = orderName;
    this.orderShippingAddress = orderShippingAddress;
    this.orderShippingAddressContainer = orderShippingAddressContainer;
    this.orderShippingPrice = orderShippingPrice;
    this.orderStatusHeader = orderStatusHeader;
    this.orderStatusImage = orderStatusImage;
    this.orderStatusNotif = orderStatusNotif;
    this.orderTotal = orderTotal;
    this.partnerFeeContainer = partnerFeeContainer;
    this.partnerFeeContent = partnerFeeContent;
    this.partnerFeeCurrencyDisplay = partnerFeeCurrencyDisplay;
    this.priceContent = priceContent;
    this.priceCurrencyDisplay = priceCurrencyDisplay;
    this.profileInfo = profileInfo;
    this.provideDeliveryInformation = provideDeliveryInformation;
    this.provideDeliveryInformationTitle = provideDeliveryInformationTitle;
    this.rateBuyer = rateBuyer;
    this.rateBuyerGroup = rateBuyerGroup;
    this.rateByTimer = rateByTimer;
    this.rateGroup = rateGroup;
    this.rateItem = rateItem;
    this.rateItemIcon = rateItemIcon;
    this.rateItemLabel = rateItemLabel;
    this.ratingComments = ratingComments;
    this.ratingGood = ratingGood;
    this.ratingNeutral = ratingNeutral;
    this.ratingPoor = ratingPoor;
    this.sellerDisputeWarningContainer = sellerDisputeWarningContainer;
    this.shipFromField = shipFromField;
    this.shipItem = shipItem;
    this.shipItemIcon = shipItemIcon;
    this.shipItemLabel = shipItemLabel;
    this.shipToButton = shipToButton;
    this.shippingCurrencyDisplay = shippingCurrencyDisplay;
    this.shippingDescContainer = shippingDescContainer;
    this.shippingFeeContainer = shippingFeeContainer;
    this.shippingIconBar = shippingIconBar;
    this.shippingLabelContainer = shippingLabelContainer;
    this.shippingScrollView = shippingScrollView;
    this.shippingSteps = shippingSteps;
    this.steamTradeUrl = steamTradeUrl;
    this.steamTradeUrlContainer = steamTradeUrlContainer;
    this.totalCurrencyDisplay = totalCurrencyDisplay;
    this.trackingArea = trackingArea;
    this.trackingButton = trackingButton;
    this.trackingCheck1 = trackingCheck1;
    this.trackingCheck2 = trackingCheck2;
    this.trackingCheck3 = trackingCheck3;
    this.trackingIcon1 = trackingIcon1;
    this.trackingIcon2 = trackingIcon2;
    this.trackingIcon3 = trackingIcon3;
    this.trackingNumber = trackingNumber;
    this.trackingShipper = trackingShipper;
    this.underReviewIcon = underReviewIcon;
  }

  /**
   * Returns the root as LinearLayout, a covariant override of ViewBinding's View-typed getRoot, so
   * an activity can pass it straight to setContentView without a cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and without attaching, so the root's layout parameters are not
   * resolved against any container; this suits an activity that passes getRoot to setContentView.
   */
  @NonNull
  public static ActivityShippingFlowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Central inflation path; when parent is null, attachToParent must be false, because a true
   * value leads to parent.addView being called on the null parent.
   */
  @NonNull
  public static ActivityShippingFlowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is always passed as false here, so LayoutInflater returns the inflated layout's
    // root, not the parent. Passing a non-null parent still lets the inflater build layout
    // parameters suited to that parent. Attaching is then done separately below, so bind always
    // receives the layout's own root.
    View root = inflater.inflate(R.layout.activity_shipping_flow, parent, false);
    // Adds the already inflated root to the parent, which has the same effect as inflating with
    // attachment but keeps root pointing at the layout's top view.
    if (attachToParent) {
      parent.addView(root);
    }
    // Any missing view, from inflation or attaching alike, is reported by bind with an exception;
    // if the root was already added to parent, it stays there after that exception.
    return bind(root);
  }

  /**
   * Also usable on a tree inflated elsewhere, for example by setContentView, provided that tree
   * contains every id below and has a LinearLayout at its root.
   */
  @NonNull
  public static ActivityShippingFlowBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one leaves the block with its id.
    int id;
    // The labeled block has one normal exit, the return at its end. Every break skips to the code
    // after the block, so that code runs only when a lookup has failed, and id still holds the
    // value that failed.
    missingId: {
      id = R.id.buyer_timer_container;
      // findChildViewById returns null when no view under rootView carries the id, which sends
      // control out of the block. Checks run in alphabetical field order, so when both order_id
      // and tracking_number are absent, only order_id is reported.
      LinearLayout buyerTimerContainer = ViewBindings.findChildViewById(rootView, id);
      if (buyerTimerContainer == null) {
        break missingId;
      }

      id = R.id.buyer_timer_text;
      TextView buyerTimerText = ViewBindings.findChildViewById(rootView, id);
      if (buyerTimerText == null) {
        break missingId;
      }

      id = R.id.cancel_order;
      TextView cancelOrder = ViewBindings.findChildViewById(rootView, id);
      if (cancelOrder == null) {
        break missingId;
      }

      id = R.id.cancel_transaction_button;
      LinearLayout cancelTransactionButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelTransactionButton == null) {
        break missingId;
      }

      id = R.id.commission_currency_display;
      TextView commissionCurrencyDisplay = ViewBindings.findChildViewById(rootView, id);
      if (commissionCurrencyDisplay == null) {
        break missingId;
      }

      id = R.id.commission_price_content;
      TextView commissionPriceContent = ViewBindings.findChildViewById(rootView, id);
      if (commissionPriceContent == null) {
        break missingId;
      }

      id = R.id.create_label;
      LinearLayout createLabel = ViewBindings.findChildViewById(rootView, id);
      if (createLabel == null) {
        break missingId;
      }

      id = R.id.create_label_icon;
      ImageView createLabelIcon = ViewBindings.findChildViewById(rootView, id);
      if (createLabelIcon == null) {
        break missingId;
      }

      id = R.id.create_label_label;
      TextView createLabelLabel = ViewBindings.findChildViewById(rootView, id);
      if (createLabelLabel == null) {
        break missingId;
      }

      id = R.id.deliver_to_container;
      LinearLayout deliverToContainer = ViewBindings.findChildViewById(rootView, id);
      if (deliverToContainer == null) {
        break missingId;
      }

      id = R.id.deliver_to_texts;
      LinearLayout deliverToTexts = ViewBindings.findChildViewById(rootView, id);
      if (deliverToTexts == null) {
        break missingId;
      }

      id = R.id.digital_agreement_button;
      LinearLayout digitalAgreementButton = ViewBindings.findChildViewById(rootView, id);
      if (digitalAgreementButton == null) {
        break missingId;
      }

      id = R.id.digital_agreement_check;
      // The generic return is cast to the declared local type on assignment, so a view that exists
      // under this id but belongs to another class throws ClassCastException here, not the
      // missing-view exception.
      MaterialCheckBox digitalAgreementCheck = ViewBindings.findChildViewById(rootView, id);
      if (digitalAgreementCheck == null) {
        break missingId;
      }

      id = R.id.digital_agreement_container;
      LinearLayout digitalAgreementContainer = ViewBindings.findChildViewById(rootView, id);
      if (digitalAgreementContainer == null) {
        break missingId;
      }

      id = R.id.digital_agreement_text;
      TextView digitalAgreementText = ViewBindings.findChildViewById(rootView, id);
      if (digitalAgreementText == null) {
        break missingId;
      }

      id = R.id.digital_fee_container;
      TableRow digitalFeeContainer = ViewBindings.findChildViewById(rootView, id);
      if (digitalFeeContainer == null) {
        break missingId;
      }

      id = R.id.digital_fee_content;
      TextView digitalFeeContent = ViewBindings.findChildViewById(rootView, id);
      if (digitalFeeContent == null) {
        break missingId;
      }

      id = R.id.digital_fee_currency_display;
      TextView digitalFeeCurrencyDisplay = ViewBindings.findChildViewById(rootView, id);
      if (digitalFeeCurrencyDisplay == null) {
        break missingId;
      }

      id = R.id.digital_key_code;
      TextView digitalKeyCode = ViewBindings.findChildViewById(rootView, id);
      if (digitalKeyCode == null) {
        break missingId;
      }

      id = R.id.digital_subheader;
      TextView digitalSubheader = ViewBindings.findChildViewById(rootView, id);
      if (digitalSubheader == null) {
        break missingId;
      }

      id = R.id.get_paid;
      LinearLayout getPaid = ViewBindings.findChildViewById(rootView, id);
      if (getPaid == null) {
        break missingId;
      }

      id = R.id.get_paid_icon;
      ImageView getPaidIcon = ViewBindings.findChildViewById(rootView, id);
      if (getPaidIcon == null) {
        break missingId;
      }

      id = R.id.get_paid_label;
      TextView getPaidLabel = ViewBindings.findChildViewById(rootView, id);
      if (getPaidLabel == null) {
        break missingId;
      }

      id = R.id.issue_resolution_header;
      TextView issueResolutionHeader = ViewBindings.findChildViewById(rootView, id);
      if (issueResolutionHeader == null) {
        break missingId;
      }

      id = R.id.listing_details;
      RelativeLayout listingDetails = ViewBindings.findChildViewById(rootView, id);
      if (listingDetails == null) {
        break missingId;
      }

      id = R.id.min_char_container;
      LinearLayout minCharContainer = ViewBindings.findChildViewById(rootView, id);
      if (minCharContainer == null) {
        break missingId;
      }

      id = R.id.min_char_count;
      TextView minCharCount = ViewBindings.findChildViewById(rootView, id);
      if (minCharCount == null) {
        break missingId;
      }

      id = R.id.min_comment_char_desc;
      TextView minCommentCharDesc = ViewBindings.findChildViewById(rootView, id);
      if (minCommentCharDesc == null) {
        break missingId;
      }

      id = R.id.next_button;
      RelativeLayout nextButton = ViewBindings.findChildViewById(rootView, id);
      if (nextButton == null) {
        break missingId;
      }

      id = R.id.next_button_text;
      TextView nextButtonText = ViewBindings.findChildViewById(rootView, id);
      if (nextButtonText == null) {
        break missingId;
      }

      id = R.id.order_date;
      TextView orderDate = ViewBindings.findChildViewById(rootView, id);
      if (orderDate == null) {
        break missingId;
      }

      id = R.id.order_details;
      LinearLayout orderDetails = ViewBindings.findChildViewById(rootView, id);
      if (orderDetails == null) {
        break missingId;
      }

      id = R.id.order_id;
      TextView orderId = ViewBindings.findChildViewById(rootView, id);
      if (orderId == null) {
        break missingId;
      }

      id = R.id.order_image;
      // The declared type is Volley's NetworkImageView, so the layout must inflate that exact
      // class, or a subclass of it, under order_image.
      NetworkImageView orderImage = ViewBindings.findChildViewById(rootView, id);
      if (orderImage == null) {
        break missingId;
      }

      id = R.id.order_name;
      TextView orderName = ViewBindings.findChildViewById(rootView, id);
      if (orderName == null) {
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

      id = R.id.order_total;
      TextView orderTotal = ViewBindings.findChildViewById(rootView, id);
      if (orderTotal == null) {
        break missingId;
      }

      id = R.id.partner_fee_container;
      TableRow partnerFeeContainer = ViewBindings.findChildViewById(rootView, id);
      if (partnerFeeContainer == null) {
        break missingId;
      }

      id = R.id.partner_fee_content;
      TextView partnerFeeContent = ViewBindings.findChildViewById(rootView, id);
      if (partnerFeeContent == null) {
        break missingId;
      }

      id = R.id.partner_fee_currency_display;
      TextView partnerFeeCurrencyDisplay = ViewBindings.findChildViewById(rootView, id);
      if (partnerFeeCurrencyDisplay == null) {
        break missingId;
      }

      id = R.id.price_content;
      TextView priceContent = ViewBindings.findChildViewById(rootView, id);
      if (priceContent == null) {
        break missingId;
      }

      id = R.id.price_currency_display;
      TextView priceCurrencyDisplay = ViewBindings.findChildViewById(rootView, id);
      if (priceCurrencyDisplay == null) {
        break missingId;
      }

      id = R.id.profile_info;
      // Looked up as a plain View because only the included section's root is needed here; its
      // concrete type is handled by ProfileInfoBinding.
      View profileInfo = ViewBindings.findChildViewById(rootView, id);
      if (profileInfo == null) {
        break missingId;
      }
      // Binds the nested section immediately after its root is found, so any failure inside
      // ProfileInfoBinding.bind surfaces from this call, before the remaining ids are checked.
      ProfileInfoBinding binding_profileInfo = ProfileInfoBinding.bind(profileInfo);

      id = R.id.provide_delivery_information;
      LinearLayout provideDeliveryInformation = ViewBindings.findChildViewById(rootView, id);
      if (provideDeliveryInformation == null) {
        break missingId;
      }

      id = R.id.provide_delivery_information_title;
      TextView provideDeliveryInformationTitle = ViewBindings.findChildViewById(rootView, id);
      if (provideDeliveryInformationTitle == null) {
        break missingId;
      }

      id = R.id.rate_buyer;
      LinearLayout rateBuyer = ViewBindings.findChildViewById(rootView, id);
      if (rateBuyer == null) {
        break missingId;
      }

      id = R.id.rate_buyer_group;
      // The group is resolved separately from the rating buttons below, so the binding does not
      // depend on whether those buttons are direct children of the group.
      RadioGroup rateBuyerGroup = ViewBindings.findChildViewById(rootView, id);
      if (rateBuyerGroup == null) {
        break missingId;
      }

      id = R.id.rate_by_timer;
      TextView rateByTimer = ViewBindings.findChildViewById(rootView, id);
      if (rateByTimer == null) {
        break missingId;
      }

      id = R.id.rate_group;
      LinearLayout rateGroup = ViewBindings.findChildViewById(rootView, id);
      if (rateGroup == null) {
        break missingId;
      }

      id = R.id.rate_item;
      LinearLayout rateItem = ViewBindings.findChildViewById(rootView, id);
      if (rateItem == null) {
        break missingId;
      }

      id = R.id.rate_item_icon;
      ImageView rateItemIcon = ViewBindings.findChildViewById(rootView, id);
      if (rateItemIcon == null) {
        break missingId;
      }

      id = R.id.rate_item_label;
      TextView rateItemLabel = ViewBindings.findChildViewById(rootView, id);
      if (rateItemLabel == null) {
        break missingId;
      }

      id = R.id.rating_comments;
      // The declared type is EditText, so an id mapped to a plain TextView in the layout would
      // fail the cast on this line.
      EditText ratingComments = ViewBindings.findChildViewById(rootView, id);
      if (ratingComments == null) {
        break missingId;
      }

      id = R.id.rating_good;
      RadioButton ratingGood = ViewBindings.findChildViewById(rootView, id);
      if (ratingGood == null) {
        break missingId;
      }

      id = R.id.rating_neutral;
      RadioButton ratingNeutral = ViewBindings.findChildViewById(rootView, id);
      if (ratingNeutral == null) {
        break missingId;
      }

      id = R.id.rating_poor;
      RadioButton ratingPoor = ViewBindings.findChildViewById(rootView, id);
      if (ratingPoor == null) {
        break missingId;
      }

      id = R.id.seller_dispute_warning_container;
      LinearLayout sellerDisputeWarningContainer = ViewBindings.findChildViewById(rootView, id);
      if (sellerDisputeWarningContainer == null) {
        break missingId;
      }

      id = R.id.ship_from_field;
      TextView shipFromField = ViewBindings.findChildViewById(rootView, id);
      if (shipFromField == null) {
        break missingId;
      }

      id = R.id.ship_item;
      LinearLayout shipItem = ViewBindings.findChildViewById(rootView, id);
      if (shipItem == null) {
        break missingId;
      }

      id = R.id.ship_item_icon;
      ImageView shipItemIcon = ViewBindings.findChildViewById(rootView, id);
      if (shipItemIcon == null) {
        break missingId;
      }

      id = R.id.ship_item_label;
      TextView shipItemLabel = ViewBindings.findChildViewById(rootView, id);
      if (shipItemLabel == null) {
        break missingId;
      }

      id = R.id.ship_to_button;
      LinearLayout shipToButton = ViewBindings.findChildViewById(rootView, id);
      if (shipToButton == null) {
        break missingId;
      }

      id = R.id.shipping_currency_display;
      TextView shippingCurrencyDisplay = ViewBindings.findChildViewById(rootView, id);
      if (shippingCurrencyDisplay == null) {
        break missingId;
      }

      id = R.id.shipping_desc_container;
      RelativeLayout shippingDescContainer = ViewBindings.findChildViewById(rootView, id);
      if (shippingDescContainer == null) {
        break missingId;
      }

      id = R.id.shipping_fee_container;
      TableRow shippingFeeContainer = ViewBindings.findChildViewById(rootView, id);
      if (shippingFeeContainer == null) {
        break missingId;
      }

      id = R.id.shipping_icon_bar;
      LinearLayout shippingIconBar = ViewBindings.findChildViewById(rootView, id);
      if (shippingIconBar == null) {
        break missingId;
      }

      id = R.id.shipping_label_container;
      // Assigned to a TextView local, matching its field type, so the layout must supply a
      // TextView or a subclass under shipping_label_container.
      TextView shippingLabelContainer = ViewBindings.findChildViewById(rootView, id);
      if (shippingLabelContainer == null) {
        break missingId;
      }

      id = R.id.shipping_scroll_view;
      ScrollView shippingScrollView = ViewBindings.findChildViewById(rootView, id);
      if (shippingScrollView == null) {
        break missingId;
      }

      id = R.id.shipping_steps;
      RelativeLayout shippingSteps = ViewBindings.findChildViewById(rootView, id);
      if (shippingSteps == null) {
        break missingId;
      }

      id = R.id.steam_trade_url;
      TextView steamTradeUrl = ViewBindings.findChildViewById(rootView, id);
      if (steamTradeUrl == null) {
        break missingId;
      }

      id = R.id.steam_trade_url_container;
      LinearLayout steamTradeUrlContainer = ViewBindings.findChildViewById(rootView, id);
      if (steamTradeUrlContainer == null) {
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

      // The numbered ids are checked in the order 1, 2, 3, for checks first and then icons, which
      // decides which of them is named when several are missing.
      id = R.id.tracking_check_1;
      ImageView trackingCheck1 = ViewBindings.findChildViewById(rootView, id);
      if (trackingCheck1 == null) {
        break missingId;
      }

      id = R.id.tracking_check_2;
      ImageView trackingCheck2 = ViewBindings.findChildViewById(rootView, id);
      if (trackingCheck2 == null) {
        break missingId;
      }

      id = R.id.tracking_check_3;
      ImageView trackingCheck3 = ViewBindings.findChildViewById(rootView, id);
      if (trackingCheck3 == null) {
        break missingId;
      }

      id = R.id.tracking_icon_1;
      TextView trackingIcon1 = ViewBindings.findChildViewById(rootView, id);
      if (trackingIcon1 == null) {
        break missingId;
      }

      id = R.id.tracking_icon_2;
      TextView trackingIcon2 = ViewBindings.findChildViewById(rootView, id);
      if (trackingIcon2 == null) {
        break missingId;
      }

      id = R.id.tracking_icon_3;
      TextView trackingIcon3 = ViewBindings.findChildViewById(rootView, id);
      if (trackingIcon3 == null) {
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

      // Last required lookup; reaching the return below means all required ids were found and
      // typed correctly.
      id = R.id.under_review_icon;
      ImageView underReviewIcon = ViewBindings.findChildViewById(rootView, id);
      if (underReviewIcon == null) {
        break missingId;
      }

      // The unchecked narrowing of rootView to LinearLayout happens only here, after all lookups,
      // so a root of another type passes every id check and then throws ClassCastException. The
      // argument order must match the constructor exactly, and binding_profileInfo takes the slot
      // of the profileInfo field.
      return new ActivityShippingFlowBinding((LinearLayout) rootView, buyerTimerContainer,
          buyerTimerText, cancelOrder, cancelTransactionButton, commissionCurrencyDisplay,
          commissionPriceContent, createLabel, createLabelIcon, createLabelLabel,
          deliverToContainer, deliverToTexts, digitalAgreementButton, digitalAgreementCheck,
          digitalAgreementContainer, digitalAgreementText, digitalFeeContainer, digitalFeeContent,
          digitalFeeCurrencyDisplay, digitalKeyCode, digitalSubheader, getPaid, getPaidIcon,
          getPaidLabel, issueResolutionHeader, listingDetails, minCharContainer, minCharCount,
          minCommentCharDesc, nextButton, nextButtonText, orderDate, orderDetails, orderId,
          orderImage, orderName, orderShippingAddress, orderShippingAddressContainer,
          orderShippingPrice, orderStatusHeader, orderStatusImage, orderStatusNotif, orderTotal,
          partnerFeeContainer, partnerFeeContent, partnerFeeCurrencyDisplay, priceContent,
          priceCurrencyDisplay, binding_profileInfo, provideDeliveryInformation,
          provideDeliveryInformationTitle, rateBuyer, rateBuyerGroup, rateByTimer, rateGroup,
          rateItem, rateItemIcon, rateItemLabel, ratingComments, ratingGood, ratingNeutral,
          ratingPoor, sellerDisputeWarningContainer, shipFromField, shipItem, shipItemIcon,
          shipItemLabel, shipToButton, shippingCurrencyDisplay, shippingDescContainer,
          shippingFeeContainer, shippingIconBar, shippingLabelContainer, shippingScrollView,
          shippingSteps, steamTradeUrl, steamTradeUrlContainer, totalCurrencyDisplay, trackingArea,
          trackingButton, trackingCheck1, trackingCheck2, trackingCheck3, trackingIcon1,
          trackingIcon2, trackingIcon3, trackingNumber, trackingShipper, underReviewIcon);
    }
    // Turns the numeric id that failed into its full resource name of the form package:id/entry,
    // so a missing order_total yields a name ending in id/order_total, which is readable in the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException rather than a checked exception, so callers of inflate or bind are
    // not forced to catch it. Its message is the fixed prefix joined to the resource name, for
    // example one ending in "Missing required view with ID: " followed by that package:id/entry
    // name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
