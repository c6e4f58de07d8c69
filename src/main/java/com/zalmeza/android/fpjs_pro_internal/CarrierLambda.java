/*
 * Provides one shared INSTANCE of a FunctionLambda subclass, built by passing 0 to its base
 * constructor.
 */
package com.zalmeza.android.fpjs_pro_internal;

public final class CarrierLambda extends FunctionLambda {
    public static final CarrierLambda INSTANCE = new CarrierLambda();

    public CarrierLambda() {
        super(0);
    }
}
