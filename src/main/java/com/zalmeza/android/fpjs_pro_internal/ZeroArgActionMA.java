package com.zalmeza.android.fpjs_pro_internal;

/**
 * Adds nothing to FunctionLambda except one static instance, built by passing 0 to super.
 */
public final class ZeroArgActionMA extends FunctionLambda {
    public static final ZeroArgActionMA instance = new ZeroArgActionMA();

    public ZeroArgActionMA() {
        super(0);
    }
}
