/*
 * Runs a one-time PayPal payment through the Braintree SDK and returns the outcome to the calling
 * activity. onCreate reads the client token and charge amount, shows the progress dialog, creates
 * a BraintreeFragment for this activity and starts the PayPal request; the SDK then reports back
 * through the four listener interfaces this class implements. A PayPal nonce is wrapped in a
 * PayPalAccount and returned with RESULT_OK. Disabled PayPal, a cancel, an error or another nonce
 * type go through abort, which returns RESULT_CANCELED with a message. Each of these result paths
 * dismisses the progress dialog before finishing.
 */
package com.obderen.gameflip.activity.buy;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.braintreepayments.api.BraintreeFragment;
import com.braintreepayments.api.PayPal;
import com.braintreepayments.api.exceptions.ErrorWithResponse;
import com.braintreepayments.api.exceptions.InvalidArgumentException;
import com.braintreepayments.api.interfaces.BraintreeCancelListener;
import com.braintreepayments.api.interfaces.BraintreeErrorListener;
import com.braintreepayments.api.interfaces.ConfigurationListener;
import com.braintreepayments.api.interfaces.PaymentMethodNonceCreatedListener;
import com.braintreepayments.api.models.Configuration;
import com.braintreepayments.api.models.PayPalAccountNonce;
import com.braintreepayments.api.models.PayPalRequest;
import com.braintreepayments.api.models.PaymentMethodNonce;
import com.obderen.gameflip.GFGlobal;
import com.obderen.gameflip.activity.BaseActivity;
import com.obderen.gameflip.models.ListingItem;
import com.obderen.gameflip.models.PayPalAccount;
import com.obderen.gameflip.models.ShippingAddress;

/**
 * Activity for implementing Braintree APIs for PayPal integration
 */
