package com.zalmeza.android.fpjs_pro_internal;

/**
 * Adds nothing to FunctionLambda except one static instance, built by passing 0 to super.
 */
public final class ZeroArgActionO9 extends FunctionLambda {
    public static final ZeroArgActionO9 instance = new ZeroArgActionO9();

    public ZeroArgActionO9() {
        super(0);
    }
}
