/*
 * Holds one shared instance, built by passing zero to FactoryBase's constructor.
 */
package com.zalmeza.android.fpjs_pro_internal;

public final class FactoryStubGamma extends FactoryBase {
    public static final FactoryStubGamma INSTANCE = new FactoryStubGamma();

    public FactoryStubGamma() {
        super(0);
    }
}
