/*
 * le subclass passing j6.b.a(), the given string and the callback upward.
 */
package com.zalmeza.android.fpjs_pro_internal;

public final class bd extends le {

    public bd(String str, ke attributeCallback) {
        super(j6.b.a(), str, attributeCallback);
    }
}
