/*
 * Single shared FunctionLambda subclass instance, built once via super(0).
 */
package com.zalmeza.android.fpjs_pro_internal;

public final class SensorListSupplier extends FunctionLambda {

    public static final SensorListSupplier INSTANCE = new SensorListSupplier();

    public SensorListSupplier() {
        super(0);
    }
}
