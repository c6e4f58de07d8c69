package com.zalmeza.android.fpjs_pro_internal;

/**
 * Adds nothing to FunctionBase except one static instance, built by passing 0 to super.
 */
public final class ZeroArgFunctionQ0 extends FunctionBase {
    public static final ZeroArgFunctionQ0 instance = new ZeroArgFunctionQ0();

    public ZeroArgFunctionQ0() {
        super(0);
    }
}
