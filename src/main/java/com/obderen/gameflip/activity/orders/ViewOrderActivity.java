/*
 * Shows the buyer's side of one marketplace order, held as an ExchangeDetailsObject that arrives
 * through intent extras or saved state, and offers the actions that fit its current state.
 * initExchange is the full render pass: setOrderStatus first draws the status header and its
 * buttons, then prices, address or digital code, cancel options and the rating form are layered on
 * top. Pull-to-refresh, activity results and API callbacks replace or change exchangeDetailsObject
 * and then redraw everything with initExchange or only the status section with setOrderStatus.
 * Every network call goes through GFApi async listeners and shares mProgressDialog, which each
 * callback dismisses. One CountDownTimer field serves both the auto-rate countdown and the
 * hold-dispute countdown; it is only created while null and is cancelled in onDestroy.
 */
package com.obderen.gameflip.activity.orders;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.res.ResourcesCompat;
import androidx.core.widget.NestedScrollView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.google.android.material.color.MaterialColors;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.obderen.gameflip.GFApi;
import com.obderen.gameflip.GFConfig;
import com.obderen.gameflip.GFGlobal;
import com.obderen.gameflip.R;
import com.obderen.gameflip.R.drawable;
import com.obderen.gameflip.R.layout;
import com.obderen.gameflip.R.string;
import com.obderen.gameflip.activity.BaseActivity;
import com.obderen.gameflip.activity.WebviewActivity;
import com.obderen.gameflip.activity.buy.MyPurchasesActivity;
import com.obderen.gameflip.activity.identification.DocumentIDListActivity;
import com.obderen.gameflip.activity.profile.UserProfileActivity;
import com.obderen.gameflip.activity.sell.ListingActivity;
import com.obderen.gameflip.libs.Utils;
import com.obderen.gameflip.models.AcceptCurrency;
import com.obderen.gameflip.models.CurrencyInfo;
import com.obderen.gameflip.models.ExchangeDetailsObject;
import com.obderen.gameflip.models.ListingItem;
import com.obderen.gameflip.models.PackageTierObject;
import com.obderen.gameflip.models.Profile;
import com.obderen.gameflip.models.TrackingObject;

import java.math.BigDecimal;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Currency;
import java.util.Date;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Activity to view order
 * Displays order information
 */
