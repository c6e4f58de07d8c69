/*
 * Single shared FunctionLambda subclass instance, built once via super(0).
 */
package com.zalmeza.android.fpjs_pro_internal;

public final class CpuInfoSupplier extends FunctionLambda {

    public static final CpuInfoSupplier INSTANCE = new CpuInfoSupplier();

    public CpuInfoSupplier() {
        super(0);
    }
}
