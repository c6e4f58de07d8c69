package com.zalmeza.android.fpjs_pro_internal;

/**
 * Adds nothing to FunctionLambda except one static instance, built by passing 0 to super.
 */
public final class ZeroArgActionO6 extends FunctionLambda {
    public static final ZeroArgActionO6 instance = new ZeroArgActionO6();

    public ZeroArgActionO6() {
        super(0);
    }
}
