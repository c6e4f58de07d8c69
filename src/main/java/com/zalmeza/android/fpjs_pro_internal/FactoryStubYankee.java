/*
 * Holds one shared instance, built by passing zero to FactoryBase's constructor.
 */
package com.zalmeza.android.fpjs_pro_internal;

public final class FactoryStubYankee extends FactoryBase {
    public static final FactoryStubYankee INSTANCE = new FactoryStubYankee();

    public FactoryStubYankee() {
        super(0);
    }
}
