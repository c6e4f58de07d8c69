/*
 * d0 subclass with no shared instance; each use needs a new object.
 */
package com.zalmeza.android.fpjs_pro_internal;

public final class c0 extends d0 {
    public c0() {
        super(0);
    }
}
