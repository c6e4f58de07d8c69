/*
 * Single shared FunctionLambda subclass instance, built once via super(0).
 */
package com.zalmeza.android.fpjs_pro_internal;

public final class PowerInfoSupplier extends FunctionLambda {

    public static final PowerInfoSupplier INSTANCE = new PowerInfoSupplier();

    public PowerInfoSupplier() {
        super(0);
    }
}
