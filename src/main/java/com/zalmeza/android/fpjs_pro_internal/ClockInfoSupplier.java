/*
 * Single shared FunctionLambda subclass instance, built once via super(0).
 */
package com.zalmeza.android.fpjs_pro_internal;

public final class ClockInfoSupplier extends FunctionLambda {

    public static final ClockInfoSupplier INSTANCE = new ClockInfoSupplier();

    public ClockInfoSupplier() {
        super(0);
    }
}
