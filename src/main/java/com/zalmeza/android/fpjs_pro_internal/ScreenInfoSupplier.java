/*
 * Single shared FunctionLambda subclass instance, built once via super(0).
 */
package com.zalmeza.android.fpjs_pro_internal;

public final class ScreenInfoSupplier extends FunctionLambda {

    public static final ScreenInfoSupplier INSTANCE = new ScreenInfoSupplier();

    public ScreenInfoSupplier() {
        super(0);
    }
}
