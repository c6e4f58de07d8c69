/*
 * Builds a RequestTask that pairs a Boolean value and its callback with the key from
 * ClockInfoSupplier.
 */
package com.zalmeza.android.fpjs_pro_internal;

public final class BooleanRequestC extends RequestTask {
    public BooleanRequestC(Boolean bool, AttributeCallback attributeCallback) {
        super(ClockInfoSupplier.INSTANCE.getKey(), bool, attributeCallback);
    }
}
