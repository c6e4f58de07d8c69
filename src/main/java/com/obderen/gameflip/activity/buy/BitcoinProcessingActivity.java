/*
 * Shows a pending bitcoin payment (the total in the listing currency, the BTC to send and the
 * receiving address) and polls the Stripe sources endpoint until the source leaves its pending
 * state. onCreate loads the source id, client secret, amounts and wallet URI from saved state or
 * intent extras, fills the views and starts a countdown. Each countdown ends in pollStripeBitcoin,
 * whose response handler either starts another countdown or finishes the activity. The single
 * mCountdownTimer field is shared by the poll loop, the back-press dialog and the completion path,
 * so startTimer cancels any previous timer before replacing it. A chargeable source returns
 * RESULT_OK to the caller with the source id.
 */
package com.obderen.gameflip.activity.buy;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.obderen.gameflip.GFGlobal;
import com.obderen.gameflip.R;
import com.obderen.gameflip.StripeAPIRequest;
import com.obderen.gameflip.activity.BaseActivity;
import com.obderen.gameflip.models.ListingItem;

import java.text.NumberFormat;

import org.json.JSONException;
import org.json.JSONObject;

public class BitcoinProcessingActivity extends BaseActivity {
    private static final String TAG = "BitcoinProcessing";
    //polls every 8 seconds
    private static final long RETRY_TIME = 8000;
    /**
     * Tick length of the countdown, so the status text updates once per second during each
     * 8-second wait.
     */
    private static final long INTERVAL = 1000;
    /**
     * Bundle keys shared by the launching intent's extras and the saved instance state, so both
     * branches in onCreate read the same names.
     */
    public static final String SOURCE_ID = "mSourceId";
    public static final String CLIENT_SECRET = "mClientSecret";
    public static final String BITCOIN_ADDRESS = "bitcoinAddress";
    public static final String BITCOIN_APP_URI = "bitcoinAppUri";
    public static final String AMOUNT = "amount";
    public static final String SATOSHI_AMOUNT = "satoshiAmount";

    /**
     * For stripe CheckApi
     */
    public static final String CONSUMED_STATUS = "consumed";
    /**
     * Matched in the response switch; any other value, including an empty string when the status
     * field is absent, restarts the countdown.
     */
    public static final String CHARGEABLE_STATUS = "chargeable";
    public static final String CANCELED_STATUS = "canceled";

    TextView bitcoinAppButton;
    TextView sendValue;
    TextView toValue;
    TextView totalChargesValue;
    TextView statusValue;

