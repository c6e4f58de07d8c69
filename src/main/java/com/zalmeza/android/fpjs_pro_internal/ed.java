/*
 * Abstract base whose int constructor ignores its argument and delegates to the empty one.
 */
package com.zalmeza.android.fpjs_pro_internal;

public abstract class ed {
    public ed(int i) {
        this();
    }

    public ed() {
    }
}
