/*
 * Collects typed references to the views of the activity_view_order layout, so callers use fields
 * instead of searching the view tree themselves. The inflate methods build the tree from that
 * layout and pass its root to bind. bind looks up each required child by its R.id and throws a
 * NullPointerException naming the first one it cannot find. When every lookup succeeds, bind hands
 * all the views to the private constructor, which stores them in public final fields. The root
 * must be a SwipeRefreshLayout and is kept twice, as rootView and as swipeRefreshContainer, while
 * the profile_info child is wrapped in its own ProfileInfoBinding.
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
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.android.volley.toolbox.NetworkImageView;
import com.obderen.gameflip.R;

/**
 * Implements ViewBinding so that code working with any binding can reach the layout root through
 * getRoot. The constructor is private, so instances come only from bind, and every field therefore
 * holds a view that bind has already found.
 */
public final class ActivityViewOrderBinding implements ViewBinding {
  /**
   * The view handed to bind, cast to SwipeRefreshLayout; getRoot returns it. A layout whose root
   * is some other class fails with ClassCastException, but only after every lookup that comes
   * before the cast has succeeded.
   */
  @NonNull
  private final SwipeRefreshLayout rootView;

  @NonNull
  public final TextView buyerCancelDescription;

  @NonNull
  public final LinearLayout cancelOrder;

  @NonNull
  public final TextView cancelOrderButton;

  @NonNull
  public final LinearLayout clearHoldCompleteTransactionButton;

  @NonNull
  public final LinearLayout completeTransactionButton;

  @NonNull
  public final TextView completeTransactionDesc;

  @NonNull
  public final LinearLayout deliverToContainer;

  @NonNull
  public final LinearLayout deliverToTexts;

  @NonNull
  public final TextView digitalKeyCode;

  @NonNull
  public final TextView discountCurrencyDisplay;

  @NonNull
  public final LinearLayout disputeTransactionButton;

  @NonNull
  public final TextView disputeTransactionDesc;

  @NonNull
  public final LinearLayout documentVerification;

  @NonNull
  public final TextView documentVerificationIntro;

  @NonNull
  public final TextView documentVerificationRequiredHeader;

  @NonNull
  public final TextView documentVerificationRequiredList;

  @NonNull
  public final LinearLayout escalateCompleteWarning;

  @NonNull
  public final LinearLayout escalateIssueButton;

  @NonNull
  public final TextView forexOrderSubtotal;

  @NonNull
  public final LinearLayout forexOrderSubtotalContainer;

  @NonNull
  public final TextView forexOrderSubtotalCurrency;

  @NonNull
  public final TextView forexOrderTotal;

  @NonNull
  public final LinearLayout forexOrderTotalContainer;

  @NonNull
  public final TextView forexOrderTotalCurrency;

  @NonNull
  public final TextView forexProcessingFee;

  @NonNull
  public final LinearLayout forexProcessingFeeContainer;

  @NonNull
  public final TextView forexProcessingFeeCurrency;

  @NonNull
  public final LinearLayout holdDisputeResolvedButton;

  @NonNull
  public final TextView issueResolutionHeader;

  @NonNull
  public final LinearLayout keyCodeContainer;

  @NonNull
  public final ImageView keyCodeHelp;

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
  public final TextView openSteamButton;

  @NonNull
  public final TextView orderDate;

  @NonNull
  public final TextView orderDetailHeader;

  @NonNull
  public final TableLayout orderDetailsContainer;

  @NonNull
  public final TextView orderDiscount;

  /**
   * Typed as TableRow, like orderShippingAddressContainer and shippingFeeContainer, so each of
   * these ids must belong to a TableRow or a subclass in the layout. Otherwise bind fails at the
   * assignment of the lookup result.
   */
  @NonNull
  public final TableRow orderDiscountContainer;

  @NonNull
  public final TextView orderDiscountLabel;

  @NonNull
  public final TextView orderId;

  @NonNull
  public final TextView orderIdLabel;

