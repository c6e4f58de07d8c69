/*
 * Fingerprint attribute keyed by ZeroArgActionBrand's getKey, holding a string and caller-supplied
 * callback.
 */
package com.zalmeza.android.fpjs_pro_internal;

public final class BrandStringAttribute extends FingerprintAttribute {
    public BrandStringAttribute(String str, AttributeCallback attributeCallback) {
        super(ZeroArgActionBrand.instance.getKey(), str, attributeCallback);
    }
}
