/*
 * Provides one shared INSTANCE of a FunctionLambda subclass, built by passing 0 to its base
 * constructor.
 */
package com.zalmeza.android.fpjs_pro_internal;

public final class SensorLambda extends FunctionLambda {
    public static final SensorLambda INSTANCE = new SensorLambda();

    public SensorLambda() {
        super(0);
    }
}
