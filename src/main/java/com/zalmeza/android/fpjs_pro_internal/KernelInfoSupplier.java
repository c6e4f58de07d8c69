/*
 * Single shared FunctionLambda subclass instance, built once via super(0).
 */
package com.zalmeza.android.fpjs_pro_internal;

public final class KernelInfoSupplier extends FunctionLambda {

    public static final KernelInfoSupplier INSTANCE = new KernelInfoSupplier();

    public KernelInfoSupplier() {
        super(0);
    }
}
