package com.zalmeza.android.fpjs_pro_internal;

/**
 * Adds nothing to FunctionBase except one static instance, built by passing 0 to super.
 */
public final class ZeroArgFunctionP0 extends FunctionBase {
    public static final ZeroArgFunctionP0 instance = new ZeroArgFunctionP0();

    public ZeroArgFunctionP0() {
        super(0);
    }
}
