/*
 * Provides one shared INSTANCE of a FunctionLambda subclass, built by passing 0 to its base
 * constructor.
 */
package com.zalmeza.android.fpjs_pro_internal;

public final class KernelLambda extends FunctionLambda {
    public static final KernelLambda INSTANCE = new KernelLambda();

    public KernelLambda() {
        super(0);
    }
}
