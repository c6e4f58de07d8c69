package com.zalmeza.android.fpjs_pro_internal;

/**
 * Adds nothing to FunctionLambda except one static instance, built by passing 0 to super.
 */
public final class ZeroArgActionPB extends FunctionLambda {
    public static final ZeroArgActionPB instance = new ZeroArgActionPB();

    public ZeroArgActionPB() {
        super(0);
    }
}
