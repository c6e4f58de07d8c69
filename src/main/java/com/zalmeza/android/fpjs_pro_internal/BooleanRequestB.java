/*
 * Builds a RequestTask that pairs a Boolean value and its callback with the key from BooleanTypeB.
 */
package com.zalmeza.android.fpjs_pro_internal;

public final class BooleanRequestB extends RequestTask {
    public BooleanRequestB(Boolean bool, AttributeCallback attributeCallback) {
        super(BooleanTypeB.INSTANCE.getKey(), bool, attributeCallback);
    }
}
