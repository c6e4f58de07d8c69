package com.zalmeza.android.fpjs_pro_internal;

/**
 * Adds nothing to FunctionLambda except one static instance, built by passing 0 to super.
 */
public final class ZeroArgActionOA extends FunctionLambda {
    public static final ZeroArgActionOA instance = new ZeroArgActionOA();

    public ZeroArgActionOA() {
        super(0);
    }
}
