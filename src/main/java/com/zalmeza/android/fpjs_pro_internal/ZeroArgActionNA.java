package com.zalmeza.android.fpjs_pro_internal;

/**
 * Adds nothing to FunctionLambda except one static instance, built by passing 0 to super.
 */
public final class ZeroArgActionNA extends FunctionLambda {
    public static final ZeroArgActionNA instance = new ZeroArgActionNA();

    public ZeroArgActionNA() {
        super(0);
    }
}
