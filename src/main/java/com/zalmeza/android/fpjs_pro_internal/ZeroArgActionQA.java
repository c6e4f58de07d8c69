package com.zalmeza.android.fpjs_pro_internal;

/**
 * Adds nothing to FunctionLambda except one static instance, built by passing 0 to super.
 */
public final class ZeroArgActionQA extends FunctionLambda {
    public static final ZeroArgActionQA instance = new ZeroArgActionQA();

    public ZeroArgActionQA() {
        super(0);
    }
}
