/*
 * Shared singleton of a FunctionLambda subclass, constructed once through super(0).
 */
package com.zalmeza.android.fpjs_pro_internal;

public final class SensorCountSupplier extends FunctionLambda {

    public static final SensorCountSupplier INSTANCE = new SensorCountSupplier();

    public SensorCountSupplier() {
        super(0);
    }
}