public class ViewOrderActivity extends BaseActivity implements
			SwipeRefreshLayout.OnRefreshListener {
	/**
	 * Key used for the exchange parcelable in several places: the launching intent, saved instance
	 * state, the result from CompleteTransactionActivity, and the result this activity returns on
	 * back.
	 */
	public static final String VIEW_ORDER_BUNDLE = "viewOrderBundle";
	/**
	 * Saved-state key for offerId, so a bot trade offer made before a rotation still opens the
	 * specific offer page afterwards.
	 */
	public static final String OFFER_ID = "offerId";
	public static final String VIEW_ORDER_TRACKING = "viewOrderTracking";
	private static final String TAG = "viewOrderActivity";

	/**
	 * Values sent as the "rate" field in postRating; the switch on the success path also matches
	 * on these same constants.
	 */
	private static final String RATING_GOOD = "good";
	private static final String RATING_NEUTRAL = "neutral";
	private static final String RATING_POOR = "poor";
	
	private static final String MIN_CHAR_COUNT = "minCharCount";
	private static final String RATED_CHECKED_ID = "ratedCheckedId";
	/**
	 * Id of the checked radio button in ratingGroup, or 0 before the rating form first reads it;
	 * it chooses the minimum comment length and is saved across rotation.
	 */
	int ratedCheckedId = 0;
	
	/**
	 * A "good" rating needs at least 10 comment characters; any other selection, including no
	 * selection, needs 24.
	 */
	private static final int MIN_COMMENT_CHAR_GOOD = 10;
	private static final int MIN_COMMENT_CHAR_NON_GOOD = 24;

	/**
	 * Request codes that let onActivityResult tell apart returns from the complete-transaction,
	 * dispute-report and cancel screens.
	 */
	private static final int RATE_SELLER_CODE = 64;

	private static final int REPORT_CODE = 144;
	private static final int CANCEL_REQUEST_CODE = 145;

	/**
	 * The single order model that every render method reads; it is replaced whole by refresh,
	 * activity results, escalation and hold deletion, and changed in place by the bot trade calls
	 * and timer expiry.
	 */
	private ExchangeDetailsObject exchangeDetailsObject;
	/**
	 * Replaced when getListingItem succeeds; setOrderTitle reads its name and tapping the listing
	 * details passes it to ListingActivity.
	 */
	private ListingItem mListingItem;

	private SwipeRefreshLayout mSwipeRefreshLayout;

	private LinearLayout rateGroupView;
	private ImageView underReviewHelp;

	private NestedScrollView scrollView;
	private LinearLayout contactUserView;
	private LinearLayout sellerTimerContainer;
	private TextView sellerTimer;

	/**
	 * Shared by the auto-rate countdown in setOrderStatus and the hold countdown in
	 * setUnderReview; because both only start a timer while this is null, at most one countdown
	 * runs for the life of the activity.
	 */
	private CountDownTimer mCountdownTimer;
	private RadioGroup ratingGroup;
	private EditText commentField;
	private LinearLayout minCharContainer;

	RelativeLayout listingDetailsView;
	/**
	 * Set by checkMinCommentDisplay from the selected rating and read by the comment text watcher
	 * on every keystroke.
	 */
	private int minCharCount;
	private LinearLayout sellerInfoContainer;

	private LinearLayout cancelContainerView;
	private RelativeLayout nextButton;
	private TextView nextButtonText;

	/**
	 * A TextView that shows bot-trade instruction text; each status either fills it or hides it.
	 */
	private TextView steamBotTradeContainer;
	private TextView digitalCodeView;
	private TextView steamButton;
	private LinearLayout escalateIssue;

	private LinearLayout completeTransaction;
	private LinearLayout disputeTransaction;
	private TextView completeTransactionTitle;
	private TextView completeTransactionDesc;
	private TextView disputeTransactionDesc;

	private LinearLayout holdDisputeButton;
	private LinearLayout clearHoldCompleteTransactionButton;

	private TextView sellerTimerText;
	private LinearLayout failureWarning;
	/**
	 * Empty until requestSteamBotTrade succeeds; in the escrow_deliver_pending state it decides
	 * whether the general trade-offers page or one specific offer is opened.
	 */
	private String offerId = "";


	@Override
	public void onSaveInstanceState(Bundle savedInstanceState) {
		// Saving the whole exchange lets onCreate rebuild the screen after a rotation without
		// waiting for a network fetch.
		savedInstanceState.putParcelable(VIEW_ORDER_BUNDLE, exchangeDetailsObject);
		savedInstanceState.putString(OFFER_ID, offerId);
		// The rating selection is kept separately because the form is rebuilt from scratch when
		// the activity is recreated.
		savedInstanceState.putInt(RATED_CHECKED_ID, ratedCheckedId);		
		super.onSaveInstanceState(savedInstanceState);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		  super.onCreate(savedInstanceState);
		  setContentView(layout.activity_view_order);
		  this.setTitle(string.title_activity_view_order);
		  
		  // initiate empty listing
		  mListingItem = new ListingItem();

		  mSwipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh_container);

		  contactUserView = (LinearLayout) findViewById(R.id.contact_user);

		  nextButton = (RelativeLayout) findViewById(R.id.next_button);

		  nextButtonText = (TextView) findViewById(R.id.next_button_text);

		  underReviewHelp = (ImageView) findViewById(R.id.under_review_icon);
		  
		  steamBotTradeContainer = (TextView) findViewById(R.id.steam_bot_instructions);
		  digitalCodeView = (TextView) findViewById(R.id.digital_key_code);
		  steamButton = (TextView) findViewById(R.id.open_steam_button);
		  
		  holdDisputeButton = (LinearLayout) findViewById(R.id.hold_dispute_resolved_button);
		  sellerInfoContainer = (LinearLayout) findViewById(R.id.seller_info_container);
		  
		  listingDetailsView = (RelativeLayout) findViewById(R.id.listing_details);
		  completeTransaction = (LinearLayout) findViewById(R.id.complete_transaction_button);
		  disputeTransaction = (LinearLayout) findViewById(R.id.dispute_transaction_button);
		  sellerTimer = (TextView) findViewById(R.id.seller_timer);
		  sellerTimerContainer = (LinearLayout) findViewById(R.id.seller_timer_container);
		  completeTransactionTitle = (TextView) findViewById(R.id.issue_resolution_header);
		  sellerTimerText = (TextView) findViewById(R.id.seller_timer_text);
		  escalateIssue = (LinearLayout) findViewById(R.id.escalate_issue_button);
		  completeTransactionDesc = (TextView) findViewById(R.id.complete_transaction_desc);
		  disputeTransactionDesc = (TextView) findViewById(R.id.dispute_transaction_desc);
		  failureWarning =  (LinearLayout) findViewById(R.id.escalate_complete_warning);
		  clearHoldCompleteTransactionButton = (LinearLayout) findViewById(R.id.clear_hold_complete_transaction_button);
		  
		  // The rating views are bound before the saved-state branch below, because that branch
		  // calls ratingGroup.check.
		  ratingGroup = (RadioGroup) findViewById(R.id.rate_seller_group);
		  commentField = (EditText) findViewById(R.id.rating_comments);
		  rateGroupView = (LinearLayout) findViewById(R.id.rate_group);
		  minCharContainer = (LinearLayout) findViewById(R.id.min_char_container);
		  scrollView = (NestedScrollView) findViewById(R.id.scroll_view);
		  
		   // Saved state wins over the intent, so a recreated activity shows the last known
		   // exchange, including any update received from a refresh or a child screen, rather than
		   // the one it was first launched with.
		   if (savedInstanceState != null) {
		    	exchangeDetailsObject = savedInstanceState.getParcelable(VIEW_ORDER_BUNDLE);
		    	offerId = savedInstanceState.getString(OFFER_ID);
		    	ratedCheckedId = savedInstanceState.getInt(RATED_CHECKED_ID);
		    	// restore the selected rating after rotation
		    	ratingGroup.check(ratedCheckedId);	
		   } else {
			    // When there are no extras, exchangeDetailsObject stays null and initExchange is
			    // still called with it.
			    Bundle b = getIntent().getExtras();
			    if (b != null) {
			        exchangeDetailsObject = b.getParcelable(VIEW_ORDER_BUNDLE);
			    }
		    }
		    // load the default & populate the view
		    initExchange();
		    
		   // provides listener for pull down to refresh
		   mSwipeRefreshLayout.setOnRefreshListener(this);
		   mSwipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary);
		    
		    sendScreenEvent("View Buyer Order");
	}

	/**
	 * Re-fetches the exchange by id; when there is no exchange or it has no id, no request is
	 * sent.
	 */
	public void onRefresh() {
		Log.d(TAG, "on refresh");

		if(exchangeDetailsObject != null && exchangeDetailsObject.getId() != null ) {
		
			// The pull indicator and the progress dialog are both shown here, and both success and
			// error callbacks clear both.
			mSwipeRefreshLayout.setRefreshing(true);
			String requestUrl = "/exchange/" + exchangeDetailsObject.getId();
	
			mProgressDialog.show();
			GFApi.getInstance(this).getAsyncRequest(requestUrl, new GFApi.RequestListener() {
	
					public void onSuccess(GFApi.ApiResponseSuccess response) {
						if(null != mProgressDialog && mProgressDialog.isShowing()){
							mProgressDialog.dismiss();
						}
						mSwipeRefreshLayout.setRefreshing(false);
						// set the exchange object, subsequent calls will refer to this object
						JSONObject dataObject = response.getDataObject();
						// The fresh server copy replaces the old object, and initExchange redraws
						// the screen from it; a countdown that is already running keeps running,
						// because the timer field is already set.
						exchangeDetailsObject = new ExchangeDetailsObject(dataObject);

						initExchange();
		
					}
	
					public void onError(GFApi.ApiResponseError response) {
						if(null != mProgressDialog && mProgressDialog.isShowing()){
							mProgressDialog.dismiss();
						}
						mSwipeRefreshLayout.setRefreshing(false);
						Toast.makeText(ViewOrderActivity.this, response.getErrorMessage(), Toast.LENGTH_LONG).show();
					};
			});
		}
	}
	
	/**
	 * Resolves the theme's primary text color, falling back to the lighter_gray color when the
	 * attribute cannot be resolved; it is handed to populateDeliverTo for the deliver-to steps.
	 */
	private int getTextColor() {
		return MaterialColors.getColor(this, android.R.attr.textColorPrimary,
				this.getResources().getColor(R.color.lighter_gray, this.getTheme()));
	}

	private void initExchange() {
		// Status is drawn first because it resets the shared buttons; initRateSeller runs at the
		// very end so that its setup of nextButton overrides whatever the status section put
		// there.
		setOrderStatus();
		
		// get ImageLoader
		ImageLoader imageLoader = GFGlobal.getInstance(getApplicationContext()).getImageLoader();
		// Now we're going to load the image that is associated with the listing
		NetworkImageView imageView = (NetworkImageView) findViewById(R.id.order_image);

		// Orders in the category handled by setGBUXExchange have no listing to fetch, no seller
		// profile and no cover image, so the listing details block is hidden and only relabeled
		// totals are shown.
		if (exchangeDetailsObject.getCategory().equals("GBUX")) {
			setGBUXExchange();
			listingDetailsView.setVisibility(View.GONE);
		} else {
			// Both requests are asynchronous and independent; the title and the seller section
			// fill in whenever each response arrives, in either order.
			getListingItem();
			loadOwnerProfile(this.exchangeDetailsObject.getSeller());

			// The cover photo URL is the configured base URL plus
			// "/listing/{listingId}/photo/cover_photo", loaded through the app-wide Volley
			// ImageLoader.
			imageView.setImageUrl(GFGlobal.getInstance(getApplicationContext()).getConfig().getBaseUrl() 
					+ "/listing/" + exchangeDetailsObject.getListingId()  
					+ "/photo/cover_photo", imageLoader);

		}
		TextView tv = (TextView) findViewById(R.id.order_name);
		tv.setText(exchangeDetailsObject.getName());
		
		tv = (TextView) findViewById(R.id.order_id);
		tv.setText(exchangeDetailsObject.getId());
		
		tv = (TextView) findViewById(R.id.order_date);
		// Only the date part of the creation time is shown, in the device's default locale date
		// style.
		String formattedDate = SimpleDateFormat.getDateInstance().format(exchangeDetailsObject.getCreated());

		tv.setText(formattedDate);

		AcceptCurrency acceptCurrency = GFGlobal.getInstance(getApplicationContext()).getConfig().getAcceptCurrency();
		// The Bn price view is used only when the order's accept currency uses Bn prices and the
		// app config has a CurrencyInfo for that id; if the config has no AcceptCurrency at all,
		// the order falls back to fiat dollar display.
		if (CurrencyInfo.usesBnPrice(exchangeDetailsObject.getAcceptCurrency()) && acceptCurrency != null
				&& acceptCurrency.getCurrencyInfoById(exchangeDetailsObject.getAcceptCurrency()) != null) {
			setBnCurrencyView(acceptCurrency.getCurrencyInfoById(exchangeDetailsObject.getAcceptCurrency()));
		} else {
			setPriceFiatCurrency();
		}

		// show item package if it is set for this exchange
		if (Utils.notEmpty(exchangeDetailsObject.getPackageName())) {
			// The package section is shown only when the exchange has a package name; otherwise it
			// keeps its layout visibility.
			LinearLayout itemPackageLayout = findViewById(R.id.order_package);
			itemPackageLayout.setVisibility(View.VISIBLE);
			((TextView) itemPackageLayout.findViewById(R.id.package_name)).setText(exchangeDetailsObject.getPackageName());
			((TextView) itemPackageLayout.findViewById(R.id.package_deliver_within_days)).setText(PackageTierObject.getDeliverWithinDaysText(this,
					exchangeDetailsObject.getPackageDeliverWithinDays()));
			((TextView) itemPackageLayout.findViewById(R.id.package_description)).setText(PackageTierObject.getDescriptionTrimmed(
					exchangeDetailsObject.getPackageDescription()));
		}

		// check to see if add address is visible
					String exchangeStatus = exchangeDetailsObject.getStatus();
					boolean canCancel = false;
		// A physical item with a non-blank return label shows its shipping address; only when this
		// fails is the digital-code branch tried.
		if (!exchangeDetailsObject.getToAddress().getReturnLabel().trim().isEmpty()
				&& !exchangeDetailsObject.isDigital()) {
			TableRow addressView = (TableRow) findViewById(R.id.order_shipping_address_container);
			addressView.setVisibility(View.VISIBLE);
			
	        // The whole address is shown only once the order reaches complete, cancelled or
	        // rescinded; for any other status getReturnLabel is called with false.
	        boolean showWholeAddress = Arrays.asList(new String[]{"complete", "cancelled", "rescinded"}).contains(exchangeDetailsObject.getStatus());
			tv = (TextView) findViewById(R.id.order_shipping_address);
			tv.setText(exchangeDetailsObject.getToAddress().getReturnLabel(showWholeAddress));

		} else if (exchangeDetailsObject.isDigital()
				&& (exchangeDetailsObject.getHandlingStatus().equals("shipped")
					|| exchangeDetailsObject.getStatus().equals("complete"))
				&& exchangeDetailsObject.getDigitalDeliverable().equals("code")
				&& (exchangeDetailsObject.getEscrowStatus() == null || exchangeDetailsObject.getEscrowStatus().isEmpty())) {

			// This branch needs a digital item whose deliverable is a "code", with no escrow
			// status, that is either marked shipped or whose order status is complete.
			LinearLayout keyCodeContainer = (LinearLayout) findViewById(R.id.key_code_container);
			ImageView keyCodeHelp = (ImageView) findViewById(R.id.key_code_help);

			// An order waiting in pending_completion keeps the key code hidden even though the
			// branch above matched.
			if (!exchangeDetailsObject.getStatus().equals("pending_completion")) {
				keyCodeContainer.setVisibility(View.VISIBLE);
				// The code itself is fetched from the server here; the container is already
				// visible, so the result or a retry button appears inside it.
				getDigitalCode();
				keyCodeHelp.setOnClickListener(new View.OnClickListener(){
					@Override
					public void onClick(View v) {
						Intent intent = new Intent(ViewOrderActivity.this, WebviewActivity.class);
						String title = getString(R.string.digital_code_activation);
						intent.putExtra("url", "https://help.marketplace.example/hc/en-us/articles/213180777");
						intent.putExtra("title", title);
						// For the ACCOUNT category both extras are overwritten, so the account
						// help article and title replace the digital-code ones.
						if (Utils.equals(exchangeDetailsObject.getCategory(), "ACCOUNT")) {
							intent.putExtra("url", "https://help.marketplace.example/hc/en-us/articles/33694190731035");
							intent.putExtra("title", getString(R.string.game_account));
						}
						ViewOrderActivity.this.startActivity(intent);
					}
				});
			} else {
				keyCodeContainer.setVisibility(View.GONE);
			}
		}

		// only pending orders without escrow can be cancelled
		long msDiff = System.currentTimeMillis() - exchangeDetailsObject.getCreated().getTime();
		// Any order with an escrow status can never be cancelled; otherwise only an order whose
		// status is "pending" can be.
		if (exchangeDetailsObject.getEscrowStatus() != null
				&& !exchangeDetailsObject.getEscrowStatus().isEmpty()) {
			canCancel = false;
		} else {
			canCancel = exchangeStatus.equals("pending");
		}

		// show/hide cancel order button
		cancelContainerView = (LinearLayout) findViewById(R.id.cancel_order);
		// Neither the rescind nor the cancel option is offered while the hold status is
		// hold_dispute; rescind is checked first, so an order that can be rescinded never shows
		// the plain cancel wording.
		TextView cancelOrderButton = (TextView) findViewById(R.id.cancel_order_button);
		
		// Hide cancel/rescind button if hold status
		if (!exchangeDetailsObject.getHoldStatus().equals("hold_dispute")) {
			// rescinding takes precedence over cancelling
			if (exchangeDetailsObject.canRescind()) {
				// show the cancel button & set the listener
				cancelContainerView.setVisibility(View.VISIBLE);

				cancelOrderButton.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// The target status string is passed through to CancelOrderActivity, which
						// returns the updated exchange to onActivityResult.
						cancelOrder("rescinded");
					}
				});
			} else if (canCancel) {
				cancelContainerView.setVisibility(View.VISIBLE);

				cancelOrderButton.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						cancelOrder("cancelled");
					}
				});

				TextView description = (TextView) findViewById(R.id.buyer_cancel_description);
				// A buyer-hold order shows hold-specific text on the cancel button's description.
				if (exchangeDetailsObject.getHoldStatus().equals("hold_buy")) {
					description.setText(string.hold_desc_cancel_button);
				} else {
					description.setText(string.buyer_cancel_description);
				}
			}
		}
		
		// set onclick listener for contact question button
		TextView contactText = (TextView) findViewById(R.id.contact_user_text);
		// The button always reads "message seller"; setOrderStatus may already have hidden the
		// container for terminal or held states, and this code does not make it visible again.
		contactText.setText(R.string.message_seller);

		contactUserView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(ViewOrderActivity.this, UserConversationActivity.class);
				// The whole exchange is passed so the conversation screen can work with it without
				// another fetch.
				intent.putExtra("exchangeDetailsObject", exchangeDetailsObject);
				startActivity(intent);
			}
		});
		
		//Show currency label if international and if it exists
		if (GFGlobal.getInstance(getApplicationContext()).getConfig().isInternational()) {
			// For international configs the config's currency code is shown next to each of the
			// five price rows.
			String currency = GFGlobal.getInstance(getApplicationContext()).getConfig().getCurrencyCode();
			TextView currencyDisplay = (TextView) findViewById(R.id.subtotal_currency_display);
			currencyDisplay.setText(currency);
			currencyDisplay.setVisibility(View.VISIBLE);
			currencyDisplay = (TextView) findViewById(R.id.discount_currency_display);
			currencyDisplay.setText(currency);
			currencyDisplay.setVisibility(View.VISIBLE);
			currencyDisplay = (TextView) findViewById(R.id.shipping_currency_display);
			currencyDisplay.setText(currency);
			currencyDisplay.setVisibility(View.VISIBLE);
			currencyDisplay = (TextView) findViewById(R.id.processing_fee_currency_display);
			currencyDisplay.setText(currency);
			currencyDisplay.setVisibility(View.VISIBLE);
			currencyDisplay = (TextView) findViewById(R.id.total_currency_display);
			currencyDisplay.setText(currency);
			currencyDisplay.setVisibility(View.VISIBLE);
		}
		// Runs after setOrderStatus, so for a rateable order the rate button replaces any status
		// button set earlier in this pass.
		initRateSeller();
		setMessageCounter();

	}

	/**
	 * Bn amounts are kept as strings and formatted by the given CurrencyInfo; unlike the fiat view
	 * there is no shipping row and no foreign-exchange rows.
	 */
	private void setBnCurrencyView(CurrencyInfo currencyInfo) {
		NumberFormat currencyFormat = NumberFormat.getCurrencyInstance(GFGlobal.getInstance(getApplicationContext())
				.getConfig().getCurrencyLocale());
		TextView tv;
		tv = (TextView) findViewById(R.id.order_subtotal);
		tv.setText(currencyInfo.getFullDisplayValue(exchangeDetailsObject.getBnPrice()));

		// compareTo ignores scale, so a discount stored as "0.00" counts as zero and the discount
		// row stays hidden.
		BigDecimal BN_ZERO = new BigDecimal("0");
		TableRow discountView = (TableRow) findViewById(R.id.order_discount_container);
		BigDecimal bnDiscount = currencyInfo.getBigDecimal(exchangeDetailsObject.getBnDiscount());
		if (bnDiscount.compareTo(BN_ZERO) > 0) {
			tv = (TextView) findViewById(R.id.order_discount);
			tv.setText(currencyInfo.getFullDisplayValue(exchangeDetailsObject.getBnDiscount()));
			discountView.setVisibility(View.VISIBLE);
		} else {
			discountView.setVisibility(View.GONE);
		}

		tv = (TextView) findViewById(R.id.order_processing_fee);
		tv.setText(currencyInfo.getFullDisplayValue(exchangeDetailsObject.getBnProcessingFee()));

		// The total is computed by the exchange model using this CurrencyInfo rather than read
		// from a stored total field.
		BigDecimal bnCurrencyBuyerTotalOrder = exchangeDetailsObject.getBnCurrencyBuyerTotalOrder(currencyInfo);
		tv = (TextView) findViewById(R.id.order_total);
		tv.setText(currencyInfo.getFullDisplayValue(bnCurrencyBuyerTotalOrder.toString()));
	}

	/**
	 * Fills the price table in the config's currency locale from the exchange's dollar amounts,
	 * then adds rows in the actual charge currency when it differs from USD.
	 */
	private void setPriceFiatCurrency() {
		NumberFormat currencyFormat = NumberFormat.getCurrencyInstance(GFGlobal.getInstance(getApplicationContext()).getConfig().getCurrencyLocale());
		TextView tv;
		tv = (TextView) findViewById(R.id.order_subtotal);
		tv.setText(currencyFormat.format(exchangeDetailsObject.getPriceDollar()));

		TableRow discountView = (TableRow) findViewById(R.id.order_discount_container);
		// The discount row appears only when the raw discount is above zero; its dollar value is
		// negated so the row shows as a deduction, for example 5.0 is displayed as -5.0 in the
		// locale's currency style.
		if (exchangeDetailsObject.getDiscount() > 0) {
			tv = (TextView) findViewById(R.id.order_discount);
			double discount = ListingItem.getDollarPrice(exchangeDetailsObject.getDiscount()) * -1;
			tv.setText(currencyFormat.format(discount));
			discountView.setVisibility(View.VISIBLE);
		} else {
			discountView.setVisibility(View.GONE);
		}

		// Only physical orders show a shipping fee row.
		if (!exchangeDetailsObject.isDigital()) {
			LinearLayout shippingView = (LinearLayout) findViewById(R.id.shipping_fee_container);
			shippingView.setVisibility(View.VISIBLE);
			tv = (TextView) findViewById(R.id.order_shipping_price);
			tv.setText(currencyFormat.format(exchangeDetailsObject.getBuyerShippingFeeDollar()));
		}

		tv = (TextView) findViewById(R.id.order_processing_fee);
		tv.setText(currencyFormat.format(exchangeDetailsObject.getProcessingFeeDollar()));

		tv = (TextView) findViewById(R.id.order_total);
		tv.setText(currencyFormat.format(exchangeDetailsObject.getBuyerOrderTotalDollar()));

		String chargeCurrency = exchangeDetailsObject.getChargeCurrency();
		double chargeXRate = exchangeDetailsObject.getChargeXRate();
		// Foreign-exchange rows need a non-null charge currency other than USD and a non-zero
		// rate; Currency.getInstance throws IllegalArgumentException for a code it does not know.
		if (chargeCurrency != null && !chargeCurrency.equals("USD") && chargeXRate != 0) {
			findViewById(R.id.forex_order_total_container).setVisibility(View.VISIBLE);
			findViewById(R.id.forex_order_subtotal_container).setVisibility(View.VISIBLE);
			findViewById(R.id.forex_processing_fee_container).setVisibility(View.VISIBLE);

			NumberFormat chargeFormat = NumberFormat.getCurrencyInstance();
			chargeFormat.setCurrency(Currency.getInstance(chargeCurrency));
			chargeFormat.setMaximumFractionDigits(2);
			double amount;

			// The conversion result is divided by 100.0 before formatting, so a converted value of
			// 1250 is shown as 12.50 in the charge currency.
			amount = (GFConfig.getInstance(this).getCurrencyConversion(chargeCurrency, exchangeDetailsObject.getPrice(),
					exchangeDetailsObject.getChargeXRate())) / 100.0;
			((TextView)findViewById(R.id.forex_order_subtotal)).setText(chargeFormat.format(amount));
			(((TextView)findViewById(R.id.forex_order_subtotal_currency))).setText(chargeCurrency);
			amount = (GFConfig.getInstance(this).getCurrencyConversion(chargeCurrency, exchangeDetailsObject.getProcessingFee(),
					exchangeDetailsObject.getChargeXRate())) / 100.0;
			((TextView)findViewById(R.id.forex_processing_fee)).setText(chargeFormat.format(amount));
			((TextView)findViewById(R.id.forex_processing_fee_currency)).setText(chargeCurrency);
			amount = (GFConfig.getInstance(this).getCurrencyConversion(chargeCurrency, exchangeDetailsObject.getBuyerOrderTotal(),
					exchangeDetailsObject.getChargeXRate())) / 100.0;
			((TextView)findViewById(R.id.forex_order_total)).setText(chargeFormat.format(amount));
			((TextView)findViewById(R.id.forex_order_total_currency)).setText(chargeCurrency);
		}
	}

	/**
	 * Decides whether the rating form is offered, wires the radio group and comment watcher to
	 * keep the rate button in step with the comment length rule, and may prompt the user to rate
	 * the app.
	 */
	private void initRateSeller() {
		if( exchangeDetailsObject == null ) {
			return;
		}

		boolean escrow = exchangeDetailsObject.getEscrowStatus() != null
				&& !exchangeDetailsObject.getEscrowStatus().isEmpty();
		String exchangeStatus = exchangeDetailsObject.getStatus();
		// The buyer may rate a cancelled or rescinded order when shipping was late.
		boolean canRateLateCancel = Arrays.asList(new String[]{"cancelled", "rescinded"}).contains(exchangeStatus) && exchangeDetailsObject.isShippingLate();
		// Rating is blocked for the BLOCKCHAIN_NFT and setGBUXExchange categories, "drop" orders,
		// escrow orders, any status other than complete or pending_completion, and once the rateBy
		// time has passed; a null rateBy means there is no deadline.
		boolean canRate = !(exchangeDetailsObject.getCategory().equals("GBUX") ||
						exchangeDetailsObject.getCategory().equals("BLOCKCHAIN_NFT") ||
						exchangeDetailsObject.getKind().equals("drop") ||
						escrow ||
						(!exchangeStatus.equals("complete") && !exchangeStatus.equals("pending_completion")) ||
						(exchangeDetailsObject.getRateBy()!= null && !(new Date().before(exchangeDetailsObject.getRateBy()))));
		// The late-cancel case bypasses all of those rules: a cancelled order with late shipping
		// and no buyer rating still shows the form even though canRate is false.
		if (!exchangeDetailsObject.getBuyerRated() && (canRate || canRateLateCancel)) {
			// if seller has not been rated, let's show the user option to rate current seller
			// from this transaction
			rateGroupView.setVisibility(View.VISIBLE);
			nextButtonText.setText(R.string.rate_seller);

			final TextView minCharCountView = (TextView) findViewById(R.id.min_char_count);

			// After a rotation the group was already checked with the saved id in onCreate, so
			// this read returns that same id.
			ratedCheckedId = ratingGroup.getCheckedRadioButtonId();
			// The listener is attached before the check below so that any selection change,
			// restored or made by the user, recalculates the minimum comment length.
			ratingGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(RadioGroup radioGroup, int ratingId) {
					ratedCheckedId = ratingId;	
					checkMinCommentDisplay();
				}
			});

			ratingGroup.check(ratedCheckedId);
			// Called explicitly because check() with an id that is already selected does not fire
			// the listener.
			checkMinCommentDisplay();

			// enforce the minimum comment length while typing
			TextWatcher ratingWatcher = new TextWatcher(){
				@Override
				public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

				}

				@Override
				public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
					int len = commentField.getEditableText().toString().length();
					if (len >= minCharCount) {
						if (commentField.getBackground() != getResources().getDrawable(R.drawable.transparent)) {
							commentField.setBackground(getResources().getDrawable(R.drawable.transparent));
						}
						setNextRateButton();
					} else {
						enableMinCommentDisplay();
					}

					minCharCountView.setText(getString(string.char_count, len));
					if (len >= minCharCount) {
						minCharCountView.setTextColor(getResources().getColor(android.R.color.holo_green_dark));
					} else {
						minCharCountView.setTextColor(getResources().getColor(android.R.color.holo_red_dark));
					}
				}

				@Override
				public void afterTextChanged(Editable editable) {
				}
			};

			// The watcher is added each time this branch runs, so every redraw through
			// initExchange adds another watcher to the same field.
			commentField.addTextChangedListener(ratingWatcher);
		}
		
		// The app-rating prompt depends only on a "complete" status, whether or not the seller
		// rating form is shown.
		if (exchangeStatus.equals("complete")) {
			showRateAppDialog(this);
		}
	}

	private void setMessageCounter() {
		// The counter is shown only when the exchange reports one or more messages; with zero it
		// keeps its current visibility.
		if (exchangeDetailsObject != null && exchangeDetailsObject.getMessage() > 0) {
			LinearLayout messageContainer = (LinearLayout) findViewById(R.id.message_count_container);
			messageContainer.setVisibility(View.VISIBLE);
			TextView messageCount = (TextView) findViewById(R.id.message_count);
			messageCount.setText(Integer.toString(exchangeDetailsObject.getMessage()));
		}
	}

	/**
	 * Sets minCharCount from the selected rating and applies the matching state: with "good"
	 * selected and 12 characters typed the minimum is 10, so the hint hides and the button is
	 * enabled; with "poor" and the same 12 characters the minimum is 24, so the border turns red
	 * and the button is disabled.
	 */
	private void checkMinCommentDisplay() {
		TextView minCharDescription = (TextView) findViewById(R.id.min_comment_char_desc);
		if (ratedCheckedId == R.id.rating_good) {
			minCharCount = MIN_COMMENT_CHAR_GOOD;
		} else {
			minCharCount = MIN_COMMENT_CHAR_NON_GOOD;
		}
		// The hint is shown first, then hidden again at once by disableMinCommentDisplay if the
		// comment already meets the new minimum.
		minCharContainer.setVisibility(View.VISIBLE);
		minCharDescription.setText(getString(string.min_comment_characters, minCharCount));

		if (commentField.getEditableText().toString().length() >= minCharCount) {
			disableMinCommentDisplay();
		} else {
			enableMinCommentDisplay();
		}
	}

	/**
	 * Applied when the comment meets the minimum: the field loses its red border, the hint hides
	 * and the rate button becomes active.
	 */
	private void disableMinCommentDisplay() {
		if (commentField.getBackground() != getResources().getDrawable(R.drawable.transparent)) {
			commentField.setBackground(getResources().getDrawable(R.drawable.transparent));
		}
		minCharContainer.setVisibility(View.GONE);

		setNextRateButton();
	}

	/**
	 * Applied when the comment is too short: red border, visible hint and an inactive rate button.
	 */
	private void enableMinCommentDisplay() {
		if (commentField.getBackground() != getResources().getDrawable(R.drawable.red_border)) {
			commentField.setBackground(getResources().getDrawable(R.drawable.red_border));
		}
		if (minCharContainer.getVisibility() != View.VISIBLE) {
			minCharContainer.setVisibility(View.VISIBLE);
		}

		disableNextRateButton();
	}

	/**
	 * The active form of the shared nextButton: gradient background, and a tap posts the rating.
	 */
	private void setNextRateButton() {
		nextButton.setVisibility(View.VISIBLE);
		nextButtonText.setText(R.string.rate_seller);
		nextButton.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.primary_secondary_gradient, getTheme()));
		nextButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				postRating();
			}
		});
	}

	/**
	 * The inactive form: same label on grey, and clearing the listener makes taps do nothing.
	 */
	private void disableNextRateButton() {
		nextButton.setVisibility(View.VISIBLE);
		nextButtonText.setText(R.string.rate_seller);
		nextButton.setBackgroundColor(getResources().getColor(R.color.lighter_gray));
		nextButton.setOnClickListener(null);
	}
	
	@Override
	public void onDestroy() {
		// A running CountDownTimer would keep calling onTick, which writes to this activity's
		// views after it is gone, unless it is cancelled here.
		super.onDestroy();
		// Cancel timers if this is left so there is no memory leak
		if (mCountdownTimer != null) {
			mCountdownTimer.cancel();
		}
	}

	// derive the displayed status from the exchange, hold and escrow statuses
	private void setOrderStatus() {
		// Precedence: cancelled and rescinded are always shown as they are; otherwise any
		// non-empty hold status wins; otherwise a non-pending order is mapped from its escrow
		// status, then a settled order with a handling status takes that, then a rated "received"
		// order becomes pending_completion; for example, status "settled" with no hold, an empty
		// escrow status and handling status "shipped" is shown as "shipped".
		String status = exchangeDetailsObject.getStatus();
		if (!status.equals("cancelled") && !status.equals("rescinded")) {
			if (!exchangeDetailsObject.getHoldStatus().isEmpty()) {
				status = exchangeDetailsObject.getHoldStatus();
			} else if (!exchangeDetailsObject.getStatus().equals("pending")) {
				if (exchangeDetailsObject.getEscrowStatus().equals("received")) {
					status = "escrow_received";
				} else if (exchangeDetailsObject.getEscrowStatus().equals("deliver_pending")) {
					status = "escrow_deliver_pending";
				} else if (exchangeDetailsObject.getEscrowStatus().equals("delivered")) {
					status = "escrow_delivered";
				} else if (status.equals("settled") && !exchangeDetailsObject.getHandlingStatus().isEmpty()) {
					status = exchangeDetailsObject.getHandlingStatus();
				} else if (exchangeDetailsObject.getBuyerRated() && exchangeDetailsObject.getStatus().equals("received")) {
	        	status = "pending_completion";
	        }
			}
		}
		ImageView orderImage = (ImageView) findViewById(R.id.order_status_image);
		TextView orderHeader = (TextView) findViewById(R.id.order_status_header);
		TextView orderStatus = (TextView) findViewById(R.id.order_status_notif);

		// These seven views are reset on every pass so that a button left by an earlier status
		// does not linger after the status changes; views outside this list keep what earlier
		// passes set.
		steamButton.setVisibility(View.GONE);
		nextButton.setVisibility(View.GONE);
		sellerTimerContainer.setVisibility(View.GONE);
		completeTransactionTitle.setVisibility(View.GONE);
		completeTransaction.setVisibility(View.GONE);
		disputeTransaction.setVisibility(View.GONE);
		failureWarning.setVisibility(View.GONE);

		switch (status) {
			// An escrow item is ready: the next button starts the bot trade, whose response moves
			// the order on to a later escrow state.
			case "escrow_received":
				orderImage.setImageResource(drawable.icon_order_bot_trade);
				orderHeader.setText(string.retrieve_your_item);
				orderStatus.setText(string.retrieve_your_item_detail);
				steamBotTradeContainer.setText(string.start_bot_trade_detail);
				steamBotTradeContainer.setVisibility(View.VISIBLE);
				nextButtonText.setText(string.start_bot_trade);
				nextButton.setVisibility(View.VISIBLE);
				nextButton.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						requestSteamBotTrade();
					}
				});
				break;
			// A pending order only gets its header and text; the cancel option for it comes from
			// initExchange.
			case "pending":
				orderImage.setImageResource(drawable.icon_delivery_box);
				orderHeader.setText(string.shipping_status_processing_header);
				orderStatus.setText(string.shipping_status_pending_buyer_notif);
				break;
			// Delivered or shipped orders get a header by kind (gig, digital, physical already
			// received, physical in transit), the complete and dispute actions, and a countdown to
			// the auto-rate time when one is set.
			case "received":
			case "shipped":
				orderImage.setImageResource(drawable.icon_delivery_wait);
				if (exchangeDetailsObject.getKind().equals("gig")) {
					orderImage.setImageResource(drawable.icon_rating_good_orange_small);
					orderHeader.setText(string.shipping_status_gig_complete_trans_header);
					orderStatus.setText(string.shipping_status_gig_complete_trans_notif);
				} else if (exchangeDetailsObject.isDigital()) {
					orderHeader.setText(string.shipping_status_shipped_digital_header);
					orderStatus.setText(string.shipping_status_inspect_complete_transaction);
				} else if (exchangeDetailsObject.getHandlingStatus().equals("received")) {
					orderHeader.setText(string.shipping_status_received_header);
					orderStatus.setText(string.shipping_status_inspect_complete_transaction);
				} else {
					orderHeader.setText(string.shipping_status_shipped_header);
					orderStatus.setText(string.shipping_status_inspect_complete_transaction);
				}


				// The tracking area appears only when a tracking code is present.
				if (!exchangeDetailsObject.getTrackingCode().isEmpty()) {
					enableTrackingButton();
					LinearLayout trackingArea = (LinearLayout) findViewById(R.id.tracking_area);
					trackingArea.setVisibility(View.VISIBLE);
				}

				completeTransactionTitle.setVisibility(View.VISIBLE);
				completeTransactionTitle.setText(string.review_and_complete_transaction);
				completeTransaction.setVisibility(View.VISIBLE);
				completeTransaction.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent intent = new Intent(ViewOrderActivity.this, CompleteTransactionActivity.class);
						intent.putExtra(VIEW_ORDER_BUNDLE, exchangeDetailsObject);
						// The result comes back under RATE_SELLER_CODE, where the updated exchange
						// triggers a full redraw.
						startActivityForResult(intent, RATE_SELLER_CODE);
					}
				});

				disputeTransaction.setVisibility(View.VISIBLE);
				disputeTransaction.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent intent = new Intent(ViewOrderActivity.this, HoldIssueActivity.class);
						intent.putExtra("exchangeObject", exchangeDetailsObject);
						// A successful dispute report returns the changed exchange under
						// REPORT_CODE, and only the status section is redrawn.
						startActivityForResult(intent, REPORT_CODE);
					}
				});

				if (exchangeDetailsObject.getKind().equals("gig")) {
					completeTransactionDesc.setText(string.complete_transaction_gig_desc);
					disputeTransactionDesc.setText(string.dispute_transaction_gig_desc);
				}

				// Time left until the order is rated automatically; an autoRateAfter 90 minutes
				// ahead gives 5,400,000 ms, while a null or past time leaves the countdown hidden.
				long sellerTime = 0;
				if (exchangeDetailsObject.getAutoRateAfter() != null) {
					sellerTime = exchangeDetailsObject.getAutoRateAfter().getTime() - System.currentTimeMillis();
				}

				// The timer is only created while the shared field is null, so later redraws reuse
				// whatever countdown is already running.
				if (sellerTime > 0 && mCountdownTimer == null) {
					sellerTimerContainer.setVisibility(View.VISIBLE);
					mCountdownTimer = new CountDownTimer(sellerTime, 1000) {
						StringBuilder time = new StringBuilder();
						@Override
						public void onTick(long millisUntilFinished) {
							// The builder is cleared each tick because it is reused. For 1 day 3
							// hours 5 minutes (97,500,000 ms), days is 1, so the singular day
							// string is used and the remaining 11,100,000 ms become 11,100
							// seconds, shown as "3:05:00"; exactly one day is not greater than
							// DAY_IN_MILLIS and shows as "24:00:00".
							time.setLength(0);
							if (millisUntilFinished > DateUtils.DAY_IN_MILLIS) {
								long days = millisUntilFinished / DateUtils.DAY_IN_MILLIS;
								if (days > 1) {
									time.append(getString(string.days_time, days)).append(" ");
								} else {
									time.append(getString(string.day_time, days)).append(" ");
								}
								millisUntilFinished = millisUntilFinished % DateUtils.DAY_IN_MILLIS;
							}
							time.append(DateUtils.formatElapsedTime(Math.round(millisUntilFinished / 1000.0)));
							sellerTimer.setText(time.toString());
						}
	
						@Override
						public void onFinish() {
							sellerTimer.setText(DateUtils.formatElapsedTime(0));
							exchangeDetailsObject.setBuyerRated(true);
							exchangeDetailsObject.setStatus("complete");
							setOrderStatus();
						}
					}.start();
				} else {
					sellerTimerContainer.setVisibility(View.GONE);
				}
				break;
			// The bot trade offer has been sent: the first button opens the trade-offer page in a
			// web view, and the next button tells the server the trade is done.
			case "escrow_deliver_pending":
				orderImage.setImageResource(drawable.icon_order_bot_trade);
				orderHeader.setText(string.retrieve_your_item);
				orderStatus.setText(string.retrieve_your_item_detail);
				steamButton.setVisibility(View.VISIBLE);
				steamButton.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent intent = new Intent(ViewOrderActivity.this, WebviewActivity.class);
						Bundle extras = new Bundle();
						String steamId = GFGlobal.getInstance(getApplicationContext()).getUser().getUserProfile().getSteamId();
						// With no stored offer id, which optString yields as empty when the
						// response lacked one, the page for the user's own trade offers is opened,
						// built from the linked profile id; otherwise the page of that one offer
						// is opened.
						String page = offerId.isEmpty() ? "https://steamcommunity.com/profiles/" + steamId +"/tradeoffers" : "https://steamcommunity.com/tradeoffer/" + offerId;
						extras.putString("url", page);
						extras.putString("title", "Steam Connect");
						intent.putExtras(extras);
						startActivity(intent);
					}
				});
				steamBotTradeContainer.setText(getString(string.completed_bot_trade_detail, exchangeDetailsObject.getId()));
				steamBotTradeContainer.setVisibility(View.VISIBLE);
				nextButtonText.setText(string.completed_bot_trade);
				nextButton.setVisibility(View.VISIBLE);
				nextButton.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						completeSteamBotTrade();
					}
				});
				break;
			case "escrow_delivered":
			// Finished orders hide the contact button and every action button.
			case "complete":
				orderImage.setImageResource(drawable.icon_check_mark);
				orderHeader.setText(string.shipping_status_completed_header);
				orderStatus.setText(string.shipping_status_completed_notif);
				contactUserView.setVisibility(View.GONE);
				nextButton.setVisibility(View.GONE);
				steamBotTradeContainer.setVisibility(View.GONE);
				steamButton.setVisibility(View.GONE);
				break;
			case "pending_completion":
				orderImage.setImageResource(drawable.icon_processing);
				orderHeader.setText(string.shipping_status_pending_complete_header);
				orderStatus.setText(string.shipping_status_pending_complete_notif);
				nextButton.setVisibility(View.GONE);
				steamBotTradeContainer.setVisibility(View.GONE);
				break;
			case "cancelled":
			// A pending cancel is shown with the same wording as a finished cancel.
			case "pending_cancel":
				orderImage.setImageResource(drawable.icon_recycle_bin);
				orderHeader.setText(string.shipping_status_cancelled_header);
				orderStatus.setText(string.shipping_status_cancelled_notif);
				contactUserView.setVisibility(View.GONE);
				nextButton.setVisibility(View.GONE);
				steamBotTradeContainer.setVisibility(View.GONE);
				break;
			case "pending_rescinding":
			// Rescinded orders show only a header, with the detail text cleared.
			case "rescinded":
				orderImage.setImageResource(drawable.icon_recycle_bin);
				orderHeader.setText(string.shipping_status_rescinded_header);
				orderStatus.setText("");
				contactUserView.setVisibility(View.GONE);
				nextButton.setVisibility(View.GONE);
				steamBotTradeContainer.setVisibility(View.GONE);
				break;
			case "hold_dispute":
				orderImage.setImageResource(drawable.icon_processing);
				// A dispute that already has a ticket is described as under review; one with only
				// a reason code as on hold; one with neither uses the generic dispute wording.
				if (Utils.notEmpty(exchangeDetailsObject.getHoldDisputeTicketId())) {
					orderHeader.setText(string.under_dispute_review);
					orderStatus.setText(string.under_dispute_review_buyer_desc);
				} else if (Utils.notEmpty(exchangeDetailsObject.getHoldDisputeReasonCode()))  {
					orderHeader.setText(string.on_hold);
					orderStatus.setText(string.shipping_status_on_hold_dispute_desc);
				} else {
					orderHeader.setText(string.shipping_status_hold_dispute_header);
					orderStatus.setText(string.shipping_status_hold_dispute_notif);
				}
				setUnderReview();
				break;
			case "hold_buy":
				orderImage.setImageResource(drawable.icon_processing);
				orderHeader.setText(string.shipping_status_hold_buy_header);
				orderStatus.setText(string.shipping_status_hold_buy_notif);
				setUnderReview();
				break;
			case "hold_challenge":
				orderImage.setImageResource(drawable.icon_processing);
				orderHeader.setText(string.shipping_status_hold_challenge_header);
				orderStatus.setText(string.shipping_status_hold_challenge_notif);
				setUnderReview();
				break;
			// Any status not matched above gets a "not yet shipped" header chosen by category,
			// kind and whether the item is digital.
			default:
				orderImage.setImageResource(drawable.icon_delivery_box);
				if (exchangeDetailsObject.getCategory().equals("GBUX")) {
					orderHeader.setText(getString(R.string.title_activity_add_funds_order));
					orderStatus.setText(getString(R.string.shipping_status_pending_buyer_notif));
				} else if (exchangeDetailsObject.getKind().equals("gig")) {
					orderHeader.setText(string.shipping_status_not_shipped_digital_header);
					orderStatus.setText(string.shipping_status_seller_arrange_delivery_notif);
				} else if (exchangeDetailsObject.isDigital()) {
					orderHeader.setText(string.shipping_status_not_shipped_digital_header);
					orderStatus.setText(string.shipping_status_not_shipped_digital_notif);
				} else {
					orderHeader.setText(string.shipping_status_not_shipped_header);
					orderStatus.setText(string.shipping_status_not_shipped_notif);
				}

				if (status.equals("pending")) {
					contactUserView.setVisibility(View.INVISIBLE);
				} else {
					contactUserView.setVisibility(View.VISIBLE);
				}
				// For the ACCOUNT category a shipping window of zero days gets the
				// instant-delivery icon; any other window gets the transfer icon and the wording
				// that the seller will arrange delivery.
				if (Utils.equals(exchangeDetailsObject.getCategory(), "ACCOUNT")) {
					if (exchangeDetailsObject.getShippingWithinDays() == 0) {
						orderImage.setImageResource(drawable.icon_delivery_account_instant);
					} else {
						orderImage.setImageResource(drawable.icon_delivery_account_transfer);
						orderStatus.setText(string.shipping_status_seller_arrange_delivery_notif);
					}
				}
				break;
		}

		// The deliver-to steps are only populated when the exchange names a delivery target.
		if (Utils.notEmpty(exchangeDetailsObject.getDigitalDeliverTo())) {
			LinearLayout steps = (LinearLayout) findViewById(R.id.deliver_to_container);
			LinearLayout stepsText = (LinearLayout) findViewById(R.id.deliver_to_texts);
			exchangeDetailsObject.populateDeliverTo(getApplicationContext(), steps, stepsText, getTextColor());
		}
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		// check if it's the rating result
		if (requestCode == RATE_SELLER_CODE) {
			// it's the rating result, see if it's correct
			if (resultCode == Activity.RESULT_OK) {
				// exchange object was updated in CompleteTransactionActivity
				exchangeDetailsObject = intent.getParcelableExtra(VIEW_ORDER_BUNDLE);
				setResult(Activity.RESULT_OK);
				initExchange();
			}
		} else if (requestCode == REPORT_CODE) {
			if (resultCode == Activity.RESULT_OK) {
				// update the exchange object since the status was changed
				exchangeDetailsObject = intent.getParcelableExtra("exchangeObject");
				eventManager.logExchangeEvent("DisputeOpen", exchangeDetailsObject);
				setResult(Activity.RESULT_OK);
				setOrderStatus();
			}
		} else if (requestCode == CANCEL_REQUEST_CODE) {
			if (resultCode == Activity.RESULT_OK) {
				exchangeDetailsObject = intent.getParcelableExtra("exchangeDetailsObject");
				initCancelled();
			}
		}
	}

	/**
	 * Applies the parts that depend on the hold type, read from the exchange's hold status rather
	 * than from the derived status, then turns nextButton into a red status label with no action
	 * and shows the help icon.
	 */
	private void setUnderReview() {
		String holdStatus = exchangeDetailsObject.getHoldStatus();
		long timeInMillis = 0;
		switch (holdStatus) {
			case "hold_buy":
				contactUserView.setVisibility(View.GONE);
				nextButtonText.setText(string.under_review);
				underReviewHelp.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent intent = new Intent(ViewOrderActivity.this, WebviewActivity.class);
						intent.putExtra("url", "https://help.marketplace.example/hc/en-us/articles/210297418");
						intent.putExtra("title", getString(string.under_review));
						ViewOrderActivity.this.startActivity(intent);
					}
				});

				// A buyer hold that lists documents to verify also shows the document verification
				// block.
				if (exchangeDetailsObject.getHoldBuyVerifyDocs().size() > 0) {
					showDocumentVerification();
				}
				break;
			case "hold_challenge":
				contactUserView.setVisibility(View.GONE);
				nextButtonText.setText(string.shipping_status_hold_challenge_header);
				underReviewHelp.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent intent = new Intent(ViewOrderActivity.this, WebviewActivity.class);
						intent.putExtra("url", "https://help.marketplace.example/hc/en-us/articles/220972467");
						intent.putExtra("title", getString(string.shipping_status_hold_challenge_header));
						ViewOrderActivity.this.startActivity(intent);
					}
				});
				break;
			case "hold_dispute":
				// A dispute without a reason code lets the buyer clear the hold from a
				// confirmation dialog; one with a reason code offers a button that opens the
				// complete-transaction screen directly.
				if (exchangeDetailsObject.getHoldDisputeReasonCode().isEmpty()) {
					nextButtonText.setText(string.under_dispute);
					underReviewHelp.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							Intent intent = new Intent(ViewOrderActivity.this, WebviewActivity.class);
							intent.putExtra("url", "https://help.marketplace.example/hc/en-us/articles/209576277");
							intent.putExtra("title", getString(string.under_dispute));
							ViewOrderActivity.this.startActivity(intent);
						}
					});

					holdDisputeButton.setVisibility(View.VISIBLE);
					holdDisputeButton.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(ViewOrderActivity.this, R.style.MyAlertDialogTheme);
							builder.setTitle(R.string.clear_hold_dispute_title);
							builder
									.setMessage(getResources().getString(R.string.clear_hold_dispute_dialog))
									.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
										public void onClick(DialogInterface dialog, int id) {
											// Deleting the hold leads straight into the
											// complete-transaction screen and closes this one when
											// it succeeds.
											deleteExchangeHold("hold_dispute");
										}
									})
									.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
										public void onClick(DialogInterface dialog, int id) {
											dialog.cancel();
										}
									});
							AlertDialog alert = builder.create();
							alert.show();
						}
					});
					// This break leaves the switch early, so a dispute without a reason code gets
					// no countdown, and its clear-hold button is not hidden by the lines at the
					// end of this case.
					break;
				} else {
					nextButtonText.setText(string.on_hold_with_issue);
					completeTransactionTitle.setVisibility(View.VISIBLE);
					completeTransactionTitle.setText(string.issue_resolution);

					underReviewHelp.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							Intent intent = new Intent(ViewOrderActivity.this, WebviewActivity.class);
							intent.putExtra("url", "https://help.marketplace.example/hc/en-us/articles/209576277");
							intent.putExtra("title", getString(string.under_dispute));
							ViewOrderActivity.this.startActivity(intent);
						}
					});

					clearHoldCompleteTransactionButton.setVisibility(View.VISIBLE);
					clearHoldCompleteTransactionButton.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							Intent intent = new Intent(ViewOrderActivity.this, CompleteTransactionActivity.class);
							intent.putExtra(VIEW_ORDER_BUNDLE, exchangeDetailsObject);
							startActivity(intent);
							// This screen is closed because the order is now handled by the
							// complete-transaction flow.
							finish();
						}
					});
				}

				sellerTimerContainer.setVisibility(View.GONE);
				// Countdowns only apply while the dispute has no ticket; an auto-rescind time
				// takes precedence over an auto-accept time.
				if (!Utils.notEmpty(exchangeDetailsObject.getHoldDisputeTicketId())) {
					if (exchangeDetailsObject.getAutoRescindAfter() != null) {
						sellerTimerText.setText(string.seller_must_respond_within);
						timeInMillis = exchangeDetailsObject.getAutoRescindAfter().getTime() - System.currentTimeMillis();
						// A rescind time already passed hides the timer and says the order will be
						// rescinded because the seller did not respond.
						if (timeInMillis <= 0) {
							sellerTimer.setVisibility(View.GONE);
							sellerTimerText.setText(string.seller_not_respond_auto_rescind_desc);
						}
					} else if (exchangeDetailsObject.getAutoAcceptAfter() != null) {
						sellerTimerText.setText(string.must_close_or_escalate_issue_within);

						// The auto-accept deadline is the buyer's: the warning is always shown,
						// and the escalate button only while time remains.
						timeInMillis = (exchangeDetailsObject.getAutoAcceptAfter().getTime()) - System.currentTimeMillis();

						failureWarning = (LinearLayout) findViewById(R.id.escalate_complete_warning);
						failureWarning.setVisibility(View.VISIBLE);
						if (timeInMillis > 0) {
							escalateIssue.setVisibility(View.VISIBLE);
							escalateIssue.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(ViewOrderActivity.this, R.style.MyAlertDialogTheme);
									builder.setTitle(R.string.escalate_issue);
									builder
											.setMessage(getResources().getString(R.string.escalate_issue_dialog_desc))
											.setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
												public void onClick(DialogInterface dialog, int id) {
													// Runs only after the user confirms the escalation
													// dialog.
													escalateIssue();
												}
											})
											.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
												public void onClick(DialogInterface dialog, int id) {
													dialog.cancel();
												}
											});
									AlertDialog alert = builder.create();
									alert.show();
								}
							});
						}
					}
				} else {
					nextButtonText.setText(string.under_dispute_review);
				}


				// Shares the timer field with the auto-rate countdown, so no hold countdown starts
				// if one already exists. Here the day count uses fixed English words: 2.5 days
				// (216,000,000 ms) gives "2 days " followed by 43,200 seconds shown as "12:00:00".
				if (timeInMillis > 0 && mCountdownTimer == null) {
					sellerTimerContainer.setVisibility(View.VISIBLE);
					mCountdownTimer = new CountDownTimer(timeInMillis, 1000) {
						StringBuilder time = new StringBuilder();
						@Override
						public void onTick(long millisUntilFinished) {
							time.setLength(0);
							if (millisUntilFinished > DateUtils.DAY_IN_MILLIS) {
								long days = millisUntilFinished / DateUtils.DAY_IN_MILLIS;
								if (days > 1) {
									time.append(days).append(" days ");
								} else {
									time.append(days).append(" day ");
								}
								millisUntilFinished = millisUntilFinished % DateUtils.DAY_IN_MILLIS;
							}
							time.append(DateUtils.formatElapsedTime(Math.round(millisUntilFinished / 1000.0)));
							sellerTimer.setText(time.toString());
						}

						@Override
						public void onFinish() {
							sellerTimer.setText(DateUtils.formatElapsedTime(0));
							exchangeDetailsObject.setBuyerRated(true);
							exchangeDetailsObject.setStatus("cancelled");
							setOrderStatus();
						}
					}.start();
				}
				// Reached for held orders and for disputes with a reason code; the dispute button
				// is hidden because a dispute is already open, and the clear-hold button is hidden
				// too.
				disputeTransaction.setVisibility(View.GONE);
				holdDisputeButton.setVisibility(View.GONE);
				break;
		}
		// Common end for every hold type: the bot-trade text is hidden and nextButton becomes a
		// red label without a click action.
		steamBotTradeContainer.setVisibility(View.GONE);
		nextButton.setVisibility(View.VISIBLE);
		nextButton.setBackgroundColor(getResources().getColor(android.R.color.holo_red_dark));
		nextButton.setTag(null);
		nextButton.setOnClickListener(null);
		underReviewHelp.setVisibility(View.VISIBLE);
	}

	/**
	 * A dispute always sets the under-dispute title; otherwise the listing name is used once
	 * loaded, and with an empty name the title set in onCreate stays.
	 */
	private void setOrderTitle() {
		if (exchangeDetailsObject.getHoldStatus().equals("hold_dispute")) {
			this.setTitle(getString(string.under_dispute));
		} else if (!mListingItem.getName().isEmpty()) {
			this.setTitle(getString(R.string.order_title, mListingItem.getName()));
		}
	}

	private void getListingItem() {
		// On failure the listing details stay without a click action and the title is left
		// unchanged.
		String requestUrl = "/listing/" + exchangeDetailsObject.getListingId();
		GFApi.getInstance(this).getAsyncRequest(requestUrl, new GFApi.RequestListener() {

			public void onSuccess(GFApi.ApiResponseSuccess response) {
				JSONObject listingObject = response.getDataObject();
				mListingItem = new ListingItem(listingObject);
				setOrderTitle();
				listingDetailsView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent intent = new Intent(ViewOrderActivity.this, ListingActivity.class);
						intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
						intent.putExtra("listingItem", mListingItem);
						startActivity(intent);
					}
				});
			}

			public void onError(GFApi.ApiResponseError response) {
				// do nothing
			}
		});
	}

	/**
	 * when cancel order is done, update the text
	 */
	private void initCancelled() {
		// By the time this runs, onActivityResult has already stored the cancelled exchange, so
		// setOrderStatus reads the new status; only the status section is redrawn, after scrolling
		// to the top so the user sees it.
		Toast.makeText(ViewOrderActivity.this, R.string.order_cancelled, Toast.LENGTH_LONG).show();
		cancelContainerView.setVisibility(View.GONE);
		contactUserView.setVisibility(View.GONE);

		scrollView.fullScroll(ScrollView.FOCUS_UP);
		setOrderStatus();
	}

	private void cancelOrder(String status) {
		// The role is fixed to "buyer", and status is either "cancelled" or "rescinded"; the
		// result returns under CANCEL_REQUEST_CODE.
		Intent intent = new Intent(ViewOrderActivity.this, CancelOrderActivity.class);
		intent.putExtra("cancelOrderRole", "buyer");
		intent.putExtra("cancelOrderStatus", status);
		intent.putExtra("exchangeDetailsObject", exchangeDetailsObject);
		startActivityForResult(intent, CANCEL_REQUEST_CODE);
	}

	private void escalateIssue() {
		// A PUT with no body; on success the returned exchange replaces the local one, the event
		// is logged, and only the status section is redrawn.
		String requestUrl = "/exchange/" + exchangeDetailsObject.getId() + "/hold/escalate";

		mProgressDialog.show();
		GFApi.getInstance(this).putAsyncRequest(requestUrl, new GFApi.RequestListener() {

			@Override
			public void onSuccess(GFApi.ApiResponseSuccess response) {

				if(null != mProgressDialog && mProgressDialog.isShowing()){
					mProgressDialog.dismiss();
				}
				JSONObject exchangeJson = response.getDataObject();
				Toast.makeText(ViewOrderActivity.this, string.issue_escalated, Toast.LENGTH_LONG).show();
				exchangeDetailsObject = new ExchangeDetailsObject(exchangeJson);

				eventManager.logExchangeEvent("DisputeEscalate", exchangeDetailsObject);
				scrollView.fullScroll(ScrollView.FOCUS_UP);
				setOrderStatus();
			}

			@Override
			public void onError(GFApi.ApiResponseError response) {
				if(null != mProgressDialog && mProgressDialog.isShowing()){
					mProgressDialog.dismiss();
				}
				Toast.makeText(ViewOrderActivity.this, response.getErrorMessage(), Toast.LENGTH_LONG).show();
			}
		});
	}

	private void postRating() {
		// the rating is posted under the current user's account
		String requestUrl = "/account/" + GFGlobal.getInstance(getApplicationContext()).getUser().getUserId() + "/rating";
		final String comment = commentField.getEditableText().toString();
		String rating;

		int checkId = ratingGroup.getCheckedRadioButtonId();

		// With no radio button checked, the default case sends "good".
		switch (checkId) {
			case R.id.rating_poor:
				rating = RATING_POOR;
				break;
			case R.id.rating_neutral:
				rating = RATING_NEUTRAL;
				break;
			default:
				rating = RATING_GOOD;
		}

		// A poor or neutral rating with an empty comment stops here with a toast and no request;
		// normally the button stays inactive until 24 characters are typed.
		if(!rating.equals(RATING_GOOD)) {
			if(Utils.isEmpty(comment)) {
				Toast.makeText(ViewOrderActivity.this, R.string.rating_comments_warning, Toast.LENGTH_LONG).show();
				return;
			}
		}

		JSONObject postData = new JSONObject();
		try {
			postData.put("exchange_id", exchangeDetailsObject.getId());
			postData.put("rate", rating);
			// rate_only is always sent as true from this screen.
			postData.put("rate_only", true);
			postData.put("comment", comment);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		mProgressDialog.show();

		final String rate = rating;

		GFApi.getInstance(ViewOrderActivity.this).postAsyncRequest(requestUrl, postData, new GFApi.RequestListener() {
	
			@Override
			public void onSuccess(GFApi.ApiResponseSuccess response) {
				if(null != mProgressDialog && mProgressDialog.isShowing()){
					mProgressDialog.dismiss();
				}
				response.getDataObject();
					
				// All three ratings end the same way, in doneRatingSeller.
				switch (rate) {
					case RATING_GOOD:
						doneRatingSeller();
						break;
					case RATING_POOR:
						doneRatingSeller();
						break;
					case RATING_NEUTRAL:
						doneRatingSeller();
						break;
				}

			}
	
			@Override
			public void onError(GFApi.ApiResponseError response) {
			
				if(null != mProgressDialog && mProgressDialog.isShowing()){
					mProgressDialog.dismiss();
				}
			
				Toast.makeText(ViewOrderActivity.this, response.getErrorMessage(), Toast.LENGTH_LONG).show();			
			}	
		});
	}

	private void doneRatingSeller() {
		// Only the form is hidden; the exchange's buyerRated flag is not changed here, so it is
		// updated only when a later fetch replaces the exchange.
		Toast.makeText(ViewOrderActivity.this, R.string.rating_success, Toast.LENGTH_LONG).show();
		rateGroupView.setVisibility(View.GONE);
		nextButton.setVisibility(View.GONE);
	}

	private void requestSteamBotTrade() {
		// Starts the bot trade by POSTing the buyer's stored trade URL; the returned escrow status
		// is written into the existing exchange, so setOrderStatus then shows the matching escrow
		// state, for example "deliver_pending" leads to the escrow_deliver_pending case.
		String requestUrl = "/steam/escrow/" + exchangeDetailsObject.getId() + "/deliver";
		JSONObject postData = new JSONObject();
		try {
			// JSONObject.put treats a null value as removing the key, so a missing trade URL sends
			// an empty body.
			postData.put("steam_trade_url", exchangeDetailsObject.getSteamProperties().get("steam_trade_url"));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		mProgressDialog.show();

		GFApi.getInstance(ViewOrderActivity.this).postAsyncRequest(requestUrl, postData, new GFApi.RequestListener() {
			@Override
			public void onSuccess(GFApi.ApiResponseSuccess response) {
				if(null != mProgressDialog && mProgressDialog.isShowing()){
					mProgressDialog.dismiss();
				}
				JSONObject resonseObj = response.getDataObject();

				exchangeDetailsObject.setEscrowStatus(resonseObj.optString("status"));

				// optString gives "" when the response has no offer id, which makes the
				// trade-offer button fall back to the general offers page.
				offerId = resonseObj.optString("offer_id");

				scrollView.fullScroll(ScrollView.FOCUS_UP);
				setOrderStatus();
			}

			@Override
			public void onError(GFApi.ApiResponseError response) {
				if(null != mProgressDialog && mProgressDialog.isShowing()){
					mProgressDialog.dismiss();
				}
				Toast.makeText(ViewOrderActivity.this, response.getErrorMessage(), Toast.LENGTH_LONG).show();
			}
		});
	}

	private void completeSteamBotTrade() {
		// A PUT with no body to the same path that started the trade marks it complete; only the
		// escrow status is taken from the response.
		String requestUrl = "/steam/escrow/" + exchangeDetailsObject.getId() + "/deliver";

		mProgressDialog.show();

		GFApi.getInstance(ViewOrderActivity.this).putAsyncRequest(requestUrl, new GFApi.RequestListener() {
			@Override
			public void onSuccess(GFApi.ApiResponseSuccess response) {
				if(null != mProgressDialog && mProgressDialog.isShowing()){
					mProgressDialog.dismiss();
				}
				JSONObject resonseObj = response.getDataObject();

				exchangeDetailsObject.setEscrowStatus(resonseObj.optString("status"));

				scrollView.fullScroll(ScrollView.FOCUS_UP);
				setOrderStatus();
			}

			@Override
			public void onError(GFApi.ApiResponseError response) {
				if(null != mProgressDialog && mProgressDialog.isShowing()){
					mProgressDialog.dismiss();
				}
				Toast.makeText(ViewOrderActivity.this, response.getErrorMessage(), Toast.LENGTH_LONG).show();
			}
		});
	}

	private void deleteExchangeHold(String holdStatus) {
		// The hold type goes in the hold_status query parameter.
		String requestUrl = "/exchange/" + exchangeDetailsObject.getId() + "/hold";
		requestUrl += "?hold_status=" + holdStatus;

		mProgressDialog.show();

		// remove the hold, then continue to complete the transaction
		GFApi.getInstance(ViewOrderActivity.this).deleteAsyncRequest(requestUrl, new GFApi.RequestListener() {
			@Override
			public void onSuccess(GFApi.ApiResponseSuccess response) {
				if(null != mProgressDialog && mProgressDialog.isShowing()){
					mProgressDialog.dismiss();
				}
				JSONObject exchangeJson = response.getDataObject();
				// The exchange returned after the hold is removed is what gets passed on to the
				// complete-transaction screen.
				exchangeDetailsObject = new ExchangeDetailsObject(exchangeJson);

				Intent intent = new Intent(ViewOrderActivity.this, CompleteTransactionActivity.class);
				intent.putExtra(VIEW_ORDER_BUNDLE, exchangeDetailsObject);
				startActivity(intent);
				finish();
			}

			@Override
			public void onError(GFApi.ApiResponseError response) {
				if(null != mProgressDialog && mProgressDialog.isShowing()){
					mProgressDialog.dismiss();
				}
				Toast.makeText(ViewOrderActivity.this, response.getErrorMessage(), Toast.LENGTH_LONG).show();
			}
		});
	}

	/**
	 * Fills the carrier and tracking number texts and makes the tracking banner open tracking
	 * details on tap.
	 */
	private void enableTrackingButton() {
		// Set text
		TextView displayHere = (TextView) findViewById(R.id.tracking_shipper);
		displayHere.setText(exchangeDetailsObject.getCarrier());

		displayHere = (TextView) findViewById(R.id.tracking_number);
		displayHere.setText(exchangeDetailsObject.getTrackingCode());

		// open the tracking details on tap
		LinearLayout banner = (LinearLayout) findViewById(R.id.tracking_button);
		banner.setOnClickListener(new LinearLayout.OnClickListener() {
			public void onClick(View v) {
				getTrackingObject();
			}
		});
	}

	private void getTrackingObject() {
		// The carrier name is lowercased before lookup, so "Abc" matches a config key "abc"; a
		// known carrier opens its configured URL with the tracking code appended, and any other
		// carrier falls back to the server's tracking data shown in TrackingActivity.
		Map<String, String> urls = GFGlobal.getInstance(getApplicationContext()).getConfig().getCarrierURL();
		if (urls.containsKey(exchangeDetailsObject.getCarrier().toLowerCase())) {
			Intent intent = new Intent(ViewOrderActivity.this, WebviewActivity.class);
			intent.putExtra("url", urls.get(exchangeDetailsObject.getCarrier().toLowerCase()) +
					exchangeDetailsObject.getTrackingCode());
			intent.putExtra("title", getString(string.tracking_info));
			startActivity(intent);
		} else {
			String requestUrl = "/exchange/" +exchangeDetailsObject.getId() + "/tracking";
			mProgressDialog.show();
			GFApi.getInstance(this).getAsyncRequest(requestUrl, new GFApi.RequestListener() {

				public void onSuccess(GFApi.ApiResponseSuccess response) {
					if(null != mProgressDialog && mProgressDialog.isShowing()){
						mProgressDialog.dismiss();
					}
					JSONObject trackingObject = response.getDataObject();
					TrackingObject trackingList = new TrackingObject(trackingObject);

					Intent intent = new Intent(ViewOrderActivity.this, TrackingActivity.class);
					intent.putExtra("trackingObjectBundle", trackingList);
					intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
					startActivity(intent);
				}

				// A failed tracking fetch only closes the dialog, with no message.
				public void onError(GFApi.ApiResponseError response) {
					if(null != mProgressDialog && mProgressDialog.isShowing()){
						mProgressDialog.dismiss();
					}
				}
			});
		}
	}

	private void getDigitalCode () {
		// The check avoids calling show() again when a dialog is already up, as it can be during a
		// retry.
		if (mProgressDialog != null && !mProgressDialog.isShowing()) {
			mProgressDialog.show();
		}
		String requestUrl = "/listing/" + exchangeDetailsObject.getListingId() + "/digital_goods?exchange_id=" +
				exchangeDetailsObject.getId();
		GFApi.getInstance(ViewOrderActivity.this).getAsyncRequest(requestUrl, new GFApi.RequestListener() {

			@Override
			public void onSuccess(GFApi.ApiResponseSuccess response) {
				if(mProgressDialog != null && mProgressDialog.isShowing()){
					mProgressDialog.dismiss();
				}
				JSONObject codeObject = response.getDataObject();
				// A response without a code yields an empty string, which is shown and copied as
				// is.
				final String digitalCode = codeObject.optString("code", "");
				exchangeDetailsObject.setDigitalCode(digitalCode);
				digitalCodeView.setText(digitalCode);
				digitalCodeView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Tapping the shown code copies it to the clipboard as plain text labeled
						// with the key_code string.
						ClipboardManager clipboard = (ClipboardManager)
								getSystemService(Context.CLIPBOARD_SERVICE);
						ClipData clip = ClipData.newPlainText(ViewOrderActivity.this.getString(string.key_code), digitalCode);
						clipboard.setPrimaryClip(clip);
						Toast.makeText(ViewOrderActivity.this, string.key_code_copied, Toast.LENGTH_SHORT).show();
					}
				});
			}

			public void onError(GFApi.ApiResponseError response) {
				if(mProgressDialog != null && mProgressDialog.isShowing()){
					mProgressDialog.dismiss();
				}
				// A 404 hides the code view after a toast; any other error turns the view into a
				// retry button that calls this method again.
				if (response.getErrorHttpStatus() != 404) {
					digitalCodeView.setVisibility(View.VISIBLE);
					digitalCodeView.setText(string.get_key_code);
					digitalCodeView.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							getDigitalCode();
						}
					});
				} else {
					Toast.makeText(ViewOrderActivity.this, response.getErrorMessage(), Toast.LENGTH_LONG).show();
					digitalCodeView.setVisibility(View.GONE);
				}
			}
		});
	}

	/**
	 * load the seller profile from the API
	 * and show it in the seller info section
	 * @param ownerId owner id of user profile
	 */
	private void loadOwnerProfile(String ownerId) {

		// Fetches the seller's public profile; on error the seller section stays hidden.
		String requestUrl = "/account/" + ownerId + "/profile";

		GFApi.getInstance(this).getAsyncRequest(requestUrl, new GFApi.RequestListener() {

			public void onSuccess(GFApi.ApiResponseSuccess response) {
				JSONObject profileObject = response.getDataObject();
				final Profile profile;

				profile = new Profile(profileObject);
				Log.d(TAG, "Successfully got profile for " + profile.getDisplayName());
				Log.d(TAG, profileObject.toString());
				displayUserProfile(profile);
			}

			public void onError(GFApi.ApiResponseError response) {
				// do not show profile message if error is thrown
			}

		});
	}

	/**
	 * Display user profile
	 * @param profile profile object to show
	 */
	private void displayUserProfile(final Profile profile) {
		// The seller section becomes visible only once a profile has been loaded.
		sellerInfoContainer.setVisibility(View.VISIBLE);
		NetworkImageView faceImage = (NetworkImageView) findViewById(R.id.user_picture);
		faceImage.setImageUrl(profile.getAvatarUrl(), GFGlobal.getInstance(getApplicationContext()).getImageLoader());
		
		// NetworkImageView shows this default image while the avatar loads or when no URL is
		// given.
		faceImage.setDefaultImageResId(R.drawable.icon_circle_grey);
		TextView displayName = (TextView) findViewById(R.id.user_name);
		displayName.setText(profile.getDisplayName());

		ImageView idVerifiedImage = (ImageView) findViewById(R.id.user_badge_verified);

		// The verified badge appears, and opens its help article, only for ID-verified profiles.
		if (profile.isIdVerified()) {
			idVerifiedImage.setVisibility(View.VISIBLE);
			idVerifiedImage.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					Intent intent = new Intent(ViewOrderActivity.this, WebviewActivity.class);
					intent.putExtra("url", "https://help.marketplace.example/hc/en-us/articles/360003606973");
					intent.putExtra("title", getString(string.gameflip_badges));
					ViewOrderActivity.this.startActivity(intent);
				}
			});
		} else {
			idVerifiedImage.setVisibility(View.GONE);
		}

		TableLayout userInfoView = (TableLayout) findViewById(R.id.profile_info);
		userInfoView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						Intent intent = new Intent(ViewOrderActivity.this, UserProfileActivity.class);
						// The profile screen is started with NEW_TASK, with the profile wrapped in
						// a Bundle under the "profile" extra.
						intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_NO_ANIMATION);
						Bundle b = new Bundle();
						b.putParcelable("profile", profile);
						intent.putExtra("profile", b);
						startActivity(intent);
					}
				});
	}

	private void setGBUXExchange() {
		// Relabels the subtotal, order id and detail header for this category, and shows document
		// verification for a buyer hold.
		if (exchangeDetailsObject.getHoldStatus().equals("hold_buy")) {
			showDocumentVerification();
		}
		((TextView) findViewById(R.id.order_subtotal_label)).setText(R.string.funding_amount);
		((TextView) findViewById(R.id.order_id_label)).setText(R.string.transaction_num);
		((TextView) findViewById(R.id.order_detail_header)).setText(R.string.transaction_detail);
	}

	/**
	 * Shows the document verification block, which opens the document list on tap; when a
	 * verification ticket exists it also lists the required documents.
	 */
	private void showDocumentVerification() {
		LinearLayout verificationId = (LinearLayout) findViewById(R.id.document_verification);
		verificationId.setVisibility(View.VISIBLE);
		verificationId.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent intent = new Intent(ViewOrderActivity.this, DocumentIDListActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
				ViewOrderActivity.this.startActivity(intent);
			}
		});
		TextView documentVerificationIntro = (TextView) findViewById(R.id.document_verification_intro);
		TextView verificationHeader = (TextView) findViewById(R.id.document_verification_required_header);
		if (Utils.notEmpty(exchangeDetailsObject.getHoldBuyVerifyTicketId())) {
			documentVerificationIntro.setText(R.string.document_verification_intro_required);
			verificationHeader.setVisibility(View.VISIBLE);
			TextView verificationList = (TextView) findViewById(R.id.document_verification_required_list);
			Resources resources = getResources();
			String verificationListText = "";
			// Each document id is looked up as a string resource name, falling back to the raw id,
			// and the results are joined with ", "; for ids "a" and "b" where only "a" names a
			// resource, the text becomes the text of "a" followed by ", b".
			for (String docId : exchangeDetailsObject.getHoldBuyVerifyDocs()) {
				String displayDoc = docId;
				int resourceId = resources.getIdentifier(docId, "string", getPackageName());
				if (resourceId > 0) {
					displayDoc = resources.getString(resourceId);
				}
				if (!verificationListText.isEmpty()) {
					verificationListText += ", ";
				}
				verificationListText += displayDoc;
			}
			verificationList.setVisibility(View.VISIBLE);
			verificationList.setText(verificationListText);
		} else {
			documentVerificationIntro.setText(R.string.document_verification_intro_general);
		}
	}

	@Override
	public void onBackPressed() {
		// As the root of its task, back opens the purchases list instead; super is not called on
		// that path, so this activity itself is not finished by the back press.
		if (this.isTaskRoot()) {
            startActivity(new Intent(this, MyPurchasesActivity.class));
        } else {
            Intent intent = new Intent();
            // Otherwise the latest exchange is handed back with RESULT_OK so the caller can show
            // the updated order.
            intent.putExtra(VIEW_ORDER_BUNDLE, exchangeDetailsObject);
            setResult(Activity.RESULT_OK, intent);
            super.onBackPressed();
        }
	}	
}
