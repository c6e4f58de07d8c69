/*
 * Provides one shared INSTANCE of a FunctionLambda subclass, built by passing 0 to its base
 * constructor.
 */
package com.zalmeza.android.fpjs_pro_internal;

public final class HardwareLambda extends FunctionLambda {
    public static final HardwareLambda INSTANCE = new HardwareLambda();

    public HardwareLambda() {
        super(0);
    }
}
