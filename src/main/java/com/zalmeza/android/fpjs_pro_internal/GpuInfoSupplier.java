/*
 * Single shared FunctionLambda subclass instance, built once via super(0).
 */
package com.zalmeza.android.fpjs_pro_internal;

public final class GpuInfoSupplier extends FunctionLambda {

    public static final GpuInfoSupplier INSTANCE = new GpuInfoSupplier();

    public GpuInfoSupplier() {
        super(0);
    }
}
