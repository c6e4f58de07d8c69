/*
 * le subclass passing o6.b.a(), the given string and the callback upward.
 */
package com.zalmeza.android.fpjs_pro_internal;

public final class c4 extends le {

    public c4(String str, ke attributeCallback) {
        super(o6.b.a(), str, attributeCallback);
    }
}
