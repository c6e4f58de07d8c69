/*
 * Provides one shared INSTANCE of a FunctionLambda subclass, built by passing 0 to its base
 * constructor.
 */
package com.zalmeza.android.fpjs_pro_internal;

public final class BluetoothLambda extends FunctionLambda {
    public static final BluetoothLambda INSTANCE = new BluetoothLambda();

    public BluetoothLambda() {
        super(0);
    }
}
