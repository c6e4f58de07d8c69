/*
 * Provides one shared INSTANCE of a FunctionLambda subclass, built by passing 0 to its base
 * constructor.
 */
package com.zalmeza.android.fpjs_pro_internal;

public final class ThermalLambda extends FunctionLambda {
    public static final ThermalLambda INSTANCE = new ThermalLambda();

    public ThermalLambda() {
        super(0);
    }
}
