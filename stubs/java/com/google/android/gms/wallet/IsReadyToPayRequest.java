// Stand-in for com.google.android.gms:play-services-wallet (not served by the registry): a
// request to the Google Pay service, held as the JSON of the Google Pay API.
package com.google.android.gms.wallet;

public final class IsReadyToPayRequest {
    private final String json;

    private IsReadyToPayRequest(String json) {
        this.json = json;
    }

    public static IsReadyToPayRequest fromJson(String json) {
        return new IsReadyToPayRequest(json);
    }

    public String toJson() {
        return json;
    }
}
