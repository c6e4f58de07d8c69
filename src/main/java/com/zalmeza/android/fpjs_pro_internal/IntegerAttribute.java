/*
 * Fingerprint attribute keyed by IntegerKeyProvider's key, holding an Integer and its callback.
 */
package com.zalmeza.android.fpjs_pro_internal;

public final class IntegerAttribute extends FingerprintAttribute {
    public IntegerAttribute(Integer num, AttributeCallback attributeCallback) {
        super(IntegerKeyProvider.INSTANCE.getKey(), num, attributeCallback);
    }
}
