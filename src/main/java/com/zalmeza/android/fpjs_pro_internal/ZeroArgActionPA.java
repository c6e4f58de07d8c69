package com.zalmeza.android.fpjs_pro_internal;

/**
 * Adds nothing to FunctionLambda except one static instance, built by passing 0 to super.
 */
public final class ZeroArgActionPA extends FunctionLambda {
    public static final ZeroArgActionPA instance = new ZeroArgActionPA();

    public ZeroArgActionPA() {
        super(0);
    }
}
