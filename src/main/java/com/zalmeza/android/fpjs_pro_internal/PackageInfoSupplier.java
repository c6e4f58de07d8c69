/*
 * Shared singleton of a FunctionLambda subclass, constructed once through super(0).
 */
package com.zalmeza.android.fpjs_pro_internal;

public final class PackageInfoSupplier extends FunctionLambda {

    public static final PackageInfoSupplier INSTANCE = new PackageInfoSupplier();

    public PackageInfoSupplier() {
        super(0);
    }
}
