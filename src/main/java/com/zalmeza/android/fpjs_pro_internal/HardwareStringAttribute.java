/*
 * Fingerprint attribute keyed by CpuLambda's getKey, holding a string and its callback.
 */
package com.zalmeza.android.fpjs_pro_internal;

public final class HardwareStringAttribute extends FingerprintAttribute {
    public HardwareStringAttribute(String str, AttributeCallback attributeCallback) {
        super(CpuLambda.INSTANCE.getKey(), str, attributeCallback);
    }
}
