package com.zalmeza.android.fpjs_pro_internal;

/**
 * Adds nothing to FunctionLambda except one static instance, built by passing 0 to super.
 */
public final class ZeroArgActionNB extends FunctionLambda {
    public static final ZeroArgActionNB instance = new ZeroArgActionNB();

    public ZeroArgActionNB() {
        super(0);
    }
}
