/*
 * Holds one shared instance, built by passing zero to FactoryBase's constructor.
 */
package com.zalmeza.android.fpjs_pro_internal;

public final class FactoryStubSigma extends FactoryBase {
    public static final FactoryStubSigma INSTANCE = new FactoryStubSigma();

    public FactoryStubSigma() {
        super(0);
    }
}
