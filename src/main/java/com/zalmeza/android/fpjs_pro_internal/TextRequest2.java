/*
 * Builds a RequestTask that pairs a String value and its callback with the key from TextTypeKey.
 */
package com.zalmeza.android.fpjs_pro_internal;

public final class TextRequest2 extends RequestTask {
    public TextRequest2(String str, AttributeCallback attributeCallback) {
        super(TextTypeKey.INSTANCE.getKey(), str, attributeCallback);
    }
}
