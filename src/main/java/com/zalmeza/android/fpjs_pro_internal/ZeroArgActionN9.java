package com.zalmeza.android.fpjs_pro_internal;

/**
 * Adds nothing to FunctionLambda except one static instance, built by passing 0 to super.
 */
public final class ZeroArgActionN9 extends FunctionLambda {
    public static final ZeroArgActionN9 instance = new ZeroArgActionN9();

    public ZeroArgActionN9() {
        super(0);
    }
}