  /**
   * Typed as Volley's NetworkImageView rather than ImageView, so callers can hand it an image URL
   * and an ImageLoader. The view with id order_image must be of that class or a subclass.
   */
  @NonNull
  public final NetworkImageView orderImage;

  @NonNull
  public final TextView orderName;

  @NonNull
  public final LinearLayout orderPackage;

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
  public final ImageView orderStatusImage;

  @NonNull
  public final TextView orderStatusNotif;

  @NonNull
  public final TextView orderSubtotal;

  @NonNull
  public final TextView orderSubtotalLabel;

  @NonNull
  public final TextView orderTotal;

  @NonNull
  public final TextView processingFeeCurrencyDisplay;

  /**
   * Not a view but a nested binding, built by ProfileInfoBinding.bind from the view found under
   * profile_info. The children of that view are reached through this object.
   */
  @NonNull
  public final ProfileInfoBinding profileInfo;

  @NonNull
  public final LinearLayout rateGroup;

  @NonNull
  public final LinearLayout rateSeller;

  @NonNull
  public final RadioGroup rateSellerGroup;

  /**
   * The only editable text field in this binding; every other text view here is declared as
   * TextView.
   */
  @NonNull
  public final EditText ratingComments;

  @NonNull
  public final RadioButton ratingGood;

  @NonNull
  public final RadioButton ratingNeutral;

  @NonNull
  public final RadioButton ratingPoor;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final LinearLayout sellerInfoContainer;

  @NonNull
  public final TextView sellerTimer;

  @NonNull
  public final LinearLayout sellerTimerContainer;

  @NonNull
  public final TextView sellerTimerText;

  @NonNull
  public final TextView shippingCurrencyDisplay;

  @NonNull
  public final TableRow shippingFeeContainer;

  @NonNull
  public final TextView steamBotInstructions;

  @NonNull
  public final TextView subtotalCurrencyDisplay;

