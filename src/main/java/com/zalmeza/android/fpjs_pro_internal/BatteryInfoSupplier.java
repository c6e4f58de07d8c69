/*
 * Shared singleton of a FunctionLambda subclass, constructed once through super(0).
 */
package com.zalmeza.android.fpjs_pro_internal;

public final class BatteryInfoSupplier extends FunctionLambda {

    public static final BatteryInfoSupplier INSTANCE = new BatteryInfoSupplier();

    public BatteryInfoSupplier() {
        super(0);
    }
}
