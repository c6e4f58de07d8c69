/*
 * Holds one shared instance, built by passing zero to FactoryBase's constructor.
 */
package com.zalmeza.android.fpjs_pro_internal;

public final class FactoryStubTango extends FactoryBase {
    public static final FactoryStubTango INSTANCE = new FactoryStubTango();

    public FactoryStubTango() {
        super(0);
    }
}