    private Integer                  mAmount;
    private String                   mBitcoinAddress;
    private String                   mSourceId;
    private String                   mClientSecret;
    private Long                     mSatoshiAmount;
    private String                   mBitcoinAppUri;
    /**
     * Current poll countdown; replaced on each restart and canceled on the stop and completion
     * paths so no further poll is scheduled after those paths finish.
     */
    private CountDownTimer           mCountdownTimer;
    NumberFormat nf;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bitcoin_processing);

        // Saved state is checked first; on a fresh start the intent extras must be present and
        // carry these keys, because getExtras() is used without a null check.
        if (savedInstanceState != null) {
            // initialize members with saved data
            mSourceId = savedInstanceState.getString( SOURCE_ID );
            mClientSecret = savedInstanceState.getString( CLIENT_SECRET );
            mBitcoinAddress = savedInstanceState.getString( BITCOIN_ADDRESS );
            // getInt and getLong return 0 for a missing key, and the result is autoboxed into the
            // Integer and Long fields.
            mAmount = savedInstanceState.getInt(AMOUNT);
            mSatoshiAmount = savedInstanceState.getLong(SATOSHI_AMOUNT);
            mBitcoinAppUri = savedInstanceState.getString(BITCOIN_APP_URI);
        } else {
            Bundle extras = getIntent().getExtras();
            mSourceId = extras.getString( SOURCE_ID );
            mAmount = extras.getInt( AMOUNT );
            mSatoshiAmount = extras.getLong( SATOSHI_AMOUNT );
            mClientSecret = extras.getString( CLIENT_SECRET );
            mBitcoinAddress = extras.getString( BITCOIN_ADDRESS );
            mBitcoinAppUri = extras.getString( BITCOIN_APP_URI );
        }
        bitcoinAppButton = (TextView) findViewById(R.id.bitcoin_app_button);
        sendValue = (TextView)findViewById(R.id.send_value);
        toValue = (TextView)findViewById(R.id.to_value);
        totalChargesValue = (TextView)findViewById(R.id.total_charges_value);
        statusValue = (TextView)findViewById(R.id.status_value);
        // Currency formatter built from the locale in the app config; used here for the total
        // charge line after ListingItem.getFullDollarPrice converts mAmount.
        nf = NumberFormat.getCurrencyInstance(GFGlobal.getInstance(getApplicationContext()).getConfig().
                getCurrencyLocale());
        totalChargesValue.setText(nf.format( ListingItem.getFullDollarPrice(mAmount)) );
        // Divides by 100,000,000 satoshi per bitcoin, so 50,000,000 satoshi shows as "0.5 BTC".
        // The cast to double keeps the fraction that long division would drop.
        String sendMoneyVal = String.valueOf((double)mSatoshiAmount/100000000) + " BTC";
        sendValue.setText(sendMoneyVal);
        toValue.setText(mBitcoinAddress);

        bitcoinAppButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Hands the wallet URI to whichever installed app handles ACTION_VIEW for it;
                    // if none does, startActivity throws and a toast is shown instead.
                    Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(mBitcoinAppUri));
                    startActivity(i);
                } catch (ActivityNotFoundException e) {
                    Log.e(TAG, "Bitcoin App not found");
                    Toast.makeText(BitcoinProcessingActivity.this, R.string.bitcoin_app_not_found_error,
                            Toast.LENGTH_LONG).show();
                }
            }
        });

        // The first poll happens only after the first 8-second countdown completes, not
        // immediately on open.
        startTimer();
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        savedInstanceState.putString( SOURCE_ID, mSourceId );
        savedInstanceState.putString( CLIENT_SECRET, mClientSecret );
        savedInstanceState.putString( BITCOIN_ADDRESS, mBitcoinAddress );
        savedInstanceState.putInt( AMOUNT, mAmount );
        savedInstanceState.putLong( SATOSHI_AMOUNT, mSatoshiAmount );
        savedInstanceState.putString( BITCOIN_APP_URI, mBitcoinAppUri );
        super.onSaveInstanceState(savedInstanceState);
    }

    /**
     * Prompt for termination of polling service then finish if stop confirmed
     */
    @Override
    public void onBackPressed() {
        // Back does not leave directly: the positive button cancels the pending countdown and
        // finishes, while the negative button only closes the dialog and polling goes on.
        AlertDialog.Builder dialog = new AlertDialog.Builder(this);
        dialog.setPositiveButton(R.string.stop_processing, new DialogInterface
                .OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                mCountdownTimer.cancel();
                finish();
            }
        });
        dialog.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() { //create cancel button
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss(); // simply dismisses dialog box if cancel button pressed
            }
        });
        dialog.setTitle(R.string.stop_bitcoin_payment);
        dialog.setMessage(R.string.stop_bitcoin_payment_message);

        AlertDialog alert = dialog.create(); //create the alert
        alert.show(); //show the alert to the user
    }

    /**
     * Polls to check status of bitcoin payment
     */
    private void pollStripeBitcoin(){
        // The client secret goes in the query string so the source can be read with it; the log
        // line below prints the URL without it.
        String checkApiUrl = "https://api.stripe.com/v1/sources/" + mSourceId +
                "?client_secret=" + mClientSecret;
        StripeAPIRequest req = new StripeAPIRequest( getApplicationContext(), Request.Method.GET,
                checkApiUrl, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                JSONObject jsonObject;
                try {
                    jsonObject = new JSONObject(response);
                    String status = jsonObject.optString("status");
                    // A chargeable source completes the flow, consumed or canceled ends it with a
                    // toast and no result set, and any other status waits another 8 seconds before
                    // polling again.
                    switch (status) {
                        //the polling will return this as a status once the user has sent the Bitcoin
                        case CHARGEABLE_STATUS:
                            Log.d(TAG, "chargeable");
                            statusValue.setText(R.string.completed);
                            statusValue.setTextColor(getResources().getColor(R.color.green));
                            onBitcoinProcessingComplete();
                            break;
                        case CONSUMED_STATUS:
                            Log.d(TAG, "consumed");
                            Toast.makeText(BitcoinProcessingActivity.this, R.string.bitcoin_status_consumed,
                                    Toast.LENGTH_LONG).show();
                            finish();
                            break;
                        case CANCELED_STATUS:
                            Log.d(TAG, "canceled");
                            Toast.makeText(BitcoinProcessingActivity.this, R.string.bitcoin_status_canceled,
                                    Toast.LENGTH_LONG).show();
                            finish();
                            break;
                        default:
                            Log.d(TAG, status);
                            // Only this branch reschedules, so after a JSON parse failure or a
                            // network error no further countdown is started.
                            startTimer();
                    }
                }
                catch (JSONException e)
                {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e(TAG, error.getLocalizedMessage());
            }
        });
        Log.d(TAG, "Polling bitcoin payment: GET " + "https://api.stripe.com/v1/sources/" + mSourceId);
        GFGlobal.getInstance(getApplicationContext()).getRequestQueue().add(req);
    }

    /**
     * Countdown timer
     */
    private void startTimer() {
        //if timer exists, cancel then make a new timer
        if (mCountdownTimer != null) {
            mCountdownTimer.cancel();
        }
        // Counts down 8000 ms with 1000 ms ticks; onTick shows the whole seconds left, for example
        // 7400 ms left becomes 7 through integer division.
        mCountdownTimer = new CountDownTimer(RETRY_TIME, INTERVAL) {
            // Buffer reused for the tick text and cleared at the start of each tick.
            StringBuilder time = new StringBuilder();

            @Override
            public void onTick(long millisUntilFinished) {
                time.setLength(0);
                time.append(getString(R.string.refreshing_in_secs,
                        String.valueOf(Math.round(millisUntilFinished / 1000))));
                statusValue.setText(time.toString());
            }

            @Override
            public void onFinish() {
                statusValue.setText(R.string.refreshing);
                // Each completed countdown sends one poll request; the response handler decides
                // whether another countdown starts.
                pollStripeBitcoin();
            }
        }.start();
    }

    /**
     * Reached only from the chargeable status; the timer is canceled, then the source id is
     * returned under bitcoinSourceId with RESULT_OK.
     */
    private void onBitcoinProcessingComplete() {
        mCountdownTimer.cancel();
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putString("bitcoinSourceId", mSourceId);
        intent.putExtras(bundle);
        setResult(RESULT_OK, intent);
        finish();
    }
}
