/*
 * Single shared FunctionLambda subclass instance, built once via super(0).
 */
package com.zalmeza.android.fpjs_pro_internal;

public final class UsbInfoSupplier extends FunctionLambda {

    public static final UsbInfoSupplier INSTANCE = new UsbInfoSupplier();

    public UsbInfoSupplier() {
        super(0);
    }
}
