package com.zalmeza.android.fpjs_pro_internal;

/**
 * Adds nothing to FunctionLambda except one static instance, built by passing 0 to super.
 */
public final class ZeroArgActionQB extends FunctionLambda {
    public static final ZeroArgActionQB instance = new ZeroArgActionQB();

    public ZeroArgActionQB() {
        super(0);
    }
}
