/*
 * Shared singleton of a FunctionLambda subclass, constructed once through super(0).
 */
package com.zalmeza.android.fpjs_pro_internal;

public final class NetworkInfoSupplier extends FunctionLambda {

    public static final NetworkInfoSupplier INSTANCE = new NetworkInfoSupplier();

    public NetworkInfoSupplier() {
        super(0);
    }
}
