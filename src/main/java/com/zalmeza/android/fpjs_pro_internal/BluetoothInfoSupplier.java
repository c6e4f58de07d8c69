/*
 * Single shared FunctionLambda subclass instance, created once via its super(0) constructor.
 */
package com.zalmeza.android.fpjs_pro_internal;

public final class BluetoothInfoSupplier extends FunctionLambda {

    public static final BluetoothInfoSupplier INSTANCE = new BluetoothInfoSupplier();

    public BluetoothInfoSupplier() {
        super(0);
    }
}
