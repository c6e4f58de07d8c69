package com.zalmeza.android.fpjs_pro_internal;

/**
 * Adds nothing to FunctionBase except one static instance, built by passing 0 to super.
 */
public final class ZeroArgFunctionO0 extends FunctionBase {
    public static final ZeroArgFunctionO0 instance = new ZeroArgFunctionO0();

    public ZeroArgFunctionO0() {
        super(0);
    }
}
