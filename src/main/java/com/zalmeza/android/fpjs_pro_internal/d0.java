/*
 * Abstract base whose int constructor ignores its argument and delegates to the empty one.
 */
package com.zalmeza.android.fpjs_pro_internal;

public abstract class d0 {
    public d0(int i) {
        this();
    }

    public d0() {
    }
}
