package com.zalmeza.android.fpjs_pro_internal;

/**
 * Adds nothing to FunctionLambda except one static instance, built by passing 0 to super.
 */
public final class ZeroArgActionP8 extends FunctionLambda {
    public static final ZeroArgActionP8 instance = new ZeroArgActionP8();

    public ZeroArgActionP8() {
        super(0);
    }
}
