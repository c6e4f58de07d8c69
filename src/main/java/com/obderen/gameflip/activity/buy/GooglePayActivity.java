/*
 * Runs one Google Pay checkout for the amount and payment provider given by the launcher, and
 * returns a provider-specific token with the billing address. onCreate reads "paymentAmount" and
 * PROVIDER from the intent, or from saved state after recreation, then requestPayment builds the
 * request through PaymentUtils and opens the Google Pay sheet through AutoResolveHelper. The
 * sheet's result comes back to onActivityResult. On success, handlePaymentSuccess maps the billing
 * address, builds the token with tokenizeGooglePayPaymentData, sets RESULT_OK with
 * "paymentMethod", "googlePayToken" and "addressKey", and finishes. Cancel and error finish
 * without setting a result.
 */
package com.obderen.gameflip.activity.buy;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Base64;
import android.util.Log;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.wallet.AutoResolveHelper;
import com.google.android.gms.wallet.PaymentData;
import com.google.android.gms.wallet.PaymentDataRequest;
import com.google.android.gms.wallet.PaymentsClient;
import com.obderen.gameflip.GFGlobal;
import com.obderen.gameflip.R;
import com.obderen.gameflip.libs.PaymentUtils;
import com.obderen.gameflip.libs.Utils;
import com.obderen.gameflip.models.ShippingAddress;

import org.json.JSONException;
import org.json.JSONObject;

public class GooglePayActivity extends AppCompatActivity {
    private static final String TAG = "GooglePayActivity";
    /**
     * Amount given to PaymentUtils.centsToMicros when the request is built.
     */
    private double chargePrice;
    /**
     * Provider name that selects both the request built by PaymentUtils and the token format
     * returned.
     */
    private String mProvider;

    // arbitrarily-picked constant integer you define to track a request for payment data activity
    private static final int LOAD_PAYMENT_DATA_REQUEST_CODE = 153;

    // A client for interacting with the Google Pay API.
    private PaymentsClient mPaymentsClient;


    /**
     * Key for the provider both in the launching intent and in the saved instance state.
     */
    public static final String PROVIDER = "PROVIDER";

    /**
     * These defaults remain if the intent lacks either extra, because onCreate then returns before
     * reading them.
     */
    public GooglePayActivity() {
        chargePrice = 0.00;
        mProvider = "";
    }

    /**
     * Saving both values lets onCreate's else branch restore them after recreation without the
     * intent.
     */
    @Override
    protected void onSaveInstanceState(Bundle bundle) {

        super.onSaveInstanceState(bundle);

        bundle.putDouble("paymentAmount", chargePrice);
        bundle.putString(PROVIDER, mProvider);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_google_pay);

        Utils.padInsets(findViewById(android.R.id.content));

        if (savedInstanceState == null){
            Intent intent = getIntent();

            // If either extra is missing, onCreate returns before requestPayment, so no payment
            // sheet is shown.
            if (intent.getExtras() == null || !intent.getExtras().containsKey("paymentAmount")
                    || !intent.getExtras().containsKey(PROVIDER)){
                return;
            }

            chargePrice = intent.getExtras().getDouble("paymentAmount");
            mProvider = intent.getExtras().getString(PROVIDER);
        }
        else{
            // After recreation, the values come from saved state and requestPayment runs again
            // below.
            chargePrice = savedInstanceState.getDouble("paymentAmount");
            mProvider = savedInstanceState.getString(PROVIDER);
        }

