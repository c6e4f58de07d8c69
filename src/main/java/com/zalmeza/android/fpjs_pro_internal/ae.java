/*
 * le subclass passing e7.b.a(), an Integer value and the callback upward.
 */
package com.zalmeza.android.fpjs_pro_internal;

public final class ae extends le {

    public ae(Integer num, ke attributeCallback) {
        super(e7.b.a(), num, attributeCallback);
    }
}
