/*
 * Builds a RequestTask that pairs an ArrayList value and its callback with the key from
 * CarrierInfoSupplier.
 */
package com.zalmeza.android.fpjs_pro_internal;

import java.util.ArrayList;

public final class ListRequest2 extends RequestTask {
    public ListRequest2(ArrayList arrayList, AttributeCallback attributeCallback) {
        super(CarrierInfoSupplier.INSTANCE.getKey(), arrayList, attributeCallback);
    }
}
