/*
 * Fingerprint attribute keyed by CodeKeyProvider's key, holding an Integer and its callback.
 */
package com.zalmeza.android.fpjs_pro_internal;

public final class IntegerCodeAttribute extends FingerprintAttribute {
    public IntegerCodeAttribute(Integer num, AttributeCallback attributeCallback) {
        super(CodeKeyProvider.INSTANCE.getKey(), num, attributeCallback);
    }
}
