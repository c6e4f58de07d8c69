/*
 * Abstract base; its int constructor ignores the value and delegates to this().
 */
package com.zalmeza.android.fpjs_pro_internal;

public abstract class AbstractSource {
    public AbstractSource() {
    }

    public AbstractSource(int i) {
        this();
    }
}
