/*
 * Holds one shared instance, built by passing zero to FactoryBase's constructor.
 */
package com.zalmeza.android.fpjs_pro_internal;

public final class FactoryStubWhiskey extends FactoryBase {
    public static final FactoryStubWhiskey INSTANCE = new FactoryStubWhiskey();

    public FactoryStubWhiskey() {
        super(0);
    }
}
