package com.obderen.gameflip.libs;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import com.google.android.gms.wallet.PaymentsClient;
import com.google.android.gms.wallet.Wallet;
import com.google.android.gms.wallet.WalletConstants;
import com.obderen.gameflip.GFGlobal;
import com.obderen.gameflip.R;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Contains helper static methods for dealing with the Payments API.
 */
public class PaymentUtils {
    /**
     * 1,000,000 micros per currency unit.
     */
    private static final BigDecimal MICROS = new BigDecimal(1000000d);
    /**
     * 10,000 micros per cent: 250 cents times 10,000 is 2,500,000 micros, which is 2.50.
     */
    private static final BigDecimal MICROS_FOR_CENTS = new BigDecimal(10000d);

    private PaymentUtils() {}

    /**
     * Create a Google Pay API base request object with properties used in all requests.
     *
     * @return Google Pay API base request object.
     * @throws JSONException
     */
    private static JSONObject getBaseRequest() throws JSONException {
        return new JSONObject()
                .put("apiVersion", 2)
                .put("apiVersionMinor", 0);
    }

    /**
     * Creates an instance of {@link PaymentsClient} for use in an {@link Activity}, using the
     * environment chosen by the "ENV_LIVE" preference.
     *
     * @param activity is the caller's activity.
     */
    public static PaymentsClient createPaymentsClient(Activity activity) {
        // The environment defaults to production when the preference is absent.
        SharedPreferences prefs = activity.getSharedPreferences("com.obderen.gameflip.preferences", Context.MODE_PRIVATE);
        int environment;
        if(prefs.getBoolean("ENV_LIVE", true)) {
            environment = WalletConstants.ENVIRONMENT_PRODUCTION;
        } else {
            environment = WalletConstants.ENVIRONMENT_TEST;
        }
        Wallet.WalletOptions walletOptions =
                new Wallet.WalletOptions.Builder().setEnvironment(environment).build();
        return Wallet.getPaymentsClient(activity, walletOptions);
    }

    /**
     * Gateway Tokenization Specification.
     */
    private static JSONObject getGatewayTokenizationSpecification(Activity activity, String gateway) throws JSONException {
        JSONObject tokenizationSpecification = new JSONObject();
        try {
            tokenizationSpecification.put("type", "PAYMENT_GATEWAY");
            String gatewayName;
            String gatewayMerchantId;

            // Any gateway other than "checkout" goes to authorizenet, with its merchant id taken
            // from the config.
            switch(gateway) {
                case "checkout":
                    gatewayName = "checkoutltd";
                    gatewayMerchantId = Utils.isLive(activity.getApplicationContext()) ?
                            "CHECKOUT_LIVE_PUBLIC_KEY" :
                            "CHECKOUT_SANDBOX_PUBLIC_KEY";
                    break;
                default:
                    gatewayName = "authorizenet";
                    GFGlobal global = GFGlobal.getInstance(activity.getApplicationContext());
                    gatewayMerchantId = global.getConfig().getAuthorizeNetMerchantId();
            }

            JSONObject parameters = new JSONObject();
            parameters.put("gateway", gatewayName);
            parameters.put("gatewayMerchantId", gatewayMerchantId);
            tokenizationSpecification.put("parameters", parameters);
        } catch(JSONException e) {
            e.printStackTrace();
        }

        return tokenizationSpecification;
    }

    /**
     * Card networks supported by your app and your gateway.
     *
     * @return allowed card networks
     * @see <a
     *     href="https://developers.google.com/pay/api/android/reference/object#CardParameters">CardParameters</a>
     */
    private static JSONArray getAllowedCardNetworks() throws JSONException {
        return Constants.SUPPORTED_NETWORKS;
    }

    /**
     * Card authentication methods supported by your app and your gateway.
     *
     * @return allowed card authentication methods
     * @see <a
     *     href="https://developers.google.com/pay/api/android/reference/object#CardParameters">CardParameters</a>
     */
    private static JSONArray getAllowedCardAuthMethods() throws JSONException {
        return Constants.SUPPORTED_METHODS;
    }

    /**
     * Describe your app's support for the CARD payment method.
     *
     * <p>The provided properties are applicable to both an IsReadyToPayRequest and a
     * PaymentDataRequest.
     *
     * @return a CARD PaymentMethod object describing accepted cards
     * @throws JSONException
     * @see <a
     *     href="https://developers.google.com/pay/api/android/reference/object#PaymentMethod">PaymentMethod</a>
     */
    private static JSONObject getBaseCardPaymentMethod() throws JSONException {
        JSONObject cardPaymentMethod = new JSONObject();
        cardPaymentMethod.put("type", "CARD");

        JSONObject parameters = new JSONObject();
        parameters.put("allowedAuthMethods", getAllowedCardAuthMethods());
        parameters.put("allowedCardNetworks", getAllowedCardNetworks());
        // Require the billing address associated with the card.
        parameters.put("billingAddressRequired", true);
        // Card requests ask for both a full billing address and assurance details.
        parameters.put("assuranceDetailsRequired", true);

        JSONObject billingAddressParameters = new JSONObject();
        billingAddressParameters.put("format", "FULL");

        parameters.put("billingAddressParameters", billingAddressParameters);

        cardPaymentMethod.put("parameters", parameters);

        return cardPaymentMethod;
    }

