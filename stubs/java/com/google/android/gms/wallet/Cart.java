// Stand-in for com.google.android.gms:play-services-wallet (not served by the registry): the cart
// of the retired full-wallet API, as its builder sets it.
package com.google.android.gms.wallet;

import java.util.ArrayList;
import java.util.List;

public final class Cart {
    String currencyCode;
    String totalPrice;
    final List<LineItem> lineItems = new ArrayList<>();

    public static Builder newBuilder() {
        return new Cart().new Builder();
    }

    public final class Builder {
        public Builder setCurrencyCode(String value) { currencyCode = value; return this; }
        public Builder setTotalPrice(String value) { totalPrice = value; return this; }
        public Builder addLineItem(LineItem item) { lineItems.add(item); return this; }
        public Cart build() { return Cart.this; }
    }
}
