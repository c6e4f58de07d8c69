/*
 * Holds one shared instance, built by passing zero to FactoryBase's constructor.
 */
package com.zalmeza.android.fpjs_pro_internal;

public final class FactoryStubNovember extends FactoryBase {
    public static final FactoryStubNovember INSTANCE = new FactoryStubNovember();

    public FactoryStubNovember() {
        super(0);
    }
}
