/*
 * Single shared FunctionLambda subclass instance, built once via super(0).
 */
package com.zalmeza.android.fpjs_pro_internal;

public final class WifiInfoSupplier extends FunctionLambda {

    public static final WifiInfoSupplier INSTANCE = new WifiInfoSupplier();

    public WifiInfoSupplier() {
        super(0);
    }
}
