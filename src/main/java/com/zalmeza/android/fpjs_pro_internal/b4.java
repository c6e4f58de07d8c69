/*
 * le subclass passing p6.b.a(), the given string and the callback upward.
 */
package com.zalmeza.android.fpjs_pro_internal;

public final class b4 extends le {

    public b4(String str, ke attributeCallback) {
        super(p6.b.a(), str, attributeCallback);
    }
}
