/*
 * Shared singleton of a FunctionLambda subclass, constructed once through super(0).
 */
package com.zalmeza.android.fpjs_pro_internal;

public final class HeadphoneInfoSupplier extends FunctionLambda {

    public static final HeadphoneInfoSupplier INSTANCE = new HeadphoneInfoSupplier();

    public HeadphoneInfoSupplier() {
        super(0);
    }
}