    private static JSONObject getCardPaymentMethod(Activity activity, String gateway) throws JSONException {
        JSONObject cardPaymentMethod = getBaseCardPaymentMethod();
        cardPaymentMethod.put("tokenizationSpecification", getGatewayTokenizationSpecification(activity, gateway));

        return cardPaymentMethod;
    }

    /**
     * An object describing accepted forms of payment by your app, used to determine a viewer's
     * readiness to pay.
     *
     * @return API version and payment methods supported by the app
     * @see <a
     *     href="https://developers.google.com/pay/api/android/reference/request-objects#IsReadyToPayRequest">IsReadyToPayRequest</a>
     */
    public static JSONObject getIsReadyToPayRequest() {
        try {
            JSONObject isReadyToPayRequest = getBaseRequest();
            isReadyToPayRequest.put(
                    "allowedPaymentMethods", new JSONArray().put(getBaseCardPaymentMethod()));
            return isReadyToPayRequest;
        } catch(JSONException e) {
            // Callers receive null, not an exception, when building the request fails.
            return null;
        }
    }

    /**
     * Provides details about the order total.
     *
     * @param price total amount of the offer
     * @return information about the requested payment
     * @throws JSONException
     * @see <a
     *     href="https://developers.google.com/pay/api/android/reference/object#TransactionInfo">TransactionInfo</a>
     */
    private static JSONObject getTransactionInfo(String price, String currencyCode, String countryCode)
            throws JSONException {
        JSONObject transactionInfo = new JSONObject();
        transactionInfo.put("totalPrice", price);
        // A FINAL total means price must already be the amount charged, as a decimal string, e.g.
        // "2.50".
        transactionInfo.put("totalPriceStatus", "FINAL");
        if(countryCode != null)
            transactionInfo.put("countryCode", countryCode);
        transactionInfo.put("currencyCode", currencyCode);

        return transactionInfo;
    }

    /**
     * Information about the merchant requesting payment information.
     *
     * @return information about the merchant
     * @throws JSONException
     * @see <a
     *     href="https://developers.google.com/pay/api/android/reference/object#MerchantInfo">MerchantInfo</a>
     */
    private static JSONObject getMerchantInfo(Activity activity) throws JSONException {
        return new JSONObject()
                .put("merchantId", activity.getResources().getString(R.string.google_pay_merchant_id))
                .put("merchantName", "Example Store");
    }

    /**
     * An object describing information requested in a Google Pay payment sheet
     *
     * @return payment data request object
     */
    public static JSONObject getPaymentDataRequest(Activity activity, String gateway, String price, String currencyCode, String countryCode) {
        try {
            JSONObject paymentDataRequest = getBaseRequest();
            paymentDataRequest.put(
                    "allowedPaymentMethods", new JSONArray().put(getCardPaymentMethod(activity, gateway)));
            paymentDataRequest.put("transactionInfo", getTransactionInfo(price, currencyCode, countryCode));
            paymentDataRequest.put("merchantInfo", getMerchantInfo(activity));

            /* The shipping address requirement is a top-level property of the
             * PaymentDataRequest JSON object. */
            paymentDataRequest.put("emailRequired", true);
            paymentDataRequest.put("shippingAddressRequired", true);

            JSONObject shippingAddressParameters = new JSONObject();
            shippingAddressParameters.put("phoneNumberRequired", false);
            shippingAddressParameters.put("allowedCountryCodes", Constants.SUPPORTED_COUNTRIES);
            paymentDataRequest.put("shippingAddressParameters", shippingAddressParameters);

            return paymentDataRequest;
        } catch(JSONException e) {
            return null;
        }
    }

    /**
     * Converts micros to a string format accepted by PaymentDataRequest.
     *
     * @param micros value of the price
     */
    public static String microsToString(long micros) {
        // 2,500,000 micros gives "2.50"; halves round to even.
        return new BigDecimal(micros).divide(MICROS).setScale(2, RoundingMode.HALF_EVEN).toString();
    }

    /**
     * Converts cents to micros.
     *
     * @param cents value of the price
     */
    public static long centsToMicros(double cents) {
        // The scale only applies before longValue, which truncates any fraction of a micro.
        return new BigDecimal(cents)
                .multiply(MICROS_FOR_CENTS)
                .setScale(2, RoundingMode.HALF_EVEN)
                .longValue();
    }

    /**
     * Builds a page that auto-posts every pay param as a hidden field to action as soon as it
     * loads.
     */
    public static String createBoaCompraWebForm(JSONObject payParams, String action) {
        String form = "<html><head></head><body onload=\"document.billing.submit();\">\n" +
                "  <form id=\"pay_params\" method=\"POST\" name=\"billing\" action=\"" + TextUtils.htmlEncode(action) + "\" >";

        // keys() is iterated directly, so form field order follows the JSONObject's key order.
        for(Iterator<String> it = payParams.keys();it.hasNext(); ) {
            String k = it.next();
            try {
                // attribute values are HTML-escaped so pay params cannot break out of the markup
                String name = TextUtils.htmlEncode(k);
                form += "<input type=\"hidden\" name=\"" + name + "\" id=\"" + name + "\" value=\""
                        + TextUtils.htmlEncode(String.valueOf(payParams.get(k))) + "\">";
            }
            catch(JSONException e) {
                e.printStackTrace();
                Log.e("PaymentUtils", "Could not find " + k + " in pay params");
            }
        }
        form += "</form>\n" +
                "</body></html>";

        return form;
    }

}
