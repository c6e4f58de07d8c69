/*
 * Single shared FunctionLambda subclass instance, built once via super(0).
 */
package com.zalmeza.android.fpjs_pro_internal;

public final class LocaleInfoSupplier extends FunctionLambda {

    public static final LocaleInfoSupplier INSTANCE = new LocaleInfoSupplier();

    public LocaleInfoSupplier() {
        super(0);
    }
}
