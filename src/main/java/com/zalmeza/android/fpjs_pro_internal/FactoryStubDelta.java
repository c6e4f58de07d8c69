/*
 * Holds one shared instance, built by passing zero to FactoryBase's constructor.
 */
package com.zalmeza.android.fpjs_pro_internal;

public final class FactoryStubDelta extends FactoryBase {
    public static final FactoryStubDelta INSTANCE = new FactoryStubDelta();

    public FactoryStubDelta() {
        super(0);
    }
}
