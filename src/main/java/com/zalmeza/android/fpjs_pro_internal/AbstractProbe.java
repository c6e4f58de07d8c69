/*
 * Abstract base; the int constructor discards its argument and calls this().
 */
package com.zalmeza.android.fpjs_pro_internal;

public abstract class AbstractProbe {
    public AbstractProbe() {
    }

    public AbstractProbe(int i) {
        this();
    }
}
