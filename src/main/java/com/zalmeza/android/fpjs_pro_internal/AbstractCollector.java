/*
 * Abstract base; the int constructor ignores its argument and chains to this().
 */
package com.zalmeza.android.fpjs_pro_internal;

public abstract class AbstractCollector {
    public AbstractCollector() {
    }

    public AbstractCollector(int i) {
        this();
    }
}
