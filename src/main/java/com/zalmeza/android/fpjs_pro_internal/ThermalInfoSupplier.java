/*
 * Single shared FunctionLambda subclass instance, built once through super(0) at load.
 */
package com.zalmeza.android.fpjs_pro_internal;

public final class ThermalInfoSupplier extends FunctionLambda {

    public static final ThermalInfoSupplier INSTANCE = new ThermalInfoSupplier();

    public ThermalInfoSupplier() {
        super(0);
    }
}
