// Stand-in for com.google.android.gms:play-services-wallet (not served by the registry): a request
// of the retired full-wallet API, as its builder sets it.
package com.google.android.gms.wallet;

public final class FullWalletRequest {
    Cart cart;
    String googleTransactionId;

    public static Builder newBuilder() {
        return new FullWalletRequest().new Builder();
    }

    public final class Builder {
        public Builder setCart(Cart value) { cart = value; return this; }
        public Builder setGoogleTransactionId(String value) { googleTransactionId = value; return this; }
        public FullWalletRequest build() { return FullWalletRequest.this; }
    }
}