        setTitle(R.string.google_pay);
        requestPayment();
    }


    /**
     * Handle a resolved activity from the Google Pay payment sheet.
     *
     * @param requestCode Request code originally supplied to AutoResolveHelper in requestPayment().
     * @param data Intent passed back to your Activity's onActivityResult from the SDK.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Value passed in from AutoResolveHelper
        super.onActivityResult(requestCode, resultCode, data);
        // Only the payment request code is handled; results for other codes pass through
        // untouched.
        switch (requestCode) {

            case LOAD_PAYMENT_DATA_REQUEST_CODE:
                switch (resultCode) {

                    case Activity.RESULT_OK:
                        PaymentData paymentData = PaymentData.getFromIntent(data);
                        handlePaymentSuccess(paymentData);
                        break;
                    case Activity.RESULT_CANCELED:
                        // The user cancelled the payment attempt
                        finish();
                        break;

                    // The error status code is only logged, and the activity finishes without a
                    // result, which Android reports to the caller as RESULT_CANCELED.
                    case AutoResolveHelper.RESULT_ERROR:
                        Status status = AutoResolveHelper.getStatusFromIntent(data);
                        handleError(status.getStatusCode());

                        finish();
                        break;
                }
        }
    }


    /**
     * PaymentData response object contains the payment information, as well as any additional
     * requested information, such as billing and shipping address.
     *
     * @param paymentData A response object returned by Google after a payer approves payment.
     */
    private void handlePaymentSuccess(PaymentData paymentData) {
        // If PaymentData has no JSON, the method returns early without setting a result.
        final String paymentInfo = paymentData.toJson();
        if (paymentInfo == null) {
            return;
        }

        try {

            // getJSONObject throws if "paymentMethodData", "info" or "billingAddress" is missing;
            // the catch below logs it and returns without setting a result.
            JSONObject paymentMethodData = new JSONObject(paymentInfo).getJSONObject("paymentMethodData");
            JSONObject info = paymentMethodData.getJSONObject("info");

            JSONObject billingAddress = info.getJSONObject("billingAddress");

            Log.d("TAG",billingAddress.toString());
            // Maps Google Pay's billing address fields (name, address lines, locality,
            // administrative area, postal code, country code) onto a ShippingAddress, passing
            // empty strings for the first two arguments.
            final ShippingAddress address = new ShippingAddress(
                    "", "",
                    billingAddress.optString("name"),
                    billingAddress.optString("address1"),
                    billingAddress.optString("address2"),
                    billingAddress.optString("locality"),
                    billingAddress.optString("administrativeArea"),
                    billingAddress.optString("postalCode"),
                    billingAddress.optString("countryCode")
            );

            // If tokenizing throws, a toast is shown and no result is set; the finally block
            // closes the activity either way, so RESULT_OK is sent only when a token was built.
            try {


                Intent intent = new Intent();

                Bundle bundle = new Bundle();
                bundle.putString("paymentMethod", "googlepay");
                bundle.putString("googlePayToken", tokenizeGooglePayPaymentData(paymentMethodData));
                bundle.putParcelable("addressKey", address);
                intent.putExtras(bundle);
                setResult(RESULT_OK, intent);

            } catch (Exception e) {
                Toast.makeText(this,R.string.error_occurred,Toast.LENGTH_SHORT).show();
                e.printStackTrace();
            }
            finally {
                finish();
            }



        } catch (JSONException e) {

            Log.e("handlePaymentSuccess", "Error: " + e.toString());

            return;
        }
    }

    /**
     * Builds the token by provider. For "checkout" it is the raw gateway token. For
     * "authorize_net" it is the raw token in URL-safe, unwrapped Base64. For any other provider it
     * is that same Base64 form of a wrapper JSON, {"paymentMethodData": ...}. It throws if
     * tokenizationData or its token is missing.
     */
    public String tokenizeGooglePayPaymentData(JSONObject paymentMethodData) throws Exception {
        JSONObject googlePayObject = new JSONObject();

        googlePayObject.put("paymentMethodData", paymentMethodData);

        JSONObject tokenizationData = paymentMethodData.getJSONObject("tokenizationData");

        String paymentToken = tokenizationData.getString("token");



        String googlePayJson = googlePayObject.toString();
        // checkout takes the raw gateway token
        String tokenFinal = paymentToken;
        if(!mProvider.equals("checkout") ) {

            if(mProvider.equals("authorize_net"))
                tokenFinal = Base64.encodeToString(paymentToken.getBytes(), Base64.URL_SAFE | Base64.NO_WRAP);
            else
                tokenFinal = Base64.encodeToString(googlePayJson.getBytes(), Base64.URL_SAFE | Base64.NO_WRAP);
        }
        return tokenFinal;
    }


    /**
     * Only logs the status code; the caller finishes the activity.
     */
    private void handleError(int statusCode) {
        Log.w("loadPaymentData failed", String.format("Error code: %d", statusCode));
    }

    /**
     * Converts chargePrice to micros and then to a price string, reads the currency from the
     * global config, and builds the request JSON. If PaymentUtils returns no JSON, or no request
     * can be made from it, nothing is shown. Otherwise AutoResolveHelper shows the sheet and
     * delivers its outcome to onActivityResult under LOAD_PAYMENT_DATA_REQUEST_CODE.
     */
    public void requestPayment() {
        long microsPrice = PaymentUtils.centsToMicros(chargePrice);

        String price = PaymentUtils.microsToString(microsPrice);
        mPaymentsClient = PaymentUtils.createPaymentsClient(this);


        GFGlobal configGlobal = GFGlobal.getInstance(getApplicationContext());

        String currencyCode = configGlobal.getConfig().getCurrencyCode();

        JSONObject paymentDataRequestJson = PaymentUtils.getPaymentDataRequest(this, mProvider, price, currencyCode, null);
        if (paymentDataRequestJson == null) {
            return;
        }
        Log.d(TAG, paymentDataRequestJson.toString());
        PaymentDataRequest request =
                PaymentDataRequest.fromJson(paymentDataRequestJson.toString());
        if (request != null) {

            Log.d(TAG, "Trigger Google Pay popup");
            AutoResolveHelper.resolveTask(mPaymentsClient.loadPaymentData(request),this, LOAD_PAYMENT_DATA_REQUEST_CODE);
        }
    }
}
