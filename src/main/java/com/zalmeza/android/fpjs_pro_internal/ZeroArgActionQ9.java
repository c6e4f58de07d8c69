package com.zalmeza.android.fpjs_pro_internal;

/**
 * Adds nothing to FunctionLambda except one static instance, built by passing 0 to super.
 */
public final class ZeroArgActionQ9 extends FunctionLambda {
    public static final ZeroArgActionQ9 instance = new ZeroArgActionQ9();

    public ZeroArgActionQ9() {
        super(0);
    }
}
