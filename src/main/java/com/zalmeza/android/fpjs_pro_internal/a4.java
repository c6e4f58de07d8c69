/*
 * le subclass passing m6.b.a(), the given string and the callback upward.
 */
package com.zalmeza.android.fpjs_pro_internal;

public final class a4 extends le {

    public a4(String str, ke attributeCallback) {
        super(m6.b.a(), str, attributeCallback);
    }
}
