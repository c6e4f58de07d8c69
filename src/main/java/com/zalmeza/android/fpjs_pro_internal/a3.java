/*
 * Abstract base whose int constructor ignores its argument; subclasses must implement a().
 */
package com.zalmeza.android.fpjs_pro_internal;

public abstract class a3 {
    public a3(int i) {
        this();
    }

    public a3() {
    }

    public abstract Object a();
}
