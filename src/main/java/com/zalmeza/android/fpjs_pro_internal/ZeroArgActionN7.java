package com.zalmeza.android.fpjs_pro_internal;

/**
 * Adds nothing to FunctionLambda except one static instance, built by passing 0 to super.
 */
public final class ZeroArgActionN7 extends FunctionLambda {
    public static final ZeroArgActionN7 instance = new ZeroArgActionN7();

    public ZeroArgActionN7() {
        super(0);
    }
}
