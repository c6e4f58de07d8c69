/*
 * Single shared FunctionLambda subclass instance, built once via super(0).
 */
package com.zalmeza.android.fpjs_pro_internal;

public final class FontInfoSupplier extends FunctionLambda {

    public static final FontInfoSupplier INSTANCE = new FontInfoSupplier();

    public FontInfoSupplier() {
        super(0);
    }
}
