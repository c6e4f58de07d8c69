/*
 * Single shared FunctionLambda subclass instance, built once via super(0).
 */
package com.zalmeza.android.fpjs_pro_internal;

public final class MemoryInfoSupplier extends FunctionLambda {

    public static final MemoryInfoSupplier INSTANCE = new MemoryInfoSupplier();

    public MemoryInfoSupplier() {
        super(0);
    }
}
