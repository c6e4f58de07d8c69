package com.zalmeza.android.fpjs_pro_internal;

/**
 * Adds nothing to FunctionLambda except one static instance, built by passing 0 to super.
 */
public final class ZeroArgActionQ6 extends FunctionLambda {
    public static final ZeroArgActionQ6 instance = new ZeroArgActionQ6();

    public ZeroArgActionQ6() {
        super(0);
    }
}
