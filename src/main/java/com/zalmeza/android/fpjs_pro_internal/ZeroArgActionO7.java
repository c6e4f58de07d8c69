package com.zalmeza.android.fpjs_pro_internal;

/**
 * Adds nothing to FunctionLambda except one static instance, built by passing 0 to super.
 */
public final class ZeroArgActionO7 extends FunctionLambda {
    public static final ZeroArgActionO7 instance = new ZeroArgActionO7();

    public ZeroArgActionO7() {
        super(0);
    }
}
