package com.zalmeza.android.fpjs_pro_internal;

/**
 * Adds nothing to FunctionLambda except one static instance, built by passing 0 to super.
 */
public final class ZeroArgActionP6 extends FunctionLambda {
    public static final ZeroArgActionP6 instance = new ZeroArgActionP6();

    public ZeroArgActionP6() {
        super(0);
    }
}
