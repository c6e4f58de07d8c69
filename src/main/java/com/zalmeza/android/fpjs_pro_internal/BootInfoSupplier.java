/*
 * Single shared FunctionLambda subclass instance, built once via super(0).
 */
package com.zalmeza.android.fpjs_pro_internal;

public final class BootInfoSupplier extends FunctionLambda {

    public static final BootInfoSupplier INSTANCE = new BootInfoSupplier();

    public BootInfoSupplier() {
        super(0);
    }
}
