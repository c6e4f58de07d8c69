/*
 * Holds one shared instance, built by passing zero to FactoryBase's constructor.
 */
package com.zalmeza.android.fpjs_pro_internal;

public final class FactoryStubQuebec extends FactoryBase {
    public static final FactoryStubQuebec INSTANCE = new FactoryStubQuebec();

    public FactoryStubQuebec() {
        super(0);
    }
}
