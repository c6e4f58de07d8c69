/*
 * Builds a RequestTask that pairs a Boolean value and its callback with the key from BooleanTypeA.
 */
package com.zalmeza.android.fpjs_pro_internal;

public final class BooleanRequestA extends RequestTask {
    public BooleanRequestA(Boolean bool, AttributeCallback attributeCallback) {
        super(BooleanTypeA.INSTANCE.getKey(), bool, attributeCallback);
    }
}
