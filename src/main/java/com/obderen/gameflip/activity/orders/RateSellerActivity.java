/*
 * Shows the buyer's view of one exchange and lets the buyer rate the seller. onCreate takes the
 * ExchangeDetailsObject from saved state or the launching intent and fills in the order summary.
 * It then starts background requests for the digital key code and the seller profile, and starts a
 * countdown to the exchange's auto-rate time. toggleRateButton decides whether rating is allowed.
 * It checks the acknowledgement checkbox, the hold status, whether the item is digital, the
 * environment flag and the order's age, and it runs again after each change to those inputs.
 * Rating posts to the server. A good rating then offers the app-rating prompt, and every path ends
 * in navigateToViewOrder, which marks the exchange rated and complete and replaces this screen.
 */
package com.obderen.gameflip.activity.orders;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.NetworkImageView;
import com.obderen.gameflip.GFGlobal;
import com.obderen.gameflip.GFJsonObjectRequest;
import com.obderen.gameflip.R;
import com.obderen.gameflip.activity.BaseActivity;
import com.obderen.gameflip.activity.WebviewActivity;
import com.obderen.gameflip.activity.buy.MyPurchasesActivity;
import com.obderen.gameflip.activity.profile.UserProfileActivity;
import com.obderen.gameflip.models.ExchangeDetailsObject;
import com.obderen.gameflip.models.Profile;
import com.obderen.gameflip.models.TrackingObject;

import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Almost all behaviour reads or replaces the single exchangeDetailsObject field, and the view
 * fields are looked up once in onCreate. mProgressDialog is not declared here, so it comes from
 * the base activity. It is shown before each user-visible request and dismissed in that request's
 * success or error path.
 */
public class RateSellerActivity extends BaseActivity {
    private static final String TAG = "rateSellerActivity";
    /**
     * The exchange on screen. It is replaced when the report flow returns a result and when a hold
     * is deleted, and it is saved under "viewOrderBundle" so a recreated activity reads the latest
     * copy.
     */
    ExchangeDetailsObject exchangeDetailsObject;
    TrackingObject trackingObject;
    /**
     * Currency formatter built from the configured currency locale and used for every money amount
     * on the page.
     */
    NumberFormat nf;
    private LinearLayout rateSellerGroup;
    private TextView digitalCodeView;
    private RadioGroup ratingGroup;
    private EditText commentField;
    /**
     * These strings are sent verbatim as the "rate" field by sendRating. Good is the default
     * whenever neither the neutral nor the poor button is checked.
     */
    private String RATING_GOOD = "good";
    private String RATING_NEUTRAL = "neutral";
    private String RATING_POOR = "poor";
    private String RATING_APP_DONT_ASK = "dontask";
    private TableRow contactUserView;
    private LinearLayout rateSeller;
    /**
     * Its checked state is the first condition toggleRateButton tests. Unchecked always leaves
     * rating disabled.
     */
    private CheckBox receivedAckCheckbox;
    private RelativeLayout rateButton;
    private TextView reportIssueView;
    private TextView buyerRateByTimer;
    private LinearLayout buyerRateByContainer;
    /**
     * Created in onCreate only when the auto-rate time is still in the future. It is cancelled in
     * onDestroy so onFinish cannot navigate away from a screen that is already gone.
     */
    CountDownTimer mCountdownTimer;
    private TextView holdDisputeButton;

