/*
 * Fingerprint attribute keyed by VoiceLambda's getKey, holding a string and its callback.
 */
package com.zalmeza.android.fpjs_pro_internal;

public final class ProductStringAttribute extends FingerprintAttribute {
    public ProductStringAttribute(String str, AttributeCallback attributeCallback) {
        super(VoiceLambda.INSTANCE.getKey(), str, attributeCallback);
    }
}
