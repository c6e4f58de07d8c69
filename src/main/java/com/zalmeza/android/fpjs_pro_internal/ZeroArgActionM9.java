package com.zalmeza.android.fpjs_pro_internal;

/**
 * Adds nothing to FunctionLambda except one static instance, built by passing 0 to super.
 */
public final class ZeroArgActionM9 extends FunctionLambda {
    public static final ZeroArgActionM9 instance = new ZeroArgActionM9();

    public ZeroArgActionM9() {
        super(0);
    }
}
