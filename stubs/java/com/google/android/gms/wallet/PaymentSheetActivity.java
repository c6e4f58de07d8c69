// Stand-in for com.google.android.gms:play-services-wallet (not served by the registry): the
// Google Pay payment sheet, a screen of the Google Pay service, which is outside this project. It
// shows what a payment data request asks for (merchant, total, the first allowed card network)
// and answers Pay with payment data built from that request: the card's network (and its billing
// address when the request asks for it) and a gateway
// token that carries the request's merchant, transaction and a message id, with a SHA-256 digest
// standing where the service puts its signature. Cancel (or back) answers RESULT_CANCELED; a
// request it can't read answers RESULT_ERROR (1) with a status.
package com.google.android.gms.wallet;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Base64;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public class PaymentSheetActivity extends Activity {
    public static final String EXTRA_STATUS = "com.google.android.gms.wallet.STATUS";
    /** View tags of the sheet's buttons. */
    public static final String PAY = "wallet_sheet_pay";
    public static final String CANCEL = "wallet_sheet_cancel";

    static final String EXTRA_REQUEST = "com.google.android.gms.wallet.REQUEST";
    static final String EXTRA_ENVIRONMENT = "com.google.android.gms.wallet.ENVIRONMENT";
    private static final int RESULT_ERROR = AutoResolveHelper.RESULT_ERROR;
    /**
     * Every payment answers with this one card ending, where the Google Pay sheet gives the last
     * four digits of the card the shopper picks.
     */
    private static final String LAST4 = "1111";
    /** The billing address of the shopper's card in the wallet, in the FULL format. */
    private static final String BILLING_ADDRESS = "{\"name\":\"Wallet Shopper\",\"address1\":\"1 Wallet Way\",\"address2\":\"\","
            + "\"address3\":\"\",\"locality\":\"Mountain View\",\"administrativeArea\":\"CA\",\"countryCode\":\"US\","
            + "\"postalCode\":\"94043\",\"sortingCode\":\"\"}";

    /** A loadPaymentData task that needs the shopper: it holds the sheet's intent. */
    public static final class Required extends ApiException {
        private final Intent intent;

        Required(Context context, String request, int environment) {
            super(new Status(CommonStatusCodes.RESOLUTION_REQUIRED, "the payment sheet must be shown"));
            intent = new Intent(context, PaymentSheetActivity.class)
                    .putExtra(EXTRA_REQUEST, request)
                    .putExtra(EXTRA_ENVIRONMENT, environment);
        }

        public Intent intent() {
            return intent;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_CANCELED);
        JSONObject request;
        JSONObject method;
        try {
            request = new JSONObject(getIntent().getStringExtra(EXTRA_REQUEST));
            method = cardMethod(request);
        } catch (JSONException | NullPointerException e) {
            setResult(RESULT_ERROR, new Intent().putExtra(EXTRA_STATUS, new Status(CommonStatusCodes.DEVELOPER_ERROR, String.valueOf(e.getMessage()))));
            finish();
            return;
        }
        JSONObject total = request.optJSONObject("transactionInfo");
        String network = method.optJSONObject("parameters").optJSONArray("allowedCardNetworks").optString(0);
        LinearLayout sheet = new LinearLayout(this);
        sheet.setOrientation(LinearLayout.VERTICAL);
        sheet.setPadding(48, 48, 48, 48);
        boolean test = getIntent().getIntExtra(EXTRA_ENVIRONMENT, WalletConstants.ENVIRONMENT_PRODUCTION) == WalletConstants.ENVIRONMENT_TEST;
        sheet.addView(text("Google Pay" + (test ? " (test)" : "")));
        sheet.addView(text(request.optJSONObject("merchantInfo").optString("merchantName")));
        sheet.addView(text(total.optString("totalPrice") + " " + total.optString("currencyCode")));
        sheet.addView(text(network + " •••• " + LAST4));
        sheet.addView(button("Pay", PAY, () -> pay(request, method, network)));
        sheet.addView(button("Cancel", CANCEL, this::finish));
        setContentView(sheet);
    }

    private void pay(JSONObject request, JSONObject method, String network) {
        try {
            setResult(RESULT_OK, new Intent().putExtra(PaymentData.EXTRA_PAYMENT_DATA, paymentData(request, method, network)));
        } catch (Exception e) {
            setResult(RESULT_ERROR, new Intent().putExtra(EXTRA_STATUS, new Status(CommonStatusCodes.INTERNAL_ERROR, String.valueOf(e.getMessage()))));
        }
        finish();
    }

    private static String paymentData(JSONObject request, JSONObject method, String network) throws Exception {
        JSONObject parameters = method.getJSONObject("parameters");
        JSONObject spec = method.optJSONObject("tokenizationSpecification");
        JSONObject gateway = spec == null ? new JSONObject() : spec.optJSONObject("parameters");
        // The signed message here is readable JSON holding the request's gateway and transaction
        // and the first allowed auth method. The service's ECv2 signed message holds only an
        // encrypted payload, an ephemeral public key and a tag, and its token also carries an
        // intermediate signing key.
        JSONObject signed = new JSONObject()
                .put("messageId", UUID.randomUUID().toString())
                .put("gateway", gateway == null ? "" : gateway.optString("gateway"))
                .put("gatewayMerchantId", gateway == null ? "" : gateway.optString("gatewayMerchantId"))
                .put("paymentMethod", "CARD")
                .put("paymentMethodDetails", new JSONObject()
                        .put("authMethod", parameters.getJSONArray("allowedAuthMethods").optString(0))
                        .put("cardNetwork", network)
                        .put("last4", LAST4))
                .put("transactionInfo", request.getJSONObject("transactionInfo"));
        String message = signed.toString();
        byte[] digest = MessageDigest.getInstance("SHA-256").digest(message.getBytes(StandardCharsets.UTF_8));
        JSONObject token = new JSONObject()
                .put("protocolVersion", "ECv2")
                .put("signature", Base64.encodeToString(digest, Base64.NO_WRAP))
                .put("signedMessage", message);
        return new JSONObject()
                .put("apiVersion", request.optInt("apiVersion", 2))
                .put("apiVersionMinor", request.optInt("apiVersionMinor", 0))
                .put("paymentMethodData", new JSONObject()
                        .put("type", "CARD")
                        .put("description", network + " •••• " + LAST4)
                        .put("info", info(parameters, network))
                        .put("tokenizationData", new JSONObject()
                                .put("type", spec == null ? "PAYMENT_GATEWAY" : spec.optString("type", "PAYMENT_GATEWAY"))
                                .put("token", token.toString())))
                .toString();
    }

    /** The card's info, with the shopper's billing address when the card method asks for it. */
    private static JSONObject info(JSONObject parameters, String network) throws JSONException {
        JSONObject info = new JSONObject().put("cardNetwork", network).put("cardDetails", LAST4);
        // billingAddressParameters is never read, so the FULL address comes back every time. The
        // service returns only the name, country code and postal code for the MIN format, its
        // default, and adds a phone number when one is asked for.
        if (parameters.optBoolean("billingAddressRequired")) {
            info.put("billingAddress", new JSONObject(BILLING_ADDRESS));
        }
        return info;
    }

    private static JSONObject cardMethod(JSONObject request) throws JSONException {
        if (PaymentsClient.cardNetworks(request).length() == 0) throw new JSONException("no card networks");
        return PaymentsClient.cardMethod(request);
    }

    private TextView text(String value) {
        TextView view = new TextView(this);
        view.setText(value);
        view.setTextSize(18);
        return view;
    }

    private Button button(String label, String tag, Runnable onClick) {
        Button button = new Button(this);
        button.setText(label);
        button.setTag(tag);
        button.setOnClickListener(v -> onClick.run());
        return button;
    }
}