public class BrainTreeActivity extends BaseActivity implements
        PaymentMethodNonceCreatedListener,
        ConfigurationListener,
        BraintreeErrorListener,
        BraintreeCancelListener
{
    private static final String TAG = "BrainTreeActivity";

    /**
     * Intent extra and saved-state key for the Braintree client token that the fragment is created
     * with.
     */
    public static final String CLIENT_TOKEN = "client_token";
    public static final String PAYPAL_ACCOUNT_KEY = "paypalAccountKey";
    /**
     * Extra key under which abort returns its message to the caller.
     */
    public static final String CANCEL_MESSAGE = "message";

    private String mClientKey;
    private BraintreeFragment mBraintreeFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intentExtras = getIntent();
        // Used when neither saved state nor the intent supplies an amount; the intent branch also
        // falls back to 1.0 when the paymentAmount extra is missing.
        double chargeAmount = 1.0; // Just a value for initialization

        if( savedInstanceState != null) {
            mClientKey = savedInstanceState.getString( CLIENT_TOKEN );
            chargeAmount = savedInstanceState.getDouble( "paymentAmount" );
        } else if (intentExtras != null) {
            mClientKey = intentExtras.getStringExtra( CLIENT_TOKEN );
            chargeAmount = intentExtras.getDoubleExtra( "paymentAmount", 1.0 );
        }

        try {
            // Show progress dialog while PayPal comes up
            mProgressDialog.show();

            // The catch below handles the InvalidArgumentException that this setup can throw, such
            // as for a token the SDK cannot use.
            mBraintreeFragment = BraintreeFragment.newInstance(this, mClientKey);
            // ListingItem.getDollarPrice converts the amount, which is then formatted with two
            // decimals in the configured currency locale; the request names USD and asks PayPal
            // for a shipping address.
            PayPalRequest request = new PayPalRequest( String.format(
                    GFGlobal.getInstance(getApplicationContext()).getConfig().getCurrencyLocale(),
                    "%.2f", ListingItem.getDollarPrice(chargeAmount) ) )
                    .currencyCode( "USD" )
                    .shippingAddressRequired(true);
            PayPal.requestOneTimePayment(mBraintreeFragment, request);
        } catch (InvalidArgumentException exc) {
            // On this failure the activity stays open with a toast and sets no result.
            Log.e( TAG, "Cannot initialize BrainTreeFragment: " + exc.getMessage() );
            Toast.makeText(this, exc.getLocalizedMessage(),
                    Toast.LENGTH_LONG).show();
            if (mProgressDialog != null && mProgressDialog.isShowing()) {
                mProgressDialog.dismiss();
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        savedInstanceState.putString( CLIENT_TOKEN, mClientKey );
        super.onSaveInstanceState(savedInstanceState);
    }

    @Override
    public void onPaymentMethodNonceCreated(PaymentMethodNonce paymentMethod) {
        // Hide the progress dialog
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }

        // Only PayPal nonces are accepted; any other nonce type goes back to the caller as a
        // cancel with a message naming its type label.
        if( paymentMethod instanceof PayPalAccountNonce ) {
            PayPalAccount payPalAccount = PayPalAccount.createInstance( (PayPalAccountNonce)paymentMethod );

            Log.d( TAG, "Nonce received" );

            String email = payPalAccount.getEmail();
            String firstName = payPalAccount.getFirstName();
            String lastName = payPalAccount.getLastName();
            String phone = payPalAccount.getPhone();

            Log.d( TAG, "PayPal email: " + email );
            Log.d( TAG, "PayPal firstName: " + firstName );
            Log.d( TAG, "PayPal lastName: " + lastName );
            Log.d( TAG, "PayPal phone: " + phone );

            ShippingAddress billingAddress = payPalAccount.getBillingAddress();
            if( billingAddress != null ) {
                Log.d(TAG, "Billing address: " + billingAddress.toString());
            }

            ShippingAddress shippingAddress = payPalAccount.getShippingAddress();
            if( shippingAddress != null ) {
                Log.d(TAG, "Shipping address: " + shippingAddress.toString());
            }

            // Send back the nonce for processing
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            // PayPalAccount is stored as a Parcelable, so the caller reads it back with
            // PAYPAL_ACCOUNT_KEY; the paymentMethod extra names the flow that produced the result.
            bundle.putParcelable(PAYPAL_ACCOUNT_KEY, payPalAccount);
            bundle.putString("paymentMethod", "paypal");
            intent.putExtras(bundle);
            setResult(RESULT_OK, intent);
            finish();
        } else {
            Log.w( TAG, "Unsupported payment method: " + paymentMethod.getTypeLabel() );
            String message = "Unsupported payment method: " + paymentMethod.getTypeLabel();
            abort( message );
        }
    }

    @Override
    public void onConfigurationFetched(Configuration configuration) {
        // The fetched Braintree configuration says whether PayPal is enabled; if it is off the
        // activity aborts, otherwise this callback only logs.
        boolean isPayPalEnabled = configuration.getPayPal().isEnabled();
        Log.d( TAG, "Config: " + configuration.toJson() );
        Log.d( TAG, "PayPal enabled: " + isPayPalEnabled);
        if( !isPayPalEnabled ) {
            String message = "PayPal not enabled";
            abort( message );
        }
    }

    @Override
    public void onCancel(int requestCode) {
        // PayPal was canceled
        Log.w( TAG, "BrainTree canceled: " + requestCode );
        abort( "PayPal canceled");
    }

    @Override
    public void onError(Exception error) {
        // ErrorWithResponse carries the gateway's error response string, which becomes the
        // message; other exceptions pass their localized message instead.
        if (error instanceof ErrorWithResponse) {
            ErrorWithResponse origError = (ErrorWithResponse) error;

            Log.e(TAG, origError.getErrorResponse());
            abort(origError.getErrorResponse());
        } else {
            Throwable t = error.fillInStackTrace();
            Log.e(TAG, error.getMessage());
            Log.e(TAG, t.getMessage());
            abort(error.getLocalizedMessage());
        }
    }

    /**
     * Returns to the calling activity with a canceled result, passing back an error message
     * to be displayed there. Also closes the progress dialog.
     * @param message error message for display in parent Activity
     */
    private void abort(String message ) {
        // Hide the progress dialog
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
        Intent intent = new Intent();
        intent.putExtra( CANCEL_MESSAGE, message);
        // RESULT_CANCELED with the CANCEL_MESSAGE extra is how every abort reason reaches the
        // caller.
        setResult(RESULT_CANCELED, intent);
        finish();
    }
}
