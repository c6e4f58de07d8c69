/*
 * Fingerprint attribute keyed by FontLambda's getKey, holding a string and its callback.
 */
package com.zalmeza.android.fpjs_pro_internal;

public final class ModelStringAttribute extends FingerprintAttribute {
    public ModelStringAttribute(String str, AttributeCallback attributeCallback) {
        super(FontLambda.INSTANCE.getKey(), str, attributeCallback);
    }
}
