/*
 * Holds one shared instance, built by passing zero to FactoryBase's constructor.
 */
package com.zalmeza.android.fpjs_pro_internal;

public final class FactoryStubPapa extends FactoryBase {
    public static final FactoryStubPapa INSTANCE = new FactoryStubPapa();

    public FactoryStubPapa() {
        super(0);
    }
}
