/*
 * Shared singleton of a FunctionLambda subclass, constructed once through super(0).
 */
package com.zalmeza.android.fpjs_pro_internal;

public final class StorageInfoSupplier extends FunctionLambda {

    public static final StorageInfoSupplier INSTANCE = new StorageInfoSupplier();

    public StorageInfoSupplier() {
        super(0);
    }
}
