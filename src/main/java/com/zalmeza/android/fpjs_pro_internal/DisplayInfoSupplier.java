/*
 * Shared singleton of a FunctionLambda subclass, constructed once through super(0).
 */
package com.zalmeza.android.fpjs_pro_internal;

public final class DisplayInfoSupplier extends FunctionLambda {

    public static final DisplayInfoSupplier INSTANCE = new DisplayInfoSupplier();

    public DisplayInfoSupplier() {
        super(0);
    }
}
