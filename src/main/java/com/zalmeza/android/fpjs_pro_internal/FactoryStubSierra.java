/*
 * Holds one shared instance, built by passing zero to FactoryBase's constructor.
 */
package com.zalmeza.android.fpjs_pro_internal;

public final class FactoryStubSierra extends FactoryBase {
    public static final FactoryStubSierra INSTANCE = new FactoryStubSierra();

    public FactoryStubSierra() {
        super(0);
    }
}
