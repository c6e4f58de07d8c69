/*
 * Provides one shared INSTANCE of a FunctionLambda subclass, built by passing 0 to its base
 * constructor.
 */
package com.zalmeza.android.fpjs_pro_internal;

public final class CpuLambda extends FunctionLambda {
    public static final CpuLambda INSTANCE = new CpuLambda();

    public CpuLambda() {
        super(0);
    }
}
