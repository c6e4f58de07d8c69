package com.zalmeza.android.fpjs_pro_internal;

/**
 * Adds nothing to FunctionLambda except one static instance, built by passing 0 to super.
 */
public final class ZeroArgActionQ7 extends FunctionLambda {
    public static final ZeroArgActionQ7 instance = new ZeroArgActionQ7();

    public ZeroArgActionQ7() {
        super(0);
    }
}