  /**
   * The same object as rootView. bind does not look it up by id but reuses the root cast to
   * SwipeRefreshLayout, so refresh state or listeners set through either field act on one view.
   */
  @NonNull
  public final SwipeRefreshLayout swipeRefreshContainer;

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
   * Stores each argument in the field of the same name and checks nothing itself, relying on bind
   * to pass the views in the declared order. Many neighbouring parameters share a type, so
   * swapping two TextView arguments in the call would still type-check and bind the wrong views.
   */
  private ActivityViewOrderBinding(@NonNull SwipeRefreshLayout rootView,
      @NonNull TextView buyerCancelDescription, @NonNull LinearLayout cancelOrder,
      @NonNull TextView cancelOrderButton,
      @NonNull LinearLayout clearHoldCompleteTransactionButton,
      @NonNull LinearLayout completeTransactionButton, @NonNull TextView completeTransactionDesc,
      @NonNull LinearLayout deliverToContainer, @NonNull LinearLayout deliverToTexts,
      @NonNull TextView digitalKeyCode, @NonNull TextView discountCurrencyDisplay,
      @NonNull LinearLayout disputeTransactionButton, @NonNull TextView disputeTransactionDesc,
      @NonNull LinearLayout documentVerification,
      @NonNull TextView documentVerificationIntro,
      @NonNull TextView documentVerificationRequiredHeader,
      @NonNull TextView documentVerificationRequiredList,
      @NonNull LinearLayout escalateCompleteWarning, @NonNull LinearLayout escalateIssueButton,
      @NonNull TextView forexOrderSubtotal, @NonNull LinearLayout forexOrderSubtotalContainer,
      @NonNull TextView forexOrderSubtotalCurrency, @NonNull TextView forexOrderTotal,
      @NonNull LinearLayout forexOrderTotalContainer,
      @NonNull TextView forexOrderTotalCurrency, @NonNull TextView forexProcessingFee,
      @NonNull LinearLayout forexProcessingFeeContainer,
      @NonNull TextView forexProcessingFeeCurrency,
      @NonNull LinearLayout holdDisputeResolvedButton, @NonNull TextView issueResolutionHeader,
      @NonNull LinearLayout keyCodeContainer, @NonNull ImageView keyCodeHelp,
      @NonNull RelativeLayout listingDetails, @NonNull LinearLayout minCharContainer,
      @NonNull TextView minCharCount, @NonNull TextView minCommentCharDesc,
      @NonNull RelativeLayout nextButton, @NonNull TextView nextButtonText,
      @NonNull TextView openSteamButton, @NonNull TextView orderDate,
      @NonNull TextView orderDetailHeader, @NonNull TableLayout orderDetailsContainer,
      @NonNull TextView orderDiscount, @NonNull TableRow orderDiscountContainer,
      @NonNull TextView orderDiscountLabel, @NonNull TextView orderId,
      @NonNull TextView orderIdLabel, @NonNull NetworkImageView orderImage,
      @NonNull TextView orderName, @NonNull LinearLayout orderPackage,
      @NonNull TextView orderProcessingFee, @NonNull TextView orderShippingAddress,
      @NonNull TableRow orderShippingAddressContainer, @NonNull TextView orderShippingPrice,
      @NonNull TextView orderStatusHeader, @NonNull ImageView orderStatusImage,
      @NonNull TextView orderStatusNotif, @NonNull TextView orderSubtotal,
      @NonNull TextView orderSubtotalLabel, @NonNull TextView orderTotal,
      @NonNull TextView processingFeeCurrencyDisplay, @NonNull ProfileInfoBinding profileInfo,
      @NonNull LinearLayout rateGroup, @NonNull LinearLayout rateSeller,
      @NonNull RadioGroup rateSellerGroup, @NonNull EditText ratingComments,
      @NonNull RadioButton ratingGood, @NonNull RadioButton ratingNeutral,
      @NonNull RadioButton ratingPoor, @NonNull NestedScrollView scrollView,
      @NonNull LinearLayout sellerInfoContainer, @NonNull TextView sellerTimer,
      @NonNull LinearLayout sellerTimerContainer, @NonNull TextView sellerTimerText,
      @NonNull TextView shippingCurrencyDisplay, @NonNull TableRow shippingFeeContainer,
      @NonNull TextView steamBotInstructions, @NonNull TextView subtotalCurrencyDisplay,
      @NonNull SwipeRefreshLayout swipeRefreshContainer,
      @NonNull TextView totalCurrencyDisplay, @NonNull LinearLayout trackingArea,
      @NonNull LinearLayout trackingButton, @NonNull TextView trackingNumber,
      @NonNull TextView trackingShipper, @NonNull ImageView underReviewIcon) {
    this.rootView = rootView;
    this.buyerCancelDescription = buyerCancelDescription;
    this.cancelOrder = cancelOrder;
    this.cancelOrderButton = cancelOrderButton;
    this.clearHoldCompleteTransactionButton = clearHoldCompleteTransactionButton;
    this.completeTransactionButton = completeTransactionButton;
    this.completeTransactionDesc = completeTransactionDesc;
    this.deliverToContainer = deliverToContainer;
    this.deliverToTexts = deliverToTexts;
    this.digitalKeyCode = digitalKeyCode;
    this.discountCurrencyDisplay = discountCurrencyDisplay;
    this.disputeTransactionButton = disputeTransactionButton;
    this.disputeTransactionDesc = disputeTransactionDesc;
    this.documentVerification = documentVerification;
    this.documentVerificationIntro = documentVerificationIntro;
    this.documentVerificationRequiredHeader = documentVerificationRequiredHeader;
    this.documentVerificationRequiredList = documentVerificationRequiredList;
    this.escalateCompleteWarning = escalateCompleteWarning;
    this.escalateIssueButton = escalateIssueButton;
    this.forexOrderSubtotal = forexOrderSubtotal;
    this.forexOrderSubtotalContainer = forexOrderSubtotalContainer;
    this.forexOrderSubtotalCurrency = forexOrderSubtotalCurrency;
    this.forexOrderTotal = forexOrderTotal;
    this.forexOrderTotalContainer = forexOrderTotalContainer;
    this.forexOrderTotalCurrency = forexOrderTotalCurrency;
    this.forexProcessingFee = forexProcessingFee;
    this.forexProcessingFeeContainer = forexProcessingFeeContainer;
    this.forexProcessingFeeCurrency = forexProcessingFeeCurrency;
    this.holdDisputeResolvedButton = holdDisputeResolvedButton;
    this.issueResolutionHeader = issueResolutionHeader;
    this.keyCodeContainer = keyCodeContainer;
    this.keyCodeHelp = keyCodeHelp;
    this.listingDetails = listingDetails;
    this.minCharContainer = minCharContainer;
    this.minCharCount = minCharCount;
    this.minCommentCharDesc = minCommentCharDesc;
    this.nextButton = nextButton;
    this.nextButtonText = nextButtonText;
    this.openSteamButton = openSteamButton;
    this.orderDate = orderDate;
    this.orderDetailHeader = orderDetailHeader;
    this.orderDetailsContainer = orderDetailsContainer;
    this.orderDiscount = orderDiscount;
    this.orderDiscountContainer = orderDiscountContainer;
    this.orderDiscountLabel = orderDiscountLabel;
    this.orderId = orderId;
    this.orderIdLabel = orderIdLabel;
    this.orderImage = orderImage;
    this.orderName = orderName;
    this.orderPackage = orderPackage;
    this.orderProcessingFee = orderProcessingFee;
    this.orderShippingAddress = orderShippingAddress;
    this.orderShippingAddressContainer = orderShippingAddressContainer;
    this.orderShippingPrice = orderShippingPrice;
    this.orderStatusHeader = orderStatusHeader;
    this.orderStatusImage = orderStatusImage;
    this.orderStatusNotif = orderStatusNotif;
    this.orderSubtotal = orderSubtotal;
    this.orderSubtotalLabel = orderSubtotalLabel;
    this.orderTotal = orderTotal;
    this.processingFeeCurrencyDisplay = processingFeeCurrencyDisplay;
    this.profileInfo = profileInfo;
    this.rateGroup = rateGroup;
    this.rateSeller = rateSeller;
    this.rateSellerGroup = rateSellerGroup;
    this.ratingComments = ratingComments;
    this.ratingGood = ratingGood;
    this.ratingNeutral = ratingNeutral;
    this.ratingPoor = ratingPoor;
    this.scrollView = scrollView;
    this.sellerInfoContainer = sellerInfoContainer;
    this.sellerTimer = sellerTimer;
    this.sellerTimerContainer = sellerTimerContainer;
    this.sellerTimerText = sellerTimerText;
    this.shippingCurrencyDisplay = shippingCurrencyDisplay;
    this.shippingFeeContainer = shippingFeeContainer;
    this.steamBotInstructions = steamBotInstructions;
    this.subtotalCurrencyDisplay = subtotalCurrencyDisplay;
    // Receives the same object as the rootView parameter, because bind passes the cast root for
    // both.
    this.swipeRefreshContainer = swipeRefreshContainer;
    this.totalCurrencyDisplay = totalCurrencyDisplay;
    this.trackingArea = trackingArea;
    this.trackingButton = trackingButton;
    this.trackingNumber = trackingNumber;
    this.trackingShipper = trackingShipper;
    this.underReviewIcon = underReviewIcon;
  }

