/*
 * Holds one shared instance, built by passing zero to FactoryBase's constructor.
 */
package com.zalmeza.android.fpjs_pro_internal;

public final class FactoryStubIndia extends FactoryBase {
    public static final FactoryStubIndia INSTANCE = new FactoryStubIndia();

    public FactoryStubIndia() {
        super(0);
    }
}
