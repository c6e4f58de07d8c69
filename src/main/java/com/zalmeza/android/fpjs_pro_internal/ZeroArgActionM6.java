package com.zalmeza.android.fpjs_pro_internal;

/**
 * Adds nothing to FunctionLambda except one static instance, built by passing 0 to super.
 */
public final class ZeroArgActionM6 extends FunctionLambda {
    public static final ZeroArgActionM6 instance = new ZeroArgActionM6();

    public ZeroArgActionM6() {
        super(0);
    }
}
