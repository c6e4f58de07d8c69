/*
 * Single shared instance; PropertyKeys stores its create() result in FOXTROT_KEY.
 */
package com.zalmeza.android.fpjs_pro_internal;

public final class FactoryStubFoxtrot extends FactoryBase {
    public static final FactoryStubFoxtrot INSTANCE = new FactoryStubFoxtrot();

    public FactoryStubFoxtrot() {
        super(0);
    }
}
