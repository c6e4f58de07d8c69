/*
 * Holds one shared instance, built by passing zero to FactoryBase's constructor.
 */
package com.zalmeza.android.fpjs_pro_internal;

public final class FactoryStubZulu extends FactoryBase {
    public static final FactoryStubZulu INSTANCE = new FactoryStubZulu();

    public FactoryStubZulu() {
        super(0);
    }
}
