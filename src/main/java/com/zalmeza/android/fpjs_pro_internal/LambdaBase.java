/*
 * Abstract base whose int constructor ignores its argument and delegates to the no-argument
 * constructor.
 */
package com.zalmeza.android.fpjs_pro_internal;

public abstract class LambdaBase {
    public LambdaBase(int i) {
        this();
    }

    public LambdaBase() {
    }
}
