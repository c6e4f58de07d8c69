/*
 * Holds one shared instance, built by passing zero to FactoryBase's constructor.
 */
package com.zalmeza.android.fpjs_pro_internal;

public final class FactoryStubOmega extends FactoryBase {
    public static final FactoryStubOmega INSTANCE = new FactoryStubOmega();

    public FactoryStubOmega() {
        super(0);
    }
}
