/*
 * Holds one shared instance, built by passing zero to FactoryBase's constructor.
 */
package com.zalmeza.android.fpjs_pro_internal;

public final class FactoryStubXray extends FactoryBase {
    public static final FactoryStubXray INSTANCE = new FactoryStubXray();

    public FactoryStubXray() {
        super(0);
    }
}
