/*
 * Holds one shared instance, built by passing zero to FactoryBase's constructor.
 */
package com.zalmeza.android.fpjs_pro_internal;

public final class FactoryStubKappa extends FactoryBase {
    public static final FactoryStubKappa INSTANCE = new FactoryStubKappa();

    public FactoryStubKappa() {
        super(0);
    }
}
