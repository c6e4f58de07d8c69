// Stand-in for com.google.android.gms:play-services-wallet (not served by the registry): a
// request to the Google Pay service, held as the JSON of the Google Pay API.
package com.google.android.gms.wallet;

public final class PaymentDataRequest {
    private final String json;

    private PaymentDataRequest(String json) {
        this.json = json;
    }

    public static PaymentDataRequest fromJson(String json) {
        return new PaymentDataRequest(json);
    }

    public String toJson() {
        return json;
    }
}
