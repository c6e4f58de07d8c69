package com.zalmeza.android.fpjs_pro_internal;

/**
 * Adds nothing to FunctionLambda except one static instance, built by passing 0 to super.
 */
public final class ZeroArgActionOB extends FunctionLambda {
    public static final ZeroArgActionOB instance = new ZeroArgActionOB();

    public ZeroArgActionOB() {
        super(0);
    }
}
