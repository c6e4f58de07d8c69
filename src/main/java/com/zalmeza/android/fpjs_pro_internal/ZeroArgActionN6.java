package com.zalmeza.android.fpjs_pro_internal;

/**
 * Adds nothing to FunctionLambda except one static instance, built by passing 0 to super.
 */
public final class ZeroArgActionN6 extends FunctionLambda {
    public static final ZeroArgActionN6 instance = new ZeroArgActionN6();

    public ZeroArgActionN6() {
        super(0);
    }
}
