/*
 * Single shared FunctionLambda subclass instance, built once via super(0).
 */
package com.zalmeza.android.fpjs_pro_internal;

public final class NfcInfoSupplier extends FunctionLambda {

    public static final NfcInfoSupplier INSTANCE = new NfcInfoSupplier();

    public NfcInfoSupplier() {
        super(0);
    }
}
