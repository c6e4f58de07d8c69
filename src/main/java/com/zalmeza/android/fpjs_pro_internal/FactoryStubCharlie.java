/*
 * Holds one shared instance, built by passing zero to FactoryBase's constructor.
 */
package com.zalmeza.android.fpjs_pro_internal;

public final class FactoryStubCharlie extends FactoryBase {
    public static final FactoryStubCharlie INSTANCE = new FactoryStubCharlie();

    public FactoryStubCharlie() {
        super(0);
    }
}
