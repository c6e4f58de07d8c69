/*
 * Single shared FunctionLambda subclass instance, created once via its super(0) constructor.
 */
package com.zalmeza.android.fpjs_pro_internal;

public final class CarrierInfoSupplier extends FunctionLambda {

    public static final CarrierInfoSupplier INSTANCE = new CarrierInfoSupplier();

    public CarrierInfoSupplier() {
        super(0);
    }
}
