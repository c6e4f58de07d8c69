package com.zalmeza.android.fpjs_pro_internal;

/**
 * Adds nothing to FunctionLambda except one static instance, built by passing 0 to super.
 */
public final class ZeroArgActionM7 extends FunctionLambda {
    public static final ZeroArgActionM7 instance = new ZeroArgActionM7();

    public ZeroArgActionM7() {
        super(0);
    }
}
