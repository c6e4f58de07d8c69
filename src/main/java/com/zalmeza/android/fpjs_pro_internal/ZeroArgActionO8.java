package com.zalmeza.android.fpjs_pro_internal;

/**
 * Adds nothing to FunctionLambda except one static instance, built by passing 0 to super.
 */
public final class ZeroArgActionO8 extends FunctionLambda {
    public static final ZeroArgActionO8 instance = new ZeroArgActionO8();

    public ZeroArgActionO8() {
        super(0);
    }
}
