package com.zalmeza.android.fpjs_pro_internal;

/**
 * Adds nothing to FunctionLambda except one static instance, built by passing 0 to super.
 */
public final class ZeroArgActionN8 extends FunctionLambda {
    public static final ZeroArgActionN8 instance = new ZeroArgActionN8();

    public ZeroArgActionN8() {
        super(0);
    }
}
