/*
 * Fingerprint attribute keyed by AccountLambda's getKey, holding a string and its callback.
 */
package com.zalmeza.android.fpjs_pro_internal;

public final class DeviceStringAttribute extends FingerprintAttribute {
    public DeviceStringAttribute(String str, AttributeCallback attributeCallback) {
        super(AccountLambda.INSTANCE.getKey(), str, attributeCallback);
    }
}