  /**
   * Returns SwipeRefreshLayout instead of the plain View declared by ViewBinding, a covariant
   * override that lets callers use refresh methods on the root without a cast.
   */
  @Override
  @NonNull
  public SwipeRefreshLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and without attaching, leaving it to the caller to place the returned
   * root. With a null parent the inflater has no container from which to build layout parameters
   * for the root.
   */
  @NonNull
  public static ActivityViewOrderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Lets the caller supply a parent and decide separately whether the new tree is added to it.
   * Either way, the object returned wraps the layout's own root view.
   */
  @NonNull
  public static ActivityViewOrderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false, even when attaching is wanted. With true,
    // LayoutInflater returns the parent rather than the layout root, and bind would then be handed
    // the wrong view.
    View root = inflater.inflate(R.layout.activity_view_order, parent, false);
    // A true attachToParent needs a non-null parent; with null, addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so if a view is missing the exception is thrown while the new
    // root is already a child of parent.
    return bind(root);
  }

  /**
   * Accepts any tree whose root is a SwipeRefreshLayout and which contains every id looked up
   * below, whether it came from inflate or was built elsewhere. Each lookup calls
   * ViewBindings.findChildViewById on rootView.
   */
  @NonNull
  public static ActivityViewOrderBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // A break jumps to the code after this labeled block, where id is turned into a resource name.
    // The block ends otherwise only through the return at its end, so reaching the lines after it
    // means some lookup gave null.
    missingId: {
      // id is set before each lookup, not after it, so when the null check that follows breaks
      // out, id still names the view that was not found. Moving an assignment below its lookup
      // would make the message name the previous id.
      id = R.id.buyer_cancel_description;
      // findChildViewById is generic in its return type, so the result is cast to TextView when it
      // is assigned here. If buyer_cancel_description belongs to a view of another class, bind
      // throws ClassCastException instead of the missing-view message.
      TextView buyerCancelDescription = ViewBindings.findChildViewById(rootView, id);
      // Only null counts as missing. The order of the checks from here on decides which id is
      // reported when several are absent. For example, a layout lacking both cancel_order and
      // rating_good reports cancel_order, since it is checked first and bind stops there.
      if (buyerCancelDescription == null) {
        break missingId;
      }

      id = R.id.cancel_order;
      LinearLayout cancelOrder = ViewBindings.findChildViewById(rootView, id);
      if (cancelOrder == null) {
        break missingId;
      }

      id = R.id.cancel_order_button;
      TextView cancelOrderButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelOrderButton == null) {
        break missingId;
      }

      id = R.id.clear_hold_complete_transaction_button;
      LinearLayout clearHoldCompleteTransactionButton = ViewBindings.findChildViewById(rootView, id);
      if (clearHoldCompleteTransactionButton == null) {
        break missingId;
      }

      id = R.id.complete_transaction_button;
      LinearLayout completeTransactionButton = ViewBindings.findChildViewById(rootView, id);
      if (completeTransactionButton == null) {
        break missingId;
      }

      id = R.id.complete_transaction_desc;
      TextView completeTransactionDesc = ViewBindings.findChildViewById(rootView, id);
      if (completeTransactionDesc == null) {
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

      id = R.id.digital_key_code;
      TextView digitalKeyCode = ViewBindings.findChildViewById(rootView, id);
      if (digitalKeyCode == null) {
        break missingId;
      }

      id = R.id.discount_currency_display;
      TextView discountCurrencyDisplay = ViewBindings.findChildViewById(rootView, id);
      if (discountCurrencyDisplay == null) {
        break missingId;
      }

      id = R.id.dispute_transaction_button;
      LinearLayout disputeTransactionButton = ViewBindings.findChildViewById(rootView, id);
      if (disputeTransactionButton == null) {
        break missingId;
      }

      id = R.id.dispute_transaction_desc;
      TextView disputeTransactionDesc = ViewBindings.findChildViewById(rootView, id);
      if (disputeTransactionDesc == null) {
        break missingId;
      }

      id = R.id.document_verification;
      LinearLayout documentVerification = ViewBindings.findChildViewById(rootView, id);
      if (documentVerification == null) {
        break missingId;
      }

      id = R.id.document_verification_intro;
      TextView documentVerificationIntro = ViewBindings.findChildViewById(rootView, id);
      if (documentVerificationIntro == null) {
        break missingId;
      }

      id = R.id.document_verification_required_header;
      TextView documentVerificationRequiredHeader = ViewBindings.findChildViewById(rootView, id);
      if (documentVerificationRequiredHeader == null) {
        break missingId;
      }

      id = R.id.document_verification_required_list;
      TextView documentVerificationRequiredList = ViewBindings.findChildViewById(rootView, id);
      if (documentVerificationRequiredList == null) {
        break missingId;
      }

      id = R.id.escalate_complete_warning;
      LinearLayout escalateCompleteWarning = ViewBindings.findChildViewById(rootView, id);
      if (escalateCompleteWarning == null) {
        break missingId;
      }

      id = R.id.escalate_issue_button;
      LinearLayout escalateIssueButton = ViewBindings.findChildViewById(rootView, id);
      if (escalateIssueButton == null) {
        break missingId;
      }

      // Each forex value view, its container and its currency label are looked up separately by
      // their own ids. Renaming one of these ids in the layout breaks only its own lookup.
      id = R.id.forex_order_subtotal;
      TextView forexOrderSubtotal = ViewBindings.findChildViewById(rootView, id);
      if (forexOrderSubtotal == null) {
        break missingId;
      }

      id = R.id.forex_order_subtotal_container;
      LinearLayout forexOrderSubtotalContainer = ViewBindings.findChildViewById(rootView, id);
      if (forexOrderSubtotalContainer == null) {
        break missingId;
      }

      id = R.id.forex_order_subtotal_currency;
      TextView forexOrderSubtotalCurrency = ViewBindings.findChildViewById(rootView, id);
      if (forexOrderSubtotalCurrency == null) {
        break missingId;
      }

      id = R.id.forex_order_total;
      TextView forexOrderTotal = ViewBindings.findChildViewById(rootView, id);
      if (forexOrderTotal == null) {
        break missingId;
      }

      id = R.id.forex_order_total_container;
      LinearLayout forexOrderTotalContainer = ViewBindings.findChildViewById(rootView, id);
      if (forexOrderTotalContainer == null) {
        break missingId;
      }

      id = R.id.forex_order_total_currency;
      TextView forexOrderTotalCurrency = ViewBindings.findChildViewById(rootView, id);
      if (forexOrderTotalCurrency == null) {
        break missingId;
      }

      id = R.id.forex_processing_fee;
      TextView forexProcessingFee = ViewBindings.findChildViewById(rootView, id);
      if (forexProcessingFee == null) {
        break missingId;
      }

      id = R.id.forex_processing_fee_container;
      LinearLayout forexProcessingFeeContainer = ViewBindings.findChildViewById(rootView, id);
      if (forexProcessingFeeContainer == null) {
        break missingId;
      }

      id = R.id.forex_processing_fee_currency;
      TextView forexProcessingFeeCurrency = ViewBindings.findChildViewById(rootView, id);
      if (forexProcessingFeeCurrency == null) {
        break missingId;
      }

      id = R.id.hold_dispute_resolved_button;
      LinearLayout holdDisputeResolvedButton = ViewBindings.findChildViewById(rootView, id);
      if (holdDisputeResolvedButton == null) {
        break missingId;
      }

      id = R.id.issue_resolution_header;
      TextView issueResolutionHeader = ViewBindings.findChildViewById(rootView, id);
      if (issueResolutionHeader == null) {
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

      id = R.id.open_steam_button;
      TextView openSteamButton = ViewBindings.findChildViewById(rootView, id);
      if (openSteamButton == null) {
        break missingId;
      }

      id = R.id.order_date;
      TextView orderDate = ViewBindings.findChildViewById(rootView, id);
      if (orderDate == null) {
        break missingId;
      }

      id = R.id.order_detail_header;
      TextView orderDetailHeader = ViewBindings.findChildViewById(rootView, id);
      if (orderDetailHeader == null) {
        break missingId;
      }

      id = R.id.order_details_container;
      TableLayout orderDetailsContainer = ViewBindings.findChildViewById(rootView, id);
      if (orderDetailsContainer == null) {
        break missingId;
      }

      id = R.id.order_discount;
      TextView orderDiscount = ViewBindings.findChildViewById(rootView, id);
      if (orderDiscount == null) {
        break missingId;
      }

      id = R.id.order_discount_container;
      // Found from rootView directly, not from orderDetailsContainer. The binding therefore
      // depends only on the id being present below the root, not on which container the row sits
      // in.
      TableRow orderDiscountContainer = ViewBindings.findChildViewById(rootView, id);
      if (orderDiscountContainer == null) {
        break missingId;
      }

      id = R.id.order_discount_label;
      TextView orderDiscountLabel = ViewBindings.findChildViewById(rootView, id);
      if (orderDiscountLabel == null) {
        break missingId;
      }

      id = R.id.order_id;
      TextView orderId = ViewBindings.findChildViewById(rootView, id);
      if (orderId == null) {
        break missingId;
      }

      id = R.id.order_id_label;
      TextView orderIdLabel = ViewBindings.findChildViewById(rootView, id);
      if (orderIdLabel == null) {
        break missingId;
      }

      id = R.id.order_image;
      // If order_image is a plain ImageView in the layout, this assignment fails with
      // ClassCastException, since the field needs a NetworkImageView.
      NetworkImageView orderImage = ViewBindings.findChildViewById(rootView, id);
      if (orderImage == null) {
        break missingId;
      }

      id = R.id.order_name;
      TextView orderName = ViewBindings.findChildViewById(rootView, id);
      if (orderName == null) {
        break missingId;
      }

      id = R.id.order_package;
      LinearLayout orderPackage = ViewBindings.findChildViewById(rootView, id);
      if (orderPackage == null) {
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

      id = R.id.order_subtotal_label;
      TextView orderSubtotalLabel = ViewBindings.findChildViewById(rootView, id);
      if (orderSubtotalLabel == null) {
        break missingId;
      }

      id = R.id.order_total;
      TextView orderTotal = ViewBindings.findChildViewById(rootView, id);
      if (orderTotal == null) {
        break missingId;
      }

      id = R.id.processing_fee_currency_display;
      TextView processingFeeCurrencyDisplay = ViewBindings.findChildViewById(rootView, id);
      if (processingFeeCurrencyDisplay == null) {
        break missingId;
      }

      id = R.id.profile_info;
      // Looked up as a plain View, because the typed fields for its children come from the
      // ProfileInfoBinding built from it on the next step.
      View profileInfo = ViewBindings.findChildViewById(rootView, id);
      if (profileInfo == null) {
        break missingId;
      }
      // Runs inside the labeled block without any catch. If ProfileInfoBinding.bind throws, the
      // exception leaves this method directly, and the views from rate_group onward are never
      // looked up.
      ProfileInfoBinding binding_profileInfo = ProfileInfoBinding.bind(profileInfo);

      id = R.id.rate_group;
      LinearLayout rateGroup = ViewBindings.findChildViewById(rootView, id);
      if (rateGroup == null) {
        break missingId;
      }

      id = R.id.rate_seller;
      LinearLayout rateSeller = ViewBindings.findChildViewById(rootView, id);
      if (rateSeller == null) {
        break missingId;
      }

      id = R.id.rate_seller_group;
      // The radio group and the three rating buttons are each found by their own id. This method
      // does not check that the buttons are children of the group.
      RadioGroup rateSellerGroup = ViewBindings.findChildViewById(rootView, id);
      if (rateSellerGroup == null) {
        break missingId;
      }

      id = R.id.rating_comments;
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

      id = R.id.scroll_view;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.seller_info_container;
      LinearLayout sellerInfoContainer = ViewBindings.findChildViewById(rootView, id);
      if (sellerInfoContainer == null) {
        break missingId;
      }

      id = R.id.seller_timer;
      TextView sellerTimer = ViewBindings.findChildViewById(rootView, id);
      if (sellerTimer == null) {
        break missingId;
      }

      id = R.id.seller_timer_container;
      LinearLayout sellerTimerContainer = ViewBindings.findChildViewById(rootView, id);
      if (sellerTimerContainer == null) {
        break missingId;
      }

      id = R.id.seller_timer_text;
      TextView sellerTimerText = ViewBindings.findChildViewById(rootView, id);
      if (sellerTimerText == null) {
        break missingId;
      }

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

      id = R.id.steam_bot_instructions;
      TextView steamBotInstructions = ViewBindings.findChildViewById(rootView, id);
      if (steamBotInstructions == null) {
        break missingId;
      }

      id = R.id.subtotal_currency_display;
      TextView subtotalCurrencyDisplay = ViewBindings.findChildViewById(rootView, id);
      if (subtotalCurrencyDisplay == null) {
        break missingId;
      }

      // Not looked up by id: the root itself serves as this field, so it is the same object as
      // rootView. The cast throws ClassCastException if the root is another class, but only once
      // every lookup above it has succeeded.
      SwipeRefreshLayout swipeRefreshContainer = (SwipeRefreshLayout) rootView;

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

      // Last required view; passing this check means every constructor argument is non-null.
      id = R.id.under_review_icon;
      ImageView underReviewIcon = ViewBindings.findChildViewById(rootView, id);
      if (underReviewIcon == null) {
        break missingId;
      }

      // Casts rootView for the first parameter and passes swipeRefreshContainer for a later one,
      // so both fields end up holding the one root object. The arguments must follow the
      // constructor's parameter order exactly, which the type system cannot fully check where
      // neighbouring parameters share a type.
      return new ActivityViewOrderBinding((SwipeRefreshLayout) rootView, buyerCancelDescription,
          cancelOrder, cancelOrderButton, clearHoldCompleteTransactionButton,
          completeTransactionButton, completeTransactionDesc, deliverToContainer, deliverToTexts,
          digitalKeyCode, discountCurrencyDisplay, disputeTransactionButton,
          disputeTransactionDesc, documentVerification, documentVerificationIntro,
          documentVerificationRequiredHeader, documentVerificationRequiredList,
          escalateCompleteWarning, escalateIssueButton, forexOrderSubtotal,
          forexOrderSubtotalContainer, forexOrderSubtotalCurrency, forexOrderTotal,
          forexOrderTotalContainer, forexOrderTotalCurrency, forexProcessingFee,
          forexProcessingFeeContainer, forexProcessingFeeCurrency, holdDisputeResolvedButton,
          issueResolutionHeader, keyCodeContainer, keyCodeHelp, listingDetails, minCharContainer,
          minCharCount, minCommentCharDesc, nextButton, nextButtonText, openSteamButton, orderDate,
          orderDetailHeader, orderDetailsContainer, orderDiscount, orderDiscountContainer,
          orderDiscountLabel, orderId, orderIdLabel, orderImage, orderName, orderPackage,
          orderProcessingFee, orderShippingAddress, orderShippingAddressContainer,
          orderShippingPrice, orderStatusHeader, orderStatusImage, orderStatusNotif, orderSubtotal,
          orderSubtotalLabel, orderTotal, processingFeeCurrencyDisplay, binding_profileInfo,
          rateGroup, rateSeller, rateSellerGroup, ratingComments, ratingGood, ratingNeutral,
          ratingPoor, scrollView, sellerInfoContainer, sellerTimer, sellerTimerContainer,
          sellerTimerText, shippingCurrencyDisplay, shippingFeeContainer, steamBotInstructions,
          subtotalCurrencyDisplay, swipeRefreshContainer, totalCurrencyDisplay, trackingArea,
          trackingButton, trackingNumber, trackingShipper, underReviewIcon);
    }
    // Reached only through a break, with id holding the lookup that failed. getResourceName turns
    // the integer into its full package:type/entry name, so a missing order_total gives a name
    // ending in id/order_total, which is easier to trace in the layout than the raw number.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws an unchecked exception, so callers of bind and inflate are not made to handle it.
    // Only the first missing id appears in the message, even when later ones are absent too.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
