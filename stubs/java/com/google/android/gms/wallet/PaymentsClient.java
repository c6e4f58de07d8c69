// Stand-in for com.google.android.gms:play-services-wallet (not served by the registry): the
// client of the Google Pay service, which is outside this project. isReadyToPay answers from the
// request (a card method with card networks can be paid); loadPaymentData checks the request and
// leaves the payment to the wallet sheet (PaymentSheetActivity), which the shopper completes or
// cancels.
package com.google.android.gms.wallet;

import android.app.Activity;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PaymentsClient {
    private final Activity activity;
    private final int environment;

    PaymentsClient(Activity activity, int environment) {
        this.activity = activity;
        this.environment = environment;
    }

    public Task<Boolean> isReadyToPay(IsReadyToPayRequest request) {
        try {
            // The request alone decides here, so existingPaymentMethodRequired is ignored. The
            // service also weighs the device and, when that flag is set, the cards the shopper has
            // saved.
            return Tasks.forResult(cardNetworks(new JSONObject(request.toJson())).length() > 0);
        } catch (JSONException e) {
            return Tasks.forException(new ApiException(new Status(CommonStatusCodes.DEVELOPER_ERROR, e.getMessage())));
        }
    }

    /**
     * A request the wallet can't serve fails at once with DEVELOPER_ERROR; a valid one fails with
     * PaymentSheetActivity.Required, which holds what it takes to show the sheet.
     */
    public Task<PaymentData> loadPaymentData(PaymentDataRequest request) {
        try {
            JSONObject json = new JSONObject(request.toJson());
            if (cardNetworks(json).length() == 0) throw new JSONException("no card payment method with card networks");
            json.getJSONObject("transactionInfo").getString("currencyCode");
            json.getJSONObject("merchantInfo");
            // The library fails this task with a ResolvableApiException holding a PendingIntent.
            // Here the task fails with PaymentSheetActivity.Required, which holds a plain Intent
            // that TaskResultContracts.GetPaymentDataResult opens.
            return Tasks.forException(new PaymentSheetActivity.Required(activity, json.toString(), environment));
        } catch (JSONException e) {
            return Tasks.forException(new ApiException(new Status(CommonStatusCodes.DEVELOPER_ERROR, e.getMessage())));
        }
    }

    /** The request's first CARD method, or null when it has none. */
    static JSONObject cardMethod(JSONObject request) throws JSONException {
        JSONArray methods = request.getJSONArray("allowedPaymentMethods");
        for (int i = 0; i < methods.length(); i++) {
            JSONObject method = methods.getJSONObject(i);
            if ("CARD".equals(method.optString("type"))) {
                return method;
            }
        }
        return null;
    }

    /** The card networks of the request's first CARD method; empty when it has none. */
    static JSONArray cardNetworks(JSONObject request) throws JSONException {
        JSONObject method = cardMethod(request);
        return method == null ? new JSONArray() : method.getJSONObject("parameters").getJSONArray("allowedCardNetworks");
    }
}
