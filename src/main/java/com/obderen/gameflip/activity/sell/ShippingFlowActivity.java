/*
 * Runs the seller's side of one order. It restores or receives an exchange record, picks the
 * screen state that matches the exchange and handling status, and walks the seller through
 * creating a label, shipping or delivering digitally, rating the buyer and completion. Each init
 * method restyles a shared set of views and may set a tag on the single next button; the onCreate
 * listener dispatches on that tag to createLabelPost, shipItemPost or postRating. GFApi callbacks
 * update exchangeDetailsObject and then call the next init method. Child activities answer through
 * onActivityResult, and finish hands the current exchange record back as the result.
 */
package com.obderen.gameflip.activity.sell;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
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

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.res.ResourcesCompat;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.google.android.material.color.MaterialColors;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.obderen.gameflip.GFApi;
import com.obderen.gameflip.GFGlobal;
import com.obderen.gameflip.R;
import com.obderen.gameflip.activity.BaseActivity;
import com.obderen.gameflip.activity.MainActivity;
import com.obderen.gameflip.activity.WebviewActivity;
import com.obderen.gameflip.activity.buy.AddressListActivity;
import com.obderen.gameflip.activity.orders.CancelOrderActivity;
import com.obderen.gameflip.activity.orders.TrackingActivity;
import com.obderen.gameflip.activity.orders.UserConversationActivity;
import com.obderen.gameflip.activity.profile.UserProfileActivity;
import com.obderen.gameflip.activity.sell.digital.KeyCodeInputActivity;
import com.obderen.gameflip.libs.Utils;
import com.obderen.gameflip.models.AcceptCurrency;
import com.obderen.gameflip.models.CurrencyInfo;
import com.obderen.gameflip.models.ExchangeDetailsObject;
import com.obderen.gameflip.models.ListingItem;
import com.obderen.gameflip.models.Profile;
import com.obderen.gameflip.models.ShippingAddress;
import com.obderen.gameflip.models.TrackingObject;

import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Members used here but not declared here, such as mProgressDialog, sendScreenEvent and
 * showRateAppDialog, are inherited from BaseActivity. Most state lives in exchangeDetailsObject,
 * which the init methods read and which network callbacks and child results update or replace
 * before the screen is redrawn.
 */
public class ShippingFlowActivity extends BaseActivity {
    public static final String TAG = "shippingFlowActivity";
    /**
     * One extra key serves four routes: the launching intent, the saved instance state, the result
     * intent built in finish, and the round trip to DeliveryEvidenceActivity. All four must stay
     * in step, or the exchange record is lost on one of them.
     */
    public static final String EXCHANGE_OBJECT_BUNDLE = "exchangeObjectBundle";

    /**
     * Each request code names one child activity so onActivityResult can tell which screen
     * answered. The five values must stay distinct from one another, or a result would be sent to
     * the wrong branch.
     */
    private static final int ADDRESS_REQUEST_CODE = 137;
    private static final int TRACKING_REQUEST_CODE = 144;
    private static final int CANCEL_REQUEST_CODE = 145;
    private static final int DIGITAL_KEY_CODE = 146;
    private static final int DELIVERY_EVIDENCE_CODE = 147;

    /**
     * Step numbers are stored as nextButton's tag by enableButton and read by the click listener
     * built in onCreate. Steps 1, 2 and 4 map to createLabelPost, shipItemPost and postRating.
     * DELIVERY_STEP_3 is set by initItemShipped but matches no case, so a click then does nothing.
     */
    private static final int LABEL_STEP_1 = 1;
    private static final int SHIP_STEP_2 = 2;
    private static final int DELIVERY_STEP_3 = 3;
    private static final int RATE_STEP_4 = 4;
    /**
     * checkMinCommentDisplay copies one of these two values into minCharCount. A good rating needs
     * at least 20 comment characters; neutral or poor needs 64.
     */
    private static final int MIN_COMMENT_CHAR_GOOD = 20;
    private static final int MIN_COMMENT_CHAR_NON_GOOD = 64;
    /**
     * Bundle key for the checked rating radio button id, so a half-filled rating form keeps its
     * choice when the activity is recreated.
     */
    private static final String RATED_CHECKED_ID = "ratedCheckedId";
    /**
     * These three strings are sent as the "rate" field by postRating, which maps the checked radio
     * button onto one of them.
     */
    private String RATING_GOOD = "good";
    private String RATING_NEUTRAL = "neutral";
    private String RATING_POOR = "poor";

    /**
     * Filled only by a RESULT_OK answer to ADDRESS_REQUEST_CODE. createLabelPost reads its id, so
     * a label can be requested only after an address has been picked.
     */
    ShippingAddress shippingAddress;
    NumberFormat nf;
    ListingItem listingObject;
    /**
     * The order on screen. Some steps change it in place: the label step, tracking results and
     * code results. Others replace it whole: the cancel and delivery-evidence results, and the
     * shipped post, which rebuilds it from the server's answer.
     */
    ExchangeDetailsObject exchangeDetailsObject;
    String status;
    /**
     * Resource id of the checked rating button. It stays 0 until it is restored from saved state
     * or the rating listener sets it.
     */
    int ratedCheckedId = 0;
    /**
     * Holds the only running countdown. Each timer block below creates one only while this field
     * is null, initItemShipped cancels and clears it first, and finish cancels it.
     */
    CountDownTimer mCountdownTimer;
    /**
     * Current minimum comment length, recomputed whenever the rating choice changes and compared
     * against the comment length on every keystroke.
     */
    int minCharCount;