    /**
     * Request code passed when starting the report flow and matched in onActivityResult, so
     * results from other launches are ignored.
     */
    private static final int REPORT_CODE = 144;

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        // Uses the same key onCreate reads. A recreated activity therefore keeps an exchange that
        // was replaced while the screen was open, instead of going back to the intent's copy.
        savedInstanceState.putParcelable("viewOrderBundle", exchangeDetailsObject);
        super.onSaveInstanceState(savedInstanceState);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_rate_seller);

        // Saved state takes priority over the intent extras because it holds the newer exchange.
        if (savedInstanceState != null) {
            exchangeDetailsObject = savedInstanceState.getParcelable("viewOrderBundle");
        } else {
            Bundle b = getIntent().getExtras();
            // The launching intent is expected to carry the exchange under "viewOrderBundle".
            // Every later step in onCreate reads the exchange field.
            if (!b.isEmpty()) {
                exchangeDetailsObject = b.getParcelable("viewOrderBundle");
            }
        }

        // The formatter is built once here and reused for subtotal, shipping, processing fee and
        // total, so all four use the same currency symbol and decimal rules.
        nf = NumberFormat.getCurrencyInstance(GFGlobal.getInstance(getApplicationContext()).getConfig().getCurrencyLocale());


        ratingGroup = (RadioGroup) findViewById(R.id.rate_seller_group);

        commentField = (EditText) findViewById(R.id.rating_comments);

        contactUserView = (TableRow) findViewById(R.id.contact_user);
        rateSeller = (LinearLayout) findViewById(R.id.rate_seller);
        receivedAckCheckbox = (CheckBox) findViewById(R.id.rate_acknowledge_checkbox);
        reportIssueView = (TextView) findViewById(R.id.report_purchase_button);
        rateButton = (RelativeLayout) findViewById(R.id.rate_item_button);
        digitalCodeView = (TextView) findViewById(R.id.digital_key_code);
        buyerRateByTimer = (TextView) findViewById(R.id.rate_by_timer);
        buyerRateByContainer = (LinearLayout) findViewById(R.id.buyer_rate_by_container);
        holdDisputeButton = (TextView) findViewById(R.id.hold_dispute_resolved_button);
        rateSellerGroup = (LinearLayout) findViewById(R.id.rate_group);
        // Kept local because only its click listener, which toggles the checkbox, needs it.
        LinearLayout receivedAck = (LinearLayout) findViewById(R.id.rate_acknowledge);


        // build view page list
        TextView orderIdView = (TextView) findViewById(R.id.order_id);
        orderIdView.setText(exchangeDetailsObject.getId());

        TextView orderDateView = (TextView) findViewById(R.id.order_date);
        // The date uses the device's default date style, not the configured currency locale used
        // for the amounts.
        orderDateView.setText(SimpleDateFormat.getDateInstance().format(exchangeDetailsObject.getCreated()));

        TextView orderSubtotal = (TextView) findViewById(R.id.order_subtotal);
        orderSubtotal.setText(nf.format(exchangeDetailsObject.getPriceDollar()));

        // The shipping fee row is made visible only for physical items. Digital orders never show
        // it.
        if (exchangeDetailsObject.isDigital()!=true) {
            LinearLayout shippingFeeContainer = (LinearLayout) findViewById(R.id.shipping_fee_container);
            shippingFeeContainer.setVisibility(View.VISIBLE);
            TextView orderShippingPriceView = (TextView) findViewById(R.id.order_shipping_price);
            orderShippingPriceView.setText(nf.format(exchangeDetailsObject.getBuyerShippingFeeDollar()));
        }

        TextView orderProcessingFeeView = (TextView) findViewById(R.id.order_processing_fee);
        orderProcessingFeeView.setText(nf.format(exchangeDetailsObject.getProcessingFeeDollar()));

        TextView orderTotalView = (TextView) findViewById(R.id.order_total);
        orderTotalView.setText(nf.format(exchangeDetailsObject.getBuyerOrderTotalDollar()));

        // The label is trimmed so a label made only of spaces counts as empty and the address row
        // stays hidden.
        if (!exchangeDetailsObject.getToAddress().getReturnLabel().trim().isEmpty()) {
            TableRow orderShippingAddressContainer = (TableRow) findViewById(R.id.order_shipping_address_container);
            orderShippingAddressContainer.setVisibility(View.VISIBLE);
            TextView orderShippingAddressView = (TextView) findViewById(R.id.order_shipping_address);
            orderShippingAddressView.setText(exchangeDetailsObject.getToAddress().getReturnLabel());
        }

        TextView orderStatusHeader = (TextView) findViewById(R.id.order_status_header);
        ImageView orderStatusImage = (ImageView) findViewById(R.id.order_status_image);
        // Digital orders always get the "sent" header. Physical orders change the header only when
        // the status is "received" and otherwise keep the layout's text. toggleRateButton may
        // overwrite these texts later for held orders.
        if (exchangeDetailsObject.isDigital()) {
            orderStatusHeader.setText(R.string.item_has_been_sent);
            orderStatusImage.setImageResource(R.drawable.icon_rating_good_orange);
            // Only a deliverable of "code" shows the key area and fetches the key. Any other
            // deliverable value leaves the container as the layout defines it.
            if (exchangeDetailsObject.getDigitalDeliverable().equals("code")) {
                LinearLayout keyCodeContainer = (LinearLayout) findViewById(R.id.key_code_container);
                ImageView digitalKeyHelp = (ImageView) findViewById(R.id.key_code_help);
                keyCodeContainer.setVisibility(View.VISIBLE);
                digitalKeyHelp.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(RateSellerActivity.this, WebviewActivity.class);
                        String titleText = getString(R.string.digital_code_activation);
                        intent.putExtra("url", "https://marketplace.example/static/help/faq.html#activate-digital-code");
                        intent.putExtra("title", titleText);
                        startActivity(intent);
                    }
                });

                // The fetch is asynchronous. Its callbacks later fill the code view with a
                // copyable key, or turn it into a retry link, or hide it.
                getDigitalCode();
            }
        } else {
            if (exchangeDetailsObject.getStatus().equals("received")) {
                orderStatusHeader.setText(R.string.shipping_status_received_header);
                orderStatusImage.setImageResource(R.drawable.icon_rating_good_orange);
            }


            ImageView shippingHelp = (ImageView) findViewById(R.id.shipping_help);
            shippingHelp.setVisibility(View.VISIBLE);

            // The help icon for physical orders links to a different help section for each hold
            // status. An empty or unknown status falls through to the general buyer-questions
            // page.
            if (exchangeDetailsObject.getHoldStatus().equals("hold_dispute")) {
                shippingHelp.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(RateSellerActivity.this, WebviewActivity.class);
                        intent.putExtra("url", "https://marketplace.example/static/help/faq.html#on-hold");
                        intent.putExtra("title", getString(R.string.on_hold));
                        startActivity(intent);
                    }
                });
            } else if (exchangeDetailsObject.getHoldStatus().equals("hold_buy")) {
                shippingHelp.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(RateSellerActivity.this, WebviewActivity.class);
                        intent.putExtra("url", "https://marketplace.example/static/help/faq.html#under-review");
                        intent.putExtra("title", getString(R.string.under_review));
                        startActivity(intent);
                    }
                });
            } else {
                shippingHelp.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(RateSellerActivity.this, WebviewActivity.class);
                        intent.putExtra("url", "https://marketplace.example/static/help/selling.html#no-rating");
                        intent.putExtra("title", getString(R.string.buyer_questions));
                        startActivity(intent);
                    }
                });
            }
        }

        // A rescinded exchange the buyer has not yet rated hides the good option. Because an
        // unchecked group defaults to good, sendRating then refuses to send until the buyer picks
        // neutral or poor.
        if (exchangeDetailsObject.getStatus().equals("rescinded") && !exchangeDetailsObject.getBuyerRated()) {
            RadioButton requireGoodRating = (RadioButton) findViewById(R.id.rating_good);
            requireGoodRating.setVisibility(View.GONE);
        }

        // Tapping the surrounding row flips the checkbox. setChecked also fires the listener
        // below, so the visibility uses the value from before the flip. For example, unchecked
        // before means checked after, so the section becomes VISIBLE and both listeners agree.
        receivedAck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean isChecked = receivedAckCheckbox.isChecked();
                receivedAckCheckbox.setChecked(!isChecked);
                rateSeller.setVisibility(isChecked ? View.GONE : View.VISIBLE);
                toggleRateButton();
            }
        });

        // Runs for direct taps on the checkbox and for flips made by the row above. Each change
        // re-evaluates the rate button.
        receivedAckCheckbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                rateSeller.setVisibility(isChecked ? View.VISIBLE : View.GONE);
                toggleRateButton();
            }
        });

        // The report flow may hand back an updated exchange under "exchangeObject".
        // onActivityResult applies it when the result code is OK.
        reportIssueView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(RateSellerActivity.this, ReportIssueChoiceActivity.class);
                intent.putExtra("exchangeObject", exchangeDetailsObject);
                startActivityForResult(intent, REPORT_CODE);
            }
        });


        // tracking button
        if (!exchangeDetailsObject.getTrackingCode().isEmpty()) {
            // Tracking details and the tracking button are shown only when the exchange has a
            // non-empty tracking code.
            enableTrackingButton();
        }

        // get seller/owner profile
        loadOwnerProfile(exchangeDetailsObject.getSeller());
        contactUserView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(RateSellerActivity.this, UserConversationActivity.class);
                intent.putExtra("exchangeDetailsObject", exchangeDetailsObject);
                startActivity(intent);
            }
        });

        // Milliseconds left until the auto-rate time, or 0 when none is set. For example, a time
        // 90 minutes ahead gives 5,400,000 ms, counted down in 1,000 ms ticks.
        long rateTimerTime = 0;
        if (exchangeDetailsObject.getAutoRateAfter() != null) {
            rateTimerTime = exchangeDetailsObject.getAutoRateAfter().getTime() - System.currentTimeMillis();
        }
        // No timer is shown when the time is missing or already past, because zero and negative
        // values fail this test.
        if (rateTimerTime > 0 && mCountdownTimer == null) {
            buyerRateByContainer.setVisibility(View.VISIBLE);
            mCountdownTimer = new CountDownTimer(rateTimerTime, 1000) {
                // One builder per timer, cleared at the start of every tick instead of allocating
                // a new string each second.
                StringBuilder time = new StringBuilder();

                public void onTick(long millisUntilFinished) {
                    time.setLength(0);
                    // The day part is written only when more than a full day remains. For example,
                    // 93,784,000 ms gives days = 1, which is written as "1 day ". The remainder of
                    // 7,384,000 ms is 7,384 s, which formats as "2:03:04". Exactly 86,400,000 ms
                    // fails the test and shows "24:00:00".
                    if (millisUntilFinished > DateUtils.DAY_IN_MILLIS) {
                        long days = millisUntilFinished / DateUtils.DAY_IN_MILLIS;
                        if (days > 1) {
                            time.append(days).append(" days ");
                        } else {
                            time.append(days).append(" day ");
                        }
                        millisUntilFinished %= DateUtils.DAY_IN_MILLIS;
                    }

                    // The milliseconds are rounded to the nearest whole second. Tick callbacks
                    // arrive slightly before each second boundary, and truncation would show one
                    // second less.
                    time.append(DateUtils.formatElapsedTime(Math.round(millisUntilFinished / 1000d)));
                    buyerRateByTimer.setText(time.toString());
                }

                // Reaching the deadline is treated like a completed rating. navigateToViewOrder
                // marks the exchange rated and complete locally and leaves this screen.
                public void onFinish() {
                    buyerRateByTimer.setText(DateUtils.formatElapsedTime(0));
                    navigateToViewOrder();
                }
            }.start();
        }

        // Sets the initial button state after all listeners and optional sections exist, because
        // the hold branches change views set up above.
        toggleRateButton();

        // International configurations add the currency code beside the subtotal, shipping and
        // total amounts. The processing fee row gets no label.
        if(GFGlobal.getInstance(getApplicationContext()).getConfig().isInternational()) {
            String currencySymbol = GFGlobal.getInstance(getApplicationContext()).getConfig().getCurrencyCode();
            TextView currencyDisplay = (TextView) findViewById(R.id.subtotal_currency_display);
            currencyDisplay.setText(currencySymbol);
            currencyDisplay.setVisibility(View.VISIBLE);
            currencyDisplay = (TextView) findViewById(R.id.shipping_currency_display);
            currencyDisplay.setText(currencySymbol);
            currencyDisplay.setVisibility(View.VISIBLE);
            currencyDisplay = (TextView) findViewById(R.id.total_currency_display);
            currencyDisplay.setText(currencySymbol);
            currencyDisplay.setVisibility(View.VISIBLE);
        }
    }



    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops pending ticks so the countdown cannot update views or start navigation after
        // destruction.
        if (mCountdownTimer != null ) {
            mCountdownTimer.cancel();
        }
    }

    @Override
    public void onBackPressed() {
        // The normal back handling runs first. If this screen was the only activity in its task,
        // the purchases list is opened so the user stays in the app. Relaunches from
        // deleteExchangeHold and navigateToViewOrder use NEW_TASK, so this case can occur.
        super.onBackPressed();
        if (isTaskRoot()) {
            Intent upIntent = new Intent(this, MyPurchasesActivity.class);
            startActivity(upIntent);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only an OK result from the report flow is applied. The returned exchange replaces the
        // current one and the button is re-evaluated, because the report may have changed the hold
        // status.
        if (requestCode == REPORT_CODE && resultCode == android.app.Activity.RESULT_OK){
            exchangeDetailsObject = (ExchangeDetailsObject) data.getParcelableExtra("exchangeObject");
            toggleRateButton();
        }
    }

    /**
     * Enable/disable the rate button depending on acknowledgement and hold state.
     */
    private void toggleRateButton() {
        // Order age in whole seconds, compared below against one day. For example, an order
        // created 30 hours ago gives 108,000, which passes.
        Date createdTime = exchangeDetailsObject.getCreated();
        long now = System.currentTimeMillis();
        long agoSecs = (now - createdTime.getTime()) / 1000;

        SharedPreferences settings = getSharedPreferences("com.obderen.gameflip.preferences", Context.MODE_PRIVATE);
        // ENV_LIVE defaults to true when unset. A non-live environment skips the one-day wait for
        // physical items.
        boolean liveEnv = settings.getBoolean("ENV_LIVE", true);

        boolean isAcked = receivedAckCheckbox.isChecked();
        TextView rateButtonText = (TextView) findViewById(R.id.rate_item_button_text);
        ImageView underReviewIcon = (ImageView) findViewById(R.id.under_review_icon);

        // 86400 = one day in seconds
        if (isAcked && exchangeDetailsObject.getHoldStatus().isEmpty() && (exchangeDetailsObject.isDigital() || !liveEnv || agoSecs > 86400 )) {
            // A fresh listener is attached on every enabling pass. It asks for confirmation before
            // sendRating runs, and cancelling only closes the dialog.
            rateButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    new AlertDialog.Builder(RateSellerActivity.this)
                            .setTitle(R.string.rate_seller_confirm_title)
                            .setMessage(R.string.rate_seller_confirm_description)
                            .setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    sendRating();
                                    dialog.dismiss();
                                }
                            })
                            .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            })
                            .create()
                            .show();
                }
            });
            rateButton.setBackgroundColor(getResources().getColor(R.color.app_orange));
            rateButtonText.setText(R.string.rate_seller);
            underReviewIcon.setVisibility(View.GONE);
            reportIssueView.setVisibility(View.VISIBLE);
        } else {
            // The disabled state depends on the hold status. The two hold values rewrite the order
            // status header and icon and hide the timer and report link. Everything else gives a
            // plain grey button.
            if (exchangeDetailsObject.getHoldStatus().equals("hold_buy")) {
                TextView orderStatusHeader = (TextView) findViewById(R.id.order_status_header);
                TextView orderStatusNotif = (TextView) findViewById(R.id.order_status_notif);
                ImageView orderStatusImage = (ImageView) findViewById(R.id.order_status_image);
                orderStatusHeader.setText(R.string.shipping_status_hold_buy_header);
                orderStatusNotif.setText(R.string.shipping_status_hold_buy_notif);
                orderStatusImage.setImageResource(R.drawable.icon_hour_glass);

                // Clearing the listener removes any handler an earlier enabled pass attached, so
                // the red button cannot start a rating.
                rateButton.setOnClickListener(null);
                rateButton.setBackgroundColor(getResources().getColor(android.R.color.holo_red_dark));
                rateButtonText.setText(R.string.under_review);
                underReviewIcon.setVisibility(View.VISIBLE);

                underReviewIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(RateSellerActivity.this, WebviewActivity.class);
                        intent.putExtra("url", "https://marketplace.example/static/help/faq.html#under-review");
                        intent.putExtra("title", getString(R.string.under_review));
                        startActivity(intent);
                    }
                });

                buyerRateByContainer.setVisibility(View.GONE);
                reportIssueView.setVisibility(View.GONE);
            } else if (exchangeDetailsObject.getHoldStatus().equals("hold_dispute")) {
                TextView orderStatusHeader = (TextView) findViewById(R.id.order_status_header);
                TextView orderStatusNotif = (TextView) findViewById(R.id.order_status_notif);
                ImageView orderStatusImage = (ImageView) findViewById(R.id.order_status_image);
                orderStatusHeader.setText(R.string.shipping_status_hold_dispute_header);
                orderStatusNotif.setText(R.string.shipping_status_hold_dispute_notif);
                orderStatusImage.setImageResource(R.drawable.icon_hour_glass);

                rateButton.setOnClickListener(null);
                rateButton.setBackgroundColor(getResources().getColor(android.R.color.holo_red_dark));
                rateButtonText.setText(R.string.on_hold);
                underReviewIcon.setVisibility(View.VISIBLE);

                underReviewIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(RateSellerActivity.this, WebviewActivity.class);
                        intent.putExtra("url", "https://marketplace.example/static/help/faq.html#on-hold");
                        intent.putExtra("title", getString(R.string.on_hold));
                        startActivity(intent);
                    }
                });

                buyerRateByContainer.setVisibility(View.GONE);
                reportIssueView.setVisibility(View.GONE);
                // A dispute hold also hides the rating choices and shows a button that lets the
                // buyer close the dispute.
                rateSellerGroup.setVisibility(View.GONE);
                holdDisputeButton.setVisibility(View.VISIBLE);

                holdDisputeButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(RateSellerActivity.this);
                        builder.setTitle(R.string.clear_hold_dispute_title);
                        String msgBuilder = (getResources().getString(R.string.clear_hold_dispute_dialog));
                        builder.setMessage(msgBuilder);
                        // Add the buttons
                        builder.setPositiveButton(R.string.close_dispute, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                // Deletes the dispute hold. On success, deleteExchangeHold
                                // relaunches this screen with the server's updated exchange.
                                deleteExchangeHold("hold_dispute");
                            }
                        });
                        builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.cancel();
                                // Cancelling the close-dispute dialog also leaves the screen
                                // through the normal back handling.
                                onBackPressed();
                            }
                        });
                        AlertDialog dialog = builder.create();
                        dialog.show();

                    }
                });
            } else {
                // Reached when the box is unchecked or a physical order in the live environment is
                // not yet a day old. The report link stays available.
                rateButton.setOnClickListener(null);
                rateButton.setBackgroundColor(getResources().getColor(R.color.lighter_gray));
                rateButtonText.setText(R.string.rate_seller);
                underReviewIcon.setVisibility(View.GONE);
                reportIssueView.setVisibility(View.VISIBLE);
            }
        }
    }

    /*
     * If all criteria are met, the tracking button will be displayed and activated
     */
    private void enableTrackingButton() {
        //Find TextView for shipper
        TextView trackingShipperView = (TextView) findViewById(R.id.tracking_shipper);
        // Shows the carrier name and tracking code stored on the exchange.
        trackingShipperView.setText(exchangeDetailsObject.getCarrier());

        //Find TextView for shipping number
        TextView trackingNumberView = (TextView) findViewById(R.id.tracking_number);
        trackingNumberView.setText(exchangeDetailsObject.getTrackingCode());

        //Enable tracking button
        LinearLayout trackingButton = (LinearLayout) findViewById(R.id.tracking_button);
        // Which tracking page opens is decided at click time by getTrackingObject, not when the
        // button is set up.
        trackingButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getTrackingObject();
            }
        });

        LinearLayout trackButton = (LinearLayout) findViewById(R.id.tracking_area);
        trackButton.setVisibility(View.VISIBLE);
    }


    /**
     * Looks up the carrier name, lower-cased, in the configured map of carrier URL prefixes. A hit
     * opens prefix plus tracking code in the web view. For example, carrier "Acme" matches the key
     * "acme". A miss asks the server for tracking data and opens the tracking screen with the
     * parsed result.
     */
    private void getTrackingObject() {

        Map<String,String> carrierListUrl = GFGlobal.getInstance(getApplicationContext()).getConfig().getCarrierURL();
        if (carrierListUrl.containsKey(exchangeDetailsObject.getCarrier().toLowerCase())) {
            Intent intent = new Intent(this, WebviewActivity.class);
            String thisurl = carrierListUrl.get(exchangeDetailsObject.getCarrier().toLowerCase()) + exchangeDetailsObject.getTrackingCode();
            intent.putExtra("url", thisurl);
            intent.putExtra("title", getString(R.string.tracking_info));
            startActivity(intent);

        } else {
            // use gameflip calls
            String url = GFGlobal.getInstance(getApplicationContext()).getConfig().getBaseUrl() +
                    "/exchange/" + exchangeDetailsObject.getId() + "/tracking";

            GFJsonObjectRequest req = new GFJsonObjectRequest(this, Request.Method.GET, url, new JSONObject(),
                    new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                            try {
                                // Pretty-prints the response with an indent of 4 for the debug log
                                // only.
                                VolleyLog.d("Response:%n %s", response.toString(4));

                                // check "status":"ERROR"
                                String status = response.getString("status");
                                // Responses whose status is not SUCCESS are ignored, and no
                                // message is shown to the user.
                                if (status.equals("SUCCESS")) {
                                    JSONObject entry = response.getJSONObject("data");
                                    TrackingObject trackingObject = new TrackingObject(entry);


                                    // Launching tracking details page
                                    Intent intent = new Intent(RateSellerActivity.this, TrackingActivity.class);
                                    intent.putExtra("trackingObjectBundle", trackingObject);
                                    intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                                    startActivity(intent);
                                }

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }, new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            VolleyLog.e("Error: ", error.getLocalizedMessage());
                        }
                    });

            Log.d(TAG, "Adding request to queue: GET " + url);
            GFGlobal.getInstance(getApplicationContext()).getRequestQueue().add(req);
        }
    }

    /**
     * Posts the selected rating and comment for this exchange to the current account's rating
     * endpoint. A success on a good rating leads to the app-rating prompt, and any other success
     * leads straight to the order view.
     */
    private void sendRating() {
        String url = GFGlobal.getInstance(getApplicationContext()).getConfig().getBaseUrl() + "/account/me/rating";

        String comment = commentField.getEditableText().toString();
        String rating = RATING_GOOD;
        // Only the neutral and poor ids change the value. The good id, or -1 when nothing is
        // checked, keeps the good default.
        switch (ratingGroup.getCheckedRadioButtonId()) {
            case R.id.rating_neutral:
                rating = RATING_NEUTRAL;
                break;
            case R.id.rating_poor:
                rating = RATING_POOR;
                break;
        }
        // Stops a good rating when that option was hidden for a rescinded exchange. It returns
        // before the progress dialog or any request starts, so nothing visible happens.
        if (rating.equals(RATING_GOOD) && findViewById(R.id.rating_good).getVisibility() == View.GONE) {
            return;
        }

        // Request body with the fields exchange_id, rate and comment.
        JSONObject params = new JSONObject();
        try {
            params.put("exchange_id", exchangeDetailsObject.getId());
            params.put("rate", rating);
            params.put("comment", comment);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Dismissed in the success handler's finally block or at the start of the error handler.
        mProgressDialog.show();

        // The inner listener needs a final copy to decide, after the response arrives, which
        // follow-up to run.
        final String selectedRating = rating;

        GFJsonObjectRequest req = new GFJsonObjectRequest(this, Request.Method.POST, url, params,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            VolleyLog.d("Response:%n %s", response.toString(4));

                            // check "status":"ERROR"
                            String status = response.getString("status");
                            if (status.equals("SUCCESS")) {
                                JSONObject entry = response.getJSONObject("data");

                                // A good rating goes through the app-rating prompt, and every path
                                // in it ends in navigateToViewOrder. Neutral and poor navigate
                                // immediately.
                                if (selectedRating.equals(RATING_GOOD)) {
                                    showRateDialog(RateSellerActivity.this);
                                } else {
                                    navigateToViewOrder();
                                }
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        } finally {
                            // The finally block dismisses the dialog even when the response JSON
                            // is missing fields.
                            if (mProgressDialog != null && mProgressDialog.isShowing()) {
                                mProgressDialog.dismiss();
                            }
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                VolleyLog.e("Error: ", error.getLocalizedMessage());

                if (mProgressDialog != null && mProgressDialog.isShowing()) {
                    mProgressDialog.dismiss();
                }

                // A null network response means no HTTP reply arrived, so a connection message is
                // shown. Otherwise the body is read as {"error":{"message":...}}. An empty message
                // or a parse failure keeps the generic error text.
                NetworkResponse networkResponse = error.networkResponse;
                String errorMessage = getString(R.string.error_occurred);
                if (networkResponse != null) {
                    try {
                        // The bytes are decoded with the platform default charset.
                        String jsonError = new String(networkResponse.data);
                        JSONObject jsonObject = new JSONObject(jsonError);
                        String getMessage = jsonObject.getJSONObject("error").getString("message");
                        if (!getMessage.isEmpty()) {
                            errorMessage = getMessage;
                        }
                    } catch (JSONException e1) {
                        e1.printStackTrace();
                    }
                } else {
                    errorMessage = getString(R.string.network_connection_issue);
                }
                Toast.makeText(RateSellerActivity.this, errorMessage, Toast.LENGTH_LONG).show();
            }
        });

        Log.d(TAG, "Adding request to queue: POST " + url);
        Log.d(TAG, params.toString());
        GFGlobal.getInstance(getApplicationContext()).getRequestQueue().add(req);
    }

    /**
     * Sends DELETE to the exchange's hold resource with the hold status as a query parameter. The
     * shown code calls it only with "hold_dispute". Success relaunches this screen with the
     * updated exchange.
     */
    private void deleteExchangeHold(String holdStatus) {
        String url = GFGlobal.getInstance(getApplicationContext()).getConfig().getBaseUrl() +
                "/exchange/" + exchangeDetailsObject.getId() + "/hold";
        url += "?hold_status=" + holdStatus;

        mProgressDialog.show();

        GFJsonObjectRequest req = new GFJsonObjectRequest(this, Request.Method.DELETE, url,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            VolleyLog.d("Response:%n %s", response.toString(4));

                            // check "status":"ERROR"
                            String status = response.getString("status");
                            if (status.equals("SUCCESS")) {
                                JSONObject entry = response.getJSONObject("data");
                                // The exchange is rebuilt from the server's response, so the
                                // relaunch sees the hold as the server now reports it.
                                exchangeDetailsObject = new ExchangeDetailsObject(entry);


                                // relaunch this screen with the updated exchange
                                Intent intent = new Intent(RateSellerActivity.this, RateSellerActivity.class);
                                intent.putExtra("viewOrderBundle", exchangeDetailsObject);
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                startActivity(intent);
                                RateSellerActivity.this.finish();
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        } finally {
                            if (mProgressDialog != null && mProgressDialog.isShowing()) {
                                mProgressDialog.dismiss();
                            }
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                VolleyLog.e("Error: ", error.getMessage());

                if (mProgressDialog != null && mProgressDialog.isShowing()) {
                    mProgressDialog.dismiss();
                }

                NetworkResponse networkResponse = error.networkResponse;
                String errorMessage = getString(R.string.error_occurred);
                if (networkResponse != null) {
                    try {
                        String jsonError = new String(networkResponse.data);
                        JSONObject jsonObject = new JSONObject(jsonError);
                        String getMessage = jsonObject.getJSONObject("error").getString("message");
                        if (!getMessage.isEmpty()) {
                            errorMessage = getMessage;
                        }
                    } catch (JSONException e1) {
                        e1.printStackTrace();
                    }
                } else {
                    errorMessage = getString(R.string.network_connection_issue);
                }
                Toast.makeText(RateSellerActivity.this, errorMessage, Toast.LENGTH_LONG).show();
            }
        });

        Log.d(TAG, "Adding request to queue: DELETE " + url);
        GFGlobal.getInstance(getApplicationContext()).getRequestQueue().add(req);
    }

    /**
     * Fetches the digital key for this exchange's listing. Success fills the key view and makes it
     * copyable. Errors show a toast and either hide the view or turn it into a retry link.
     */
    private void getDigitalCode() {
        mProgressDialog.show();

        String url = GFGlobal.getInstance(getApplicationContext()).getConfig().getBaseUrl() +
                "/listing/" + exchangeDetailsObject.getListingId() + "/digital_goods?exchange_id=" + exchangeDetailsObject.getId();

        GFJsonObjectRequest req = new GFJsonObjectRequest(this, Request.Method.GET, url,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            VolleyLog.d("Response:%n %s", response.toString(4));

                            // check "status":"ERROR"
                            String status = response.getString("status");
                            if (status.equals("SUCCESS")) {
                                JSONObject entry = response.getJSONObject("data");

                                // A missing "code" field yields an empty string, so the view shows
                                // blank text instead of failing.
                                final String digitalCode = entry.optString("code", "");
                                // Stored on the exchange so the key travels with it in saved state
                                // and in later intents.
                                exchangeDetailsObject.setDigitalCode(digitalCode);

                                digitalCodeView.setText(digitalCode);
                                // Tapping the key copies it to the clipboard as plain text and
                                // confirms with a short toast.
                                digitalCodeView.setOnClickListener(new View.OnClickListener() {
                                    public void onClick(View view) {
                                        ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                                        ClipData clip = ClipData.newPlainText(getString(R.string.key_code), digitalCode);
                                        clipboard.setPrimaryClip(clip);

                                        Toast.makeText(RateSellerActivity.this, R.string.key_code_copied, Toast.LENGTH_SHORT).show();
                                    }
                                });
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        } finally {
                            if (mProgressDialog != null && mProgressDialog.isShowing()) {
                                mProgressDialog.dismiss();
                            }
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                VolleyLog.e("Error: ", error.getLocalizedMessage());

                if (mProgressDialog != null && mProgressDialog.isShowing()) {
                    mProgressDialog.dismiss();
                }

                NetworkResponse networkResponse = error.networkResponse;
                String errorMessage = getString(R.string.error_occurred);
                if (networkResponse != null) {
                    try {
                        String jsonError = new String(networkResponse.data);
                        JSONObject jsonObject = new JSONObject(jsonError);
                        String getMessage = jsonObject.getJSONObject("error").getString("message");
                        if (!getMessage.isEmpty()) {
                            errorMessage = getMessage;
                        }

                        // A 404 or 400 reply hides the key view with no retry. Any other HTTP
                        // error, and the no-response branch below, turn the view into a retry link
                        // that calls getDigitalCode again, which shows the progress dialog again.
                        if (networkResponse.statusCode == 404 || networkResponse.statusCode == 400) {
                            digitalCodeView.setVisibility(View.GONE);
                        } else {
                            digitalCodeView.setVisibility(View.VISIBLE);
                            digitalCodeView.setText(R.string.get_key_code);
                            digitalCodeView.setOnClickListener(new View.OnClickListener() {
                                public void onClick(View view) {
                                    getDigitalCode();
                                }
                            });
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    errorMessage = getString(R.string.network_connection_issue);
                    digitalCodeView.setVisibility(View.VISIBLE);
                    digitalCodeView.setText(R.string.get_key_code);
                    digitalCodeView.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View view) {
                            getDigitalCode();
                        }
                    });
                }


                Toast.makeText(RateSellerActivity.this, errorMessage, Toast.LENGTH_LONG).show();
            }
        });

        Log.d(TAG, "Adding request to queue: GET " + url);
        GFGlobal.getInstance(getApplicationContext()).getRequestQueue().add(req);
    }


    /**
     * Marks the exchange rated and complete on the local copy only, with no server call. It then
     * opens the order view in a new task without animation and finishes this screen.
     */
    private void navigateToViewOrder() {
        Intent intent = new Intent(this, ViewOrderActivity.class);
        exchangeDetailsObject.setBuyerRated(true);
        exchangeDetailsObject.setStatus("complete");
        intent.putExtra("viewOrderBundle", exchangeDetailsObject);
        intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION | Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        finish();
    }

    /**
     * Any stored USER_RATED_APP value skips the prompt, whether it is a timestamp or
     * "never-ask-again". Every dialog button ends in navigateToViewOrder, so a good rating always
     * leaves this screen.
     */
    private void showRateDialog(final Activity activity) {
        final String packageName = activity.getPackageName();
        final SharedPreferences settings = getApplicationContext().getSharedPreferences("com.obderen.gameflip.preferences", Context.MODE_PRIVATE);
        String sharedPref = settings.getString("USER_RATED_APP", null);

        if (sharedPref != null) {
            navigateToViewOrder();
        } else {
            new AlertDialog.Builder(activity)
                    .setTitle(R.string.rate_app_title)
                    .setMessage(R.string.rate_app_intro)
                    .setPositiveButton(R.string.rate_app_yes, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            try {
                                // Tries the store app's market URI first. If no app can handle it,
                                // the same package page opens as a web URL.
                                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
                            } catch (ActivityNotFoundException anfe) {
                                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
                            }


                            SharedPreferences.Editor editor = settings.edit();
                            // The value is the current time in milliseconds. Its only effect in
                            // this method is to be non-null so the prompt is skipped next time.
                            editor.putString("USER_RATED_APP", String.valueOf(System.currentTimeMillis()));
                            editor.apply();

                            dialog.dismiss();
                            navigateToViewOrder();
                        }
                    })
                    .setNeutralButton(R.string.rate_app_later, new DialogInterface.OnClickListener() {
                        // "Later" writes nothing, so the prompt appears again after the next good
                        // rating.
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            navigateToViewOrder();
                        }
                    })
                    .setNegativeButton(R.string.rate_app_no, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            SharedPreferences.Editor editor = settings.edit();
                            editor.putString("USER_RATED_APP", "never-ask-again");
                            editor.apply();

                            dialog.dismiss();
                            navigateToViewOrder();
                        }
                    })
                    .create()
                    .show();
        }
    }

    /**
     * Loads the seller's public profile. A response other than SUCCESS, a parse failure or a
     * network error is only logged, and the profile area keeps its layout defaults.
     */
    private void loadOwnerProfile(String userId) {
        String url = GFGlobal.getInstance(getApplicationContext()).getConfig().getBaseUrl() + "/account/" + userId + "/profile";

        GFJsonObjectRequest req = new GFJsonObjectRequest(this, Request.Method.GET, url, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    String status = response.getString("status");
                    if (status.equals("SUCCESS")) {
                        JSONObject entry = response.getJSONObject("data");
                        final Profile profile = new Profile(entry);

                        Log.d(TAG, "Successfully got profile for " +  profile.getDisplayName());
                        Log.d(TAG, response.toString());

                        displayUserProfile(profile);
                    }
                } catch (JSONException e) {
                    Log.i(TAG, "Failed to parse profile", e);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e(TAG, "Cannot request profile from server", error);
            }
        });

        Log.d(TAG, "Adding request to queue: GET " + url);
        GFGlobal.getInstance(getApplicationContext()).getRequestQueue().add(req);
    }

    private void displayUserProfile(final Profile profile) {
        NetworkImageView profilePhoto = (NetworkImageView) findViewById(R.id.user_picture);
        // The avatar loads through the shared image loader.
        profilePhoto.setImageUrl(profile.getAvatarUrl(), GFGlobal.getInstance(getApplicationContext()).getImageLoader());
        // Placeholder image used when the avatar URL gives no image.
        profilePhoto.setDefaultImageResId(R.drawable.icon_circle_grey);

        TextView textView = (TextView) findViewById(R.id.user_name);
        textView.setText(profile.getDisplayName());

        TableLayout profileInfoView = (TableLayout) findViewById(R.id.profile_info);
        profileInfoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(RateSellerActivity.this, UserProfileActivity.class);
                // The profile is wrapped in a Bundle under "profile", and that bundle is stored as
                // the "profile" extra, so the receiving screen reads two levels down.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_NO_ANIMATION);
                Bundle bundle = new Bundle();
                bundle.putParcelable("profile", profile);
                intent.putExtra("profile", bundle);
                startActivity(intent);
            }
        });
    }

}
