/*
 * le subclass passing g7.b.a(), an Integer value and the callback upward.
 */
package com.zalmeza.android.fpjs_pro_internal;

public final class f extends le {

    public f(Integer num, ke attributeCallback) {
        super(g7.b.a(), num, attributeCallback);
    }
}
