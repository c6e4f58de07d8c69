package com.zalmeza.android.fpjs_pro_internal;

/**
 * Adds nothing to FunctionBase except one static instance, built by passing 0 to super.
 */
public final class ZeroArgFunctionN0 extends FunctionBase {
    public static final ZeroArgFunctionN0 instance = new ZeroArgFunctionN0();

    public ZeroArgFunctionN0() {
        super(0);
    }
}
