package com.zalmeza.android.fpjs_pro_internal;

/**
 * Adds nothing to FunctionLambda except one static instance, built by passing 0 to super.
 */
public final class ZeroArgActionMB extends FunctionLambda {
    public static final ZeroArgActionMB instance = new ZeroArgActionMB();

    public ZeroArgActionMB() {
        super(0);
    }
}
