/*
 * Holds one shared instance, built by passing zero to FactoryBase's constructor.
 */
package com.zalmeza.android.fpjs_pro_internal;

public final class FactoryStubBravo extends FactoryBase {
    public static final FactoryStubBravo INSTANCE = new FactoryStubBravo();

    public FactoryStubBravo() {
        super(0);
    }
}
