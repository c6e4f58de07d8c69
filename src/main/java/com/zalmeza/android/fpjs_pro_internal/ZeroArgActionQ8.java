package com.zalmeza.android.fpjs_pro_internal;

/**
 * Adds nothing to FunctionLambda except one static instance, built by passing 0 to super.
 */
public final class ZeroArgActionQ8 extends FunctionLambda {
    public static final ZeroArgActionQ8 instance = new ZeroArgActionQ8();

    public ZeroArgActionQ8() {
        super(0);
    }
}
