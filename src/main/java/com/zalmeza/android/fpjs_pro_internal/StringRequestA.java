/*
 * Builds a RequestTask that pairs a String value and its callback with the key from
 * CpuInfoSupplier.
 */
package com.zalmeza.android.fpjs_pro_internal;

public final class StringRequestA extends RequestTask {
    public StringRequestA(String str, AttributeCallback attributeCallback) {
        super(CpuInfoSupplier.INSTANCE.getKey(), str, attributeCallback);
    }
}
