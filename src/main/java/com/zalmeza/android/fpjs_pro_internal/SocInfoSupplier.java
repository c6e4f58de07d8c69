/*
 * Single shared FunctionLambda subclass instance, built once via super(0).
 */
package com.zalmeza.android.fpjs_pro_internal;

public final class SocInfoSupplier extends FunctionLambda {

    public static final SocInfoSupplier INSTANCE = new SocInfoSupplier();

    public SocInfoSupplier() {
        super(0);
    }
}
