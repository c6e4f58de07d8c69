// Stand-in for com.google.android.gms:play-services-wallet (not served by the registry): a line
// of the retired full-wallet API's cart, as its builder sets it.
package com.google.android.gms.wallet;

public final class LineItem {
    String currencyCode;
    String quantity;
    String description;
    String totalPrice;
    String unitPrice;

    public static Builder newBuilder() {
        return new LineItem().new Builder();
    }

    public final class Builder {
        public Builder setCurrencyCode(String value) { currencyCode = value; return this; }
        public Builder setQuantity(String value) { quantity = value; return this; }
        public Builder setDescription(String value) { description = value; return this; }
        public Builder setTotalPrice(String value) { totalPrice = value; return this; }
        public Builder setUnitPrice(String value) { unitPrice = value; return this; }
        public LineItem build() { return LineItem.this; }
    }
}
