/*
 * Single shared FunctionLambda subclass instance, built once via super(0).
 */
package com.zalmeza.android.fpjs_pro_internal;

public final class AudioInfoSupplier extends FunctionLambda {

    public static final AudioInfoSupplier INSTANCE = new AudioInfoSupplier();

    public AudioInfoSupplier() {
        super(0);
    }
}
