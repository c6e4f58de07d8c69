/*
 * le subclass passing e6.b.a(), the pair's a() result and the callback upward.
 */
package com.zalmeza.android.fpjs_pro_internal;

public final class a extends le {
    public a(sf listPair, ke attributeCallback) {
        super(e6.b.a(), listPair.a(), attributeCallback);
    }
}
