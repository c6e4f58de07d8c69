package com.zalmeza.android.fpjs_pro_internal;

/**
 * Adds nothing to FunctionLambda except one static instance, built by passing 0 to super.
 */
public final class ZeroArgActionM8 extends FunctionLambda {
    public static final ZeroArgActionM8 instance = new ZeroArgActionM8();

    public ZeroArgActionM8() {
        super(0);
    }
}
