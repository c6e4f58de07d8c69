/*
 * Shared singleton of a FunctionLambda subclass, constructed once through super(0).
 */
package com.zalmeza.android.fpjs_pro_internal;

public final class LocationProviderSupplier extends FunctionLambda {

    public static final LocationProviderSupplier INSTANCE = new LocationProviderSupplier();

    public LocationProviderSupplier() {
        super(0);
    }
}
