package com.zalmeza.android.fpjs_pro_internal;

/**
 * Adds nothing to FunctionLambda except one static instance, built by passing 0 to super.
 */
public final class ZeroArgActionP9 extends FunctionLambda {
    public static final ZeroArgActionP9 instance = new ZeroArgActionP9();

    public ZeroArgActionP9() {
        super(0);
    }
}
