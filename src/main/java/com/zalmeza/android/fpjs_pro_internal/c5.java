/*
 * Abstract base whose int constructor ignores its argument and delegates to the empty one.
 */
package com.zalmeza.android.fpjs_pro_internal;

public abstract class c5 {
    public c5(int i) {
        this();
    }

    public c5() {
    }
}
