/*
 * Single shared FunctionLambda subclass instance, built once via super(0).
 */
package com.zalmeza.android.fpjs_pro_internal;

public final class DrmInfoSupplier extends FunctionLambda {

    public static final DrmInfoSupplier INSTANCE = new DrmInfoSupplier();

    public DrmInfoSupplier() {
        super(0);
    }
}
