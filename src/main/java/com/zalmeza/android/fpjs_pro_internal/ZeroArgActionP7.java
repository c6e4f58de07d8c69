package com.zalmeza.android.fpjs_pro_internal;

/**
 * Adds nothing to FunctionLambda except one static instance, built by passing 0 to super.
 */
public final class ZeroArgActionP7 extends FunctionLambda {
    public static final ZeroArgActionP7 instance = new ZeroArgActionP7();

    public ZeroArgActionP7() {
        super(0);
    }
}