    ScrollView scrollView;
    ImageView orderStatusImage;
    TextView orderStatusTitle;
    TextView orderStatusContent;
    LinearLayout orderDetailsView;
    LinearLayout contactUserView;
    LinearLayout shippingButton;
    LinearLayout rateGroupView;
    RadioGroup ratingGroup;
    EditText ratingComment;
    TextView shippingLabel;
    TextView cancelOrderView;
    TextView digitalCodeView;
    RelativeLayout shippingDescContainer;
    CheckBox digitalAgreementCheck;
    TextView shipFromAddressTextView;
    RelativeLayout listingDetailsView;
    TextView buyerTimer;
    LinearLayout buyerTimerContainer;
    LinearLayout minCharContainer;
    LinearLayout steamPropertiesContainer;
    TextView steamURLView;
    LinearLayout deliverToContainer;
    LinearLayout deliverToTexts;
    ImageView underReviewHelp;
    RelativeLayout nextButton;
    TextView nextButtonText;

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // The literal key equals EXCHANGE_OBJECT_BUNDLE, so the restore path in onCreate finds the
        // record under the constant.
        outState.putParcelable("exchangeObjectBundle", exchangeDetailsObject);
        outState.putInt(RATED_CHECKED_ID, ratedCheckedId);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shipping_flow);

        // Currency formatter for the configured locale. setFiatPrices formats every fiat amount
        // with it.
        nf = NumberFormat.getCurrencyInstance(GFGlobal.getInstance(getApplicationContext()).getConfig().getCurrencyLocale());
        scrollView = findViewById(R.id.shipping_scroll_view);
        orderStatusImage = findViewById(R.id.order_status_image);
        orderStatusTitle = findViewById(R.id.order_status_header);
        orderStatusContent = findViewById(R.id.order_status_notif);
        orderDetailsView = findViewById(R.id.order_details);
        shippingButton = findViewById(R.id.ship_to_button);
        rateGroupView = findViewById(R.id.rate_group);
        ratingGroup = findViewById(R.id.rate_buyer_group);
        ratingComment = findViewById(R.id.rating_comments);
        minCharContainer = findViewById(R.id.min_char_container);
        shippingLabel = findViewById(R.id.shipping_label_container);
        cancelOrderView = findViewById(R.id.cancel_order);
        digitalCodeView = findViewById(R.id.digital_key_code);
        shippingDescContainer = findViewById(R.id.shipping_desc_container);
        digitalAgreementCheck = findViewById(R.id.digital_agreement_check);
        listingDetailsView = findViewById(R.id.listing_details);
        shipFromAddressTextView = findViewById(R.id.ship_from_field);
        buyerTimer = findViewById(R.id.rate_by_timer);
        buyerTimerContainer = findViewById(R.id.buyer_timer_container);
        steamPropertiesContainer = findViewById(R.id.steam_trade_url_container);
        steamURLView = findViewById(R.id.steam_trade_url);
        deliverToContainer  = findViewById(R.id.deliver_to_container);
        deliverToTexts  = findViewById(R.id.deliver_to_texts);
        nextButton = findViewById(R.id.next_button);
        nextButtonText = findViewById(R.id.next_button_text);
        underReviewHelp = findViewById(R.id.under_review_icon);
        // Single dispatcher for the bottom button. Later code may swap this listener:
        // setNextRateButton installs a direct postRating call, and several init methods clear it
        // with null, after which the tag is no longer read.
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null tag becomes -1 and falls to the default case, so disableButton,
                // createLabelPost's in-flight state and setUnderReview, which all null the tag,
                // turn clicks into no-ops. For example, enableButton(SHIP_STEP_2) stores 2 and a
                // click runs shipItemPost.
                int clickStep = (v.getTag() == null) ? -1 : (int) v.getTag();
                switch (clickStep) {
                    case LABEL_STEP_1:
                        createLabelPost();
                        break;
                    case SHIP_STEP_2:
                        shipItemPost();
                        break;
                    case RATE_STEP_4:
                        postRating();
                        break;
                    default:
                        break;
                }
            }
        });

        // Opens the conversation with the buyer for this exchange. It stays available until
        // initTransactionComplete or initCancelled hides it.
        contactUserView = findViewById(R.id.contact_user);
        TextView contactUserText = findViewById(R.id.contact_user_text);
        contactUserText.setText(R.string.message_buyer);
        contactUserView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ShippingFlowActivity.this, UserConversationActivity.class);
                intent.putExtra("exchangeDetailsObject", exchangeDetailsObject);
                startActivity(intent);
            }
        });

        // 1. get intent bundle for transaction info json object
        Bundle extras;
        // On recreation, the rating choice is put back into the radio group before initStatus
        // runs. initRateBuyer then reads it through getCheckedRadioButtonId instead of losing it.
        if (savedInstanceState != null) {
            exchangeDetailsObject = savedInstanceState.getParcelable(EXCHANGE_OBJECT_BUNDLE);
            ratedCheckedId = savedInstanceState.getInt(RATED_CHECKED_ID);
            ratingGroup.check(ratedCheckedId);
            initStatus();
        } else {
            extras = getIntent().getExtras();
            // A first launch needs the record in the intent extras. Without it the activity
            // closes, since every later step reads exchangeDetailsObject.
            if (extras != null && !extras.isEmpty()) {
                exchangeDetailsObject = extras.getParcelable(EXCHANGE_OBJECT_BUNDLE);
                initStatus();
            } else {
                // shouldn't get here
                finish();
                // Stops onCreate here because the code below would dereference a null
                // exchangeDetailsObject.
                return;
            }
        }

        // Digital orders relabel the ship step as sending rather than shipping.
        if (exchangeDetailsObject.isDigital()) {
            TextView shipItemLabel = findViewById(R.id.ship_item_label);
            shipItemLabel.setText(R.string.send_item);
        }

        // In international mode the configured currency code is shown next to each amount row:
        // price, commission, digital fee, partner fee, shipping and total.
        if (GFGlobal.getInstance(getApplicationContext()).getConfig().isInternational()) {
            String displayCurrency = GFGlobal.getInstance(getApplicationContext()).getConfig().getCurrencyCode();
            TextView pricCurrency = findViewById(R.id.price_currency_display);
            pricCurrency.setText(displayCurrency);
            pricCurrency.setVisibility(View.VISIBLE);
            TextView commCurrency = findViewById(R.id.commission_currency_display);
            commCurrency.setText(displayCurrency);
            commCurrency.setVisibility(View.VISIBLE);
            TextView digitalFeeCurrency = findViewById(R.id.digital_fee_currency_display);
            digitalFeeCurrency.setText(displayCurrency);
            digitalFeeCurrency.setVisibility(View.VISIBLE);
            TextView partnerFeeCurrency = findViewById(R.id.partner_fee_currency_display);
            partnerFeeCurrency.setText(displayCurrency);
            partnerFeeCurrency.setVisibility(View.VISIBLE);
            TextView shippingFeeCurrency = findViewById(R.id.shipping_currency_display);
            shippingFeeCurrency.setText(displayCurrency);
            shippingFeeCurrency.setVisibility(View.VISIBLE);
            TextView totalCurrency = findViewById(R.id.total_currency_display);
            totalCurrency.setText(displayCurrency);
            totalCurrency.setVisibility(View.VISIBLE);
        }

        // update unread message counter
        if (exchangeDetailsObject.getMessage() > 0) {
            LinearLayout cartMessageContainer = findViewById(R.id.message_count_container);
            cartMessageContainer.setVisibility(View.VISIBLE);

            TextView cartMessage = findViewById(R.id.message_count);
            cartMessage.setText(Integer.toString(exchangeDetailsObject.getMessage()));
        }

        // 2. Get buyer profile
        loadBuyerProfile(exchangeDetailsObject.getBuyer());

        // The title format string receives the exchange name as its single argument.
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) actionBar.setTitle(String.format(getString(R.string.title_activity_shipping_flow),
                exchangeDetailsObject.getName()));

        // Reports this screen through BaseActivity's sendScreenEvent under a fixed name.
        sendScreenEvent("View Seller Order");
    }

    /// on back from the task root, open the main screen instead
    @Override
    public void onBackPressed() {
        if (isTaskRoot()) {
            Intent mainIntent = new Intent(this, MainActivity.class);
            mainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(mainIntent);
            finish();
        } else super.onBackPressed();
    }

    @Override
    public void finish() {
        // Cancelling stops the ticks so they no longer write into views after the activity goes
        // away. The result is RESULT_OK on every exit, including back presses, so the caller
        // always receives the latest exchange record, with any label, tracking or code changes
        // made here.
        if (mCountdownTimer != null) mCountdownTimer.cancel();
        Intent resultIntent = new Intent();
        resultIntent.putExtra(EXCHANGE_OBJECT_BUNDLE, exchangeDetailsObject);
        setResult(Activity.RESULT_OK, resultIntent);
        super.finish();
    }

    /**
     * Resolves the theme's primary text color and falls back to lighter_gray when the attribute is
     * not set. The result is passed to populateDeliverTo for the delivery rows.
     */
    private int getTextColor() {
        return MaterialColors.getColor(this, android.R.attr.textColorPrimary,
                getResources().getColor(R.color.lighter_gray, getTheme()));
    }

    // Shows the step matching the exchange status:
    // In Progress -> create shipping label -> ship item -> rate buyer -> complete
    private void initStatus() {
        // A settled exchange with a non-empty handling status is shown by its handling step. For
        // example, status "settled" with handling "need_label" goes to initCreateLabel, while
        // "settled" with handling "" goes to initInProgress. Any other status is used as it is.
        String exchangeStatus = exchangeDetailsObject.getStatus();
        if (exchangeStatus.equals("settled") && !exchangeDetailsObject.getHandlingStatus().isEmpty()) {
            exchangeStatus = exchangeDetailsObject.getHandlingStatus();
        }
        switch (exchangeStatus) {
            case "settled":
            case "pending":
                initInProgress();
                break;
            case "received":
            case "shipped":
                initItemShipped();
                break;
            case "shipping":
            case "need_tracking": // both are the same step
                initShipItem();
                break;
            case "need_label":
                initCreateLabel();
                break;
            case "complete":
                initTransactionComplete();
                // A null rate-by date never expires. Otherwise the window is closed once now is at
                // or past it; a rate-by one hour ago makes before() false, so expired is true and
                // no rating form appears.
                boolean expired = exchangeDetailsObject.getRateBy() != null && !new Date().before(exchangeDetailsObject.getRateBy());
                // The rating form is added on top of the completed screen only when there is no
                // escrow status, the seller has not rated yet and the window is still open.
                if (Utils.isEmpty(exchangeDetailsObject.getEscrowStatus()) && !exchangeDetailsObject.getSellerRated() && !expired) {
                    initRateBuyer();
                }
                break;
            case "pending_completion":
                initTransactionProcessing();
                break;
            case "cancelled":
            case "pending_cancel":
            case "pending_rescinding":
            case "rescinded":
                initCancelled();
                break;
            // Unknown statuses, including "3ds_challenge", fall back to the in-progress screen.
            default:
                initInProgress();
                break;
        }

        // if there is any delivery info, add it to the screen
        String digitalDeliver = exchangeDetailsObject.getDigitalDeliverTo();
        // exchangeStatus may already hold the handling status here. Delivery details are shown for
        // any non-empty deliver-to value unless that status is pending, a 3DS challenge, or any
        // cancel state in the list.
        if (Utils.notEmpty(digitalDeliver) && Utils.notEquals(exchangeStatus, "pending")
                && Utils.notEquals(exchangeStatus, "3ds_challenge") && Utils.notEquals(exchangeStatus, "pending_cancel")
                && Utils.notEquals(exchangeStatus, "pending_rescinding") && Utils.notEquals(exchangeStatus, "cancelled")) {
            exchangeDetailsObject.populateDeliverTo(getApplicationContext(), deliverToContainer, deliverToTexts, getTextColor());
        }
    }

    /**
     * Shows the waiting-for-payment state. It offers cancellation when a shipping window exists,
     * and leaves the bottom button either hidden or in its red under-review form.
     */
    private void initInProgress() {
        orderStatusImage.setImageResource(R.drawable.icon_processing);
        orderStatusTitle.setText(R.string.shipping_seller_processing_header);
        orderStatusContent.setText(R.string.shipping_seller_processing_notif);

        // The cancel link appears only when getShippingWithinDays is above zero. With 0 days this
        // screen offers no cancel link.
        if (exchangeDetailsObject.getShippingWithinDays() > 0) {
            cancelOrderView.setVisibility(View.VISIBLE);
            cancelOrderView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(ShippingFlowActivity.this, CancelOrderActivity.class);
                    intent.putExtra("cancelOrderRole", "seller");
                    intent.putExtra("exchangeDetailsObject", exchangeDetailsObject);
                    startActivityForResult(intent, CANCEL_REQUEST_CODE);
                }
            });
        }

        // For digital orders, the first tracking step is relabelled as processing with a grey cart
        // icon instead of the label icon.
        if (exchangeDetailsObject.isDigital()) {
            ImageView createLabelIcon = findViewById(R.id.create_label_icon);
            createLabelIcon.setImageResource(R.drawable.icon_cart_small_grey);
            TextView createLabelLabel = findViewById(R.id.create_label_label);
            createLabelLabel.setText(R.string.status_processing);
        }

        orderDetailsView.setVisibility(View.VISIBLE);
        setOrderDetails();

        // A non-empty hold status switches the header and button to the review styling; otherwise
        // there is nothing for the seller to press yet.
        if (!exchangeDetailsObject.getHoldStatus().isEmpty()) setUnderReview();
        else {
            // don't need button for order status
            nextButton.setVisibility(View.GONE);
        }
    }

    // 2. Create shipping label
    private void initCreateLabel() {
        // Label step: the seller picks a ship-from address, then the next button, tagged
        // LABEL_STEP_1, requests the label.
        Log.d(TAG, "Shipping Label Step");
        orderStatusImage.setImageResource(R.drawable.icon_package_label);
        orderStatusTitle.setText(R.string.shipping_seller_label_header);
        orderStatusContent.setText(R.string.shipping_seller_label_notif);

        // The chosen address comes back under ADDRESS_REQUEST_CODE. That branch fills
        // shipFromAddressTextView and enables step 1.
        shippingButton.setVisibility(View.VISIBLE);
        shippingButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ShippingFlowActivity.this, AddressListActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                startActivityForResult(intent, ADDRESS_REQUEST_CODE);
            }
        });
        if (exchangeDetailsObject.getShippingWithinDays() > 0) {
            cancelOrderView.setVisibility(View.VISIBLE);
            cancelOrderView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(ShippingFlowActivity.this, CancelOrderActivity.class);
                    intent.putExtra("cancelOrderRole", "seller");
                    intent.putExtra("exchangeDetailsObject", exchangeDetailsObject);
                    startActivityForResult(intent, CANCEL_REQUEST_CODE);
                }
            });
        }

        // Get timer
        if(exchangeDetailsObject.getShippingBefore() != null) {
            // Milliseconds left until the ship-by deadline. The value is zero or negative once the
            // deadline has passed, and then no timer starts.
            long millisUntilFinished = exchangeDetailsObject.getShippingBefore().getTime() - System.currentTimeMillis();
            final TextView timerText = findViewById(R.id.buyer_timer_text);
            // Only one countdown exists per activity. Once mCountdownTimer is set, later step
            // changes keep the running timer rather than starting a new one for their own
            // deadline, except the shipped step, which replaces it with the buyer completion
            // timer. The timer starts only when the deadline is still in the future.
            if(millisUntilFinished > 0 && mCountdownTimer == null) {
                buyerTimerContainer.setVisibility(View.VISIBLE);
                timerText.setText(R.string.must_send_before);
                // Ticks once per second from the remaining time down to zero.
                mCountdownTimer = new CountDownTimer(millisUntilFinished, 1000) {

                    // One builder is reused and cleared on each tick to avoid a new allocation
                    // every second.
                    StringBuilder time = new StringBuilder();

                    public void onTick(long millisUntilFinished) {
                        time.setLength(0);
                        // Whole days are split off only when more than one day remains. For
                        // example, 183,910,000 ms gives 2 days and a remainder of 11,110,000 ms,
                        // shown as "2 days 3:05:10". Exactly one day is not greater than
                        // DAY_IN_MILLIS, so it shows as 24:00:00.
                        if(millisUntilFinished > DateUtils.DAY_IN_MILLIS) {
                            long days = millisUntilFinished / DateUtils.DAY_IN_MILLIS;
                            if(days > 1) time.append(days).append(" days ");
                            else time.append(days).append(" day ");
                            millisUntilFinished %= DateUtils.DAY_IN_MILLIS;
                        }
                        // Rounds to the nearest second before formatting, so 1,500 ms is shown as
                        // 2 seconds.
                        time.append(DateUtils.formatElapsedTime(Math.round((double) millisUntilFinished / 1000)));
                        buyerTimer.setText(time.toString());
                    }

                    public void onFinish() {
                        // At zero the label shows an elapsed time of zero instead of the last
                        // tick's value.
                        buyerTimer.setText(DateUtils.formatElapsedTime(0));
                    }
                }.start();
            }
        }

        orderDetailsView.setVisibility(View.VISIBLE);
        setOrderDetails();

        ImageView createLabelIcon = findViewById(R.id.create_label_icon);
        createLabelIcon.setImageResource(R.drawable.icon_package_label);
        TextView createLabelLabel = findViewById(R.id.create_label_label);
        // Highlights step 1 as the current step in the tracker: dark label text and a filled
        // primary circle.
        createLabelLabel.setTextColor(MaterialColors.getColor(this, android.R.attr.textColor, getColor(R.color.textColorPrimary)));
        TextView trackingIcon1 = findViewById(R.id.tracking_icon_1);
        trackingIcon1.setBackground(getResources().getDrawable(R.drawable.primary_circle, getTheme()));
        trackingIcon1.setTextColor(MaterialColors.getColor(this, android.R.attr.textColorPrimaryInverse, getResources().getColor(R.color.lighter_gray, getTheme())));

        // With no hold, the button is enabled only when the ship-from field no longer shows the
        // required-option placeholder, that is, once an address has been chosen. On a fresh screen
        // it starts disabled.
        if (exchangeDetailsObject.getHoldStatus().isEmpty()) {
            if(!shipFromAddressTextView.getText().toString().equals(getString(R.string.required_option))) enableButton(LABEL_STEP_1);
            else disableButton();
        } else setUnderReview();
    }

    // 3. Ship Item
    private void initShipItem() {
        // Ship step. It branches three ways: digital code, digital transfer, or physical parcel.
        // It then sets up the deadline timer, step visuals and button state, and finally applies
        // the do-not-ship override.
        Log.d(TAG, "Ship Item Step");
        // Scrolls back to the top, because this step is also entered from createLabelPost's
        // success callback while the seller is lower on the page.
        scrollView.fullScroll(ScrollView.FOCUS_UP);

        if (exchangeDetailsObject.isDigital()) {
            String deliverable = exchangeDetailsObject.getDigitalDeliverable();
            // A code delivery that already has an escrow status is waiting on the buyer. Otherwise
            // the seller is asked to provide the key or code.
            if(deliverable.equals("code")) {
                if(!exchangeDetailsObject.getEscrowStatus().isEmpty()) {
                    orderStatusImage.setImageResource(R.drawable.icon_order_bot_trade);
                    orderStatusTitle.setText(R.string.wait_for_acceptance);
                    orderStatusContent.setText(R.string.wait_for_acceptance_notif);
                } else {
                    // The icon depends on the shipping window: 0 days shows the flash icon and any
                    // other value the key icon. The ACCOUNT category then overrides both with its
                    // own pair of icons.
                    if (exchangeDetailsObject.getShippingWithinDays() == 0)
                        orderStatusImage.setImageResource(R.drawable.icon_flash);
                    else orderStatusImage.setImageResource(R.drawable.icon_order_digital_key);
                    if (Utils.equals(exchangeDetailsObject.getCategory(), "ACCOUNT")) {
                        if (exchangeDetailsObject.getShippingWithinDays() == 0)
                            orderStatusImage.setImageResource(R.drawable.icon_delivery_account_instant);
                        else
                            orderStatusImage.setImageResource(R.drawable.icon_delivery_account_transfer);
                    }
                    orderStatusTitle.setText(R.string.send_key_or_code);
                    orderStatusContent.setText(R.string.send_key_or_code_notif);
                    digitalCodeView.setVisibility(View.VISIBLE);
                    // With no code stored yet, the code is fetched from the listing's digital
                    // goods. Success stores it and enables the send step only when the returned
                    // value is non-empty.
                    if (exchangeDetailsObject.getDigitalCode().isEmpty()) {
                        getDigitalCode(new GFApi.RequestListener() {
                            @Override
                            public void onSuccess(GFApi.ApiResponseSuccess response) {
                                if (mProgressDialog != null && mProgressDialog.isShowing()) mProgressDialog.dismiss();
                                // optString with a "" default means a response without a code
                                // field leaves the code empty, and the button stays in whatever
                                // state the end of initShipItem gave it.
                                String code = response.getDataObject().optString("code", "");
                                exchangeDetailsObject.setDigitalCode(code);
                                digitalCodeView.setText(code);
                                if(!exchangeDetailsObject.getDigitalCode().isEmpty()) {
                                    enableButton(SHIP_STEP_2);
                                }
                            }

                            @Override
                            public void onError(GFApi.ApiResponseError response) {
                                if (mProgressDialog != null && mProgressDialog.isShowing()) mProgressDialog.dismiss();
                            }
                        });
                    }
                    // Tapping the code opens KeyCodeInputActivity with the current value. The
                    // edited code comes back under DIGITAL_KEY_CODE, which also enables the send
                    // step.
                    digitalCodeView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(ShippingFlowActivity.this, KeyCodeInputActivity.class);
                            intent.putExtra("listingId", exchangeDetailsObject.getListingId());
                            intent.putExtra("digitalCode", exchangeDetailsObject.getDigitalCode());
                            startActivityForResult(intent, DIGITAL_KEY_CODE);
                        }
                    });
                    nextButtonText.setText(R.string.send_to_buyer);
                }
            } else if(deliverable.equals("transfer")) {
                orderStatusImage.setImageResource(R.drawable.icon_order_digital_transfer);
                final LinearLayout digitalAgreeContainer;
                if(exchangeDetailsObject.getEscrowStatus().isEmpty()) {
                    orderStatusTitle.setText(R.string.send_your_item);
                    orderStatusContent.setText(R.string.send_your_item_notif);
                    digitalAgreeContainer = findViewById(R.id.digital_agreement_container);
                    digitalAgreeContainer.setVisibility(View.VISIBLE);
                    // The checkbox alone gates the send step: ticked enables SHIP_STEP_2, unticked
                    // disables it.
                    digitalAgreementCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                            if(digitalAgreementCheck.isChecked()) {
                                enableButton(SHIP_STEP_2);
                            } else {
                                disableButton();
                            }
                        }
                    });
                    // The buyer's trade URL is shown only when trade properties exist, the
                    // platform string matches the one checked, the deliverable is transfer and the
                    // handling status is need_tracking or shipping. A missing buyer_trade_url key
                    // shows nothing.
                    HashMap<String, String> steamProperties = exchangeDetailsObject.getSteamProperties();
                    if(!steamProperties.isEmpty()
                            && exchangeDetailsObject.getPlatform().equals("steam")
                            && exchangeDetailsObject.getDigitalDeliverable().equals("transfer")
                            && (exchangeDetailsObject.getHandlingStatus().equals("need_tracking")
                                    || exchangeDetailsObject.getHandlingStatus().equals("shipping"))) {
                        final String steamURL = steamProperties.get("buyer_trade_url");
                        if(steamURL != null) {
                            steamPropertiesContainer.setVisibility(View.VISIBLE);
                            steamURLView.setText(steamURL);
                            steamURLView.setSelected(true);
                            steamURLView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Log.d(TAG, "steam url on click");
                                    ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                                    // Copies the URL with surrounding whitespace trimmed and
                                    // confirms the copy with a toast.
                                    ClipData clip = ClipData.newPlainText("Steam Trade URL", steamURL.trim());
                                    clipboard.setPrimaryClip(clip);
                                    Toast.makeText(ShippingFlowActivity.this, R.string.steam_trade_url_copied, Toast.LENGTH_LONG).show();
                                }
                            });
                        }
                    }
                    // Tapping anywhere on the agreement row flips the checkbox, which fires the
                    // change listener above and so updates the button.
                    digitalAgreeContainer.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if(digitalAgreementCheck.isChecked()) digitalAgreementCheck.setChecked(false);
                            else digitalAgreementCheck.setChecked(true);
                        }
                    });
                } else {
                    orderStatusTitle.setText(R.string.wait_for_acceptance);
                    orderStatusContent.setText(R.string.wait_for_acceptance_notif);
                }
                nextButtonText.setText(R.string.ive_delivered_the_item);
            }
        } else {
            // Physical orders only change the header here; their button is set further down.
            orderStatusImage.setImageResource(R.drawable.icon_delivery_box);
            orderStatusTitle.setText(R.string.shipping_seller_ship_header);
            orderStatusContent.setText(R.string.shipping_seller_ship_notif);
        }

        // Get timer
        if(exchangeDetailsObject.getShippingBefore() != null) {
            long millisUntilFinished = exchangeDetailsObject.getShippingBefore().getTime() - System.currentTimeMillis();
            final TextView timerText = findViewById(R.id.buyer_timer_text);
            // Same single-timer rule as the label step. When the deadline has passed, or a timer
            // from an earlier step already exists, the countdown row is hidden.
            if(millisUntilFinished > 0 && mCountdownTimer == null) {
                buyerTimerContainer.setVisibility(View.VISIBLE);
                timerText.setText(R.string.must_send_before);
                // Red marks this as the seller's own deadline; the buyer's completion timer in
                // initItemShipped uses grey instead.
                buyerTimer.setTextColor(getResources().getColor(android.R.color.holo_red_dark));
                mCountdownTimer = new CountDownTimer(millisUntilFinished, 1000) {

                    StringBuilder time = new StringBuilder();

                    public void onTick(long millisUntilFinished) {
                        time.setLength(0);
                        if(millisUntilFinished > DateUtils.DAY_IN_MILLIS) {
                            long days = millisUntilFinished / DateUtils.DAY_IN_MILLIS;
                            if(days > 1) time.append(days).append(" days ");
                            else time.append(days).append(" day ");
                            millisUntilFinished %= DateUtils.DAY_IN_MILLIS;
                        }
                        time.append(DateUtils.formatElapsedTime(Math.round((double) millisUntilFinished / 1000)));
                        buyerTimer.setText(time.toString());
                    }

                    public void onFinish() {
                        buyerTimer.setText(DateUtils.formatElapsedTime(0));
                    }
                }.start();
            } else {
                buyerTimerContainer.setVisibility(View.GONE);
            }
        }

        orderDetailsView.setVisibility(View.VISIBLE);
        setOrderDetails();

        // The ship-to address picker belongs to the label step and is hidden from here on.
        shippingButton.setVisibility(View.GONE);
        if(exchangeDetailsObject.getShippingWithinDays() > 0) {
            cancelOrderView.setVisibility(View.VISIBLE);
            cancelOrderView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(ShippingFlowActivity.this, CancelOrderActivity.class);
                    intent.putExtra("cancelOrderRole", "seller");
                    intent.putExtra("exchangeDetailsObject", exchangeDetailsObject);
                    startActivityForResult(intent, CANCEL_REQUEST_CODE);
                }
            });
        }
        ImageView createLabelIcon = findViewById(R.id.create_label_icon);
        TextView createLabelLabel = findViewById(R.id.create_label_label);
        // Step 1 is shown as done. Digital orders, and any order with a deliverable set, label it
        // as sold; physical ones grey out the label icon.
        if(exchangeDetailsObject.isDigital() || Utils.notEmpty(exchangeDetailsObject.getDigitalDeliverable())) {
            createLabelIcon.setImageResource(R.drawable.icon_cart_small_grey);
            createLabelLabel.setText(R.string.sold);
        } else {
            createLabelIcon.setImageResource(R.drawable.icon_package_label_grey);
            createLabelLabel.setTextColor(getResources().getColor(R.color.lighter_gray));
        }
        ImageView shipItemIcon = findViewById(R.id.ship_item_icon);
        shipItemIcon.setImageResource(R.drawable.icon_delivery_wait);
        TextView shipItemLabel = findViewById(R.id.ship_item_label);
        shipItemLabel.setTextColor(MaterialColors.getColor(this, android.R.attr.textColor, getColor(R.color.textColorPrimary)));
        TextView trackingIcon1 = findViewById(R.id.tracking_icon_1);
        trackingIcon1.setBackground(getResources().getDrawable(R.drawable.gray_circle));
        TextView trackingIcon2 = findViewById(R.id.tracking_icon_2);
        trackingIcon2.setBackground(getResources().getDrawable(R.drawable.primary_circle));
        trackingIcon2.setTextColor(MaterialColors.getColor(this, android.R.attr.textColorPrimaryInverse, getResources().getColor(R.color.lighter_gray, getTheme())));
        ImageView trackingCheckOne = findViewById(R.id.tracking_check_1);
        trackingCheckOne.setVisibility(View.VISIBLE);

        // make shipping label link visible if label was created
        checkShippingLabel();

        // update the button label and state
        if (exchangeDetailsObject.isDigital()) {
            // The button's final state follows the same branches as the header: hidden while a
            // code delivery waits in escrow, enabled once a code exists, and gated by the checkbox
            // for transfers.
            if(exchangeDetailsObject.getDigitalDeliverable().equals("code")) {
                if(!exchangeDetailsObject.getEscrowStatus().isEmpty()) {
                    nextButton.setVisibility(View.GONE);
                } else if(!exchangeDetailsObject.getDigitalCode().isEmpty()) {
                    enableButton(SHIP_STEP_2);
                } else {
                    disableButton();
                }
            } else if(exchangeDetailsObject.getDigitalDeliverable().equals("transfer")) {
                if(digitalAgreementCheck.isChecked()) {
                    enableButton(SHIP_STEP_2);
                } else {
                    disableButton();
                }
            }
        } else {
            // Physical parcels can always be marked shipped unless the order is on hold, in which
            // case the review styling replaces the button.
            if (exchangeDetailsObject.getHoldStatus().isEmpty()) {
                nextButtonText.setText(R.string.shipped_item_button);
                enableButton(SHIP_STEP_2);
            } else setUnderReview();
        }

        // The item must not be sent
        if(exchangeDetailsObject.doNotShip()) {
            // Runs last so its header overrides every header set above, and it hides the step
            // tracker. The button state chosen above is left as it is.
            orderStatusImage.setImageResource(R.drawable.icon_recycle_bin);
            orderStatusTitle.setText(R.string.do_not_send_your_item);
            orderStatusContent.setText(R.string.do_not_send_your_item_notif);
            RelativeLayout shippingSteps = findViewById(R.id.shipping_steps);
            shippingSteps.setVisibility(View.GONE);
        }
    }

    // 4. Item Shipped
    private void initItemShipped() {
        // Waiting-for-buyer state after shipping or delivery. It shows tracking or the delivered
        // code, greys the button and swaps in the buyer's completion countdown.
        Log.d(TAG, "Item Shipped Step");
        scrollView.fullScroll(ScrollView.FOCUS_UP);

        orderStatusImage.setImageResource(R.drawable.icon_delivery_wait);
        orderStatusTitle.setText(R.string.wait_for_acceptance);
        orderStatusContent.setText(R.string.wait_for_acceptance_notif);

        // Cancelling is no longer offered once the item has been sent.
        cancelOrderView.setVisibility(View.GONE);

        steamPropertiesContainer.setVisibility(View.GONE);

        orderDetailsView.setVisibility(View.VISIBLE);
        setOrderDetails();

        ImageView shipItemIcon = findViewById(R.id.ship_item_icon);
        shipItemIcon.setImageResource(R.drawable.icon_delivery_wait_grey);
        TextView shipItemLabel = findViewById(R.id.ship_item_label);
        shipItemLabel.setTextColor(getResources().getColor(R.color.lighter_gray));

        ImageView rateItemIcon = findViewById(R.id.rate_item_icon);
        rateItemIcon.setImageResource(R.drawable.icon_rating_good_orange_small);
        TextView rateItemLabel = findViewById(R.id.rate_item_label);
        rateItemLabel.setTextColor(MaterialColors.getColor(this, android.R.attr.textColor, getColor(R.color.textColorPrimary)));
        TextView trackingIcon2 = findViewById(R.id.tracking_icon_2);
        trackingIcon2.setBackground(getResources().getDrawable(R.drawable.gray_circle));
        TextView trackingIcon3 = findViewById(R.id.tracking_icon_3);
        trackingIcon3.setBackground(getResources().getDrawable(R.drawable.primary_circle));
        trackingIcon3.setTextColor(MaterialColors.getColor(this, android.R.attr.textColorPrimaryInverse, getResources().getColor(R.color.lighter_gray, getTheme())));
        ImageView trackingCheckOne = findViewById(R.id.tracking_check_1);
        trackingCheckOne.setVisibility(View.VISIBLE);
        ImageView trackingCheckTwo = findViewById(R.id.tracking_check_2);
        trackingCheckTwo.setVisibility(View.VISIBLE);

        // The tracking area appears only when a tracking code is stored; its button opens the
        // carrier page or the server tracking view.
        if (!exchangeDetailsObject.getTrackingCode().isEmpty()) {
            LinearLayout trackingButton = findViewById(R.id.tracking_button);
            LinearLayout trackingArea = findViewById(R.id.tracking_area);
            trackingArea.setVisibility(View.VISIBLE);
            trackingButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getTrackingObject();
                }
            });
            TextView trackingShipper = findViewById(R.id.tracking_shipper);
            trackingShipper.setText(exchangeDetailsObject.getCarrier());
            TextView trackingNumber = findViewById(R.id.tracking_number);
            trackingNumber.setText(exchangeDetailsObject.getTrackingCode());
        }

        if(exchangeDetailsObject.isDigital()) {
            if(exchangeDetailsObject.getDigitalDeliverable().equals("transfer")) {
                digitalCodeView.setVisibility(View.GONE);
            } else if(exchangeDetailsObject.getDigitalDeliverable().equals("code")) {
                digitalCodeView.setVisibility(View.VISIBLE);
                // A missing code is fetched again so the seller can still see what was sent; the
                // fetch path does not touch the tap listener.
                if(exchangeDetailsObject.getDigitalCode().isEmpty()) {
                    getDigitalCode(new GFApi.RequestListener() {
                        @Override
                        public void onSuccess(GFApi.ApiResponseSuccess response) {
                            if (mProgressDialog != null && mProgressDialog.isShowing()) mProgressDialog.dismiss();
                            String code = response.getDataObject().optString("code", "");
                            exchangeDetailsObject.setDigitalCode(code);
                            digitalCodeView.setText(code);

                        }

                        @Override
                        public void onError(GFApi.ApiResponseError response) {
                            if (mProgressDialog != null && mProgressDialog.isShowing()) mProgressDialog.dismiss();
                        }
                    });
                } else {
                    digitalCodeView.setText(exchangeDetailsObject.getDigitalCode());
                    // When the code is already known, tapping it no longer opens the editor,
                    // because the item has been delivered.
                    digitalCodeView.setOnClickListener(null);
                }
            }
        }
        digitalAgreementCheck.setVisibility(View.GONE);

        // Without a hold the button reads as rate-buyer but is inert: tag 3 has no action, and the
        // onCreate dispatcher is removed by the null listener.
        if(exchangeDetailsObject.getHoldStatus().isEmpty()) {
            nextButtonText.setText(R.string.rate_buyer);
            nextButton.setTag(DELIVERY_STEP_3);
            nextButton.setBackgroundColor(getResources().getColor(R.color.lighter_gray));
            nextButton.setOnClickListener(null);

            // Buyer's completion timer, in a lighter color
            long millisUntilFinished;
            // Stays 0 when there is no auto-rate date, so the check below starts no timer.
            millisUntilFinished = 0;
            if(exchangeDetailsObject.getAutoRateAfter() != null) {
                millisUntilFinished = exchangeDetailsObject.getAutoRateAfter().getTime() - System.currentTimeMillis();
                // The ship-by countdown is stopped and replaced, so only the buyer completion
                // deadline is counted from here.
                if (mCountdownTimer != null) {
                    mCountdownTimer.cancel();
                    mCountdownTimer = null;
                }
                buyerTimerContainer.setVisibility(View.GONE);
                TextView timerText = findViewById(R.id.buyer_timer_text);
                timerText.setText(R.string.buyer_must_complete_by);
                buyerTimer.setTextColor(getResources().getColor(R.color.lighter_gray));
            }
            // Starts the buyer's countdown only if the auto-rate date is still in the future.
            if(millisUntilFinished > 0 && mCountdownTimer == null) {
                buyerTimerContainer.setVisibility(View.VISIBLE);
                mCountdownTimer = new CountDownTimer(millisUntilFinished, 1000) {

                    StringBuilder time = new StringBuilder();

                    public void onTick(long millisUntilFinished) {
                        time.setLength(0);
                        if(millisUntilFinished > DateUtils.DAY_IN_MILLIS) {
                            long days = millisUntilFinished / DateUtils.DAY_IN_MILLIS;
                            if(days > 1) time.append(days).append(" days ");
                            else time.append(days).append(" day ");
                            millisUntilFinished %= DateUtils.DAY_IN_MILLIS;
                        }
                        time.append(DateUtils.formatElapsedTime(Math.round((double) millisUntilFinished / 1000)));
                        buyerTimer.setText(time.toString());
                    }

                    public void onFinish() {
                        buyerTimer.setText(DateUtils.formatElapsedTime(0));
                    }
                }.start();
            }
        } else {
            setUnderReview();
        }
    }

    // 5. Rate Buyer
    private void initRateBuyer() {
        // Rating form for a completed order. The step tracker is hidden, and the next button
        // becomes a rate button driven by the comment length.
        RelativeLayout shippingSteps = findViewById(R.id.shipping_steps);
        shippingSteps.setVisibility(View.GONE);
        rateGroupView.setVisibility(View.VISIBLE);

        final TextView minCharCountView = findViewById(R.id.min_char_count);

        // Picks up the id checked in onCreate on recreation, or the group's current selection
        // otherwise.
        ratedCheckedId = ratingGroup.getCheckedRadioButtonId();
        ratingGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                ratedCheckedId = checkedId;
                checkMinCommentDisplay();
            }
        });
        ratingGroup.check(ratedCheckedId); // Set checked for rotation
        checkMinCommentDisplay();

        TextWatcher textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Recounts the whole comment on each edit. With a good rating, 20 characters
                // clears the red border and enables the rate button, while 19 keeps the border and
                // disables it.
                int countComment = ratingComment.getEditableText().toString().length();
                if (countComment >= minCharCount) {
                    if (ratingComment.getBackground() != getResources().getDrawable(R.drawable.transparent)) {
                        ratingComment.setBackground(getResources().getDrawable(R.drawable.transparent));
                    }
                    setNextRateButton();
                } else enableMinCommentDisplay();
                // The counter turns green at or above the minimum and red below it.
                minCharCountView.setText(getString(R.string.char_count, countComment));
                if (countComment >= minCharCount) {
                    minCharCountView.setTextColor(getResources().getColor(android.R.color.holo_green_dark));
                } else {
                    minCharCountView.setTextColor(getResources().getColor(android.R.color.holo_red_dark));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        };
        ratingComment.addTextChangedListener(textWatcher);
    }

    /**
     * Recomputes the minimum after a rating change and re-evaluates the current comment against
     * it. For example, switching from good to poor with a 30-character comment raises the minimum
     * to 64, so the hint returns and the button is disabled.
     */
    private void checkMinCommentDisplay() {
        TextView minCharCommentDesc = findViewById(R.id.min_comment_char_desc);
        if (ratedCheckedId == R.id.rating_good) {
            minCharCount = MIN_COMMENT_CHAR_GOOD;
        } else {
            minCharCount = MIN_COMMENT_CHAR_NON_GOOD;
        }
        minCharContainer.setVisibility(View.VISIBLE);
        minCharCommentDesc.setText(getString(R.string.min_comment_characters, minCharCount));

        // hide the minimum hint if the comment is already longer than the new minimum
        int countComment = ratingComment.getEditableText().toString().length();
        if(countComment > minCharCount) disableMinCommentDisplay();
        else enableMinCommentDisplay();
    }

    /**
     * Hides the minimum hint, clears the red border and makes the rate button active.
     */
    private void disableMinCommentDisplay() {
        if(ratingComment.getBackground() != getResources().getDrawable(R.drawable.transparent)) {
            ratingComment.setBackground(getResources().getDrawable(R.drawable.transparent));
        }
        minCharContainer.setVisibility(View.GONE);
        setNextRateButton();
    }

    /**
     * Shows the red border and the hint, and greys out the rate button so a short comment cannot
     * be posted from here.
     */
    private void enableMinCommentDisplay() {
        if(ratingComment.getBackground() != getResources().getDrawable(R.drawable.red_border)) {
            ratingComment.setBackground(getResources().getDrawable(R.drawable.red_border));
        }
        if(minCharContainer.getVisibility() != View.VISIBLE) minCharContainer.setVisibility(View.VISIBLE);
        disableNextRateButton();
    }

    /**
     * Posts the rating through its own listener rather than the tag dispatcher, so it works even
     * after earlier steps cleared the onCreate listener.
     */
    private void setNextRateButton() {
        nextButton.setVisibility(View.VISIBLE);
        nextButtonText.setText(R.string.rate_buyer);
        nextButton.setBackground(ResourcesCompat.getDrawable(getResources(),
                R.drawable.primary_secondary_gradient, getTheme()));
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                postRating();
            }
        });
    }

    /**
     * Keeps the button visible but grey and clears its listener, so taps do nothing until the
     * comment is long enough.
     */
    private void disableNextRateButton() {
        nextButton.setVisibility(View.VISIBLE);
        nextButtonText.setText(R.string.rate_buyer);
        nextButton.setBackgroundColor(getResources().getColor(R.color.lighter_gray));
        nextButton.setOnClickListener(null);
    }

    /**
     * Server is still completing the order. All tracker steps are checked, the digital code stays
     * visible and editable, and no action button is shown.
     */
    private void initTransactionProcessing() {
        scrollView.fullScroll(ScrollView.FOCUS_UP);

        orderStatusImage.setImageResource(R.drawable.icon_processing);
        orderStatusTitle.setText(R.string.shipping_seller_pending_complete_header);
        orderStatusContent.setText(R.string.shipping_seller_pending_complete_notif);

        if(exchangeDetailsObject.isDigital() && exchangeDetailsObject.getDigitalDeliverable().equals("code")) {
            digitalCodeView.setVisibility(View.VISIBLE);
            if(exchangeDetailsObject.getDigitalCode().isEmpty()) {
                getDigitalCode(new GFApi.RequestListener() {
                    @Override
                    public void onSuccess(GFApi.ApiResponseSuccess response) {
                        if (mProgressDialog != null && mProgressDialog.isShowing()) mProgressDialog.dismiss();
                        String code = response.getDataObject().optString("code", "");
                        exchangeDetailsObject.setDigitalCode(code);
                        digitalCodeView.setText(code);
                    }

                    @Override
                    public void onError(GFApi.ApiResponseError response) {
                        if (mProgressDialog != null && mProgressDialog.isShowing()) mProgressDialog.dismiss();
                    }
                });
            }
            digitalCodeView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(ShippingFlowActivity.this, KeyCodeInputActivity.class);
                    intent.putExtra("listingId", exchangeDetailsObject.getListingId());
                    intent.putExtra("digitalCode", exchangeDetailsObject.getDigitalCode());
                    startActivityForResult(intent, DIGITAL_KEY_CODE);
                }
            });
        }
        // Hides the inputs from earlier steps that could still be visible if this state is reached
        // from within the screen.
        digitalAgreementCheck.setVisibility(View.GONE);
        steamPropertiesContainer.setVisibility(View.GONE);
        rateGroupView.setVisibility(View.GONE);
        orderDetailsView.setVisibility(View.VISIBLE);
        setOrderDetails();

        ImageView rateItemIcon = findViewById(R.id.rate_item_icon);
        rateItemIcon.setImageResource(R.drawable.icon_rating_good_grey_small);
        TextView rateItemLabel = findViewById(R.id.rate_item_label);
        rateItemLabel.setTextColor(getResources().getColor(R.color.lighter_gray));

        ImageView getPaidIcon = findViewById(R.id.get_paid_icon);
        getPaidIcon.setImageResource(R.drawable.icon_money_stack);
        TextView getPaidLabel = findViewById(R.id.get_paid_label);
        getPaidLabel.setTextColor(getResources().getColor(R.color.colorPrimary));
        TextView trackingIcon3 = findViewById(R.id.tracking_icon_3);
        trackingIcon3.setBackground(getResources().getDrawable(R.drawable.gray_circle));
        ImageView trackingCheckOne = findViewById(R.id.tracking_check_1);
        trackingCheckOne.setVisibility(View.VISIBLE);
        ImageView trackingCheckTwo = findViewById(R.id.tracking_check_2);
        trackingCheckTwo.setVisibility(View.VISIBLE);
        ImageView trackingCheckThree = findViewById(R.id.tracking_check_3);
        trackingCheckThree.setVisibility(View.VISIBLE);

        // no buttons for processing state
        nextButton.setOnClickListener(null);
        nextButton.setVisibility(View.GONE);
    }

    /**
     * Final paid state. It also runs after a successful rating, hiding the rating group it opened.
     */
    private void initTransactionComplete() {
        Log.d(TAG, "Get Paid Step");
        scrollView.fullScroll(ScrollView.FOCUS_UP);

        orderStatusImage.setImageResource(R.drawable.icon_check_mark);
        orderStatusTitle.setText(R.string.shipping_seller_complete_header);
        orderStatusContent.setText(R.string.shipping_seller_complete_notif);

        digitalAgreementCheck.setVisibility(View.GONE);
        steamPropertiesContainer.setVisibility(View.GONE);
        // The code view is made visible for every order; only digital code orders get text and a
        // tap-to-edit listener below.
        digitalCodeView.setVisibility(View.VISIBLE);
        if(exchangeDetailsObject.isDigital() && exchangeDetailsObject.getDigitalDeliverable().equals("code")) {
            digitalCodeView.setVisibility(View.VISIBLE);
            if(exchangeDetailsObject.getDigitalCode().isEmpty()) {
                getDigitalCode(new GFApi.RequestListener() {
                    @Override
                    public void onSuccess(GFApi.ApiResponseSuccess response) {
                        if (mProgressDialog != null && mProgressDialog.isShowing()) mProgressDialog.dismiss();
                        String code = response.getDataObject().optString("code", "");
                        exchangeDetailsObject.setDigitalCode(code);
                        digitalCodeView.setText(code);
                    }

                    @Override
                    public void onError(GFApi.ApiResponseError response) {
                        if (mProgressDialog != null && mProgressDialog.isShowing()) mProgressDialog.dismiss();
                    }
                });
            }
            digitalCodeView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(ShippingFlowActivity.this, KeyCodeInputActivity.class);
                    intent.putExtra("listingId", exchangeDetailsObject.getListingId());
                    intent.putExtra("digitalCode", exchangeDetailsObject.getDigitalCode());
                    startActivityForResult(intent, DIGITAL_KEY_CODE);
                }
            });
        }
        rateGroupView.setVisibility(View.GONE);

        orderDetailsView.setVisibility(View.VISIBLE);
        setOrderDetails();

        ImageView rateItemIcon = findViewById(R.id.rate_item_icon);
        rateItemIcon.setImageResource(R.drawable.icon_rating_good_grey_small);
        TextView rateItemLabel = findViewById(R.id.rate_item_label);
        rateItemLabel.setTextColor(getResources().getColor(R.color.lighter_gray));

        ImageView getPaidIcon = findViewById(R.id.get_paid_icon);
        getPaidIcon.setImageResource(R.drawable.icon_money_stack);
        TextView getPaidLabel = findViewById(R.id.get_paid_label);
        getPaidLabel.setTextColor(getResources().getColor(R.color.colorPrimary));
        TextView trackingIcon3 = findViewById(R.id.tracking_icon_3);
        trackingIcon3.setBackground(getResources().getDrawable(R.drawable.gray_circle));
        ImageView trackingCheckOne = findViewById(R.id.tracking_check_1);
        trackingCheckOne.setVisibility(View.VISIBLE);
        ImageView trackingCheckTwo = findViewById(R.id.tracking_check_2);
        trackingCheckTwo.setVisibility(View.VISIBLE);
        ImageView trackingCheckThree = findViewById(R.id.tracking_check_3);
        trackingCheckThree.setVisibility(View.VISIBLE);

        // Buttons Cleanup
        contactUserView.setVisibility(View.GONE);
        nextButton.setOnClickListener(null);
        nextButton.setVisibility(View.GONE);

        // Ask for an app rating once the exchange is complete
        if(exchangeDetailsObject.getStatus().equals("complete")) showRateAppDialog(this);
    }

    /**
     * Cancelled or rescinded order. Message choice: no escrow status and rescinded gives the
     * rescind text; any other escrow status except "received" and rescinded gives the escrow text;
     * everything else gives the default text.
     */
    private void initCancelled() {
        orderStatusImage.setImageResource(R.drawable.icon_recycle_bin);
        orderStatusTitle.setText(R.string.shipping_seller_canceller_header);
        if(exchangeDetailsObject.getEscrowStatus().isEmpty() && exchangeDetailsObject.isRescinded()) {
            orderStatusContent.setText(R.string.shipping_seller_canceller_notif_rescind);
        } else if(!exchangeDetailsObject.getEscrowStatus().equals("received") && exchangeDetailsObject.isRescinded()) {
            orderStatusContent.setText(R.string.shipping_seller_canceller_notif_escrow);
        } else {
            orderStatusContent.setText(R.string.shipping_seller_canceller_notif_default);
        }

        // The tracker, digital inputs, contact link and bottom button are hidden, since nothing is
        // left for the seller to do.
        RelativeLayout shippingSteps = findViewById(R.id.shipping_steps);
        shippingSteps.setVisibility(View.GONE);

        digitalAgreementCheck.setVisibility(View.GONE);
        steamPropertiesContainer.setVisibility(View.GONE);
        digitalCodeView.setVisibility(View.GONE);

        orderDetailsView.setVisibility(View.VISIBLE);
        setOrderDetails();

        contactUserView.setVisibility(View.GONE);

        nextButton.setOnClickListener(null);
        nextButton.setVisibility(View.GONE);
    }

    /**
     * Fills the shared order summary. Every init method calls it, so it must not depend on the
     * current step beyond the status checks inside.
     */
    private void setOrderDetails() {
        TextView orderNameView = findViewById(R.id.order_name);
        orderNameView.setText(exchangeDetailsObject.getName());

        ImageLoader imageLoader = GFGlobal.getInstance(getApplicationContext()).getImageLoader();
        NetworkImageView orderImage = findViewById(R.id.order_image);
        // The cover image URL is the configured base URL plus the listing id, loaded through the
        // shared Volley image loader.
        String imageUrl = GFGlobal.getInstance(getApplicationContext()).getConfig().getBaseUrl()
                + "/listing/" + exchangeDetailsObject.getListingId() + "/photo/cover_photo";
        orderImage.setImageUrl(imageUrl, imageLoader);

        TextView orderIdView = findViewById(R.id.order_id);
        orderIdView.setText(exchangeDetailsObject.getId());

        TextView orderDateView = findViewById(R.id.order_date);
        // Created date in the device's default date style.
        orderDateView.setText(SimpleDateFormat.getDateInstance().format(exchangeDetailsObject.getCreated()));

        AcceptCurrency acceptCurrency = GFGlobal.getInstance(getApplicationContext()).getConfig().getAcceptCurrency();
        // Uses the currency-specific formatting only when CurrencyInfo.usesBnPrice accepts the
        // exchange's currency and the config has info for it; otherwise amounts are shown as fiat
        // through nf.
        if (CurrencyInfo.usesBnPrice(exchangeDetailsObject.getAcceptCurrency()) && acceptCurrency != null &&
                acceptCurrency.getCurrencyInfoById(exchangeDetailsObject.getAcceptCurrency()) != null) {
            setBnCurrencyPrices(acceptCurrency.getCurrencyInfoById(exchangeDetailsObject.getAcceptCurrency()));
        } else {
            setFiatPrices();
        }

        // True only for the exchange statuses complete, cancelled or rescinded; it is passed to
        // getReturnLabel for the address row.
        boolean endExchange;
        switch(exchangeDetailsObject.getStatus()) {
            case "complete":
            case "cancelled":
            case "rescinded":
                endExchange = true;
                break;
            default:
                endExchange = false;
        }

        // The ship-to row is shown only for physical orders with a non-blank address label.
        if(!exchangeDetailsObject.getToAddress().getReturnLabel().trim().isEmpty() && !exchangeDetailsObject.isDigital()) {
            TableRow orderShippingAddressContainer = findViewById(R.id.order_shipping_address_container);
            orderShippingAddressContainer.setVisibility(View.VISIBLE);
            TextView orderShippingAddress = findViewById(R.id.order_shipping_address);
            orderShippingAddress.setText(exchangeDetailsObject.getToAddress().getReturnLabel(endExchange));
        }
    }

    /**
     * Amounts arrive as strings and are formatted by the currency's own display method. This path
     * always shows the digital fee row and hides shipping.
     */
    private void setBnCurrencyPrices(CurrencyInfo acceptCurrency) {
        TextView priceView = findViewById(R.id.price_content);
        priceView.setText(acceptCurrency.getFullDisplayValue(exchangeDetailsObject.getBnPrice()));

        TextView commissionPriceView = findViewById(R.id.commission_price_content);
        commissionPriceView.setText(acceptCurrency.getFullDisplayValue(exchangeDetailsObject.getBnCommission()));

        TableRow shippingFeeContainer = findViewById(R.id.shipping_fee_container);
        TableRow digitalFeeContainer = findViewById(R.id.digital_fee_container);
        TableRow partnerFeeContainer = findViewById(R.id.partner_fee_container);
        TextView digitalFeeContentView = findViewById(R.id.digital_fee_content);
        TextView partnerFeeContentView = findViewById(R.id.partner_fee_content);
        TextView digitalFeeSubheaderView = findViewById(R.id.digital_subheader);

        // The partner fee row is hidden when the value is empty or exactly "0".
        if(Utils.notEmpty(exchangeDetailsObject.getBnPartnerFee()) && !exchangeDetailsObject.getBnPartnerFee().equals("0")) {
            partnerFeeContainer.setVisibility(View.VISIBLE);
            partnerFeeContentView.setText(acceptCurrency.getFullDisplayValue(exchangeDetailsObject.getBnPartnerFee()));
        } else {
            partnerFeeContainer.setVisibility(View.GONE);
        }
        digitalFeeContentView.setText(acceptCurrency.getFullDisplayValue(exchangeDetailsObject.getBnDigitalFee()));
        shippingFeeContainer.setVisibility(View.GONE);
        digitalFeeContainer.setVisibility(View.VISIBLE);
        digitalFeeSubheaderView.setVisibility(View.VISIBLE);

        TextView orderTotalView = findViewById(R.id.order_total);
        orderTotalView.setText(acceptCurrency.getFullDisplayValue(
                exchangeDetailsObject.getBnCurrencySellerTotalorder(acceptCurrency).toString()));
    }

    /**
     * Fiat path: amounts are converted to dollars and formatted with the locale formatter. Digital
     * orders show digital and partner fees; physical orders show the buyer's shipping fee instead.
     */
    private void setFiatPrices() {
        TextView priceView = findViewById(R.id.price_content);
        priceView.setText(nf.format(exchangeDetailsObject.getPriceDollar()));

        TextView commissionPriceView = findViewById(R.id.commission_price_content);
        // Commission is converted through ListingItem.getDollarPrice before formatting, unlike
        // price, which has its own dollar getter.
        commissionPriceView.setText(nf.format(ListingItem.getDollarPrice((double) exchangeDetailsObject.getCommission())));

        TextView shippingPriceView = findViewById(R.id.order_shipping_price);
        TableRow shippingFeeContainer = findViewById(R.id.shipping_fee_container);
        TableRow digitalFeeContainer = findViewById(R.id.digital_fee_container);
        TableRow partnerFeeContainer = findViewById(R.id.partner_fee_container);
        if (exchangeDetailsObject.isDigital()) {
            TextView digitalFeeContentView = findViewById(R.id.digital_fee_content);
            TextView digitalFeeSubheaderView = findViewById(R.id.digital_subheader);
            TextView partnerFeeContentView = findViewById(R.id.partner_fee_content);
            // The partner fee row appears only for a positive fee.
            if (exchangeDetailsObject.getPartnerFee() > 0) {
                partnerFeeContainer.setVisibility(View.VISIBLE);
                partnerFeeContentView.setText(nf.format(exchangeDetailsObject.getPartnerFeeDollar()));
            } else {
                partnerFeeContainer.setVisibility(View.GONE);
            }
            digitalFeeContentView.setText(nf.format(exchangeDetailsObject.getDigitalFeeDollar()));
            shippingFeeContainer.setVisibility(View.GONE);
            digitalFeeContainer.setVisibility(View.VISIBLE);
            digitalFeeSubheaderView.setVisibility(View.VISIBLE);
        } else {
            shippingFeeContainer.setVisibility(View.VISIBLE);
            digitalFeeContainer.setVisibility(View.GONE);
            shippingPriceView.setText(nf.format(exchangeDetailsObject.getBuyerShippingFeeDollar()));
        }
        TextView orderTotalView = findViewById(R.id.order_total);
        orderTotalView.setText(nf.format(exchangeDetailsObject.getSellerOrderTotalDollar()));
    }

    // Tracking and bottom buttons
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Every branch acts only on RESULT_OK, so a cancelled child screen leaves this screen
        // unchanged.
        switch (requestCode) {
            case ADDRESS_REQUEST_CODE:
                if(resultCode == Activity.RESULT_OK) {
                    // get address object
                    shippingAddress = data.getParcelableExtra("newAddressKey");
                    shipFromAddressTextView.setText(shippingAddress.getReturnLabel());
                    shipFromAddressTextView.setTextColor(getResources().getColor(android.R.color.darker_gray));
                    enableButton(LABEL_STEP_1);
                }
                break;
            case TRACKING_REQUEST_CODE:
                if(resultCode == Activity.RESULT_OK) {
                    // Stores the entered tracking details and handling status, then redraws as
                    // shipped.
                    exchangeDetailsObject.setTrackingCode(data.getStringExtra("trackingCodeBundle"));
                    exchangeDetailsObject.setCarrier(data.getStringExtra("carrierBundle"));
                    exchangeDetailsObject.setHandlingStatus(data.getStringExtra("handlingStatus"));
                    initItemShipped();
                }
                break;
            case CANCEL_REQUEST_CODE:
                if(resultCode == Activity.RESULT_OK) {
                    // The cancel screen returns an updated record that replaces the current one
                    // before the cancelled view is drawn.
                    exchangeDetailsObject = data.getParcelableExtra("exchangeDetailsObject");
                    cancelOrderView.setVisibility(View.GONE);
                    shippingButton.setVisibility(View.GONE);
                    initCancelled();
                }
                break;
            case DIGITAL_KEY_CODE:
                if(resultCode == Activity.RESULT_OK) {
                    // Shows and stores the edited code and enables the send step.
                    TextView digitalCode = findViewById(R.id.digital_key_code);
                    String code = data.getStringExtra("digitalCode");
                    exchangeDetailsObject.setDigitalCode(code);
                    digitalCode.setText(code);
                    enableButton(SHIP_STEP_2);
                }
                break;
            case DELIVERY_EVIDENCE_CODE:
                if(resultCode == Activity.RESULT_OK) {
                    // The evidence screen returns an updated record; the screen is redrawn in its
                    // review state from the new hold fields.
                    exchangeDetailsObject = data.getParcelableExtra("exchangeObjectBundle");
                    setUnderReview();
                }
                break;
            default:
                break;
        }
    }

    // Creates the shipping label and offers to send it
    private void createLabelPost() {
        // Requests a label for the chosen ship-from address. Success moves straight to the ship
        // step and offers to share the label link.
        String postUrl = "/exchange/" + exchangeDetailsObject.getId() + "/label";

        JSONObject payload = new JSONObject();
        try {
            payload.put("address_id", shippingAddress.id);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        mProgressDialog.show();
        // Clearing the tag blocks a second tap while the request is in flight; the empty-label and
        // error paths restore LABEL_STEP_1.
        nextButton.setTag(null);
        GFApi.getInstance(this).postAsyncRequest(postUrl, payload, new GFApi.RequestListener() {
            @Override
            public void onSuccess(GFApi.ApiResponseSuccess response) {
                if(mProgressDialog != null && mProgressDialog.isShowing()) mProgressDialog.dismiss();
                String labelURL = response.getDataObject().optString("label_url");
                if(Utils.notEmpty(labelURL)) {
                    final String label = labelURL;
                    // The handling status is updated locally so shipItemPost later posts the
                    // shipped status directly instead of asking for tracking.
                    exchangeDetailsObject.setHandlingStatus("shipping");
                    MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(ShippingFlowActivity.this, R.style.MyAlertDialogTheme)
                            .setTitle(R.string.dialog_create_label_title)
                            .setMessage(R.string.dialog_create_label_description)
                            .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    dialogInterface.dismiss();
                                }
                            })
                            .setNeutralButton(R.string.send_label, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Intent sendIntent = new Intent();
                            sendIntent.setAction(Intent.ACTION_SEND);
                            sendIntent.putExtra(Intent.EXTRA_TEXT,
                                    getString(R.string.shipping_label_available_at) + label);
                            sendIntent.setType("text/plain");
                            // Shares the label URL as plain text through the system chooser.
                            startActivity(Intent.createChooser(sendIntent,
                                    getResources().getString(R.string.send_label_to)));
                        }});
                    AlertDialog alertDialog = builder.create();
                    alertDialog.show();
                    // Moves to the ship step right after showing the dialog, so the screen changes
                    // behind it.
                    initShipItem();
                } else {
                    Log.e(TAG, "Empty shipping label");
                    nextButton.setTag(LABEL_STEP_1);
                }
            }

            @Override
            public void onError(GFApi.ApiResponseError response) {
                if(mProgressDialog != null && mProgressDialog.isShowing()) mProgressDialog.dismiss();
                Log.e(TAG, response.getErrorMessage());
                // HTTP 400 is shown as an invalid-address message; other errors show the server
                // message.
                if(response.getErrorHttpStatus() == 400) {
                    Toast.makeText(ShippingFlowActivity.this,
                            getString(R.string.error_invalid_address), Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(ShippingFlowActivity.this, response.getErrorMessage(),
                            Toast.LENGTH_LONG).show();
                }
                nextButton.setTag(LABEL_STEP_1);
            }
        });
    }

    /**
     * Shows the share-label link only when the server returns a non-empty label URL. Errors are
     * ignored and leave the link hidden.
     */
    private void checkShippingLabel() {
        String getUrl = "/exchange/" + exchangeDetailsObject.getId() + "/label";
        GFApi.getInstance(this).getAsyncRequest(getUrl, new GFApi.RequestListener() {
            @Override
            public void onSuccess(GFApi.ApiResponseSuccess response) {
                String labelURL = response.getDataObject().optString("label_url");
                if (Utils.notEmpty(labelURL)) {
                    shippingLabel.setVisibility(View.VISIBLE);
                    final String label = labelURL;
                    shippingLabel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent sendIntent = new Intent();
                            sendIntent.setAction(Intent.ACTION_SEND);
                            sendIntent.putExtra(Intent.EXTRA_TEXT,
                                    getString(R.string.shipping_label_available_at) + label);
                            sendIntent.setType("text/plain");
                            startActivity(Intent.createChooser(sendIntent,
                                    getResources().getString(R.string.send_label_to)));
                        }
                    });
                }
            }

            @Override
            public void onError(GFApi.ApiResponseError response) {
            }
        });
    }

    /**
     * Sets only the tag and the gradient background; visibility and the click listener are left as
     * they are.
     */
    private void enableButton(int step) {
        nextButton.setTag(step);
        nextButton.setBackground(ResourcesCompat.getDrawable(getResources(),
                R.drawable.primary_secondary_gradient, getTheme()));
    }

    /**
     * A null tag makes the onCreate dispatcher ignore clicks, and the grey background marks the
     * button as inactive.
     */
    private void disableButton() {
        nextButton.setTag(null);
        nextButton.setBackgroundColor(getResources().getColor(R.color.lighter_gray));
    }

    // Under Review steps
    private void setUnderReview() {
        // Review and dispute states, chosen by hold status. Every path ends in the shared tail,
        // which makes the bottom button a red, inert status label and shows the help icon.
        final String holdStatus = exchangeDetailsObject.getHoldStatus();
        switch (holdStatus) {
            case "hold_dispute": {
                // A dispute hold with no reason code gets the simple dispute view with a cancel
                // link. The break leaves the switch early, skipping the detailed branch below.
                if (exchangeDetailsObject.getHoldDisputeReasonCode().isEmpty()) {
                    orderStatusImage.setImageResource(R.drawable.icon_processing);
                    orderStatusTitle.setText(R.string.shipping_seller_hold_dispute_header);
                    orderStatusContent.setText(R.string.shipping_seller_hold_dispute_notif);
                    cancelOrderView.setVisibility(View.VISIBLE);
                    cancelOrderView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(ShippingFlowActivity.this,
                                    CancelOrderActivity.class);
                            intent.putExtra("cancelOrderRole", "seller");
                            intent.putExtra("exchangeDetailsObject", exchangeDetailsObject);
                            startActivityForResult(intent, CANCEL_REQUEST_CODE);
                        }
                    });
                    nextButtonText.setText(R.string.under_dispute);
                    underReviewHelp.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent webviewIntent = new Intent(ShippingFlowActivity.this, WebviewActivity.class);
                            webviewIntent.putExtra("url", "https://help.example/hc/en-us/articles/209576277");
                            webviewIntent.putExtra("title", R.string.under_dispute);
                            startActivity(webviewIntent);
                        }
                    });
                    break;
                }
                orderStatusImage.setImageResource(R.drawable.icon_processing);

                // A dispute ticket id switches the text to the support-review wording; without one
                // the order is shown as on hold with an issue.
                String disputeTicketID = exchangeDetailsObject.getHoldDisputeTicketId();
                if(Utils.notEmpty(disputeTicketID)) {
                    orderStatusTitle.setText(R.string.under_dispute_review);
                    orderStatusContent.setText(R.string.under_dispute_review_seller_desc);
                    nextButtonText.setText(R.string.under_dispute_review);
                } else {
                    orderStatusTitle.setText(R.string.on_hold);
                    orderStatusContent.setText(R.string.shipping_seller_hold_dispute_resolve_notif);
                    nextButtonText.setText(R.string.on_hold_with_issue);
                }

                // there is already an issue, clear out all links to create tracking
                RelativeLayout shippingSteps = findViewById(R.id.shipping_steps);
                shippingSteps.setVisibility(View.GONE);

                // let the seller cancel the order
                LinearLayout cancelTransactionButton = findViewById(R.id.cancel_transaction_button);
                cancelTransactionButton.setVisibility(View.VISIBLE);
                cancelTransactionButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(ShippingFlowActivity.this,
                                CancelOrderActivity.class);
                        intent.putExtra("cancelOrderRole", "seller");
                        intent.putExtra("exchangeDetailsObject", exchangeDetailsObject);
                        startActivityForResult(intent, CANCEL_REQUEST_CODE);
                    }
                });

                // without an auto-accept date the delivery button is titled as a support message
                LinearLayout provideDeliveryInformation = findViewById(R.id.provide_delivery_information);
                if(exchangeDetailsObject.getAutoAcceptAfter() == null) {
                    TextView provideDeliveryInfoTitle = findViewById(R.id.provide_delivery_information_title);
                    provideDeliveryInfoTitle.setText(R.string.message_support);
                }
                // Opens DeliveryEvidenceActivity with the record; its answer returns under
                // DELIVERY_EVIDENCE_CODE and redraws this review view.
                provideDeliveryInformation.setVisibility(View.VISIBLE);
                provideDeliveryInformation.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(ShippingFlowActivity.this, DeliveryEvidenceActivity.class);
                        Bundle extras = new Bundle();
                        extras.putParcelable(EXCHANGE_OBJECT_BUNDLE, exchangeDetailsObject);
                        intent.putExtras(extras);
                        startActivityForResult(intent, DELIVERY_EVIDENCE_CODE);
                    }
                });

                TextView issueResolutionHeader = findViewById(R.id.issue_resolution_header);

                LinearLayout sellerDisputeWarning = findViewById(R.id.seller_dispute_warning_container);
                buyerTimerContainer.setVisibility(View.GONE);
                // The rescind deadline takes precedence over the auto-accept deadline. Rescind
                // uses red text and the seller warning; accept uses grey text without it.
                long millisUntilFinished = 0;
                TextView timerText = findViewById(R.id.buyer_timer_text);
                if(exchangeDetailsObject.getAutoRescindAfter() != null) {
                    sellerDisputeWarning.setVisibility(View.VISIBLE);
                    timerText.setText(R.string.must_cancel_or_respond_within);
                    buyerTimer.setTextColor(getResources().getColor(android.R.color.holo_red_dark));
                    millisUntilFinished = exchangeDetailsObject.getAutoRescindAfter().getTime() - System.currentTimeMillis();
                } else if(exchangeDetailsObject.getAutoAcceptAfter() != null) {
                    sellerDisputeWarning.setVisibility(View.GONE);
                    timerText.setText(R.string.buyer_must_accept_or_escalate_issue_within);
                    buyerTimer.setTextColor(getResources().getColor(R.color.lighter_gray));
                    millisUntilFinished = exchangeDetailsObject.getAutoAcceptAfter().getTime() - System.currentTimeMillis();
                    // When the accept deadline has passed, the clock is hidden and the timer text
                    // explains that the order completes without the buyer.
                    if(millisUntilFinished <= 0) {
                        // accept time expired, but not set to complete
                        buyerTimer.setVisibility(View.GONE);
                        timerText.setText(R.string.buyer_not_respond_auto_complete_desc);
                    }
                }
                // Starts a countdown only for a future deadline and only if no timer is already
                // held.
                if(millisUntilFinished > 0 && mCountdownTimer == null) {
                    buyerTimerContainer.setVisibility(View.VISIBLE);
                    mCountdownTimer = new CountDownTimer(millisUntilFinished, 1000) {

                        StringBuilder time = new StringBuilder();

                        public void onTick(long millisUntilFinished) {
                            time.setLength(0);
                            if(millisUntilFinished > DateUtils.DAY_IN_MILLIS) {
                                long days = millisUntilFinished / DateUtils.DAY_IN_MILLIS;
                                if(days > 1) time.append(days).append(" days ");
                                else time.append(days).append(" day ");
                                millisUntilFinished %= DateUtils.DAY_IN_MILLIS;
                            }
                            time.append(DateUtils.formatElapsedTime(Math.round((double) millisUntilFinished / 1000)));
                            buyerTimer.setText(time.toString());
                        }

                        public void onFinish() {
                            buyerTimer.setText(DateUtils.formatElapsedTime(0));
                        }
                    }.start();
                }

                underReviewHelp.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent webviewIntent = new Intent(ShippingFlowActivity.this,
                                WebviewActivity.class);
                        webviewIntent.putExtra("url",
                                "https://help.example/hc/en-us/articles/209576277");
                        webviewIntent.putExtra("title", R.string.under_dispute);
                        startActivity(webviewIntent);
                    }
                });
                break; }
            // Buy holds and any unrecognised hold status share the generic under-review view, with
            // no cancel link.
            case "hold_buy":
            default:
                orderStatusImage.setImageResource(R.drawable.icon_processing);
                orderStatusTitle.setText(R.string.shipping_seller_hold_buy_header);
                orderStatusContent.setText(R.string.shipping_seller_hold_buy_notif);
                cancelOrderView.setVisibility(View.GONE);
                nextButtonText.setText(R.string.under_review);
                underReviewHelp.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent webviewIntent = new Intent(ShippingFlowActivity.this, WebviewActivity.class);
                        webviewIntent.putExtra("url", "https://help.example/hc/en-us/articles/210297418");
                        webviewIntent.putExtra("title", R.string.under_review);
                        startActivity(webviewIntent);
                    }
                });
                break;
        }

        // Red background, null tag and null listener together make the button a status label that
        // cannot trigger any step.
        nextButton.setBackgroundColor(getResources().getColor(android.R.color.holo_red_dark));
        nextButton.setTag(null);
        nextButton.setOnClickListener(null);
        underReviewHelp.setVisibility(View.VISIBLE);
    }

    /**
     * Physical orders still marked need_tracking go to EnterTrackingActivity first, and that
     * result leads to initItemShipped. Digital orders, or handling set to shipping by
     * createLabelPost, post the shipped status directly.
     */
    private void shipItemPost() {
        if (exchangeDetailsObject.getHandlingStatus().equals("need_tracking") && !exchangeDetailsObject.isDigital()) {
            Intent intent = new Intent(this, EnterTrackingActivity.class);
            intent.putExtra("exchangeObjectBundle", exchangeDetailsObject);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NO_ANIMATION);
            startActivityForResult(intent, TRACKING_REQUEST_CODE);
        } else {
            // otherwise mark the item as shipped
            postShippedStatus();
        }
    }

    /**
     * Posts the seller's rating of the buyer for this exchange to the current user's rating
     * endpoint.
     */
    private void postRating() {
        String rateUrl = "/account/" + GFGlobal.getInstance(getApplicationContext()).getUser().getUserId() + "/rating";

        String ratingComments = ratingComment.getEditableText().toString();
        String rating;
        // Any checked id other than poor or neutral, including no selection, is sent as good.
        switch (ratingGroup.getCheckedRadioButtonId()) {
            case R.id.rating_poor:
                rating = RATING_POOR;
                break;
            case R.id.rating_neutral:
                rating = RATING_NEUTRAL;
                break;
            default:
                rating = RATING_GOOD;
                break;
        }

        // Non-good ratings need some comment text. The length minimum is enforced only by the
        // button state, not here.
        if ((!rating.equals(RATING_GOOD)) && Utils.isEmpty(ratingComments)) {
            Toast.makeText(this, R.string.rating_comments_warning, Toast.LENGTH_LONG).show();
            return;
        }

        JSONObject postJsonObject = new JSONObject();
        try {
            postJsonObject.put("exchange_id", exchangeDetailsObject.getId());
            postJsonObject.put("rate", rating);
            // The payload marks the request as rating only, together with the exchange id, the
            // rating and the comment text.
            postJsonObject.put("rate_only", true);
            postJsonObject.put("comment", ratingComments);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        mProgressDialog.show();
        GFApi.getInstance(this).postAsyncRequest(rateUrl, postJsonObject, new GFApi.RequestListener() {
            @Override
            public void onSuccess(GFApi.ApiResponseSuccess response) {
                if(mProgressDialog != null && mProgressDialog.isShowing()) mProgressDialog.dismiss();
                Toast.makeText(ShippingFlowActivity.this, R.string.rating_success, Toast.LENGTH_LONG).show();
                // On success the completed view replaces the rating form.
                initTransactionComplete();
            }

            @Override
            public void onError(GFApi.ApiResponseError response) {
                if(mProgressDialog != null && mProgressDialog.isShowing()) mProgressDialog.dismiss();
                Toast.makeText(ShippingFlowActivity.this, response.getErrorMessage(), Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Tells the server the item is shipped, rebuilds the record from the response data and redraws
     * as shipped. Errors show the server message and leave the step unchanged.
     */
    protected void postShippedStatus() {
        String shippedUrl = "/exchange/" + exchangeDetailsObject.getId() + "/shipped";

        mProgressDialog.show();
        GFApi.getInstance(this).postAsyncRequest(shippedUrl, new GFApi.RequestListener() {
            @Override
            public void onSuccess(GFApi.ApiResponseSuccess response) {
                if (mProgressDialog != null && mProgressDialog.isShowing())
                    mProgressDialog.dismiss();

                JSONObject updatedOrderDetails = response.getDataObject();
                exchangeDetailsObject = new ExchangeDetailsObject(updatedOrderDetails);
                initItemShipped();
            }

            @Override
            public void onError(GFApi.ApiResponseError response) {
                if (mProgressDialog != null && mProgressDialog.isShowing())
                    mProgressDialog.dismiss();
                Toast.makeText(ShippingFlowActivity.this, response.getErrorMessage(), Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Shows the progress dialog and fetches the listing's digital goods. Each caller's listener
     * must dismiss the dialog on both success and error.
     */
    private void getDigitalCode(final GFApi.RequestListener requestListener) {
        String codeUrl = "/listing/" + exchangeDetailsObject.getListingId() + "/digital_goods";

        mProgressDialog.show();
        GFApi.getInstance(ShippingFlowActivity.this).getAsyncRequest(codeUrl, requestListener);
    }

    /**
     * Carrier names are lowercased to match keys in the configured carrier map. A match opens the
     * carrier page with the tracking code appended; otherwise the server's tracking data opens
     * TrackingActivity.
     */
    protected void getTrackingObject() {
        Map<String, String> carrierURLMap = GFGlobal.getInstance(getApplicationContext()).getConfig().getCarrierURL();
        if(carrierURLMap.containsKey(exchangeDetailsObject.getCarrier().toLowerCase())) {
            Intent webviewIntent = new Intent(ShippingFlowActivity.this, WebviewActivity.class);
            webviewIntent.putExtra("url", carrierURLMap.get(exchangeDetailsObject.getCarrier().toLowerCase()) + exchangeDetailsObject.getTrackingCode());
            webviewIntent.putExtra("title", getString(R.string.tracking_info));
            startActivity(webviewIntent);
        } else {
            String trackingUrl = "/exchange/" + exchangeDetailsObject.getId() + "/tracking";

            mProgressDialog.show();
            GFApi.getInstance(ShippingFlowActivity.this).getAsyncRequest(trackingUrl, new GFApi.RequestListener() {
                @Override
                public void onSuccess(GFApi.ApiResponseSuccess response) {
                    if(mProgressDialog != null && mProgressDialog.isShowing()) mProgressDialog.dismiss();
                    JSONObject result = response.getDataObject();
                    TrackingObject trackingObject = new TrackingObject(result);
                    Intent intent = new Intent(ShippingFlowActivity.this, TrackingActivity.class);
                    intent.putExtra("trackingObjectBundle", trackingObject);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                    startActivity(intent);
                }

                @Override
                public void onError(GFApi.ApiResponseError response) {
                    if(mProgressDialog != null && mProgressDialog.isShowing()) mProgressDialog.dismiss();
                }
            });

        }
    }

    /**
     * Fetches the listing by its full URL and, on success, makes the listing details area open
     * ListingActivity with the parsed item. Errors leave the area without a click action.
     */
    protected void getListingItem() {
        final String listingId = exchangeDetailsObject.getListingId();
        String url = GFGlobal.getInstance(getApplicationContext()).getConfig().getBaseUrl() + "/listing/" + listingId;

        GFApi.getInstance(ShippingFlowActivity.this).getAsyncRequest(url, new GFApi.RequestListener() {
            @Override
            public void onSuccess(GFApi.ApiResponseSuccess response) {
                JSONObject result = response.getDataObject();
                listingObject = new ListingItem(result);
                listingDetailsView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(ShippingFlowActivity.this, ListingActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                        intent.putExtra("listingItem", listingObject);
                        startActivity(intent);
                    }
                });
            }

            @Override
            public void onError(GFApi.ApiResponseError response) {
                // nothing
            }
        });
    }

    /**
     * Loads the buyer's public profile. Errors are ignored, so the profile section keeps its
     * layout defaults.
     */
    private void loadBuyerProfile(String buyerId) {
        String url = "/account/" + buyerId + "/profile";

        GFApi.getInstance(ShippingFlowActivity.this).getAsyncRequest(url, new GFApi.RequestListener() {
            @Override
            public void onSuccess(GFApi.ApiResponseSuccess response) {
                JSONObject result = response.getDataObject();
                Profile profile = new Profile(result);
                Log.d(TAG, "Successfully got profile for " + profile.getDisplayName());
                Log.d(TAG, result.toString());
                displayUserProfile(profile);
            }
            @Override
            public void onError(GFApi.ApiResponseError response) {
                // nothing
            }
        });
    }

    /**
     * Fills the buyer card with avatar, name and verified badge, and links the card to the full
     * profile.
     */
    private void displayUserProfile(final Profile profile) {
        NetworkImageView picView = findViewById(R.id.user_picture);
        ImageLoader imageLoader = GFGlobal.getInstance(getApplicationContext()).getImageLoader();
        picView.setImageUrl(profile.getAvatarUrl(), imageLoader);
        // Placeholder image used when the avatar URL is missing or fails to load.
        picView.setDefaultImageResId(R.drawable.icon_circle_grey);

        TextView nameView = findViewById(R.id.user_name);
        nameView.setText(profile.getDisplayName());

        ImageView verifiedBadge = findViewById(R.id.user_badge_verified);
        if (profile.isIdVerified()) {
            verifiedBadge.setVisibility(View.VISIBLE);
            verifiedBadge.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent webviewIntent = new Intent(ShippingFlowActivity.this, WebviewActivity.class);
                    webviewIntent.putExtra("url", "https://help.example/hc/en-us/articles/360003606973");
                    webviewIntent.putExtra("title", getString(R.string.gameflip_badges));
                    startActivity(webviewIntent);
                }
            });
        } else {
            verifiedBadge.setVisibility(View.GONE);
        }

        TableLayout userInfo = findViewById(R.id.profile_info);
        userInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ShippingFlowActivity.this, UserProfileActivity.class);
                // The profile opens in a fresh task that clears the current one, and the profile
                // is nested inside a Bundle under the "profile" extra.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK
                        | Intent.FLAG_ACTIVITY_NEW_TASK);
                Bundle extras = new Bundle();
                extras.putParcelable("profile", profile);
                intent.putExtra("profile", extras);
                startActivity(intent);
            }
        });
    }
}
